/*
 * Drives the egg-bid screen under Robolectric: it funds the wallet, presses the bid dialog's
 * buttons, taps the first egg and moves the main looper on in two 1.5 s steps. It then reads back
 * the wallet and the stored trial, win and loss counts. The opened egg's background tells the test
 * which result dialog and payment to expect, so the check holds wherever the coin landed. The bid
 * dialog is fetched again after each Try again, because the result dialog is the latest one until
 * then.
 */
package eu.telridor.dragopet.peteggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.wallet.Currency;

/** A bid stops at the balance; the egg with the coin wins the bid, another loses it; a day has three tries. */
@RunWith(RobolectricTestRunner.class)
public class PEActivityTest {

    @Test
    public void theChosenEggWinsOrLosesTheBidAndTheFourthTryOfTheDayIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        // Funding first and reading the balance back afterwards gives the exact total the bid must
        // stop at, whatever balance the wallet started with.
        new DPWallet(context).add(Currency.COINS, 1000);
        int coins = new DPWallet(context).getAmount(Currency.COINS);
        PEActivity activity = Robolectric.setupActivity(PEActivity.class);
        Dialog bid = ShadowDialog.getLatestDialog();
        // Two +1000 presses ask for 2000 after only 1000 was added, so the equality below shows
        // the bid is capped at the whole balance.
        bid.findViewById(R.id.button_plus_1000).performClick();
        bid.findViewById(R.id.button_plus_1000).performClick();
        assertEquals(coins, activity.getUserBid());
        // Resetting to zero makes each round below bid exactly 100, which the ±100 coin check
        // relies on.
        bid.findViewById(R.id.button_reset).performClick();

        // Reads the same stored counters the activity writes, so its getters see each round's
        // updates.
        PEMemory memory = new PEMemoryImpl(context);
        for (int round = 1; round <= 3; round++) {
            bid.findViewById(R.id.button_plus_100).performClick();
            bid.findViewById(R.id.button_try).performClick();
            // Each Try spends one of three daily trials: 2, 1 and then 0 are left after rounds 1,
            // 2 and 3.
            assertEquals(3 - round, memory.getNumberOfTrials());
            activity.findViewById(R.id.pe_egg1_view).performClick();
            // The first 1.5 s lets the chosen egg open before its background is inspected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            // Drawables are compared by constant state because getDrawable returns a new instance
            // each time.
            boolean coinInChosenEgg = activity.findViewById(R.id.pe_egg1_view).getBackground().getConstantState()
                    == context.getDrawable(R.drawable.egg_open_with_coin).getConstantState();
            // The next 1.5 s lets the win or lose dialog appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            Dialog result = ShadowDialog.getLatestDialog();
            assertEquals(coinInChosenEgg ? PEDialogWin.class : PEDialogLose.class, result.getClass());
            // A win pays the 100 bid and a loss takes it, so the balance moves by 100 either way.
            coins += coinInChosenEgg ? 100 : -100;
            assertEquals(coins, new DPWallet(context).getAmount(Currency.COINS));
            assertEquals(round, memory.getWins() + memory.getLoses());
            result.findViewById(R.id.button_try_again).performClick();
            bid = ShadowDialog.getLatestDialog();
        }

        // With no trials left, a fourth Try shows the no-more-attempts message, leaves the bid
        // dialog open and keeps the count at 0.
        bid.findViewById(R.id.button_plus_100).performClick();
        bid.findViewById(R.id.button_try).performClick();
        assertEquals(context.getString(R.string.no_more_attempts),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_text)).getText().toString());
        assertTrue(bid.isShowing());
        assertEquals(0, memory.getNumberOfTrials());
    }
}
