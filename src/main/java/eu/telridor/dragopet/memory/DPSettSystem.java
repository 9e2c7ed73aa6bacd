package eu.telridor.dragopet.memory;

import android.content.Context;

import eu.telridor.dutils.pref.MultiPref;

/**
 * The Class DPSettSystem.
 */
public class DPSettSystem {

    /**
     * Read with a default of true, so the observer mode info shows until
     * dontDisplayObserverModeInfo is called. No method in this class sets it back to true.
     */
    private static final String KEY_OBSERVER_MODE_INFO = "dpXobsmiXk01";
    //-----------------------------------------------------------------//
    //-------------------OBSERVER MODE INFO----------------------------//
    //-----------------------------------------------------------------//

    /**
     * Checks if is observer mode info displayable.
     *
     * @param context the context
     * @return true, if is observer mode info displayable
     */
    public static boolean isObserverModeInfoDisplayable(Context context) {
        return MultiPref.readBoolean(context, getPath(), KEY_OBSERVER_MODE_INFO, true);
    }

    /**
     * Dont display observer mode info.
     *
     * @param context the context
     * @return true, if successful
     */
    public static boolean dontDisplayObserverModeInfo(Context context) {
        return MultiPref.saveBoolean(context, getPath(), KEY_OBSERVER_MODE_INFO, false);
    }


    //-----------------------------------------------------------------//
    //-------------------DRAGON INTERACTION INFO-----------------------//
    //-----------------------------------------------------------------//

    /**
     * Gets the interaction info status.
     *
     * @param context the context
     * @return the interaction info status
     */
    public static boolean getInteractionInfoStatus(Context context) {
        // Unlike the observer flag, this one defaults to false.
        return MultiPref.readBoolean(context, getPath(), "38x829i01", false);
    }

    /**
     * Update interaction info.
     *
     * @param context the context
     * @param value   the value
     */
    public static void updateInteractionInfo(Context context, boolean value) {
        // The save result is ignored.
        MultiPref.saveBoolean(context, getPath(), "38x829i01", value);
    }

    /**
     * Gets the path.
     *
     * @return the path
     */
    private static String getPath(){
        return "dragopet.settings.system";
    }
}
