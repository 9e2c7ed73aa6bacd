package eu.telridor.dragopet.commons.enums;

import android.content.Context;

import eu.telridor.dragopet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * DragonStadium : the enum for the dragon's named state
 * 
 */
public enum DragonStadium {
    NOTHING,
    EGG,
    NEWBORN,
    BABY,
    TEEN,
    ADULT,
    ELDER;

    /**
     * Only these four stadiums have a state code. NOTHING, EGG and NEWBORN have none and are
     * encoded as DRAGON_STATE_BABY.
     */
    private static final int DRAGON_STATE_BABY = 666090001;
    private static final int DRAGON_STATE_TEEN = 666090002;
    private static final int DRAGON_STATE_ADULT = 666090003;
    private static final int DRAGON_STATE_ELDER = 666090004;

    /**
     * Returns the DragonStadium for the given state value.
     * 
     * @param index
     *            The state value to check.
     * @return The stadium, BABY for unknown values.
     */
    public static DragonStadium getStadium(int index) {

        // Any value other than the teen, adult or elder codes gives BABY. That includes
        // DRAGON_STATE_BABY and unknown numbers.
        switch (index) {

        case DRAGON_STATE_TEEN:
            return TEEN;
        case DRAGON_STATE_ADULT:
            return ADULT;
        case DRAGON_STATE_ELDER:
            return ELDER;
        default:
            return BABY;
        }
    }

    /**
     * Returns the state value of the DragonStadium.
     * 
     * @param stadium
     *            The stadium to check.
     * @return The state value.
     */
    public static int getStadium(DragonStadium stadium) {

        // NOTHING, EGG, NEWBORN and BABY all encode to DRAGON_STATE_BABY, so a round trip turns
        // each of them into BABY. A null stadium throws NullPointerException.
        switch (stadium) {

        case ELDER:
            return DRAGON_STATE_ELDER;
        case ADULT:
            return DRAGON_STATE_ADULT;
        case TEEN:
            return DRAGON_STATE_TEEN;
        default:
            return DRAGON_STATE_BABY;
        }
    }

    /**
     * Returns the image representation of the DragonStadium.
     * 
     * @param stadium
     *            The stadium to check.
     * @return The drawable resource id.
     */
    public static int getStadiumIcon(DragonStadium stadium) {

        // Every stage before TEEN shares the baby icon.
        switch (stadium) {

        case ELDER:
            return R.drawable.icon_dragon_elder;
        case ADULT:
            return R.drawable.icon_dragon_adult;
        case TEEN:
            return R.drawable.icon_dragon_teen;
        default:
            return R.drawable.icon_dragon_baby;
        }
    }

    /**
     * Returns the DragonStadium matching the given name.
     * 
     * @param name
     *            The name to check.
     * @return The stadium, BABY if no other matches.
     */
    public static DragonStadium getStadium(String name) {

        // Names are matched against the constant names ignoring case, so "adult" gives ADULT. Any
        // other name, including "EGG", gives BABY. A null name throws NullPointerException.
        if (name.equalsIgnoreCase(ELDER.toString())) {
            return ELDER;
        } else if (name.equalsIgnoreCase(ADULT.toString())) {
            return ADULT;
        } else if (name.equalsIgnoreCase(TEEN.toString())) {
            return TEEN;
        } else {
            return BABY;
        }

    }

    /**
     * Returns the string representation of the DragonStadium.
     * 
     * @param stadium
     *            The stadium to check.
     * @return The string representation.
     */
    public static String getStadiumName(Context context, DragonStadium stadium) {

        // Every stage before TEEN shows the baby name.
        switch (stadium) {

        case ELDER:
            return context.getString(R.string.elder_dragon);
        case ADULT:
            return context.getString(R.string.adult_dragon);
        case TEEN:
            return context.getString(R.string.teen_dragon);
        default:
            return context.getString(R.string.baby_dragon);
        }
    }

    /**
     * This lists all constant names in declaration order, including NOTHING, EGG and NEWBORN,
     * which getStadium(String) maps to BABY.
     */
    public static List<String> getAsList() {

        List<String> array = new ArrayList<String>();

        DragonStadium[] stadiums = DragonStadium.values();
        for (DragonStadium stadium : stadiums) {
            array.add(stadium.name());
        }

        return array;
    }

    /**
     * Gets the default dragon state.
     * 
     * @return The default state (baby).
     */
    public static int getDefaultDragonState() {
        return DRAGON_STATE_BABY;
    }

}
