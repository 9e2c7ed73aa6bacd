/*
 * Stores the food-catching game's best catch and overall catch total through MultiPref under one
 * path. It also converts both to and from a JSON object that uses the readable keys best and
 * overall rather than the preference keys. Every member is static and reads or writes storage on
 * each call, so nothing is cached.
 */
package eu.telridor.foodfall;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.dutils.pref.MultiPref;

public class FFMem {
    private static final String PATH = "44x88x77xffp";
    private static final String KEY_BEST_CATCH = "44x66x77xbck";
    private static final String KEY_OVERALL_CATCH = "44x6x77xock";

    public static JsonElement getAsJsonElement(Context context) {
        JsonObject jo = new JsonObject();
        jo.addProperty("best", getBest(context));
        jo.addProperty("overall", getOverall(context));
        return jo;
    }

    /**
     * Only keys present in the object are written, so a backup without overall leaves the stored
     * total untouched.
     */
    public static void restoreFromJsonElement(Context context, JsonElement e) {
        if(e != null && !e.isJsonNull() && e.isJsonObject()) {
            JsonObject jO = e.getAsJsonObject();
            if(jO.has("best")) {
                saveBest(context, jO.getAsJsonPrimitive("best").getAsInt());
            }
            if(jO.has("overall")) {
                saveOverall(context, jO.getAsJsonPrimitive("overall").getAsInt());
            }
        }
    }

    /**
     * Writes unconditionally; FFActivity compares with the current best before calling.
     */
    public static void saveBest(Context context, int value) {
        MultiPref.saveInt(context, getPath(), getKeyBestCatch(), value);
    }

    public static int getBest(Context context) {
        return MultiPref.readInt(context, getPath(), getKeyBestCatch(), 0);
    }

    public static void updateOverall(Context context, int score) {
        // Read-modify-write: an overall of 40 plus a score of 12 stores 52.
        int value = score + getOverall(context);
        MultiPref.saveInt(context, getPath(), getKeyOverallCatch(), value);
    }

    public static void saveOverall(Context context, int value) {
        MultiPref.saveInt(context, getPath(), getKeyOverallCatch(), value);
    }

    public static int getOverall(Context context) {
        return MultiPref.readInt(context, getPath(), getKeyOverallCatch(), 0);
    }

    public static String getKeyBestCatch() {
        return KEY_BEST_CATCH;
    }

    public static String getKeyOverallCatch() {
        return KEY_OVERALL_CATCH;
    }

    public static String getPath() {
        return PATH;
    }
}
