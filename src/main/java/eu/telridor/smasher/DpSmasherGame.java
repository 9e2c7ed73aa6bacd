/*
 * Plugs this app's pieces into the generic SmasherGameActivity: its config, bitmap manager,
 * wallet, sounds, music and coin multiplier. loadSfx fills the sound fields that the play methods
 * use, and onDestroy frees them. At game end, the saved results feed achievement checks and an
 * analytics event.
 */
package eu.telridor.smasher;

import android.content.Context;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Sfx;
import eu.telridor.dutils.sfx.Sound;
import eu.telridor.smasher.activities.SmasherGameActivity;
import eu.telridor.smasher.components.SmasherBitmapManager;
import eu.telridor.smasher.memory.SmasherMem;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.SmasherEvent;
import eu.telridor.wallet.Wallet;

import java.util.Random;

public class DpSmasherGame extends SmasherGameActivity {

    private static final String SOUND_SQUASH_0 = "sounds/smasher/squash_00.mp3";
    private static final String SOUND_SQUASH_1 = "sounds/smasher/squash_01.mp3";
    private static final String SOUND_SQUASH_2 = "sounds/smasher/squash_02.mp3";
    private static final String SOUND_SQUASH_3 = "sounds/smasher/squash_03.mp3";
    private static final String SOUND_SQUASH_4 = "sounds/smasher/squash_04.mp3";
    private static final String SOUND_MISS = "sounds/smasher/miss.mp3";

    private static final float COINS_SCORE_MULTIPLIER = 0.458f;

    private final Random random = new Random();
    private Sound soundMiss;
    private Sound soundSmash;
    /**
     * Pool for splash sounds; squash_00 is kept apart as the smash sound, so the pool holds files
     * 01 to 04.
     */
    private Sound[] soundsSquash = new Sound[4];

    @Override
    protected SmasherInstanceConfig getConfig() {
        // A new config per call carries no state of its own, as DpSmasherConfig only returns
        // constants.
        return new DpSmasherConfig();
    }

    @Override
    public void playSoundSmash() {
        // The current sound setting is read on every call rather than at load time.
        DUtilsSfx.playSound(soundSmash, 1, 1, DPResources.isSoundEnabled);
    }

    @Override
    public void playSoundSplash() {
        // nextInt(4) picks one of the four splash sounds at random, each equally likely.
        DUtilsSfx.playSound(soundsSquash[random.nextInt(soundsSquash.length)], 1, 1, DPResources.isSoundEnabled);
    }

    @Override
    public void playSoundMiss() {
        DUtilsSfx.playSound(soundMiss, 1, 1, DPResources.isSoundEnabled);
    }

    @Override
    public void loadSfx() {
        AndroidAudio audio = new AndroidAudio(this);
        // sounds
        soundMiss = DUtilsSfx.loadSound(this, audio, SOUND_MISS);
        soundSmash = DUtilsSfx.loadSound(this, audio, SOUND_SQUASH_0);
        soundsSquash[0] = DUtilsSfx.loadSound(this, audio, SOUND_SQUASH_1);
        soundsSquash[1] = DUtilsSfx.loadSound(this, audio, SOUND_SQUASH_2);
        soundsSquash[2] = DUtilsSfx.loadSound(this, audio, SOUND_SQUASH_3);
        soundsSquash[3] = DUtilsSfx.loadSound(this, audio, SOUND_SQUASH_4);
        // music
        music = Sfx.loadMusic(audio, "music/music_battle.mp3", true);
        musicGameOver = Sfx.loadMusic(audio, "music/music_game_over.mp3", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees every sound that loadSfx assigned, the four pool entries included.
        Sfx.free(soundMiss);
        Sfx.free(soundSmash);
        for (Sound sound : soundsSquash) {
            Sfx.free(sound);
        }
    }

    @Override
    protected SmasherBitmapManager getBitmapManager() {
        return new DpSmasherBitmapManager(this);
    }

    @Override
    protected Wallet getWallet(Context context) {
        return new DPWallet(context);
    }

    @Override
    protected void onEndDialogActions(SmasherMem mem) {
        // Separate try blocks keep a failing achievement check from skipping the analytics event.
        try {
            Unlocker.validateBlobSmasherAchievements(this, mem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Analytics.registerEvent(this, new SmasherEvent(getApplicationContext(), mem.getLastScore()));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    @Override
    protected float getCoinsScoreMultiplier() {
        return COINS_SCORE_MULTIPLIER;
    }

}
