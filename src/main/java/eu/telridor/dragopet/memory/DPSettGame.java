package eu.telridor.dragopet.memory;

import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dutils.pref.MultiPref;

/**
 * The Class DPSettGame.
 */
public class DPSettGame {

    /**
     * Checks for pet.
     *
     * @param context the context
     * @return true, if successful
     */
    public static boolean hasPet(Context context) {
        // True if either the egg flag or the dragon flag is set, so a pet exists both before and
        // after hatching.
        if (hasEgg(context) || hasDragon(context))
            return true;
        return false;
    }

    /**
     * Hatch egg.
     *
     * @param context the context
     * @return true, if successful
     */
    public static boolean hatchEgg(Context context) {
        // Clears the egg flag and sets the dragon flag in one editor, so hasEgg and hasDragon flip
        // in the same commit.
        SharedPreferences prefs = context.getSharedPreferences(getPath(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean("1020g01", false);
        ed.putBoolean("1020g02", true);
        // The birth time is written through MultiPref right away, before the flags are committed.
        // It is a separate write, not part of the commit below.
        saveDragonAge(context);
        boolean result = ed.commit();
        if (result)
            return result;

        // Second attempt when the first commit reports failure. Its result is returned as is.
        return ed.commit();
    }

    //-----------------------------------------------------------------//
    //-------------------DRAGON NAME-----------------------------------//
    //-----------------------------------------------------------------//

    /**
     * Gets the dragon name.
     *
     * @param context the context
     * @return the dragon name
     */
    public static String getDragonName(Context context) {
        // Gives an empty string when no name has been saved. emergencyValidation treats any
        // non-empty name as a sign of an existing dragon.
        return MultiPref.readString(context, getPath(), "71d80s03", "");
    }


    /**
     * Save dragon name.
     *
     * @param context the context
     * @param name the name
     * @return true, if successful
     */
    public static boolean saveDragonName(Context context, String name) {
        boolean result = MultiPref.saveString(context, getPath(), "71d80s03", name);
        if (result)
            return result;

        return MultiPref.saveString(context, getPath(), "71d80s03", name);
    }


    //-----------------------------------------------------------------//
    //-------------------DRAGON HAS EGG--------------------------------//
    //-----------------------------------------------------------------//
    /**
     * Checks for egg.
     *
     * @param context the context
     * @return true, if successful
     */
    public static boolean hasEgg(Context context) {
        return MultiPref.readBoolean(context, getPath(), "1020g01");
    }

    /**
     * Save egg value.
     *
     * @param context the context
     * @param value the value
     * @return true, if successful
     */
    public static boolean eggValue(Context context, boolean value) {
        boolean result = MultiPref.saveBoolean(context, getPath(), "1020g01", value);
        if (result)
            return result;

        return MultiPref.saveBoolean(context, getPath(), "1020g01", value);
    }

    //-----------------------------------------------------------------//
    //-------------------DRAGON HAS BORN-------------------------------//
    //-----------------------------------------------------------------//

    /**
     * Checks for dragon.
     *
     * @param context the context
     * @return true, if successful
     */
    public static boolean hasDragon(Context context) {
        return MultiPref.readBoolean(context, getPath(), "1020g02");
    }

    /**
     * Save dragon value.
     *
     * @param context the context
     * @param value the value
     * @return true, if successful
     */
    public static boolean dragonValue(Context context, boolean value) {
        boolean result = MultiPref.saveBoolean(context, getPath(), "1020g02", value);
        if (result)
            return result;

        return MultiPref.saveBoolean(context, getPath(), "1020g02", value);
    }

    /**
     * Emergency validation.
     *
     * @param context the context
     * @return true, if successful
     */
    public static boolean emergencyValidation(Context context) {
        // True when any stored trace of a dragon exists: the dragon flag, a stage past the
        // default, a skin colour above 1001 (the default 666 never passes), or a non-empty name.
        // Because && binds tighter than ||, the null check guards equalsIgnoreCase.
        String dragonName = getDragonName(context);
        if (hasDragon(context) || getDragonStadiumInt(context) > DragonStadium.getDefaultDragonState()
                || getDragonSkinColor(context) > 1001 || dragonName != null && !dragonName.equalsIgnoreCase(""))
            return true;
        return false;
    }


    //-----------------------------------------------------------------//
    //-------------------DRAGON AGE-----------------------------------//
    //-----------------------------------------------------------------//

    /**
     * Gets the dragon age.
     *
     * @param context the context
     * @return the dragon age
     */
    public static long getDragonAge(Context context) {
        // Holds the value last saved. The no-argument saveDragonAge stores
        // System.currentTimeMillis(), so this is a point in time in milliseconds, not a duration.
        return MultiPref.readLong(context, getPath(), "71d80s06");
    }

    /**
     * Save dragon age.
     *
     * @param context the context
     * @return true, if successful
     */
    public static boolean saveDragonAge(Context context) {
        boolean result = MultiPref.saveLong(context, getPath(), "71d80s06", System.currentTimeMillis());
        if (result)
            return result;

        return MultiPref.saveLong(context, getPath(), "71d80s06", System.currentTimeMillis());
    }


    /**
     * Save dragon age.
     *
     * @param context the context
     * @param value the value
     * @return true, if successful
     */
    public static boolean saveDragonAge(Context context, long value) {
        // Writes the value as given, with no retry, unlike the no-argument overload.
        return MultiPref.saveLong(context, getPath(), "71d80s06", value);
    }

    //-----------------------------------------------------------------//
    //-------------------DRAGON SKIN COLOR-----------------------------//
    //-----------------------------------------------------------------//

    /**
     * Gets the dragon skin color.
     *
     * @param context the context
     * @return the dragon skin color
     */
    public static int getDragonSkinColor(Context context) {
        return MultiPref.readInt(context, getPath(), "71d80s04", 666);
    }

    /**
     * Save dragon skin color.
     *
     * @param context the context
     * @param skinColor the skin color
     * @return true, if successful
     */
    public static boolean saveDragonSkinColor(Context context, int skinColor) {
        return MultiPref.saveInt(context, getPath(), "71d80s04", skinColor);
    }


    //-----------------------------------------------------------------//
    //-------------------DRAGON STAGE----------------------------------//
    //-----------------------------------------------------------------//

    /**
     * Gets the dragon stadium.
     *
     * @param context the context
     * @return the dragon stadium
     */
    public static DragonStadium getDragonStadium(Context context) {
        // While the egg flag is set and the dragon flag is not, EGG is returned regardless of the
        // stored stage number.
        if (hasEgg(context) && !hasDragon(context))
            return DragonStadium.EGG;
        return DragonStadium.getStadium(getDragonStadiumInt(context));
    }

    /**
     * Save dragon stadium.
     *
     * @param context the context
     * @param stadium the stadium
     * @return true, if successful
     */
    public static boolean saveDragonStadium(Context context, String stadium) {
        // Both public overloads convert to the stored int through DragonStadium.getStadium, so all
        // three write the same key.
        int rt = DragonStadium.getStadium(DragonStadium.getStadium(stadium));
        return saveDragonStadium(context, rt);
    }

    public static boolean saveDragonStadium(Context context, DragonStadium stadium) {
        int rt = DragonStadium.getStadium(stadium);
        return saveDragonStadium(context, rt);
    }

    /**
     * Save dragon stadium.
     *
     * @param context the context
     * @param rt      the rt
     * @return true, if successful
     */
    private static boolean saveDragonStadium(Context context, int rt) {
        return MultiPref.saveInt(context, getPath(), "71d80s02", rt);
    }

    /**
     * Gets the dragon stadium integer. If the shared preference is undefined, returns the default dragon state
     * @param context the context
     * @return the dragon stadium int
     */
    private static int getDragonStadiumInt(Context context) {
        // Falls back to the default state when unset, so an unset stage never counts as progress
        // in emergencyValidation.
        return MultiPref.readInt(context, getPath(), "71d80s02",
                DragonStadium.getDefaultDragonState());
    }

    /**
     * Gets the path.
     *
     * @return the path
     */
    private static String getPath(){
        return "dragopet.settings.game";
    }
}
