package eu.telridor.dragopet.game.rewards;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.activity.pet.PetScreen;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.wallet.Currency;

/** The daily reward of the pet screen credits the coins, points and food its dialog shows. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    private Context context;

    private int food() {
        return DPUserAmounts.getFoodSteak(context) + DPUserAmounts.getFoodCarrot(context)
                + DPUserAmounts.getFoodBurger(context) + DPUserAmounts.getFoodWatermellon(context)
                + DPUserAmounts.getFoodKfc(context);
    }

    private static int shown(Dialog dialog, int id) {
        String text = ((TextView) dialog.findViewById(id)).getText().toString();
        return Integer.parseInt(text.replace(" x ", ""));
    }

    private static Dialog rewardDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.reward_coins_text_view) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void creditsWhatItShowsOncePerDay() {
        context = RuntimeEnvironment.getApplication();
        PetScreen.saveDragon(context);
        int coins = new DPWallet(context).getAmount(Currency.COINS);
        int foods = food();

        ActivityController<DragonPetActivity> controller = PetScreen.start();
        Dialog dialog = rewardDialog();
        int shownCoins = shown(dialog, R.id.reward_coins_text_view);
        assertEquals(coins + shownCoins, new DPWallet(context).getAmount(Currency.COINS));
        assertEquals(shown(dialog, R.id.reward_points_text_view), PetTrainer.getPoints(context));
        int shownFood = dialog.findViewById(R.id.reward_food_layout).getVisibility() == View.VISIBLE
                ? shown(dialog, R.id.reward_food_text_view) : 0;
        assertEquals(foods + shownFood, food());

        ShadowDialog.reset();
        controller.pause().resume();
        PetScreen.idle();
        assertEquals(null, rewardDialog());
        assertEquals(coins + shownCoins, new DPWallet(context).getAmount(Currency.COINS));
    }
}
