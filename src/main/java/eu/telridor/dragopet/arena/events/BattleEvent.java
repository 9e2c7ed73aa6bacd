/*
 * Contract for a wave-based arena event with four opponents per wave, one reward per wave, a
 * stored wave number and over flag, and export and import of that state as JSON; BattleEventBase
 * implements all of it except the difficulty factor, the event name and the jump to the last wave.
 */
package eu.telridor.dragopet.arena.events;

import android.app.Activity;

import com.google.gson.JsonElement;

import eu.telridor.dragopet.arena.events.descriptions.FullDragonDescription;
import eu.telridor.dragopet.arena.events.descriptions.ShortDragonDescription;

import java.util.ArrayList;

public interface BattleEvent {
    float getDifficultyFactor();

    String getEventName();

    void update(Activity activity);

    int getCurrentWaveNr();

    void makeOver();

    boolean isOver();

    ArrayList<BattleReward> getRewards();

    BattleReward getBattleReward(int waveNr);

    void reset();

    FullDragonDescription getFullDragonDescription(int opponentNr);

    void setDefeated(Activity activity, int opntNr);

    void validateWave(Activity activity);

    ArrayList<ShortDragonDescription> getShortDragonDescriptions();

    void goToLastWave(Activity activity);

    JsonElement getEventStateAsJson();

    void restoreEventStateFromJson(JsonElement input);

    ShortDragonDescription getShortDragonDescription(int opponentNr);
}
