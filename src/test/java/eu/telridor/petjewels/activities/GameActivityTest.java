/*
 * Tests the Pet Jewels game activity in its "offline_time" mode. The swap test builds a board view
 * whose gems come from kind() and a counter instead of random draws. It stops the view's thread
 * and draws the frames itself, so a non-matching swap and a matching one have fixed results. The
 * second test starts the game from the objectives dialog, ends it through the pause dialog, and
 * checks the coins for level 1 and the stored level.
 */
package eu.telridor.petjewels.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.petjewels.EJResources;
import eu.telridor.petjewels.memory.StatsMem;
import eu.telridor.petjewels.surface.SurfaceGameView;
import eu.telridor.petjewels.system.Gem;
import eu.telridor.wallet.Currency;

/** The timed Pet Jewels game: swaps, and the coins paid when it ends. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Built afresh before each test by setUp, and used as the Context for the board view and the
     * wallet.
     */
    private GameActivity game;

    /**
     * No three alike in a row; the one move is (2,0) with (2,1), which lines up three gems of kind
     * 0 in the top row.
     */
    static int kind(int x, int y) {
        // Traced for the top row, (0,0) to (3,0) give 0, 0 (forced), 2, 3, and (2,1) is forced to
        // 0. Swapping (2,0) and (2,1) puts 0 at (2,0), giving 0, 0, 0.
        return (x == 1 && y == 0) || (x == 2 && y == 1) ? 0 : (x + 3 * y) % 7;
    }

    /** The board deals its gems through the Mediator; here they come from kind() and a counter. */
    static class DealtGameView extends SurfaceGameView {
        private int next;

        DealtGameView(Context context) {
            super(context);
        }

        @Override
        public Gem changeToRandom(Gem gem) {
            return gem.setType(kind(gem.getX(), gem.getY()));
        }

        @Override
        public int generateRandomGemNr(int fields, int x, int y) {
            // Results follow the call count: with 7 kinds, calls give 0, 1, ... 6, then 0 again.
            return next++ % fields;
        }
    }

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, with the mode read from the
        // intent extra.
        game = Robolectric.buildActivity(GameActivity.class,
                new Intent().putExtra("mode", "offline_time")).setup().get();
    }

    @Test
    public void aMatchingSwapScoresAndAnotherIsUndone() {
        SurfaceGameView view = new DealtGameView(game);
        view.setBitmapManager(EJResources.bitmapManager);
        view.startNewGame();
        // The frames are drawn here instead of by the game's thread.
        view.stopThread();

        // (2,1) is kind 0 and (3,1) is kind 6. After swapping them, row 1 reads 3, 4, 6, 0, 0, 1
        // and neither column lines up three, so the swap scores nothing.
        swap(view, 2, 1, 3, 1);
        assertEquals(0, view.getScore());

        swap(view, 2, 0, 2, 1);
        // The three-in-a-row of kind 0 in the top row is worth 30.
        assertEquals(30, view.getScore());
        // Idling runs the score label's update on the main thread before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30", ((TextView) game.findViewById(R.id.game_score_text)).getText().toString());
    }

    @Test
    public void endingTheGamePaysCoinsForTheLevelReached() {
        int coins = new DPWallet(game).getAmount(Currency.COINS);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the objectives dialog appear, and its Start button then begins the
        // timed game.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_game_objectives_start_button).performClick();

        game.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pause_game_end_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Level 1: round(1.35725 * 25) = 34 coins.
        Dialog over = ShadowDialog.getLatestDialog();
        assertEquals("34", ((TextView) over.findViewById(R.id.coins_counter)).getText().toString());
        assertEquals(coins + 34, new DPWallet(game).getAmount(Currency.COINS));
        assertEquals(1, new StatsMem(game).getStats().getLevel());
    }

    private void swap(SurfaceGameView view, int ax, int ay, int bx, int by) {
        tap(view, ax, ay);
        tap(view, bx, by);
        // A hundred frames are drawn after each pair of taps, so the swap's animation and any
        // match have been processed before the score is read.
        for (int frame = 0; frame < 100; frame++) {
            view.draw(new Canvas(Bitmap.createBitmap(GameActivity.screenWidth, GameActivity.screenWidth, Bitmap.Config.ARGB_8888)));
        }
    }

    private void tap(SurfaceGameView view, int x, int y) {
        // A cell's pitch is gem size plus gap, and the tap lands 1 pixel inside the cell's left
        // edge and at its vertical middle. With gemSize 100, gap 10 and margin 20, column 2 row 1
        // is tapped at (241, 165).
        float cell = SurfaceGameView.gemSize + SurfaceGameView.gemGapMultiplier;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                SurfaceGameView.margin + x * cell + 1, (y + .5f) * cell, 0));
    }
}
