/*
 * A single test walks the decorator from buying a hat to taking it off. It stores a level-1 dragon
 * and gives it 5800 coins, then buys the first hat in the flipper and checks on a pet screen that
 * the dragon wears it. Undressing then clears the flag in DecoratorMem and removes the hat from
 * the pet screen. Every check starts a new pet screen, so what it shows comes from the stored
 * game.
 */
package eu.telridor.dragopet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.PetScreen;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.wallet.Currency;

/** The decorator sells a hat, the dragon wears it on the pet screen, and undressing takes it off. */
@RunWith(RobolectricTestRunner.class)
public class DecoratorActivityTest {

    @Test
    public void aBoughtHatIsWornOnThePetScreenUntilUndressed() {
        Context context = RuntimeEnvironment.getApplication();
        // The decorator needs a saved dragon at level 1. The 5800 coins cover the 5000-coin hat.
        PetScreen.saveDragon(context);
        PetTrainer.setLevel(context, 1);
        new DPWallet(context).add(Currency.COINS, 5800);
        assertNull(PetScreen.start().get().getGame().getDragon().getHatModel());

        DecoratorActivity decorator = Robolectric.setupActivity(DecoratorActivity.class);
        ViewGroup hats = decorator.findViewById(R.id.decorator_layout).findViewById(R.id.decorator_items_flipper);
        View buy = hats.getChildAt(0).findViewById(R.id.item_buy_button);
        int coins = new DPWallet(context).getAmount(Currency.COINS);
        // The first click buys the hat and takes 5000 coins. The second click on the same button,
        // with the hat owned, puts it on the dragon.
        buy.performClick();
        assertEquals(coins - 5000, new DPWallet(context).getAmount(Currency.COINS));
        buy.performClick();
        assertNotNull(PetScreen.start().get().getGame().getDragon().getHatModel());

        decorator.findViewById(R.id.udress_dragon_button).performClick();
        // The boolean stored under these names in DecoratorMem must be false after undressing.
        assertFalse(new DecoratorMem(context, "decoratorXdragoPetX01Xpath").readBoolean("insXwizardHatAstroX01"));
        assertNull(PetScreen.start().get().getGame().getDragon().getHatModel());
    }
}
