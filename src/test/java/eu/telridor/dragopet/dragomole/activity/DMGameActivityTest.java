/*
 * Robolectric test of one whole mole game: the start button of the initial dialog, hits on the
 * centre cell of the stage, a fake, then ending through the pause dialog. The main looper is idled
 * after setup and after each step that opens a dialog, so dialogs posted to it appear before they
 * are looked up. It checks the score and hit texts, the coins paid into DPWallet, the best score
 * in MoleMemory and the high score table in DMDbAdapter.
 */
package eu.telridor.dragopet.dragomole.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.dragomole.database.DMDbAdapter;
import eu.telridor.dragopet.dragomole.system.MoleMemory;
import eu.telridor.dragopet.dragomole.view.DMView;
import eu.telridor.dragopet.dragomole.view.StageView;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.wallet.Currency;

/** Start from the initial dialog, hit moles and a fake, finish from the pause dialog. */
@RunWith(RobolectricTestRunner.class)
public class DMGameActivityTest {

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void hitsScoreFakesCostAndGameOverPaysCoinsAndKeepsTheScore() {
        Context context = RuntimeEnvironment.getApplication();
        // Coins are read before the game so the payout can be checked as a difference.
        int coins = new DPWallet(context).getAmount(Currency.COINS);
        DMGameActivity activity = Robolectric.setupActivity(DMGameActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.moles_initial_start_button).performClick();

        StageView stage = activity.findViewById(R.id.stageView);
        assertEquals(9, stage.getChildCount());
        // Index 4 is the middle of the nine cells.
        DMView cell = (DMView) stage.getChildAt(4);
        for (int i = 0; i < 4; i++) {
            // The mode is set before each click so every one of the four clicks meets a mole: four
            // hits give score 40, 10 each.
            cell.setMode(DMView.Mode.MOLE);
            cell.performClick();
        }
        assertEquals("Score 40", text(activity.findViewById(R.id.dm_score_text)));
        assertEquals("Hits 4 / 5", text(activity.findViewById(R.id.dm_hits_text)));
        cell.setMode(DMView.Mode.FAKE);
        cell.performClick();
        // The fake takes hits from 4 down to 2.
        assertEquals("Hits 2 / 5", text(activity.findViewById(R.id.dm_hits_text)));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.moles_pause_finish_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog over = ShadowDialog.getLatestDialog();
        // This run earns one coin, and the wallet receives it as well.
        assertEquals("1", text(over.findViewById(R.id.dm_dialog_over_earned_coins)));
        assertEquals(coins + 1, new DPWallet(context).getAmount(Currency.COINS));
        assertEquals(40, MoleMemory.getBestScore(context));

        Cursor rows = new DMDbAdapter(context).open().fetchAllHighscores();
        int best = 0;
        // Visits every row, advancing with moveToNext until it returns false, and keeps the
        // largest value of column 2.
        for (boolean more = rows.getCount() > 0; more; more = rows.moveToNext()) {
            best = Math.max(best, rows.getInt(2));
        }
        // The table still holds 10 rows, and 40 is the best among them.
        assertEquals(10, rows.getCount());
        assertEquals(40, best);
    }
}
