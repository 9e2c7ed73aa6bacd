/*
 * An abstract base for activities that sets up shared audio, vibration and animations. Its
 * onCreate routes the volume keys to the music stream, copies the music and sound settings from
 * DPResources into static EJResources flags, switches vibration off and loads the animations
 * subclasses use. The other methods pair those static flags with DUtilsSfx calls for music and
 * feedback. Game and menu music are loaded lazily into static EJResources fields, so later
 * activities reuse the same tracks. The pause, resume and rewind helpers act on whatever those
 * fields hold, which stays null until the matching start method has run.
 */
package eu.telridor.petjewels.activities;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.R;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Music;
import eu.telridor.petjewels.EJResources;

public abstract class EjActivity extends Activity {

    protected Vibrator vibrator;
    protected Animation animationBounce;
    protected Animation animationButton;
    protected Animation animationUnlockedMission;
    protected Animation animationRotateButtonRight;
    protected Animation animationRotateButtonLeft;
    protected Animation animationRotateStartingMission;
    protected Animation animationElementalCounterOut;
    protected Animation animationElementalCounterBounce;
    /**
     * This handler is bound to the looper of the thread that constructs the activity.
     */
    protected final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int streamType = AudioManager.STREAM_MUSIC;
        // While this activity is in front, the hardware volume keys adjust music volume.
        setVolumeControlStream(streamType);

        // The settings are copied on every onCreate, so a change in DPResources takes effect when
        // the next activity is created.
        EJResources.MUSIC = DPResources.isMusicEnabled;
        EJResources.SOUNDS = DPResources.isSoundEnabled;
        
        // With this forced to false, vibrate and every feedback helper's vibration do nothing
        // unless something else sets the flag back on.
        EJResources.VIBRATIONS = false;
        
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // The application context is used to load all the animations.
        animationBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        animationButton = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_tube_button);
        animationUnlockedMission = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.unlocked_mission);
        animationRotateButtonRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rotate_right);
        animationRotateButtonLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rotate_left);
        animationRotateStartingMission = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_rotate);
        animationElementalCounterOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.elemental_counter_out);
        animationElementalCounterBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.elemental_counter_bounce);
    }

    /**
     * This only vibrates when a vibrator service was obtained and the VIBRATIONS flag is on.
     */
    public void vibrate(int milliseconds) {
        if (vibrator != null && EJResources.VIBRATIONS) {
            vibrator.vibrate(milliseconds);
        }
    }

    protected void startGameMusic() {
        // The track is loaded only on first use and then kept in the static field for later calls.
        if (EJResources.musicGame == null) {
            EJResources.musicGame = DUtilsSfx.loadMusic(new AndroidAudio(this), "jewels/music/game.mp3", true);
        }
        // The MUSIC flag is handed to DUtilsSfx rather than checked here.
        DUtilsSfx.playMusic(EJResources.musicGame, 0.9f, EJResources.MUSIC);
    }

    protected void resumeGameMusic() {
        DUtilsSfx.resumeMusic(EJResources.musicGame, 0.9f, EJResources.MUSIC);
    }

    protected void pauseGameMusic() {
        DUtilsSfx.pauseMusic(EJResources.musicGame);
    }

    /**
     * Stopping means pausing and then rewinding, so the next resume plays from the start.
     */
    protected void stopGameMusic() {
        DUtilsSfx.pauseMusic(EJResources.musicGame);
        DUtilsSfx.rewindMusic(EJResources.musicGame);
    }

    protected void rewindGameMusic() {
        DUtilsSfx.rewindMusic(EJResources.musicGame);
    }

    protected void startMenuMusic() {
        if (EJResources.musicMenu == null) {
            EJResources.musicMenu = DUtilsSfx.loadMusic(new AndroidAudio(this), "jewels/music/menu.mp3", true);
        }
        DUtilsSfx.playMusic(EJResources.musicMenu, 0.9f, EJResources.MUSIC);
    }

    protected void resumeMenuMusic() {
        DUtilsSfx.resumeMusic(EJResources.musicMenu, 0.9f, EJResources.MUSIC);
    }

    protected void rewindMenuMusic() {
        DUtilsSfx.rewindMusic(EJResources.musicMenu);
    }

    protected void pauseMenuMusic() {
        DUtilsSfx.pauseMusic(EJResources.musicMenu);
    }

    /**
     * These are the same calls for any Music object, not just the stored game and menu tracks.
     */
    protected void startMusic(Music music) {
        DUtilsSfx.playMusic(music, 0.9f, EJResources.MUSIC);
    }

    protected void pauseMusic(Music music) {
        DUtilsSfx.pauseMusic(music);
    }

    /**
     * Each feedback helper plays one sound at a set volume and requests a vibration of the given
     * milliseconds.
     */
    protected void makeLeverFeedback() {
        DUtilsSfx.playSound(EJResources.soundLever, 0.9f, EJResources.SOUNDS);
        vibrate(30);
    }

    protected void makeButtonFeedback() {
        DUtilsSfx.playSound(EJResources.soundButton, 0.9f, EJResources.SOUNDS);
        vibrate(20);
    }
    
    protected void makeButton2Feedback() {
        DUtilsSfx.playSound(EJResources.soundButton2, 0.9f, EJResources.SOUNDS);
        vibrate(20);
    }
    
    protected void makeScreenSwitchFeedback() {
        // This screen-switch sound plays quieter than the 0.9 used by most other sounds.
        DUtilsSfx.playSound(EJResources.soundScreenSwitch, 0.59999996f, EJResources.SOUNDS);
        vibrate(20);
    }
    
    protected void makeSqueakyFeedback() {
        DUtilsSfx.playSound(EJResources.soundSqueaky, 0.7f, EJResources.SOUNDS);
        vibrate(35);
    }
    
    protected void makeSfx01Feedback() {
        DUtilsSfx.playSound(EJResources.soundSfx01, 0.9f, EJResources.SOUNDS);
        vibrate(35);
    }
}
