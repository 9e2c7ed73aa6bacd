/*
 * Keeps the arena win and loss counts in a SharedPreferences file, reading them on each get and
 * writing them through with a synchronous commit on each change. restoreFromJson copies counts
 * from the "offline" member of an account object, and getArenaStats builds an object with the same
 * keys. refresh, which the constructor calls, must have set the preferences before any counter
 * method runs.
 */
package eu.telridor.dragopet.arena.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.dragopet.DpDebug;

/** 
 * OfflineCounters
 * Implements the arena counters without an active connection to the server
 * 
 */
public class OfflineCounters implements ArenaCounters {
    /**
     * The key constants also serve as the JSON property names in getArenaStats and
     * restoreFromJson, so changing them breaks both stored values and earlier exported stats.
     */
    private static final String PATH = "dpXacXocXm0XpX00";
    private static final String KEY_LOST = "dpXacXocXm0XklX00";
    private static final String KEY_WONS = "dpXacXocXm0XkwX00";
    private static final String PROP_MODE = "offline";

    private SharedPreferences preferences;
	
	public OfflineCounters(Context context){
		refresh(context);
	}

	@Override
	public void refresh(Context context) {
		// On SDK 11 and above MODE_MULTI_PROCESS is requested so that writes from another process
		// can be seen; older versions use MODE_PRIVATE. Calling refresh again fetches the
		// preferences object anew.
		preferences = context.getSharedPreferences(PATH,
				DpDebug.SDK_VERSION >= 11 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
	}

	@Override
	public void addVictory() {
		SharedPreferences.Editor editor = preferences.edit();
		// Read then write: a stored 4 becomes 5, and a missing key counts as 0, so the first
		// victory stores 1.
		editor.putInt(KEY_WONS, getVictories() + 1);
		editor.commit();
	}

	@Override
	public void addLose() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(KEY_LOST, getLost() + 1);
		editor.commit();
	}

	@Override
	public int getVictories() {
		return preferences.getInt(KEY_WONS, 0);
	}

	@Override
	public int getLost() {
		return preferences.getInt(KEY_LOST, 0);
	}
	
	private void setLost(int lost){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(KEY_LOST, lost);
		editor.commit();
	}

	private void setVictories(int wons){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(KEY_WONS, wons);
		editor.commit();
	}

	@Override
	public void restoreFromJson(JsonElement element) {
		// Null, JSON null or non-object input, or an object without an "offline" member, leaves
		// the stored counts unchanged.
		if(element == null || element.isJsonNull() || !element.isJsonObject()){
			return;
		}
		JsonObject accountObject = element.getAsJsonObject();
		if(!accountObject.has(PROP_MODE)){
			return;
		}
		// Gson casts the member, so an "offline" value that is not an object throws a
		// ClassCastException here.
		JsonObject statsObject = accountObject.getAsJsonObject(PROP_MODE);

		/**
		 * Update wons if exist
		 */
		if (statsObject.has(KEY_WONS)){
			// Each count is written only if present, so input holding only wins of 7 sets wins to
			// 7 and keeps the current losses.
			int wons = statsObject.getAsJsonPrimitive(KEY_WONS)
					.getAsInt();
			setVictories(wons);
		}
		
		/**
		 * Update lost if exist
		 */
		if(statsObject.has(KEY_LOST)){
			int lost = statsObject.getAsJsonPrimitive(KEY_LOST)
					.getAsInt();
			setLost(lost);
		}
	}

	@Override
	public JsonElement getArenaStats() {
		// The keys match those restoreFromJson reads inside "offline", but this object itself has
		// no "offline" wrapper.
		JsonObject stats = new JsonObject();
		stats.addProperty(KEY_WONS, getVictories());
		stats.addProperty(KEY_LOST, getLost());
		return stats;
	}

	@Override
	public String getArenaMode() {
		return PROP_MODE;
	}
}
