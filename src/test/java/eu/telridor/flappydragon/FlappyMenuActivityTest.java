/*
 * Saves a best score and a distance through DragonFlappyMem before the menu opens, then reads the
 * two text views. It then presses start, signs in and presses the leaderboard, checking after each
 * step the activity started or the button shown, through the shadow activity.
 */
package eu.telridor.flappydragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.telridor.dragopet.R;
import eu.telridor.flappydragon.memory.DragonFlappyMem;

/** The menu shows the stored best score and distance, starts the game and opens the leaderboard after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class FlappyMenuActivityTest {

    @Test
    public void showsTheStatsStartsTheGameAndOffersTheLeaderboardAfterSignIn() {
        DragonFlappyMem memory = new DragonFlappyMem(RuntimeEnvironment.getApplication());
        // Both values are saved before the activity is created, so they must be there when the
        // menu reads them.
        memory.saveBestScore(7);
        memory.addDistance(12.5f);
        FlappyMenuActivity activity = Robolectric.setupActivity(FlappyMenuActivity.class);
        // Runs work posted to the main looper before the text views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", ((TextView) activity.findViewById(R.id.best_score_text_view)).getText().toString());
        // The distance 12.5 is shown as "12.5".
        assertEquals("12.5", ((TextView) activity.findViewById(R.id.total_distance_text_view)).getText().toString());

        activity.findViewById(R.id.start_button).performClick();
        assertEquals(FlappyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        View leaderboard = activity.findViewById(R.id.leaderboard_button);
        // The leaderboard stays hidden until sign-in succeeds.
        assertEquals(View.GONE, leaderboard.getVisibility());
        activity.findViewById(R.id.sign_in_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, leaderboard.getVisibility());
        leaderboard.performClick();
        // The leaderboard is opened with startActivityForResult, so a plain started activity would
        // not be found here.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
