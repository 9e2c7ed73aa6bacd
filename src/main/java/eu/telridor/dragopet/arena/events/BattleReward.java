package eu.telridor.dragopet.arena.events;

import android.app.Activity;

/**
 * The prize of a completed wave.
 */
public interface BattleReward {
    void claim(Activity activity);

    int getImageResId();

    int getDescriptionId();

    int getAmount();
}
