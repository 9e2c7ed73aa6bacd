/*
 * Keeps one shared MediaPlayer in a static field so any caller can start a track, pause or resume
 * it, change its volume or tear it down. playMusic(Context, int, boolean) releases the previous
 * player before creating the next, so at most one track is held at a time. The parameterless
 * methods act only when a player exists and do nothing otherwise. Each new track reloads the
 * volume from the settings file, and the volume is reapplied after every start.
 */
package eu.telridor.dragopet.sfx;

import android.content.Context;
import android.media.MediaPlayer;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.utilities.GameSettings;
import eu.telridor.dragopet.utilities.KeyManager;

public class ManagerMusic {

    public static final String TAG = "MusicManager";
    public static final int MUSIC_BACKGROUND = R.raw.background;
    public static final int MUSIC_MENU = R.raw.main_menu;
    private static MediaPlayer mediaPlayer;

    // MUSIC VOLUME! loaded from shared prefs!
    public static float MUSIC_VOLUME = 0.75f;

    public static void playMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            mediaPlayer.setVolume(MUSIC_VOLUME, MUSIC_VOLUME);
        }
    }

    public static void pauseMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public static void stopMusic() {
        // Stop the music
        if (mediaPlayer != null) {
            destroyMusicManager();
        }
    }

    public static void playMusic(Context context, int sound, boolean loop) {
        try {

            if (mediaPlayer != null) {
                // Stop current Media player and release memory
                destroyMusicManager();
            }

            MUSIC_VOLUME = GameSettings.getFloatValue(context, KeyManager.KEY_MUSIC_VOLUME);

            // Only an unset key becomes 0.75f; a volume stored as 0 keeps the music muted.
            if (MUSIC_VOLUME <= 0.0 && !context.getSharedPreferences(GameSettings.SETTINGS, Context.MODE_PRIVATE).contains(KeyManager.KEY_MUSIC_VOLUME)) {
                MUSIC_VOLUME = 0.75f;
            }

            // MediaPlayer.create returns null when the resource can't be loaded; the next call
            // then throws NullPointerException, which lands in the catch below.
            mediaPlayer = MediaPlayer.create(context, sound);
            if (loop) {
                mediaPlayer.setLooping(loop);
            }
            mediaPlayer.start();
            mediaPlayer.setVolume(MUSIC_VOLUME, MUSIC_VOLUME);
        } catch (NullPointerException ne) {
            // A NullPointerException or IllegalStateException here is swallowed, so a failed load
            // returns quietly and leaves no player for the other methods to resume or pause.
            try {
                mediaPlayer.prepareAsync();

            } catch (NullPointerException e) {
                // sound can't be loaded properly
            } catch (IllegalStateException ise) {
                // sound can't be loaded properly
            }
        }
    }

    /**
     * Changes the stored level only while a player exists; with none, the value is dropped, and
     * each new track reloads it from settings anyway.
     */
    public static void volume(float v) {
        if (mediaPlayer != null) {
            MUSIC_VOLUME = v;
            mediaPlayer.setVolume(MUSIC_VOLUME, MUSIC_VOLUME);
        }
    }

    /**
     * True when nothing is loaded or the current player is paused or has finished.
     */
    public static boolean validateAvailability() {
        return mediaPlayer == null || !mediaPlayer.isPlaying();
    }

    public static void destroyMusicManager() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
