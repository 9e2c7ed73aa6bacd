/*
 * Walks Pet Jewels from its loader to the menu and into a game. Loading is polled for up to about
 * 10 s, sleeping 25 ms and idling the main looper each time, until the loader has started an
 * activity. That intent then builds the menu, whose Start must launch GameActivity in mode
 * "offline_time", the mode GameActivityTest sets up.
 */
package eu.telridor.petjewels.activities;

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

import eu.telridor.dragopet.R;
import eu.telridor.petjewels.EJResources;

/** Pet Jewels from the games book: the loader, then the menu, then a game. */
@RunWith(RobolectricTestRunner.class)
public class LoaderActivityTest {

    @Test
    public void theLoaderOpensTheMenuWhoseStartOpensAGame() throws InterruptedException {
        LoaderActivity loader = Robolectric.buildActivity(LoaderActivity.class).setup().get();
        Intent next = null;
        // The loading runs on its own thread and hands the start of the menu to the main thread.
        for (int i = 0; i < 400 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(loader).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loader.isFinishing());
        // Index 6 is read, so after loading the gem array must hold at least seven entries.
        assertNotNull(EJResources.bitmapManager.getGems()[6]);
        assertNotNull(EJResources.soundBreak);

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        menu.findViewById(R.id.start_button).performClick();

        Intent game = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("offline_time", game.getStringExtra("mode"));
    }
}
