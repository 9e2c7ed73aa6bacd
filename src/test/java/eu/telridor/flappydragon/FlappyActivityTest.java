package eu.telridor.flappydragon;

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

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.flappydragon.game.FlappyGameView;
import eu.telridor.flappydragon.memory.DragonFlappyMem;
import eu.telridor.game.enums.GameState;
import eu.telridor.wallet.Currency;

/**
 * Start flies; flapping against the ceiling runs into the first pipe, which ends the game and pays.
 * The game's clock is Robolectric's (robolectric.properties instruments its package): the test moves it on.
 */
@RunWith(RobolectricTestRunner.class)
public class FlappyActivityTest {

    @Test
    public void aPipeHitEndsTheGameWhichPaysAndKeepsTheBestScore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int coins = new DPWallet(context).getAmount(Currency.COINS);
        FlappyActivity activity = Robolectric.setupActivity(FlappyActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_start).performClick();
        assertEquals(GameState.STARTED, activity.gameState);

        // The test draws the frames itself: the frame thread is stopped.
        FlappyGameView view = activity.findViewById(R.id.game_view);
        view.FlappyGameView_OnPause();
        Thread.sleep(100);
        // Two pairs passed so far.
        Field score = FlappyGameView.class.getDeclaredField("score");
        score.setAccessible(true);
        score.setInt(view, 4);
        // The dragon flaps against the ceiling; the first pipe pair comes 2 s after the first frame.
        view.updateGame();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        for (int i = 0; i < 500 && activity.gameState == GameState.STARTED; i++) {
            view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            view.updateGame();
        }
        assertEquals(GameState.END, activity.gameState);

        shadowOf(Looper.getMainLooper()).idle();
        Dialog end = ShadowDialog.getLatestDialog();
        assertEquals("10", ((TextView) end.findViewById(R.id.coins_counter)).getText().toString());
        assertEquals(coins + 10, new DPWallet(context).getAmount(Currency.COINS));
        DragonFlappyMem memory = new DragonFlappyMem(context);
        assertEquals(2, memory.getBestScore());
        assertEquals(1, memory.getPlayedGame());
    }
}
