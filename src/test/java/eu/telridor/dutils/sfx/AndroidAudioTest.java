/*
 * Each test gets a set-up activity and an AndroidAudio built on it, then loads music and sounds
 * from assets through the DUtilsSfx and Sfx helpers. The music test goes through play, pause, stop
 * and play again. The sound test checks that a file that exists gives an object and that missing
 * paths give null.
 */
package eu.telridor.dutils.sfx;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Music and sounds loaded from the assets the way the splash screen loads them. */
@RunWith(RobolectricTestRunner.class)
public class AndroidAudioTest {

    private Activity activity;
    private AndroidAudio audio;

    @Before
    public void setUp() {
        // A device refuses calls in a wrong state.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        audio = new AndroidAudio(activity);
    }

    @Test
    public void musicPlaysPausesAndPlaysAgainAfterStop() {
        Music music = DUtilsSfx.loadMusic(activity, audio, "music/main_menu.mp3", true);
        assertNotNull(music);

        DUtilsSfx.playMusic(music, 1f, true);
        assertTrue(music.isPlaying());
        DUtilsSfx.pauseMusic(music);
        assertFalse(music.isPlaying());
        DUtilsSfx.stopMusic(music);
        // On a real MediaPlayer, start after stop needs a new prepare, so with emulated state
        // checks this passes only if playMusic prepares the player again.
        DUtilsSfx.playMusic(music, 1f, true);
        assertTrue(music.isPlaying());
        // Frees the player at the end of the test.
        DUtilsSfx.free(music);
    }

    @Test
    public void soundLoadsFromAssetsAndMissingFilesGiveNull() {
        assertNotNull(Sfx.loadSound(activity, audio, "sounds/button_feedback.ogg"));
        // Both the overload with an activity and the one without are covered; a missing path gives
        // null rather than throwing.
        assertNull(Sfx.loadSound(audio, "sounds/missing.ogg"));
        assertNull(DUtilsSfx.loadMusic(audio, "music/missing.mp3", true));
    }
}
