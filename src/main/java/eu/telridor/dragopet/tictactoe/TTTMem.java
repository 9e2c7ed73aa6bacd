/*
 * Persists a tic-tac-toe win and loss tally in SharedPreferences and converts it to and from a
 * JSON object with "wins" and "loses". Getters default to 0, and updateWins and updateLoses read
 * the count and commit it plus one, e.g. 4 becomes 5. restoreFromJsonElement goes through setWins
 * and setLoses, so it overwrites the stored counts rather than adding to them, and it ignores null
 * or non-object input.
 */
package eu.telridor.dragopet.tictactoe;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import eu.telridor.PetUtils;

public class TTTMem {

	private static final String PATH  = "dpXtttXpath";
	private static final String KEY_WINS = "dpXtttXwins";
	private static final String KEY_LOSES = "dpXtttXloses";
	
	private final Context context;
	private SharedPreferences preferences;
	private Editor editor;
	
	public TTTMem(Context context){
		this.context = context;
		validateMem();
	}
	
	/**
	 * Lazily opens the preferences and a single Editor that is reused for every write; each public
	 * accessor calls it first.
	 */
	private void validateMem(){
		if(preferences == null){
			// Multi-process mode makes reads reload the file when another process of the app has
			// written it.
			preferences = context.getSharedPreferences(PATH, 
					PetUtils.getAndroidVersion() >= 11 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);	
		}
		if(editor == null){
			editor = preferences.edit();
		}
	}
	
	public int getWins(){
		validateMem();
		return preferences.getInt(KEY_WINS, 0);
	}
	
	public int getLoses(){
		validateMem();
		return preferences.getInt(KEY_LOSES, 0);
	}
	
	public void updateWins(){
		validateMem();
		editor.putInt(KEY_WINS, getWins() + 1).commit();
	}
	
	public void updateLoses(){
		validateMem();
		editor.putInt(KEY_LOSES, getLoses() + 1).commit();
	}
	
	public JsonElement getAsJsonElement(){
		JsonObject jso = new JsonObject();
		jso.addProperty("wins", getWins());
		jso.addProperty("loses", getLoses());
		return jso;
	}
	
	public void restoreFromJsonElement(JsonElement je){
		if(je == null || je.isJsonNull() || !je.isJsonObject()) return;
		JsonPrimitive jpWins;
		JsonPrimitive jpLoses;
		JsonObject jo = je.getAsJsonObject();
		jpWins = jo.getAsJsonPrimitive("wins");
		jpLoses = jo.getAsJsonPrimitive("loses");
		setWins(jpWins.getAsInt());
		setLoses(jpLoses.getAsInt());
	}
	
	public void setWins(int wins){
		validateMem();
		editor.putInt(KEY_WINS, wins).commit();
	}
	
	public void setLoses(int loses){
		validateMem();
		editor.putInt(KEY_LOSES, loses).commit();
	}

}
