/*
 * Reads and writes user settings in the private preferences file named by SETTINGS, kept apart
 * from GameMemory's file. Each save builds an editor, puts one value and commits synchronously.
 * Each getter supplies its own default when the key is unset.
 */
package eu.telridor.dragopet.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class GameSettings {

    public static final String TAG = "GameSettings";
    public static final String SETTINGS = "eu.telridor.dragopet.settings";

    /**
     * Every method opens the same SETTINGS file; Android caches the SharedPreferences instance per
     * name, so repeated calls don't reread the disk.
     */
    public static String getNightTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS,
                Context.MODE_PRIVATE);
        return settings.getString(KeyManager.KEY_NIGHT_TIME, "22:30-8:00");
    }

    public static String getDragonName(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS,
                Context.MODE_PRIVATE);
        return settings.getString(KeyManager.KEY_DRAGON_NAME, "");
    }

    public static boolean getVibrationsMode(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS,
                Context.MODE_PRIVATE);
        // Vibrations and, below, notifications both read as on until false is stored.
        return settings.getBoolean(KeyManager.KEY_VIBRATIONS, true);
    }

    public static boolean getNotificationsMode(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS,
                Context.MODE_PRIVATE);
        return settings.getBoolean(KeyManager.KEY_NOTIFICATIONS, true);
    }

    public static synchronized void saveBooleanValue(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void saveStringValue(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Stores floats such as the music volume that ManagerMusic reads back; commit blocks until the
     * write finishes, and its success flag is ignored.
     */
    public static void saveFloatValue(Context context, String key, float value) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static float getFloatValue(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // Unset reads as 0.0f. ManagerMusic turns an unset music volume into 0.75f.
        return settings.getFloat(key, 0.0f);
    }

    /**
     * Clears every key in the settings file, including the music volume, so ManagerMusic falls
     * back to 0.75f on its next track; GameMemory's file is untouched.
     */
    public static void reset(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

}
