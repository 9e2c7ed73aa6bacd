/*
 * Plays one music track at a time through an AndroidAudio created in the constructor. loadNewSong
 * frees any current track before loading the next, and it starts playback only when loop is true.
 * destroyMusicPlayer releases both the track and the audio, so loadNewSong needs the constructor's
 * audio to still exist.
 */
package eu.telridor.bubbles.components;

import android.app.Activity;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Music;
import eu.telridor.dutils.sfx.Sfx;

public class ModPlayer {

    private Music music;
    private AndroidAudio audio;

    public ModPlayer(Activity activity, String songName, boolean loop, float soundVol) {
        newMusicPlayer(activity, songName, loop, soundVol);
    }

    public void destroyMusicPlayer() {
        DUtilsSfx.free(music);
        if (audio != null) {
            audio.release();
            audio = null;
        }
    }

    public void loadNewSong(String filePath, boolean loop, float soundVol) {
        if (music != null) {
            DUtilsSfx.free(music);
        }
        music = Sfx.loadMusic(audio, filePath, true);
        if (loop) {
            // Volume is 1.0 plus soundVol, so a soundVol of 0.5 plays at 1.5. The global music
            // setting is passed along as well.
            Sfx.playMusic(music, (1.0f + soundVol), DPResources.isMusicEnabled);
        }
    }

    private void newMusicPlayer(Activity activity, String filePath, boolean loop, float soundVol) {
        audio = new AndroidAudio(activity);
        loadNewSong(filePath, loop, soundVol);
    }

    public void pausePlay() {
        Sfx.pauseMusic(music);
    }

    public void unPausePlay() {
        // Resumes at a fixed 1.0 volume rather than the 1.0 plus soundVol used on load.
        Sfx.resumeMusic(music, 1.0f, DPResources.isMusicEnabled);
    }
}
