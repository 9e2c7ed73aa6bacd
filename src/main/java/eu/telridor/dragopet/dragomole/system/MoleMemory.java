/*
 * Keeps the best mole score in MultiPref under path "dpXmole" and key "bs", defaulting to 0, and
 * exports or imports it as a JSON object holding that one property.
 */
package eu.telridor.dragopet.dragomole.system;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.dutils.pref.MultiPref;

public class MoleMemory {
    private static final String BEST_SCORE = "bs";
    private static final String PATH = "dpXmole";

    /**
     * Writes unconditionally; the caller decides whether score beats the stored best.
     */
    public static void setBestScore(Context context, int score) {
        MultiPref.saveInt(context, PATH, BEST_SCORE, score);
    }

    public static int getBestScore(Context context) {
        return MultiPref.readInt(context, PATH, BEST_SCORE, 0);
    }

    public static JsonElement getAsJsonElement(Context context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(BEST_SCORE, getBestScore(context));
        return jsonObject;
    }

    public static void restoreFromJsonElement(Context context,
                                              JsonElement jElement) {
        // Null, JSON null, non-object input and a missing key all leave the stored score
        // unchanged; a present non-numeric value makes getAsInt throw.
        if (jElement != null && !jElement.isJsonNull() && jElement.isJsonObject()) {
            JsonObject jsonObject = jElement.getAsJsonObject();

            if (jsonObject.has(BEST_SCORE)) {
                setBestScore(context,
                        jsonObject.getAsJsonPrimitive(BEST_SCORE).getAsInt());
            }
        }
    }
}
