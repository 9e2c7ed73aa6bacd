package eu.telridor.flappydragon.memory;

import com.google.gson.JsonElement;

/**
 * Stored flappy statistics: best score, games played and the distance flown.
 */
public interface FlappyMem {

    int getBestScore();

    int getPlayedGame();

    float getMaxDistance();

    void saveBestScore(int score);

    void addDistance(float d);

    void addPlayedGame();

    JsonElement getAsJsonElement();

    void restoreFromJsonElement(JsonElement e);
}
