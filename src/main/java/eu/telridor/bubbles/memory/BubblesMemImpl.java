/*
 * Keeps the two bubble counts in a SharedPreferences file named by memPath. Each key is the mode
 * string followed by a fixed suffix, and every write commits before it returns. The JSON form uses
 * the same prefixed keys, so an object from getAsJsonElement can be restored only by an instance
 * built with the same mode.
 */
package eu.telridor.bubbles.memory;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class BubblesMemImpl implements BubblesMem {

    private static final String DEF_KEY_OVERALL_COLLECTED = "Xbub" + "Xovr" + "X" + "00";
    private static final String DEF_KEY_MOST_COLLECTED = "Xbub" + "Xmst" + "X" + "00";
    private final SharedPreferences settings;
    private String keyCollectedOverall;
    private String keyCollectedMost;

    public BubblesMemImpl(Context context, String memPath, String mode) {
        // Mode 0 is Context.MODE_PRIVATE.
        settings = context.getSharedPreferences(memPath, 0);
        createKeys(mode);
    }

    /**
     * Different mode strings give separate keys, so several sets of counts can share one file.
     */
    private void createKeys(String mode) {
        keyCollectedOverall = mode + DEF_KEY_OVERALL_COLLECTED;
        keyCollectedMost = mode + DEF_KEY_MOST_COLLECTED;
    }

    @Override
    public void saveCollectedMost(int collected) {
        settings.edit().putInt(keyCollectedMost, collected).commit();
    }

    @Override
    public void updateCollectedOverall(int collected) {
        // Reads the stored total, adds to it, then writes it back. A negative argument lowers the
        // total, and sums past Integer.MAX_VALUE wrap around.
        collected += getCollectedOverall();
        settings.edit().putInt(keyCollectedOverall, collected).commit();
    }

    @Override
    public void setCollectedOverall(int collected) {
        settings.edit().putInt(keyCollectedOverall, collected).commit();
    }

    @Override
    public int getCollectedMost() {
        // Returns 0 when the key has never been written.
        return settings.getInt(keyCollectedMost, 0);
    }

    @Override
    public int getCollectedOverall() {
        return settings.getInt(keyCollectedOverall, 0);
    }

    @Override
    public void restoreFromJson(JsonElement jElement) {
        // Anything but a JSON object is ignored. Both keys must be present, or getAsJsonPrimitive
        // yields null and the call throws. If only the total is missing, the best count has
        // already been saved.
        if (jElement != null && !jElement.isJsonNull() && jElement.isJsonObject()) {
            JsonObject jsonObject = jElement.getAsJsonObject();
            saveCollectedMost(jsonObject.getAsJsonPrimitive(keyCollectedMost).getAsInt());
            setCollectedOverall(jsonObject.getAsJsonPrimitive(keyCollectedOverall).getAsInt());
        }
    }

    @Override
    public JsonElement getAsJsonElement() {
        // Builds the same two keys that restoreFromJson reads back.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(keyCollectedMost, getCollectedMost());
        jsonObject.addProperty(keyCollectedOverall, getCollectedOverall());
        return jsonObject;
    }
}
