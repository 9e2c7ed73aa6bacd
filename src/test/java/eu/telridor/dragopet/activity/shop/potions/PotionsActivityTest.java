/*
 * Runs the potion shop end to end on the second variant of its first item, which is the pink skin:
 * preview, buy, then choose. The preview intent must carry the skin's base and parts colours as
 * extras. After buying and choosing, the colours loaded for the dragon must equal that skin.
 */
package eu.telridor.dragopet.activity.shop.potions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.commons.enums.Skins;
import eu.telridor.dragopet.game.dragons.DragonUtils;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.utilities.Colors;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.wallet.Currency;

/** The potion shop: a potion bought and chosen colours the dragon; its preview shows those colours. */
@RunWith(RobolectricTestRunner.class)
public class PotionsActivityTest {

    @Test
    public void aPotionBoughtAndChosenColoursTheDragon() {
        PotionsActivity shop = Robolectric.setupActivity(PotionsActivity.class);
        // The 1000 extra coins pay for the potion. Trainer level 2 is set before the screen is
        // built again, so the rebuilt shop is created with it.
        new DPWallet(shop).add(Currency.COINS, 1000);
        PetTrainer.setLevel(shop, 2);
        shop = Robolectric.setupActivity(PotionsActivity.class);
        ViewGroup potions = shop.findViewById(R.id.decorator_layout);
        // The first child of the list holds a flipper of variants, and child 1 of that flipper is
        // the one expected to be the pink potion.
        View pink = ((ViewGroup) potions.getChildAt(0).findViewById(R.id.decorator_items_flipper)).getChildAt(1);
        DragonSkin expected = Colors.getDragonSkin(shop, Skins.ORIG_PINK);

        pink.findViewById(R.id.item_preview_button).performClick();
        Intent preview = shadowOf(shop).getNextStartedActivity();
        assertEquals(PotionPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(expected.getBase(), preview.getIntExtra("colorBase", -1));
        assertEquals(expected.getParts(), preview.getIntExtra("colorParts", -1));
        PotionPreviewActivity previewed = Robolectric.buildActivity(PotionPreviewActivity.class, preview).setup().get();
        previewed.findViewById(R.id.back_button).performClick();
        assertTrue(previewed.isFinishing());

        pink.findViewById(R.id.item_buy_button).performClick();
        // The first buy click spends the 1000 coins that were added, bringing the wallet back to
        // 200.
        assertEquals(200, new DPWallet(shop).getAmount(Currency.COINS));
        // A second click on the same button, now for an owned potion, applies it to the dragon.
        pink.findViewById(R.id.item_buy_button).performClick();
        DragonSkin dragon = DragonUtils.loadDragonSkinColours(shop);
        assertEquals(expected.getBase(), dragon.getBase());
        assertEquals(expected.getParts(), dragon.getParts());
    }
}
