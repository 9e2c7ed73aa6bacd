/*
 * Stores two bubble counts, the best single result and a running total, and converts them to and
 * from JSON.
 */
package eu.telridor.bubbles.memory;

import com.google.gson.JsonElement;

public interface BubblesMem {

    void saveCollectedMost(int collected);

    void updateCollectedOverall(int collected);

    void setCollectedOverall(int collected);

    int getCollectedMost();

    int getCollectedOverall();

    void restoreFromJson(JsonElement jElement);

    JsonElement getAsJsonElement();
    
}
