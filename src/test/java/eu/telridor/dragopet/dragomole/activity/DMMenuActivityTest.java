/*
 * Robolectric tests of the mole game's loader and menu. The loader runs on its own until it
 * finishes and starts the menu, so the test polls it. The menu's start button starts the game
 * activity, and its high score button flips the menu to the table page, which back leaves again.
 */
package eu.telridor.dragopet.dragomole.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.view.ExViewFlipper;

/** The loader opens the menu; the menu starts the game and shows the ten seeded high scores. */
@RunWith(RobolectricTestRunner.class)
public class DMMenuActivityTest {

    @Test
    public void loaderLoadsTheSoundsAndOpensTheMenu() throws Exception {
        DMLoaderActivity loader = Robolectric.setupActivity(DMLoaderActivity.class);
        // Polls at most 200 times with 10 ms sleeps, about two seconds, idling the main looper
        // each time so work posted to it runs; it stops as soon as the loader finishes.
        for (int i = 0; i < 200 && !loader.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(DMMenuActivity.class.getName(), shadowOf(loader).getNextStartedActivity().getComponent().getClassName());
        // The loaded splash sound lives in a static field of DPResources.
        assertNotNull(DPResources.soundSplash);
    }

    @Test
    public void startOpensTheGameAndHighscoreShowsTheTableUntilBack() {
        DMMenuActivity activity = Robolectric.setupActivity(DMMenuActivity.class);
        activity.findViewById(R.id.moles_menu_start_button).performClick();
        assertEquals(DMGameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ExViewFlipper flipper = activity.findViewById(R.id.dm_menu_flipper);
        activity.findViewById(R.id.moles_menu_highscore_button).performClick();
        assertEquals(1, flipper.getDisplayedChild());
        ViewGroup rows = activity.findViewById(R.id.dm_layout_highscore_results_layout);
        assertEquals(10, rows.getChildCount());
        // The tenth and last row carries index 10 and the name AAA.
        assertEquals("10", ((TextView) rows.getChildAt(9).findViewById(R.id.dm_highscore_elem_index)).getText().toString());
        assertEquals("AAA", ((TextView) rows.getChildAt(9).findViewById(R.id.dm_highscore_elem_name)).getText().toString());

        activity.onBackPressed();
        assertEquals(0, flipper.getDisplayedChild());
        activity.findViewById(R.id.moles_menu_highscore_button).performClick();
        // Opening the table a second time still gives 10 rows, not a second set added below.
        assertEquals(10, rows.getChildCount());
    }
}
