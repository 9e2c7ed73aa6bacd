package eu.telridor.dragopet.memory;

import android.content.Context;

import eu.telridor.dutils.pref.MultiPref;

/**
 * The Class DPSettUser.
 */
public class DPSettUser {
    /**
     * A span that crosses midnight, from 22:00 to 6:00 the next day. getNightTime returns it when
     * nothing is stored.
     */
    public static final String DEFAULT_NIGHT_TIME = "22:00-6:00";
    private static final float VOLUME_MIN = 0.1F;//value lower than this is equal to turned off sound
    //keys
    private static final String KEY_SOUND = "dpXsound";
    private static final String KEY_MUSIC = "dpXmusic";
    private static final String KEY_LANGUAGE = "dpXlang";

    /**
     * Checks if is sound enabled.
     *
     * @param context the context
     * @return true, if is sound enabled
     */
    public static boolean isSoundEnabled(Context context) {
        // Defaults to true. This flag and the volume are stored separately, so sound can be
        // flagged off while a volume above VOLUME_MIN remains.
        return MultiPref.readBoolean(context, getPath(), KEY_SOUND, true);
    }

    public static boolean hadSoundEnabled(Context context) {
        float val = getSoundVolume(context);
        // Based on the stored volume, not the KEY_SOUND flag. Only values strictly above 0.1
        // count, so exactly 0.1 is off and the default 0.75 is on.
        return (val > VOLUME_MIN);
    }

    /**
     * Sets the sound mode.
     *
     * @param context the context
     * @param state   the state
     */
    public static void setSoundMode(Context context, boolean state) {
        MultiPref.saveBoolean(context, getPath(), KEY_SOUND, state);
    }

    /**
     * Gets the sound volume.
     *
     * @param context the context
     * @return the sound volume
     */
    public static float getSoundVolume(Context context) {
        return MultiPref.readFloat(context, getPath(), "set990102", 0.75f);
    }

    /**
     * Sets the sound volume.
     *
     * @param context the context
     * @param value   the value
     */
    public static void setSoundVolume(Context context, float value) {
        // There is no range check. A value at or below VOLUME_MIN makes hadSoundEnabled report
        // false.
        MultiPref.saveFloat(context, getPath(), "set990102", value);
    }


    //-----------------------------------------------------------------//
    //-------------------MUSIC-----------------------------------------//
    //-----------------------------------------------------------------//

    /**
     * Checks if is music enabled.
     *
     * @param context the context
     * @return true, if is music enabled
     */
    public static boolean isMusicEnabled(Context context) {
        return MultiPref.readBoolean(context, getPath(), KEY_MUSIC, true);
    }

    public static boolean hadMusicEnabled(Context context) {
        float val = getMusicVolume(context);
        // Applies the same rule as hadSoundEnabled to the music volume.
        return (val > VOLUME_MIN);
    }

    /**
     * Sets the music mode.
     *
     * @param context the context
     * @param state   the state
     */
    public static void setMusicMode(Context context, boolean state) {
        MultiPref.saveBoolean(context, getPath(), KEY_MUSIC, state);
    }


    /**
     * Gets the music volume.
     *
     * @param context the context
     * @return the music volume
     */
    public static float getMusicVolume(Context context) {
        return MultiPref.readFloat(context, getPath(), "set990101", 0.75f);
    }

    /**
     * Sets the music volume.
     *
     * @param context the context
     * @param value   the value
     */
    public static void setMusicVolume(Context context, float value) {
        MultiPref.saveFloat(context, getPath(), "set990101", value);
    }

    //-----------------------------------------------------------------//
    //-------------------LANGUAGE--------------------------------------//
    //-----------------------------------------------------------------//

    /**
     * Load language.
     *
     * @param context the context
     * @return the string
     */
    public static String loadLanguage(Context context) {
        // Gives an empty string when nothing has been saved. Within this class saveLanguage never
        // stores an empty value, so empty means unset.
        return MultiPref.readString(context, getPath(), KEY_LANGUAGE, "");
    }

    /**
     * Save language. Null or empty values are ignored.
     *
     * @param context  the context
     * @param language the language
     */
    public static void saveLanguage(Context context, String language) {
        if ((language != null) && (!language.equalsIgnoreCase(""))) {
            MultiPref.saveString(context, getPath(), KEY_LANGUAGE, language);
        }
    }

    //-----------------------------------------------------------------//
    //-------------------VIBRATION-------------------------------------//
    //-----------------------------------------------------------------//

    /**
     * Gets the vibrations mode.
     *
     * @param context the context
     * @return the vibrations mode
     */
    public static boolean getVibrationsMode(Context context) {
        // Vibrations and notifications both default to true when unset.
        return MultiPref.readBoolean(context, getPath(), "set990103", true);
    }

    /**
     * Sets the vibrations mode.
     *
     * @param context the context
     * @param value   the value
     */
    public static void setVibrationsMode(Context context, boolean value) {
        MultiPref.saveBoolean(context, getPath(), "set990103", value);
    }

    //-----------------------------------------------------------------//
    //-------------------NOTIFICATION----------------------------------//
    //-----------------------------------------------------------------//

    /**
     * Gets the notifications mode.
     *
     * @param context the context
     * @return the notifications mode
     */
    public static boolean getNotificationsMode(Context context) {
        return MultiPref.readBoolean(context, getPath(), "set990104", true);
    }

    /**
     * Sets the notifications mode.
     *
     * @param context the context
     * @param mode    the mode
     */
    public static void setNotificationsMode(Context context, boolean mode) {
        MultiPref.saveBoolean(context, getPath(), "set990104", mode);
    }

    /**
     * Gets the night time.
     *
     * @param context the context
     * @return Night time in format like this "22:00-6:00"
     */
    public static String getNightTime(Context context) {
        return MultiPref.readString(context, getPath(), "71d80s01", DEFAULT_NIGHT_TIME);
    }

    /**
     * Sets the night time.
     *
     * @param context   the context
     * @param nightTime Night time in format like this "22:00-6:00"
     */
    public static void setNightTime(Context context, String nightTime) {
        // Stored as given. The format is not checked here.
        MultiPref.saveString(context, getPath(), "71d80s01", nightTime);
    }

    /**
     * Gets the path.
     *
     * @return the path
     */
    private static String getPath(){
        return "dragopet.settings.user";
    }
}
