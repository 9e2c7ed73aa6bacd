/*
 * Keeps one persistent random identifier for the user in a static field and in shared preferences,
 * and can export it as a one-property JSON object. getUserId checks the in-memory copy first, then
 * the stored one, and only then generates a UUID and saves it, so later calls in the process
 * return the same string. restoreFromJsonElement writes an imported id straight to preferences
 * without touching the in-memory copy, so that id is used only once the copy is empty, as in a
 * fresh process.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.dragopet.DpDebug;

import java.util.UUID;

public class UserMem {

    private static final String BASE = "dpUsrXXmmXXInfXX00";

    private static final String KEY_ID = BASE + "XXkyXX" + "idXX" + "00";
    private static final String PATH = BASE + "XXpathXXmm";
    /**
     * Process-wide cache, null until the first successful getUserId call fills it.
     */
    private static String userId;

    public static String getUserId(Context context) {
        if (isValidUserId(userId))
            return userId;

        String loadedId = loadUserId(context);
        if (isValidUserId(loadedId)) {
            userId = loadedId;
            return userId;
        }

        String generatedId = generateUserId();
        if (isValidUserId(generatedId)) {
            userId = generatedId;
            saveUserId(context, userId);
            return userId;
        }

        // Reached only if the generated id is null or empty; callers then get an empty string and
        // nothing is saved.
        DpDebug.printError("can't generate proper UserId");
        return "";
    }

    public static JsonObject getAsJsonObject(Context context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(KEY_ID, getUserId(context));
        return jsonObject;
    }

    public static void restoreFromJsonElement(Context context, JsonElement jsonElement) {
        if (jsonElement == null || jsonElement.isJsonNull())
            return;

        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // The object must hold KEY_ID as a primitive; otherwise getAsJsonPrimitive gives null
            // and this call throws.
            saveUserId(context, jsonObject.getAsJsonPrimitive(KEY_ID).getAsString());
        }
    }

    private static boolean isValidUserId(String userId) {
        return userId != null && userId.length() > 0;
    }

    private static String loadUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PATH, Context.MODE_MULTI_PROCESS);
        return sp.getString(KEY_ID, null);
    }

    private static void saveUserId(Context context, String userId) {
        SharedPreferences.Editor se = context.getSharedPreferences(PATH, Context.MODE_MULTI_PROCESS).edit();
        se.putString(KEY_ID, userId);
        // apply queues the write asynchronously, so a failed disk write is not reported to the
        // caller.
        se.apply();
    }

    private static String generateUserId() {
        return UUID.randomUUID().toString();
    }
}
