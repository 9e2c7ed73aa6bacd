package eu.telridor.dragopet.memory;

import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.dutils.pref.MultiPref;

/**
 * The Class DPSettDragon.
 */
public class DPSettDragon {

    /**
     * Checks for poops.
     *
     * @param context the context
     * @return true, if successful
     */
    public static boolean hasPoops(Context context) {
        // True only for a strictly positive stored count. With nothing saved, the default of 0
        // gives false.
        int amount = getBatonsAmount(context);
        if (amount > 0)
            return true;
        return false;
    }

    /**
     * Gets the poops.
     *
     * @param context the context
     * @return the poops
     */
    public static int getBatonsAmount(Context context) {
        // Reads the key that setBatonsAmount writes, and gives 0 when nothing has been saved yet.
        return MultiPref.readInt(context, getPath(), "6fg9bf7b58nm", 0);
    }

    /**
     * Sets the poops.
     *
     * @param context the context
     * @param poops   the poops
     * @return true, if successful
     */
    public static boolean setBatonsAmount(Context context, int poops) {
        // If the first save reports failure it is attempted once more, and the second result is
        // returned as is. The other retrying setters in this class follow the same pattern.
        boolean result = MultiPref.saveInt(context, getPath(), "6fg9bf7b58nm", poops);
        if (result)
            return result;

        return MultiPref.saveInt(context, getPath(), "6fg9bf7b58nm", poops);
    }

    /**
     * Gets the injections counter.
     *
     * @param context the context
     * @return the injections counter
     */
    public static int getInjectionsCounter(Context context) {
        return MultiPref.readInt(context, getPath(), "4bfngh8bdv", 0);
    }

    /**
     * Sets the injections counter.
     *
     * @param context the context
     * @param value   the value
     * @return true, if successful
     */
    public static boolean setInjectionsCounter(Context context, int value) {
        boolean result = MultiPref.saveInt(context, getPath(), "4bfngh8bdv", value);
        if (result)
            return result;

        return MultiPref.saveInt(context, getPath(), "4bfngh8bdv", value);
    }

    /**
     * Gets the hunger level.
     *
     * @param context the context
     * @return the hunger level
     */
    public static int getHungerLevel(Context context) {
        // All four levels default to 130 when unset. getDragonAttributes repeats these keys and
        // this default, so the two must be kept in step.
        return MultiPref.readInt(context, getPath(), "598d00v01", 130);
    }

    /**
     * Sets the hunger level.
     *
     * @param context the context
     * @param amount  the amount
     * @return true, if successful
     */
    public static boolean setHungerLevel(Context context, int amount) {
        return MultiPref.saveInt(context, getPath(), "598d00v01", amount);
    }

    /**
     * Gets the discipline level.
     *
     * @param context the context
     * @return the discipline level
     */
    public static int getDisciplineLevel(Context context) {
        return MultiPref.readInt(context, getPath(), "598d00v02", 130);
    }

    /**
     * Sets the discipline level.
     *
     * @param context the context
     * @param amount  the amount
     * @return true, if successful
     */
    public static boolean setDisciplineLevel(Context context, int amount) {
        return MultiPref.saveInt(context, getPath(), "598d00v02", amount);
    }

    /**
     * Gets the happiness level.
     *
     * @param context the context
     * @return the happiness level
     */
    public static int getHappinessLevel(Context context) {
        return MultiPref.readInt(context, getPath(), "598d00v03", 130);
    }

    /**
     * Sets the happiness level.
     *
     * @param context the context
     * @param amount  the amount
     * @return true, if successful
     */
    public static boolean setHappinessLevel(Context context, int amount) {
        return MultiPref.saveInt(context, getPath(), "598d00v03", amount);
    }

    /**
     * Adds the amount to the hygiene level, capped at 200.
     * @param context the context
     * @param amount the amount
     */
    public static void updateHygiene(Context context, int amount) {
        int hyg = getHygieneLevel(context);
        hyg += amount;
        // Only the upper bound is enforced: 190 + 25 stores 200, while a negative amount can take
        // the level below 0. The result of the save is not checked.
        if (hyg > 200)
            hyg = 200;
        setHygieneLevel(context, hyg);
    }

    /**
     * Gets the hygiene level.
     *
     * @param context the context
     * @return the hygiene level
     */
    public static int getHygieneLevel(Context context) {
        return MultiPref.readInt(context, getPath(), "598d00v04", 130);
    }

    /**
     * Sets the hygiene level.
     *
     * @param context the context
     * @param amount  the amount
     * @return true, if successful
     */
    public static boolean setHygieneLevel(Context context, int amount) {
        return MultiPref.saveInt(context, getPath(), "598d00v04", amount);
    }

    /**
     * Checks if is dragon sick.
     *
     * @param context the context
     * @return true, if is dragon sick
     */
    public static boolean isDragonSick(Context context) {
        return MultiPref.readBoolean(context, getPath(), "7s6fg7sgbfn8f");
    }

    /**
     * Save dragon sick value.
     *
     * @param context the context
     * @param value   the value
     * @return true, if successful
     */
    public static boolean saveDragonSickValue(Context context, boolean value) {
        boolean result = MultiPref.saveBoolean(context, getPath(), "7s6fg7sgbfn8f", value);
        if (result)
            return result;

        return MultiPref.saveBoolean(context, getPath(), "7s6fg7sgbfn8f", value);
    }


    //-----------------------------------------------------------------//
    //-------------------DRAGON AWAKE------------------------//
    //-----------------------------------------------------------------//


    /**
     * Save dragon awake value.
     *
     * @param context the context
     * @param value   the value
     * @return true, if successful
     */
    public static boolean saveDragonAwakeValue(Context context, boolean value) {
        boolean result = MultiPref.saveBoolean(context, getPath(), "1274sd757t3", value);
        if (result)
            return result;

        return MultiPref.saveBoolean(context, getPath(), "1274sd757t3", value);
    }

    /**
     * Gets the dragon injection time.
     *
     * @param context the context
     * @return the dragon injection time
     */
    public static long getDragonInjectionTime(Context context) {
        // Returns 0 when no injection time has been saved.
        return MultiPref.readLong(context, getPath(), "4bf98753bdv", 0L);
    }

    /**
     * Save dragon injection time.
     *
     * @param context the context
     * @return true, if successful
     */
    public static boolean saveDragonInjectionTime(Context context) {
        // Stores the moment of the call in epoch milliseconds. The retry reads the clock again, so
        // a second attempt stores a slightly later time.
        boolean result = MultiPref.saveLong(context, getPath(), "4bf98753bdv", System.currentTimeMillis());
        if (result)
            return result;

        return MultiPref.saveLong(context, getPath(), "4bf98753bdv", System.currentTimeMillis());
    }

    /**
     * Reads current hunger, discipline, happiness and hygiene
     * @param context the context
     * @return the dragon attributes
     */
    public static DragonParams getDragonAttributes(Context context)
    {
        // Reads the preference file directly rather than through MultiPref, with the same file
        // name, keys and 130 default as the single getters above.
        SharedPreferences prefs = context.getSharedPreferences(getPath(), Context.MODE_PRIVATE);
        int hunger = prefs.getInt("598d00v01", 130);
        int discipline = prefs.getInt("598d00v02", 130);
        int happiness = prefs.getInt("598d00v03", 130);
        int hygiene = prefs.getInt("598d00v04", 130);
        return new DragonParams(hunger, discipline, happiness, hygiene);
    }

    /**
     * Saves current hunger, discipline, happiness and hygiene
     * @param context the context
     * @param dp the dragon attributes
     */
    public static void saveDragonAttributes(Context context, DragonParams dp)
    {
        // All four values go into one commit, so they are written together. The commit result is
        // discarded.
        SharedPreferences prefs = context.getSharedPreferences(getPath(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt("598d00v01", dp.hunger);
        ed.putInt("598d00v02", dp.discipline);
        ed.putInt("598d00v03", dp.happiness);
        ed.putInt("598d00v04", dp.hygiene);
        ed.commit();
    }

    /**
     * Gets the path.
     *
     * @return the path
     */
    public static String getPath() {
        // Every accessor in this class uses this name, so changing it leaves previously stored
        // dragon values under the old name.
        return "dragopet.settings.dragon";
    }
}
