/*
 * Stores the best score, last score, most smashed blobs and overall smashed blobs, and converts
 * all four to and from a JSON element for saving and restoring.
 */
package eu.telridor.smasher.memory;

import com.google.gson.JsonElement;

public interface SmasherMem {
	public void saveBestScore(int score);
	public void saveMostSmashedBlobs(int blobAmount);
	public void updateOverallSmashedBlobs(int blobAmount);
	public void updateLastScore(int score);
	
	public int getBestScore();
	public int getMostSmashedBlobs();
	public int getOverallSmashedBlobs();
	public int getLastScore();
	public void restoreFromJson(JsonElement loadGameState);
	public JsonElement getAsJsonElement();
}
