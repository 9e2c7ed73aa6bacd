/*
 * Defines the element types and static conversions between them and their names, gem numbers and
 * drawable resource ids. Each name from getAsList maps back to the same constant through
 * toElements, while unmatched numbers fall back to THUNDER and unmatched strings to NONE.
 */
package eu.telridor.dragopet.elements;

import eu.telridor.dragopet.R;

import java.util.ArrayList;
import java.util.List;

public enum Elements {
    FIRE, ICE, AIR, THUNDER, POISON, WATER, EARTH, NONE;

    /**
     * The list follows declaration order, so index 0 is "FIRE" and the last entry is "NONE".
     */
    public static List<String> getAsList() {
        List<String> list = new ArrayList<>();
        for (Elements element : Elements.values()) {
            list.add(element.name());
        }
        return list;
    }

    public static int getElementImage(Elements elements) {
        return switch (elements) {
            case FIRE -> R.drawable.elements_fire;
            case ICE -> R.drawable.elements_ice;
            case AIR -> R.drawable.elements_air;
            case THUNDER -> R.drawable.elements_thunder;
            case POISON -> R.drawable.elements_poison;
            case EARTH -> R.drawable.elements_earth;
            case WATER -> R.drawable.elements_water;
            // NONE has no element artwork of its own and shows the help icon.
            case NONE -> R.drawable.icon_help;
        };
    }

    public static int elementToArenaGemBitmapId(Elements elements) {
        return switch (elements) {
            case FIRE -> R.drawable.gem1b;
            case ICE -> R.drawable.gem0b;
            case AIR -> R.drawable.gem2b;
            case WATER -> R.drawable.gem5b;
            case POISON -> R.drawable.gem4b;
            case EARTH -> R.drawable.gem6b;
            // THUNDER and NONE both reach this default and share the same gem bitmap.
            default -> R.drawable.gem3b;
        };
    }

    public static void makeSound(Elements elements) {
    }

    public static boolean isDef(Elements elements) {
        // Returns true only for AIR, ICE and EARTH.
        if (elements == AIR || elements == ICE || elements == EARTH) {
            return true;
        } else {
            return false;
        }

    }


    public static Elements gemNrToElement(int gemNumber) {
        switch (gemNumber) {
            case 0:
                return AIR;
            case 1:
                return ICE;
            case 2:
                return FIRE;
            case 3:
                return WATER;
            case 4:
                return EARTH;
            case 5:
                return POISON;
            // Any number outside 0 to 5, including negatives, gives THUNDER, so this method never
            // returns NONE.
            default:
                return THUNDER;
        }
    }

    public static Elements toElements(String strElement) {
        // Matching is exact and case-sensitive, so "fire" gives NONE, and a null string throws
        // NullPointerException.
        return switch (strElement) {
            case "FIRE" -> FIRE;
            case "ICE" -> ICE;
            case "AIR" -> AIR;
            case "THUNDER" -> THUNDER;
            case "POISON" -> POISON;
            case "WATER" -> WATER;
            case "EARTH" -> EARTH;
            default -> NONE;
        };
    }


}
