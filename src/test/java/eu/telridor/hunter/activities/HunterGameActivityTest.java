/*
 * Runs the dragon hunter game activity under Robolectric. The first test clicks Help and then
 * Start on the initial dialog and reads the private game field by reflection. It places a blob at
 * the snake's last cell, fires and updates once, then pauses with Back and chooses Finish. It
 * checks the end dialog, the wallet, the stored destroyed count, the best score and the high-score
 * list. The second test pauses and destroys the activity right after Start and then runs the main
 * looper; it has no assertion and fails only if the posted work throws.
 */
package eu.telridor.hunter.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.help.HelpDSActivity;
import eu.telridor.dragopet.memory.DSUpgrades;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.foodfall.State;
import eu.telridor.hunter.components.game.DSGame;
import eu.telridor.hunter.components.items.blobs.PurpleBlob;
import eu.telridor.hunter.components.old.Cell;
import eu.telridor.hunter.highscores.DHMem;
import eu.telridor.hunter.highscores.DSHighScoreManager;
import eu.telridor.wallet.Currency;

/** Help and Start from the initial dialog, a fireball kills a blob, Finish from the pause dialog pays once. */
@RunWith(RobolectricTestRunner.class)
public class HunterGameActivityTest {

    @Test
    public void aKilledBlobScoresAndTheEndPaysOnceAndKeepsTheHighScore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int coins = new DPWallet(context).getAmount(Currency.COINS);
        HunterGameActivity activity = Robolectric.setupActivity(HunterGameActivity.class);
        Dialog initial = ShadowDialog.getLatestDialog();
        initial.findViewById(R.id.help_button).performClick();
        // The initial dialog's reference is kept, so its Start button is clicked after Help has
        // started the help activity.
        assertEquals(HelpDSActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        initial.findViewById(R.id.button_start).performClick();

        Field field = HunterGameActivity.class.getDeclaredField("dsGame");
        field.setAccessible(true);
        DSGame game = (DSGame) field.get(activity);
        assertEquals(State.STARTED, game.getState());

        // A blob right at the dragon's head, and a fireball fired from there.
        Cell head = game.getSnake().getCells().getLast();
        Bitmap[] frames = {Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)};
        // The blob gets the coordinates of the snake's last cell, so a fireball created from there
        // meets it on the next update.
        game.getBlob().add(new PurpleBlob(frames, head.getX(), head.getY(), 1));
        game.createFireball();
        // One update is enough for the fireball to destroy the blob, which is worth 1000 points.
        game.gameUpdate();
        assertEquals(1, game.getDestroyedBlobs());
        assertEquals(1000, game.getScore());

        activity.onBackPressed();
        // Back posts the pause dialog to the main thread, and idling the looper runs that post
        // before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(State.PAUSED, game.getState());
        ShadowDialog.getLatestDialog().findViewById(R.id.ds_dialog_pause_game_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog end = ShadowDialog.getLatestDialog();
        // Finishing pays 5 coins for this round; both the dialog's text and the wallet's
        // difference are checked.
        assertEquals("5", ((TextView) end.findViewById(R.id.coins_value)).getText().toString());
        assertEquals(coins + 5, new DPWallet(context).getAmount(Currency.COINS));
        assertEquals(1, DHMem.getDestoyed(context));
        assertEquals(1000, DSUpgrades.getBestScore(context));
        DSHighScoreManager scores = new DSHighScoreManager(activity);
        scores.loadScores();
        // The high-score list holds at least two entries after loading: this round's 1000 first
        // and a 0 entry second.
        assertEquals(1000, scores.getScoresList().get(0).score);
        assertEquals(0, scores.getScoresList().get(1).score);
    }

    @Test
    public void aRoundLeftByARotationDoesNotShowThePauseDialogAfterDestroy() {
        HunterGameActivity activity = Robolectric.setupActivity(HunterGameActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_start).performClick();
        // A rotation pauses and destroys the activity before the pause dialog's post runs.
        activity.onPause();
        activity.onDestroy();
        // Runs whatever was posted before destroy; the test fails only if that throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
