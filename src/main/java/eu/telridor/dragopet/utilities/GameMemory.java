/*
 * Stores the pet's game state, such as stage, egg and dragon flags, attributes, counters and
 * timestamps, in the private preferences file named by MEMORY, separate from the file GameSettings
 * uses. Fixed-key helpers wrap common entries, while the generic typed save and get methods accept
 * any key from KeyManager. Every save opens an editor, puts one value and commits synchronously on
 * the calling thread, discarding commit's result. Getters never write; each supplies its own
 * default for an unset key, so a reader must know which default applies.
 */
package eu.telridor.dragopet.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class GameMemory {
    public static final String TAG = "GameMemory";
    public static final String MEMORY = "eu.telridor.dragopet.memory";

    /**
     * An unset stage reads as KeyManager.DRAGON_STATE_BABY (666090001), so a fresh install starts
     * in the baby state.
     */
    public static int getCurrentStadium(Context context) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        return settings.getInt(KeyManager.KEY_DRAGON_STADIUM,
                KeyManager.DRAGON_STATE_BABY);

    }

    /**
     * An unset skin color reads as KeyManager.DEVIL_SIGN, value 666.
     */
    public static int getDragonSkinColor(Context context) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        return settings.getInt(KeyManager.KEY_DRAGON_SKIN_COLOR, KeyManager.DEVIL_SIGN);
    }

    public static float getDragonScaleSize(Context context) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        return settings.getFloat(KeyManager.KEY_DRAGON_SCALE_SIZE, 1.0f);
    }

    public static void saveCurrentStadium(Context context, int state) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(KeyManager.KEY_DRAGON_STADIUM, state);
        // commit writes to disk before returning, so a value saved here is readable at once and
        // survives the process ending right after.
        editor.commit();
    }

    public static void saveBooleanValue(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Shared by any boolean flag in this file; an unset key reads as false, so a flag only counts
     * once it has been stored as true.
     */
    public static boolean getBooleanValue(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        return settings.getBoolean(key, false);
    }

    /**
     * Reads the entry that saveBooleanValue writes for KeyManager.KEY_HAS_EGG; the lock is the
     * GameMemory class, shared with hasDragon but not taken by the save methods.
     */
    public static synchronized boolean hasEgg(Context context) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        return settings.getBoolean(KeyManager.KEY_HAS_EGG, false);
    }

    public static synchronized boolean hasDragon(Context context) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        return settings.getBoolean(KeyManager.KEY_HAS_DRAGON, false);
    }

    public static void saveStringValue(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveIntPreference(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void saveFloatValue(Context context, String key, float value) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * An unset key reads as 0.0f; nothing in this class substitutes another value.
     */
    public static float getFloatValue(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        return settings.getFloat(key, 0.0f);
    }

    public static int getInjections(Context context) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        return settings.getInt(KeyManager.DRAGON_INJECTIONS, 0);
    }

    /**
     * An unset attribute reads as 50. The key must have been stored with putInt, or
     * SharedPreferences throws ClassCastException.
     */
    public static int getDragonAttribute(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        return settings.getInt(key, 50);

    }

    public static float getDragonEvolveFactor(Context context) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        return settings.getFloat(KeyManager.DRAGON_EVOLVE_FACTOR_VALUE, 0.0f);
    }

    /**
     * An unset hatch time reads as 60 and, below, an unset egg temperature reads as 23.
     */
    public static int getHatchTimeAttribute(Context context) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        return settings.getInt(KeyManager.EGG_TIME_TO_HATCH, 60);
    }

    public static int getTemperatureAttribute(Context context) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        return settings.getInt(KeyManager.EGG_TEMPERATURE, 23);
    }

    /**
     * Like every typed getter here, this throws ClassCastException if the key holds a different
     * type; an unset key returns 0.
     */
    public static int getIntValue(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        return settings.getInt(key, 0);
    }

    public static void saveLongValue(Context context, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLongValue(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        return settings.getLong(key, 0);
    }

    /**
     * This is the same entry as getLongValue with KeyManager.KEY_ADS_TIME, and it reads 0 when no
     * click time has been saved.
     */
    public static long getAdsClickTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        return settings.getLong(KeyManager.KEY_ADS_TIME, 0);
    }

    /**
     * This is the same entry as getLongValue with KeyManager.DRAGON_INJECTION_TIME, and it reads 0
     * until saveInjectionTime runs.
     */
    public static long getInjectionTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        return settings.getLong(KeyManager.DRAGON_INJECTION_TIME, 0);
    }

    public static void saveInjectionTime(Context context, long time) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(KeyManager.DRAGON_INJECTION_TIME, time);
        editor.commit();
    }

    public static void saveAdsClickTime(Context context, long time) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(KeyManager.KEY_ADS_TIME, time);
        editor.commit();
    }

    /**
     * Clears every key in the memory file, so all the getters above fall back to their defaults;
     * the settings file is not touched.
     */
    public static void reset(Context context) {
        SharedPreferences settings = context.getSharedPreferences(MEMORY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

}
