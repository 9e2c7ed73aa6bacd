/*
 * Keeps the four stats as ints in a SharedPreferences file, each under a fixed key prefixed with
 * the game id given to the constructor; a value never written reads as 0. Every write commits at
 * once, and updateOverallSmashedBlobs adds to the stored total instead of replacing it.
 * getAsJsonElement and restoreFromJson carry all four values in a JSON object keyed by the same
 * prefixed keys.
 */
package eu.telridor.smasher.memory;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class SmasherMemImpl implements SmasherMem {
	private static final String DEF_KEY_BEST_SCORE = "XsmXbsX00";
	private static final String DEF_KEY_MOST_SMASHED_BLOBS = "XsmXmsbX00";
	private static final String DEF_KEY_LAST_SMASHED_BLOBS = "XsmXlstX00";
	private static final String DEF_KEY_OVERALL_SMASHED_BLOBS = "XsmXosbX00";
	private final SharedPreferences preferences;
	private String keyBestScore;
	private String keyMostSmashedBlobs;
	private String keyLastSmashedBlobs;
	private String keyOverallSmashedBlobs;
	
	public SmasherMemImpl(Context context, String prefName, String idGamePrefix) {
		// Mode 0 is Context.MODE_PRIVATE.
		preferences = context.getSharedPreferences(prefName, 0);
		createKeys(idGamePrefix);
	}
	
	private void createKeys(String idGamePrefix) {
		keyBestScore = idGamePrefix + DEF_KEY_BEST_SCORE;
		keyMostSmashedBlobs = idGamePrefix + DEF_KEY_MOST_SMASHED_BLOBS;
		keyLastSmashedBlobs = idGamePrefix + DEF_KEY_LAST_SMASHED_BLOBS;
		keyOverallSmashedBlobs = idGamePrefix + DEF_KEY_OVERALL_SMASHED_BLOBS;
	}

	@Override
	public void saveBestScore(int score) {
		// The stored value is always overwritten, so the caller must decide whether the score is a
		// new best.
		preferences.edit().putInt(keyBestScore, score).commit();
	}

	@Override
	public void saveMostSmashedBlobs(int blobAmount) {
		preferences.edit().putInt(keyMostSmashedBlobs, blobAmount).commit();
	}

	@Override
	public void updateOverallSmashedBlobs(int blobAmount) {
		// Example: a stored total of 120 and a blobAmount of 5 store 125.
		int oldValue = getOverallSmashedBlobs();
		int newValue = oldValue + blobAmount;
		preferences.edit().putInt(keyOverallSmashedBlobs, newValue).commit();
	}

	@Override
	public void updateLastScore(int score) {
		preferences.edit().putInt(keyLastSmashedBlobs, score).commit();
	}

	@Override
	public int getBestScore() {
		return preferences.getInt(keyBestScore, 0);
	}

	@Override
	public int getMostSmashedBlobs() {
		return preferences.getInt(keyMostSmashedBlobs, 0);
	}

	@Override
	public int getOverallSmashedBlobs() {
		return preferences.getInt(keyOverallSmashedBlobs, 0);
	}

	@Override
	public int getLastScore() {
		return preferences.getInt(keyLastSmashedBlobs, 0);
	}
	
	@Override
	public void restoreFromJson(JsonElement elem) {
		// Anything other than a JSON object is ignored. An object must hold all four prefixed
		// keys, since each one is read without a presence check.
		if (elem == null || elem.isJsonNull() || !elem.isJsonObject()) {
			return;
		}
		JsonObject jObj = elem.getAsJsonObject();
		// Update objects
		saveBestScore(jObj.getAsJsonPrimitive(keyBestScore).getAsInt());
		updateLastScore(jObj.getAsJsonPrimitive(keyLastSmashedBlobs).getAsInt());
		saveMostSmashedBlobs(jObj.getAsJsonPrimitive(keyMostSmashedBlobs).getAsInt());
		// The overall total is written directly because updateOverallSmashedBlobs would add the
		// saved value to the current total instead of replacing it.
		preferences.edit().putInt(keyOverallSmashedBlobs, jObj.getAsJsonPrimitive(keyOverallSmashedBlobs).getAsInt()).commit();
	}
	
	@Override
	public JsonElement getAsJsonElement() {
		// The keys carry the game prefix, so only an instance built with the same prefix can
		// restore this element.
		JsonObject jObj = new JsonObject();
		// Add to the json object all object data to save
		jObj.addProperty(keyBestScore, getBestScore());
		jObj.addProperty(keyLastSmashedBlobs, getLastScore());
		jObj.addProperty(keyMostSmashedBlobs, getMostSmashedBlobs());
		jObj.addProperty(keyOverallSmashedBlobs, getOverallSmashedBlobs());
		return jObj;
	}
}
