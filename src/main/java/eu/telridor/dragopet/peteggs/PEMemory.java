/*
 * Contract for the stored egg-game record: win and loss counts, total coins won and lost, the
 * daily trial count with its replenish time, and export to and restore from a Gson JSON element.
 */
package eu.telridor.dragopet.peteggs;

import com.google.gson.JsonElement;

public interface PEMemory {
	int getWins();

	int getLoses();

	int getLostAmount();

	int getWonAmount();

	void updateWins();

	void updateLoses();

	void updateLostAmount(int amount);

	void updateWonAmoun(int amount);

	JsonElement getAsJsonElement();

	void restoreFromJsonElement(JsonElement jsonElement);

	void setWins(int wins);

	void setLoses(int loses);

	void setWonAmount(int wonAmount);

	void setLostAmount(int lostAmount);

	long getReplenishTimestamp();

	void updateReplenishTimestamp();

	int getNumberOfTrials();

	void updateNumberOfTrials();

	void setNumberOfTrials(int numberOfTrials);
}
