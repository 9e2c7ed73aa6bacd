package eu.telridor.flappydragon.memory;

import com.google.gson.JsonElement;

/**
 * Flappy game stats kept on the device: best score, games played and the distance flown, and
 * their form in the saved state.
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
