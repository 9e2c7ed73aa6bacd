/*
 * Checks that MediationActivity's ranking does nothing before a Play Games sign-in. Afterwards it
 * must submit the score to the board and open that board. The best score read through
 * LeaderboardsClient shows whether a score was submitted, and started activities show whether the
 * board opened.
 */
package eu.telridor.dragopet.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.telridor.dragopet.R;

/** Play Games sign-in and the ranking of the arena and jewels menus (their base). */
@RunWith(RobolectricTestRunner.class)
public class MediationActivityTest {

    @Test
    public void rankingSubmitsAndOpensTheBoardOnlyAfterSignIn() {
        MediationActivity activity = Robolectric.buildActivity(MediationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String board = activity.getString(R.string.leaderboard_arena_master);

        // Before sign-in there is no best score (-1) and no activity started for a result, so
        // neither the submission nor the board happened.
        activity.showRanking(R.string.leaderboard_arena_master, 120);
        assertEquals(-1, LeaderboardsClient.getBestScore(activity, board));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        activity.loginToGoogleServices();
        shadowOf(Looper.getMainLooper()).idle();
        // After sign-in, the same call submits 120 and opens an intent whose extra names the arena
        // board.
        activity.showRanking(R.string.leaderboard_arena_master, 120);
        assertEquals(120, LeaderboardsClient.getBestScore(activity, board));
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(board, opened.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
    }
}
