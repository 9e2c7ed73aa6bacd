/*
 * Fills the elemental list for non-boss levels, choosing a level-scaled count and a level-weighted
 * colour for each new elemental, while boss levels empty the list instead. Positions come from the
 * supplied Random and are kept clear of the cell's x and y. Colours are rolled with Math.random,
 * so the Random only affects placement.
 */
package eu.telridor.hunter.components;

import eu.telridor.dragopet.commons.enums.Elementals;
import eu.telridor.dragopet.commons.enums.LevelTypes;
import eu.telridor.hunter.HBitmapManager;
import eu.telridor.hunter.components.items.elementals.BlueElemental;
import eu.telridor.hunter.components.items.elementals.Elemental;
import eu.telridor.hunter.components.items.elementals.GreenElemental;
import eu.telridor.hunter.components.items.elementals.PurpleElemental;
import eu.telridor.hunter.components.items.elementals.RedElemental;
import eu.telridor.hunter.components.items.elementals.YellowElemental;
import eu.telridor.hunter.components.old.Cell;

import java.util.ArrayList;
import java.util.Random;

public class ElementalFactory {
    private static final int RANDOM_GREEN = 12;
    private static final int RANDOM_BLUE = 4;
    private static final int RANDOM_YELLOW = 8;
    private static final int RANDOM_RED = 16;
    private static final float RANDOM_FACTOR = .9f;
    private static final int RANDOM_MIN = 5;
    private static final int RANDOM_MAX = 24;
    private static final int NUMBER_CONSTANT = 15;
    private static final float NUMBER_FACTOR = .375f;
    private static final int NUMBER_LIMIT = 25;

    public static void generate(LevelTypes levelType, ArrayList<Elemental> elementals, Random random, Cell cell, int curLevel, HBitmapManager bitmapManager) {
        if (levelType == LevelTypes.BOSS) {
            if (!elementals.isEmpty()) {
                elementals.clear();
            }
            return;
        }
        // Level 8 gives 15 + 3 = 18; from level 27 on (27 * 0.375 = 10.125) the cap of 25 applies.
        int maxElementals = NUMBER_CONSTANT + (int) ((float) curLevel * NUMBER_FACTOR);

        if (maxElementals > NUMBER_LIMIT)
            maxElementals = NUMBER_LIMIT;

        // Existing elementals are kept; the loop runs while size is at most maxElementals, so a
        // shorter list ends with maxElementals + 1 entries.
        while (elementals.size() <= maxElementals) {
            elementals.add(generateElemental(random, cell, curLevel, bitmapManager));
        }
    }

    private static Elemental generateElemental(Random random, Cell cell, int curLevel, HBitmapManager bitmapManager) {
        // Origin is the cell's x and y, unlike BlobFactory, which uses the rect centre.
        float originX = cell.getX();
        float originY = cell.getY();
        float x = HunterHelper.getRandomCoord(random, originX, false);
        float y = HunterHelper.getRandomCoord(random, originY, false);
        Elementals elemType = tossType(curLevel);
        return createElemental(bitmapManager, elemType, x, y);
    }

    private static Elemental createElemental(HBitmapManager bitmapManager, Elementals elemType, float x, float y) {
        switch (elemType) {
            case YELLOW:
                return new YellowElemental(bitmapManager.getElementalYellow(), x, y);
            case GREEN:
                return new GreenElemental(bitmapManager.getElementalGreen(), x, y);
            case BLUE:
                return new BlueElemental(bitmapManager.getElementalBlue(), x, y);
            case RED:
                return new RedElemental(bitmapManager.getElementalRed(), x, y);
            // PURPLE and any other enum value fall through to a purple elemental.
            default:
                return new PurpleElemental(bitmapManager.getElementalPurple(), x, y);
        }
    }

    // Higher levels widen the random range, making the rarer types more likely.
    private static Elementals tossType(int curLevel) {
        // Truncated roll below min(5 + 0.9 * level, 24): 0-4 purple, 5-8 blue, 9-12 yellow, 13-16
        // green, 17-23 red; level 0 rolls only 0-4, and red first becomes possible at level 14,
        // where the bound is 17.6.
        int random = (int) (Math.min((Math.random() * (RANDOM_MIN + curLevel * RANDOM_FACTOR)), RANDOM_MAX));
        if (random > RANDOM_RED) {
            return Elementals.RED;
        } else if (random > RANDOM_GREEN) {
            return Elementals.GREEN;
        } else if (random > RANDOM_YELLOW) {
            return Elementals.YELLOW;
        } else if (random > RANDOM_BLUE) {
            return Elementals.BLUE;
        } else {
            return Elementals.PURPLE;
        }
    }
}
