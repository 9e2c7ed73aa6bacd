/*
 * Tests the achievements grid. cell() asks the adapter for a new view at an achievement's index,
 * since Achievements values also serve as grid positions. A completed achievement shows its
 * marker, an open one hides it, and a click opens a detail dialog with the title and the coin
 * reward. A promotion's dialog adds an install button that opens a store listing.
 */
package eu.telridor.dragopet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Achievements;

/** The achievements grid, its completed markers and the detail dialog. */
@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {

    private static View cell(ResultsActivity activity, int achievement) {
        GridView grid = activity.findViewById(R.id.achievements_grid);
        // The view is built with nothing to reuse, so it reflects the achievement state at the
        // moment of the call, including changes made after setup.
        return grid.getAdapter().getView(achievement, null, grid);
    }

    @Test
    public void theGridMarksCompletedAchievementsAndOpensTheirDetails() {
        ResultsActivity activity = Robolectric.setupActivity(ResultsActivity.class);
        // The grid lists 69 achievements.
        assertEquals(69, ((GridView) activity.findViewById(R.id.achievements_grid)).getAdapter().getCount());
        // GOOD_START is marked completed after the activity is up; cell() builds a new view, so
        // its marker shows anyway.
        AchievementManager.setCompleted(activity, Achievements.GOOD_START);

        assertEquals(View.VISIBLE, cell(activity, Achievements.GOOD_START).findViewById(R.id.achievement_view_completed).getVisibility());
        View open = cell(activity, Achievements.FIND_BLACK_MARKET);
        assertEquals(View.GONE, open.findViewById(R.id.achievement_view_completed).getVisibility());

        open.findViewById(R.id.achievement_view_layout).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.achievement_title_find_black_market),
                ((TextView) details.findViewById(R.id.achievement_dialog_title)).getText().toString());
        // The reward text keeps its leading space: " x 250".
        assertEquals(" x 250", ((TextView) details.findViewById(R.id.achievement_reward_coins_value)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.achievement_dialog_completed).getVisibility());
        // Only promotions show the install button, so it stays hidden here.
        assertEquals(View.GONE, details.findViewById(R.id.achievement_install_button).getVisibility());
    }

    @Test
    public void aPromotionOpensTheStoreListingOfItsApp() {
        ResultsActivity activity = Robolectric.setupActivity(ResultsActivity.class);
        cell(activity, Achievements.PROMOTION_UP).findViewById(R.id.achievement_view_layout).performClick();

        View install = ShadowDialog.getLatestDialog().findViewById(R.id.achievement_install_button);
        assertEquals(View.VISIBLE, install.getVisibility());
        install.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().matches("market://details\\?id=\\w+(\\.\\w+)+"));
    }
}
