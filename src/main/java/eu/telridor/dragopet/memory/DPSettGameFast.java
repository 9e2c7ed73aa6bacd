package eu.telridor.dragopet.memory;

import android.content.Context;

import eu.telridor.dutils.pref.MultiPref;

/**
 * The Class DPSettGameFast.
 */
public class DPSettGameFast {

    /**
     * Checks if is evolving.
     *
     * @param context the context
     * @return true, if is evolving
     */
    public static boolean isEvolving(Context context) {
        // The evolving and evolving-to-adult flags use separate keys and are set independently.
        // Nothing here keeps them consistent with each other.
        return MultiPref.readBoolean(context, getPath(), "561313t020");
    }

    /**
     * Sets the evolving.
     *
     * @param context the context
     * @param value   the value
     * @return true, if successful
     */
    public static boolean setEvolving(Context context, boolean value) {
        // If the first save reports failure it is attempted once more and that result is returned.
        // The other setters in this class do the same.
        boolean result = MultiPref.saveBoolean(context, getPath(), "561313t020", value);
        if (result)
            return result;

        return MultiPref.saveBoolean(context, getPath(), "561313t020", value);
    }

    /**
     * Checks if is evolving to adult.
     *
     * @param context the context
     * @return true, if is evolving to adult
     */
    public static boolean isEvolvingToAdult(Context context) {
        return MultiPref.readBoolean(context, getPath(), "561313ev021");
    }

    /**
     * Sets the evolving to adult.
     *
     * @param context the context
     * @param value   the value
     * @return true, if successful
     */
    public static boolean setEvolvingToAdult(Context context, boolean value) {
        boolean result = MultiPref.saveBoolean(context, getPath(), "561313ev021", value);
        if (result)
            return result;

        return MultiPref.saveBoolean(context, getPath(), "561313ev021", value);
    }

    /**
     * Gets the dragon scale.
     *
     * @param context the context
     * @return the dragon scale
     */
    public static float getDragonScale(Context context) {
        //первичная пропорция масштабирования
        return MultiPref.readFloat(context, getPath(), "71d80s05", 0.1F);
    }

    /**
     * Sets the dragon scale.
     *
     * @param context the context
     * @param scale   the scale
     * @return true, if successful
     */
    public static boolean setDragonScale(Context context, float scale) {
        // There is no range check, so any float, including 0 or a negative value, is stored as
        // given.
        boolean result = MultiPref.saveFloat(context, getPath(), "71d80s05", scale);
        if (result)
            return result;

        return MultiPref.saveFloat(context, getPath(), "71d80s05", scale);
    }

    //-----------------------------------------------------------------//
    //-------------------DRAGON BABY EVOLVE FACTOR---------------------//
    //-----------------------------------------------------------------//


    /**
     * Gets the dragon evolve factor.
     *
     * @param context the context
     * @return the dragon evolve factor
     */
    public static float getDragonEvolveFactor(Context context) {
        // Gives 0 until a factor has been saved.
        return MultiPref.readFloat(context, getPath(), "598d00v05", 0F);
    }

    /**
     * Sets the dragon evolve factor.
     *
     * @param context the context
     * @param factor  the factor
     * @return true, if successful
     */
    public static boolean setDragonEvolveFactor(Context context, float factor) {
        boolean result = MultiPref.saveFloat(context, getPath(), "598d00v05", factor);
        if (result)
            return result;

        return MultiPref.saveFloat(context, getPath(), "598d00v05", factor);
    }

    /**
     * Gets the path.
     *
     * @return the path
     */
    private static String getPath(){
        // This path differs from the other settings classes, so similar-looking keys in different
        // classes are kept in separate files.
        return "dragopet.settings.gamefast";
    }
}
