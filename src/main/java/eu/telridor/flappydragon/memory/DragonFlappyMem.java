/*
 * Keeps a flappy game's best score, games-played count and a distance total in one
 * SharedPreferences file, and copies them to and from a JSON object. Every accessor first calls
 * validateMem, which lazily opens the preferences and one editor that all writes share. Each write
 * is committed synchronously. The JSON form uses the preference key strings as its property names,
 * so export and import agree.
 */
package eu.telridor.flappydragon.memory;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.PetUtils;

public class DragonFlappyMem implements FlappyMem {
    private static final String PATH = "dpXdfmXpath";
    private static final String KEY_SCORE = "dpXdfmXsc";
    private static final String KEY_GAMES = "dpXdfmXgm";
    private static final String KEY_DISTANCE = "dpXdfmXdst";

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private final Context context;

    public DragonFlappyMem(Context context) {
        this.context = context;
        validateMem();
    }

    /**
     * Creates the preferences and the shared editor only when they are missing, so every public
     * method can call it and it costs nothing after the first time. MODE_MULTI_PROCESS is added
     * only when PetUtils.getAndroidVersion() reports 11 or higher.
     */
    private void validateMem() {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PATH,
                    PetUtils.getAndroidVersion() >= 11 ?
                            Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        }
        if (editor == null) editor = preferences.edit();
    }

    @Override
    public int getBestScore() {
        validateMem();
        return preferences.getInt(KEY_SCORE, 0);
    }

    @Override
    public int getPlayedGame() {
        validateMem();
        return preferences.getInt(KEY_GAMES, 0);
    }

    @Override
    public float getMaxDistance() {
        validateMem();
        return preferences.getFloat(KEY_DISTANCE, 0);
    }

    @Override
    public void saveBestScore(int score) {
        validateMem();
        // Overwrites unconditionally; comparing against getBestScore is left to the caller.
        editor.putInt(KEY_SCORE, score).commit();
    }

    @Override
    public void addDistance(float d) {
        validateMem();
        // The stored value is a running sum rather than a maximum: a stored 120.5 plus d = 30
        // becomes 150.5, which getMaxDistance then returns.
        float current = getMaxDistance();
        editor.putFloat(KEY_DISTANCE, d + current).commit();
    }

    @Override
    public void addPlayedGame() {
        validateMem();
        int games = getPlayedGame();
        editor.putInt(KEY_GAMES, games + 1).commit();
    }

    @Override
    public JsonElement getAsJsonElement() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(KEY_SCORE, getBestScore());
        jsonObject.addProperty(KEY_GAMES, getPlayedGame());
        jsonObject.addProperty(KEY_DISTANCE, getMaxDistance());
        return jsonObject;
    }

    @Override
    public void restoreFromJsonElement(JsonElement e) {
        // Anything other than a JSON object is ignored and leaves the stored values unchanged.
        if(e != null && !e.isJsonNull() && e.isJsonObject()) {
            JsonObject object = e.getAsJsonObject();
            setScore(object.getAsJsonPrimitive(KEY_SCORE).getAsInt());
            setGames(object.getAsJsonPrimitive(KEY_GAMES).getAsInt());
            setDistance(object.getAsJsonPrimitive(KEY_DISTANCE).getAsFloat());
        }
    }

    private void setScore(int score) {
        validateMem();
        editor.putInt(KEY_SCORE, score).commit();
    }

    private void setGames(int games) {
        validateMem();
        editor.putInt(KEY_GAMES, games).commit();
    }

    private void setDistance(float distance) {
        validateMem();
        editor.putFloat(KEY_DISTANCE, distance).commit();
    }
}
