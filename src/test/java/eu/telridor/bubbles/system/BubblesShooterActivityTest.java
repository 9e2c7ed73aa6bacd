/*
 * Robolectric tests that build the shooter activity with the extras the menu sends and drive its
 * game thread by hand. burstThree empties the field, places two bubbles of the loaded colour at
 * (0, 2) and (0, 4), fires a touch straight up the middle and steps the game 100 times.
 * reachBottom puts a bubble in the last row, runs one update and idles the main looper so the
 * game-over dialog gets shown. The tests then read that dialog, the wallet and the stored totals.
 */
package eu.telridor.bubbles.system;

import static eu.telridor.bubbles.system.BubbleManager.EMPTY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import eu.telridor.bubbles.Bubbles;
import eu.telridor.bubbles.BubblesMenuActivity;
import eu.telridor.bubbles.memory.BubblesMemImpl;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.wallet.Currency;

/** The game screen as the menu starts it: a touch shot, the end of the round and its dialog. */
@RunWith(RobolectricTestRunner.class)
public class BubblesShooterActivityTest {

    private BubblesShooterActivity activity;
    private GameView view;

    @Before
    public void setUp() {
        // These are the extras BubblesMenuActivityTest expects from Start, so the screen is built
        // as the menu opens it.
        Intent intent = new Intent().putExtra("numPlayers", 1).putExtra("arcadeGame", true);
        activity = Robolectric.buildActivity(BubblesShooterActivity.class, intent).setup().get();
        view = (GameView) activity.findViewById(R.id.game_view);
    }

    /** Leaves two bubbles of the loaded colour at the top, either side of the launcher, and shoots by touch between them. */
    private void burstThree() {
        Game game = view.getThread().getGame();
        BubbleManager field = game.getBubbleManager();
        for (int row = 0; row < BubbleManager.ROWS; row++) {
            for (int col = 0; col < BubbleManager.COLUMNS; col++) {
                // With every cell cleared, the only bubbles left are the two placed below, so the
                // count after the shot is exactly three.
                field.set(row, col, EMPTY);
            }
        }
        // getColour is read before the shot, so these two match the bubble about to fly and
        // together they make three of one colour.
        field.set(0, 2, game.getColour());
        field.set(0, 4, game.getColour());
        // Half the view width is used as the launcher's x, so a touch at y 0 aims straight up into
        // the gap at (0, 3).
        float x = view.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 0, 0));
        // The loop has to cover the whole flight; with too few steps the test would check the
        // field before the bubble lands.
        for (int i = 0; i < 100; i++) {
            view.getThread().updateGame();
        }
    }

    private AlertDialog reachBottom() {
        // A bubble of colour 0 in the bottom row is enough for the next update to end the round.
        view.getThread().getGame().getBubbleManager().set(BubbleManager.ROWS - 1, 0, 0);
        view.getThread().updateGame();
        // Idling runs whatever the update posted to the main looper, so the dialog is showing
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aTouchShotMakingThreeOfAColourBurstsThemAndCounts() {
        burstThree();
        BubbleManager field = view.getThread().getGame().getBubbleManager();
        assertEquals(3, field.getCounter());
        assertEquals(EMPTY, field.get(0, 3));
    }

    @Test
    public void reachingTheBottomOpensTheGameOverDialogThatPaysCoinsAndUpdatesTotals() {
        // The balance is read before the round so the payout is checked as a difference, whatever
        // the wallet held.
        int coins = new DPWallet(activity).getAmount(Currency.COINS);
        burstThree();
        AlertDialog dialog = reachBottom();
        assertTrue(dialog.isShowing());
        assertEquals("3", ((TextView) dialog.findViewById(R.id.bubbles_counter)).getText().toString());
        // 3 bubbles at the factor 1.5 make 4 coins.
        assertEquals(coins + 4, new DPWallet(activity).getAmount(Currency.COINS));
        BubblesMemImpl memory = new BubblesMemImpl(activity, Bubbles.MEM_PATH, Bubbles.MEM_KEYS);
        // Each Robolectric test starts with empty storage, so a single round of 3 makes both the
        // overall and the best total 3.
        assertEquals(3, memory.getCollectedOverall());
        assertEquals(3, memory.getCollectedMost());
    }

    @Test
    public void againStartsANewGameAndEndOpensTheMenu() {
        Game first = view.getThread().getGame();
        AlertDialog dialog = reachBottom();
        dialog.findViewById(R.id.button_again).performClick();
        assertFalse(dialog.isShowing());
        // Again replaces the Game object rather than resetting the old one, so the thread now
        // holds a different, running instance.
        assertNotSame(first, view.getThread().getGame());
        assertFalse(view.getThread().getGame().isOver());

        // A second reachBottom acts on the new game; End then starts the menu and finishes this
        // activity.
        reachBottom().findViewById(R.id.button_end).performClick();
        assertEquals(BubblesMenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
