/*
 * Starts a bare Activity, records the coins and the total food, and runs the daily reward check.
 * The test then reads the amounts printed in the reward dialog and expects the stores to have
 * grown by exactly those amounts. A second check on the same day must show no dialog and leave the
 * coins unchanged.
 */
package eu.telridor.dragopet.game.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.wallet.Currency;

/** The daily reward the pet screen checks on resume credits the coins, points and food it shows. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    /**
     * Set inside the test from the started activity, before food() is first used.
     */
    private Context context;

    /**
     * Sums the five food kinds, so a reward of any one kind shows in the total.
     */
    private int food() {
        return DPUserAmounts.getFoodSteak(context) + DPUserAmounts.getFoodCarrot(context)
                + DPUserAmounts.getFoodBurger(context) + DPUserAmounts.getFoodWatermellon(context)
                + DPUserAmounts.getFoodKfc(context);
    }

    /**
     * Removes " x " from the label and parses what remains, so a label of " x 5" gives 5. Any
     * other text makes parseInt throw.
     */
    private static int shown(Dialog dialog, int id) {
        String text = ((TextView) dialog.findViewById(id)).getText().toString();
        return Integer.parseInt(text.replace(" x ", ""));
    }

    @Test
    public void creditsWhatItShowsOncePerDay() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        context = activity.getApplicationContext();
        int coins = new DPWallet(context).getAmount(Currency.COINS);
        int foods = food();

        Reward.validateRewards(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        int shownCoins = shown(dialog, R.id.reward_coins_text_view);
        assertEquals(coins + shownCoins, new DPWallet(context).getAmount(Currency.COINS));
        // Points are compared as a total, not a difference, so this holds only when the points
        // start at zero.
        assertEquals(shown(dialog, R.id.reward_points_text_view), PetTrainer.getPoints(context));
        // The food row can be hidden. In that case no food reward is expected and 0 is used.
        int shownFood = dialog.findViewById(R.id.reward_food_layout).getVisibility() == View.VISIBLE
                ? shown(dialog, R.id.reward_food_text_view) : 0;
        assertEquals(foods + shownFood, food());

        // Clears the recorded dialogs, so the null that follows proves the second check showed
        // none.
        ShadowDialog.reset();
        Reward.validateRewards(activity);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(coins + shownCoins, new DPWallet(context).getAmount(Currency.COINS));
    }
}
