/*
 * Plays the smasher game from its menu through to the payment. After Start the frame thread is
 * paused, so the test calls updateGame itself and moves Robolectric's clock to make the first blob
 * appear. The blob is read from a private list and tapped until it counts as smashed. Back then
 * opens the pause dialog, whose End button finishes the game. The test checks the coins paid, the
 * wallet and the stored best score and smashed count.
 */
package eu.telridor.smasher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.smasher.game.SmasherGameView;
import eu.telridor.smasher.game.items.SmasherItem;
import eu.telridor.smasher.memory.SmasherMemImpl;
import eu.telridor.wallet.Currency;

/** The menu starts the game; a blob tapped until it bursts scores, and ending the game pays round(score x 0.458). */
@RunWith(RobolectricTestRunner.class)
public class DpSmasherGameTest {

    @Test
    public void aTappedBlobIsSmashedAndTheEndPaysForTheScore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int coins = new DPWallet(context).getAmount(Currency.COINS);
        DpSmasherMenu menu = Robolectric.setupActivity(DpSmasherMenu.class);
        menu.findViewById(R.id.start_button).performClick();
        assertEquals(DpSmasherGame.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // The game activity is set up directly; the menu's intent is only checked for its target
        // class.
        DpSmasherGame activity = Robolectric.setupActivity(DpSmasherGame.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_start).performClick();
        // The test runs the frames itself: the frame thread is stopped.
        SmasherGameView view = activity.findViewById(R.id.game_view);
        view.FlappyGameView_OnPause();
        // A short wait after pausing keeps the frame thread from running a frame alongside the
        // test's own updateGame calls.
        Thread.sleep(100);
        // The first blob comes 2 s after the first frame (of the game's clock, which is Robolectric's).
        view.updateGame();
        // The first updateGame starts the 2 s wait; 2100 ms later, the second call is past it and
        // adds the first blob.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2100));
        view.updateGame();
        Field field = SmasherGameView.class.getDeclaredField("blobs");
        field.setAccessible(true);
        SmasherItem blob = ((List<SmasherItem>) field.get(view)).get(0);
        // Tougher blobs take more than one tap.
        for (int i = 0; i < 3 && view.getSmashedBlobs() == 0; i++) {
            // Up to three taps at the blob's position, each followed by an update; the loop stops
            // as soon as one blob counts as smashed.
            view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, blob.getX(), blob.getY(), 0));
            view.updateGame();
        }
        assertEquals(1, view.getSmashedBlobs());
        int score = blob.getScore();
        assertEquals(score, view.getScore());
        // One more update is needed before the score appears on its text view.
        view.updateGame();
        assertEquals(String.valueOf(score), ((TextView) activity.findViewById(R.id.score_text_view)).getText().toString());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog end = ShadowDialog.getLatestDialog();
        // For example, a score of 50 pays round(22.9) = 23 coins.
        int pay = Math.round(score * 0.458f);
        assertEquals(String.valueOf(pay), ((TextView) end.findViewById(R.id.coins_counter)).getText().toString());
        assertEquals(coins + pay, new DPWallet(context).getAmount(Currency.COINS));
        // Opened with the same name and prefix arguments as in SmasherMemImplTest, to read back
        // what the game stored.
        SmasherMemImpl memory = new SmasherMemImpl(context, "dpXsmashXmem", "dp");
        assertEquals(score, memory.getBestScore());
        assertEquals(1, memory.getOverallSmashedBlobs());
    }
}
