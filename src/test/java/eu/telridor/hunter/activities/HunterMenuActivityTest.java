/*
 * Checks the hunter loader and menu activities. The loader test polls until the loader is
 * finishing, sleeping and idling the main looper, then checks that it started the menu and that a
 * shared sound was loaded. The menu test first writes a high score into the database, so the menu
 * shows it formatted and DHMem reads back the same value. It then clicks through to the game, the
 * shop and, after sign-in, the leaderboard.
 */
package eu.telridor.hunter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.shop.DPShopDSActivity;
import eu.telridor.hunter.HDatabase;
import eu.telridor.hunter.highscores.DHMem;

/** The loader opens the menu; the menu shows the best score and leads to the game, the shop and the leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class HunterMenuActivityTest {

    @Test
    public void loaderLoadsTheSoundsAndOpensTheMenu() throws Exception {
        HunterLoaderActivity loader = Robolectric.setupActivity(HunterLoaderActivity.class);
        // 200 rounds of a 10 ms sleep give the loading about 2 s. The sleep gives time to work off
        // the main looper, and idle runs what that work posted.
        for (int i = 0; i < 200 && !loader.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(HunterMenuActivity.class.getName(), shadowOf(loader).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(DPResources.soundBlobDie);
    }

    @Test
    public void showsTheBestScoreAndOpensGameShopAndLeaderboardAfterSignIn() {
        Context context = RuntimeEnvironment.getApplication();
        HDatabase db = new HDatabase(context).open();
        // A score of 1200 is stored before the menu opens, so the menu has a best score to show.
        db.updateHighscore(4, "Drago", 1200, 3, 7);
        db.close();
        HunterMenuActivity activity = Robolectric.setupActivity(HunterMenuActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The best score is shown with a grouping separator, so 1200 appears as "1,200".
        assertEquals("1,200", ((TextView) activity.findViewById(R.id.best_score_text_view)).getText().toString());
        assertEquals(1200, DHMem.getHighscore(context));

        activity.findViewById(R.id.ds_layout_menu_start_button).performClick();
        assertEquals(HunterGameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ds_layout_menu_shop_button).performClick();
        assertEquals(DPShopDSActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        View leaderboard = activity.findViewById(R.id.ds_layout_menu_highscore_button);
        // The leaderboard button starts hidden and is expected to show only after the sign-in
        // callback has run on the main looper.
        assertEquals(View.GONE, leaderboard.getVisibility());
        activity.findViewById(R.id.sign_in_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, leaderboard.getVisibility());
        leaderboard.performClick();
        // The leaderboard is opened for a result; only that some intent was started this way is
        // checked.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
