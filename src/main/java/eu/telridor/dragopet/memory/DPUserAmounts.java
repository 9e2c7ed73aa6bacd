package eu.telridor.dragopet.memory;

import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dutils.pref.MultiPref;

/**
 * The Class DPUserAmounts.
 */
public class DPUserAmounts {
    //standard items//

    /**
     * Gets the food steak.
     *
     * @param context the context
     * @return the amount of steaks the user have
     */
    public static int getFoodSteak(Context context) {
        // Fresh defaults are 15 steaks and 2 each of carrots, burgers and watermelons. The
        // non-standard item starts at 0.
        return MultiPref.readInt(context, getPath(), "00f5101", 15);
    }

    /**
     * Sets the amount.
     *
     * @param context the context
     * @param amount  the amount of food
     * @return true, if successful
     */
    public static boolean setFoodSteak(Context context, int amount) {
        // If the first save reports failure it is attempted once more and that result is returned.
        // The other single setters here follow the same pattern.
        boolean result = MultiPref.saveInt(context, getPath(), "00f5101", amount);
        if (result)
            return result;
        else
            return MultiPref.saveInt(context, getPath(), "00f5101", amount);
    }

    /**
     * Gets the food burger.
     *
     * @param context the context
     * @return the amount of butgers the user have
     */
    public static int getFoodBurger(Context context) {
        // Burgers use key 00f5104 and watermelons 00f5103, out of item order. updateFoodAmounts
        // must use the same mapping.
        return MultiPref.readInt(context, getPath(), "00f5104", 2);
    }

    /**
     * Sets the amount.
     *
     * @param context the context
     * @param amount  the amount of food
     * @return true, if successful
     */
    public static boolean setFoodBurger(Context context, int amount) {
        boolean result = MultiPref.saveInt(context, getPath(), "00f5104", amount);
        if (result)
            return result;
        else
            return MultiPref.saveInt(context, getPath(), "00f5104", amount);
    }

    /**
     * Gets the food carrot.
     *
     * @param context the context
     * @return the amount of carrots the user have
     */
    public static int getFoodCarrot(Context context) {
        return MultiPref.readInt(context, getPath(), "00f5102", 2);
    }

    /**
     * Sets the amount.
     *
     * @param context the context
     * @param amount  the amount of food
     * @return true, if successful
     */
    public static boolean setFoodCarrot(Context context, int amount) {
        boolean result = MultiPref.saveInt(context, getPath(), "00f5102", amount);
        if (result)
            return result;
        else
            return MultiPref.saveInt(context, getPath(), "00f5102", amount);
    }

    /**
     * Gets the food watermellon.
     *
     * @param context the context
     * @return the amount of watermellons the user have
     */
    public static int getFoodWatermellon(Context context) {
        return MultiPref.readInt(context, getPath(), "00f5103", 2);
    }

    /**
     * Sets the amount.
     *
     * @param context the context
     * @param amount  the amount of food
     * @return true, if successful
     */
    public static boolean setFoodWatermellon(Context context, int amount) {
        boolean result = MultiPref.saveInt(context, getPath(), "00f5103", amount);
        if (result)
            return result;
        else
            return MultiPref.saveInt(context, getPath(), "00f5103", amount);
    }

    //non-standard items//

    public static int getFoodKfc(Context context) {
        return MultiPref.readInt(context, getPath(), "00f5105", 0);
    }

    /**
     * Sets the amount.
     *
     * @param context the context
     * @param amount  the amount of food
     * @return true, if successful
     */
    public static boolean setFoodKfc(Context context, int amount) {
        boolean result = MultiPref.saveInt(context, getPath(), "00f5105", amount);
        if (result)
            return result;
        else
            return MultiPref.saveInt(context, getPath(), "00f5105", amount);
    }

    /**
     * Adds the given amounts to the stored food amounts.
     *
     * @param context      the context
     * @param steaks       the steaks
     * @param carrots      the carrots
     * @param burgers      the burgers
     * @param watermellons the watermellons
     * @param kfc          the kfc
     * @return true, if successful
     */
    public static boolean updateFoodAmounts(Context context, int steaks,
                                            int carrots,
                                            int burgers,
                                            int watermellons,
                                            int kfc) {
        // Previous amounts come through the getters, so an item never stored starts from its
        // default. On a fresh install, steaks = 3 stores 15 + 3 = 18.
        int prevSteaks = getFoodSteak(context);
        int prevCarrots = getFoodCarrot(context);
        int prevBurgers = getFoodBurger(context);
        int prevWatermellons = getFoodWatermellon(context);
        int prevKfc = getFoodKfc(context);

        SharedPreferences prefs = context.getSharedPreferences(getPath(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        // Amounts are added with no floor or cap, so negative arguments subtract and can leave a
        // count below 0. All five go into a single commit, without the retry the single setters
        // use.
        ed.putInt("00f5101", prevSteaks + steaks);
        ed.putInt("00f5102", prevCarrots + carrots);
        ed.putInt("00f5104", prevBurgers + burgers);
        ed.putInt("00f5103", prevWatermellons + watermellons);
        ed.putInt("00f5105", prevKfc + kfc);
        return ed.commit();
    }

    /**
     * Update collected elementals.
     *
     * @param context the context
     * @param fire    the fire
     * @param ice     the ice
     * @param light   the light
     * @param dark    the dark
     * @param chaos   the chaos
     * @return true, if successful
     */
    public static boolean updateCollectedElementals(Context context, int fire, int ice, int light, int dark, int chaos) {
        // Elementals default to 0 when unset.
        int prevFire = MultiPref.readInt(context, getPath(), "81xds_elem00", 0);
        int prevIce = MultiPref.readInt(context, getPath(), "81xds_elem01", 0);
        int prevLight = MultiPref.readInt(context, getPath(), "81xds_elem02", 0);
        int prevNether = MultiPref.readInt(context, getPath(), "81xds_elem03", 0);
        int prevChaos = MultiPref.readInt(context, getPath(), "81xds_elem04", 0);
        SharedPreferences prefs = context.getSharedPreferences(getPath(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt("81xds_elem00", prevFire + fire);
        ed.putInt("81xds_elem01", prevIce + ice);
        ed.putInt("81xds_elem02", prevLight + light);
        // The dark argument is stored under 81xds_elem03, the same key that setCollectedElementals
        // uses for dark.
        ed.putInt("81xds_elem03", prevNether + dark);
        ed.putInt("81xds_elem04", prevChaos + chaos);
        return ed.commit();
    }

    /**
     * Sets the collected elementals.
     *
     * @param context the context
     * @param fire    the fire
     * @param ice     the ice
     * @param light   the light
     * @param dark    the dark
     * @param chaos   the chaos
     * @return true, if successful
     */
    public static boolean setCollectedElementals(Context context, int fire, int ice, int light, int dark, int chaos) {
        SharedPreferences prefs = context.getSharedPreferences(getPath(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        // Overwrites all five counts in one commit, unlike updateCollectedElementals, which adds
        // to them.
        ed.putInt("81xds_elem00", fire);
        ed.putInt("81xds_elem01", ice);
        ed.putInt("81xds_elem02", light);
        ed.putInt("81xds_elem03", dark);
        ed.putInt("81xds_elem04", chaos);
        return ed.commit();
    }

    /**
     * Gets the amount of the specific key
     *
     * @param context the context
     * @param key     the key, like this -  "81xds_elem00", "81xds_elem01" etc.
     * @return the value stored in DPUserAmounts by key
     */
    public static int getDsElemAmount(Context context, String key) {
        // Any key in this file is accepted, and a missing key gives 0. A food key read here
        // returns 0 on a fresh install, where the food getter would return its own default, such
        // as 15 steaks.
        return MultiPref.readInt(context, getPath(), key, 0);
    }

    /**
     * Uses the same once-retried save as the single food setters. The key is not checked.
     */
    public static boolean setDsElemAmount(Context context, String key, int amount) {
        boolean result = MultiPref.saveInt(context, getPath(), key, amount);
        if (result)
            return result;

        return MultiPref.saveInt(context, getPath(), key, amount);
    }

    /**
     * Gets the path.
     *
     * @return the path
     */
    public static String getPath() {
        return "dragopet.user.amounts";
    }
}
