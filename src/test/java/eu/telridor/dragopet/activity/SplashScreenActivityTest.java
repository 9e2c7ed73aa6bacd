/*
 * Checks the splash screen. It must start MainMenuActivity, finish itself, and leave the menu
 * music, the button sound, a positive screen width and the rebuild flag in place.
 */
package eu.telridor.dragopet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.memory.DPRebuilder;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void splashLoadsTheGameAndOpensTheMainMenu() throws InterruptedException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        Intent next = null;
        // Loading takes real time, so each pass sleeps 10 ms and drains the main looper, for at
        // most 500 passes (about 5 s), until the menu start is recorded.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNotNull(DPResources.musicMenu);
        assertNotNull(DPResources.buttonFeedback);
        assertTrue(DPResources.screenWidth > 0);
        // The rebuild flag is read through a new DPRebuilder, so it must have been stored by the
        // splash.
        assertTrue(new DPRebuilder(splash).isRebuilded());
    }
}
