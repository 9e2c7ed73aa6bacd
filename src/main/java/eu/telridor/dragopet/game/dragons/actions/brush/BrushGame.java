/*
 * Brushing minigame built on CleaningGame. It plays a bubble sound at random, throttled intervals
 * and raises the dragon's stored hygiene and its progress bar at most about three times a second.
 * It gives CleaningGame a Brush as its sponge object. The audio and the bubble sound are loaded
 * once, in the constructor.
 */
package eu.telridor.dragopet.game.dragons.actions.brush;

import android.app.Activity;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.view.IconVerticalProgressBar;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Sound;
import eu.telridor.feature.cleaning.CleaningGame;
import eu.telridor.feature.cleaning.items.Sponge;
import eu.telridor.game.ViewBase;

public class BrushGame extends CleaningGame {

    private Activity activity;

    private long lastBubbleSound = 0;
    private AndroidAudio audio;
    private Sound soundBubbles;
    private long lastUpdate = 0;
    private IconVerticalProgressBar hygieneBar;

    public final static int UPDATE_HYGIENE = 3;

    public BrushGame(ViewBase viewBase, Activity activity, int bubbleResId, int spongeResId, IconVerticalProgressBar hygieneBar) {
        super(viewBase, activity, bubbleResId, spongeResId);
        this.activity = activity;
        this.audio = new AndroidAudio(activity);
        this.soundBubbles = DUtilsSfx.loadSound(activity, audio, "sounds/others/bubbles01.mp3");
        this.hygieneBar = hygieneBar;
    }

    @Override
    public void playBubblesSound(long currentTime) {
        // lastBubbleSound is set back by a random delay of 0 to 420 ms, so the next sound comes
        // 130 to 550 ms later. For example, at 1000 with a delay of 300 it is stored as 700, and
        // the next sound waits until after 1250.
        if (lastBubbleSound < currentTime - 550) {
            float variance = (float) Math.random() * 1.4f + (-0.7f);
            float volume = (float) Math.random() * 2.0f + (-0.2f);
            long delay = (long) ((float) Math.random() * 420f);
            DUtilsSfx.playSound(soundBubbles, 1.0f + volume, 1.0f + variance, DPResources.isSoundEnabled);
            lastBubbleSound = currentTime - delay;
        }
    }

    @Override
    public void updateHygiene() {
        long currTime = System.currentTimeMillis();
        // More than 325 ms must pass between updates. A null bar only skips the visual update; the
        // stored hygiene still changes.
        if (lastUpdate < currTime - 325) {
            lastUpdate = currTime;
            try {
                DPSettDragon.updateHygiene(activity, UPDATE_HYGIENE);
                if (hygieneBar != null) {
                    hygieneBar.updateProgress(UPDATE_HYGIENE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Sponge getSpongeObject() {
        return new Brush(getBitmapSponge(), 1.0f);
    }

}
