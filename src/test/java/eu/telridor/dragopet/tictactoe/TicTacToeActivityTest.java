package eu.telridor.dragopet.tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.wallet.Currency;

/**
 * Signed in, a quick game gets its automatched peer and shows the board; moves go out as messages,
 * the peer's come in; when the time runs out the first free field is played, which here closes a
 * line: the end dialog pays and the win is counted. Back during a game leaves the room.
 */
@RunWith(RobolectricTestRunner.class)
public class TicTacToeActivityTest {

    @Test
    public void aQuickGameIsPlayedAgainstThePeerUntilALineOfThree() {
        Context context = RuntimeEnvironment.getApplication();
        int coins = new DPWallet(context).getAmount(Currency.COINS);
        TicTacToeActivity activity = startQuickGame();
        Room room = Games.RealTimeMultiplayer.getRoom(activity.mRoomId);
        String peer = room.getParticipants().get(1).getParticipantId();

        // The lowest start factor: this side moves first.
        room.receive(peer, TicTacGame.serializeMessage(10));
        idle();
        activity.findViewById(R.id.button_2).performClick();
        assertEquals(2, lastSent(room));
        assertFalse(activity.findViewById(R.id.button_5).isClickable());
        room.receive(peer, TicTacGame.serializeMessage(4));
        idle();
        assertFalse(activity.game.isEmpty(1, 0));
        assertTrue(activity.findViewById(R.id.button_5).isClickable());
        activity.findViewById(R.id.button_3).performClick();
        room.receive(peer, TicTacGame.serializeMessage(5));
        idle();

        // Ten seconds pass: the first free field (1) is played and completes the top row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(TicTacFieldState.DRAGON, activity.game.getWinner());
        assertEquals(-1, lastSent(room));
        Dialog end = ShadowDialog.getLatestDialog();
        assertEquals("125", ((TextView) end.findViewById(R.id.ttt_reward_coins_value)).getText().toString());
        assertEquals(coins + 125, new DPWallet(context).getAmount(Currency.COINS));
        assertEquals(1, new TTTMem(context).getWins());
        assertEquals(0, new TTTMem(context).getLoses());

        // Retry leaves the finished game's room before the next one starts.
        String finished = activity.mRoomId;
        end.findViewById(R.id.ttt_button_retry).performClick();
        idle();
        assertNull(Games.RealTimeMultiplayer.getRoom(finished));
    }

    @Test
    public void backDuringAGameLeavesTheRoomForTheMainScreen() {
        TicTacToeActivity activity = startQuickGame();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_main).getVisibility());
    }

    private static TicTacToeActivity startQuickGame() {
        TicTacToeActivity activity = Robolectric.setupActivity(TicTacToeActivity.class);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_sign_in).getVisibility());
        activity.findViewById(R.id.button_sign_in).performClick();
        idle();
        activity.findViewById(R.id.button_quick_game).performClick();
        idle();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_game).getVisibility());
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int lastSent(Room room) {
        List<RealTimeMessage> sent = room.getSentMessages();
        return TicTacGame.parseMessage(sent.get(sent.size() - 1).getMessageData());
    }
}
