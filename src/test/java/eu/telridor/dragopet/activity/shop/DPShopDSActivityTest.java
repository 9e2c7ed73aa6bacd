/*
 * Checks buying arena upgrades in the DS shop from a wallet cut down to exactly 100 coins, and the
 * trainer-level discount on upgrade prices. The first test reads the level 1 speed price before
 * opening the screen and buys speed. It then tries life, which must leave that level and the coins
 * untouched. Tapping the life image must open the info dialog for that upgrade.
 */
package eu.telridor.dragopet.activity.shop;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.commons.enums.DSUpgrade;
import eu.telridor.dragopet.memory.DSUpgrades;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.wallet.Currency;

/** An upgrade is bought with coins and raises its level; without the coins nothing changes. */
@RunWith(RobolectricTestRunner.class)
public class DPShopDSActivityTest {

    @Test
    public void buysTheNextLevelWithCoinsOnlyWhenTheyAreEnough() {
        Context context = RuntimeEnvironment.getApplication();
        DPWallet wallet = new DPWallet(context);
        // Removing the balance minus 100 leaves exactly 100 coins, whatever the starting amount
        // is.
        wallet.remove(Currency.COINS, wallet.getAmount(Currency.COINS) - 100);
        int price = DSUpgrades.getPrice(context, DSUpgrade.SPEED, 1);
        DPShopDSActivity activity = Robolectric.setupActivity(DPShopDSActivity.class);

        activity.findViewById(R.id.shop_ds_speed_button).performClick();
        assertEquals(1, DSUpgrades.getUpgradeLevel(context, DSUpgrade.SPEED));
        // A new DPWallet reads the stored balance again, so this checks what the purchase saved:
        // 100 minus the level 1 speed price.
        assertEquals(100 - price, new DPWallet(context).getAmount(Currency.COINS));
        assertEquals("1", ((TextView) activity.findViewById(R.id.shop_ds_speed_counter)).getText().toString());

        activity.findViewById(R.id.shop_ds_life_button).performClick();
        // The refused life purchase leaves its level at 0 and the balance still at 100 - price, so
        // a failed buy must charge nothing.
        assertEquals(0, DSUpgrades.getUpgradeLevel(context, DSUpgrade.LIFE));
        assertEquals(100 - price, new DPWallet(context).getAmount(Currency.COINS));

        activity.findViewById(R.id.shop_ds_life_image).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.ds_upgrade_title_life),
                ((TextView) info.findViewById(R.id.dialog_ds_info_upgrade_title)).getText().toString());
    }

    @Test
    public void theTrainersUpgradesDiscountCountsFromItsOwnLevel() {
        Context context = RuntimeEnvironment.getApplication();
        PetTrainer.setLevel(context, 4);
        // At trainer level 4 the level 1 speed upgrade costs 30; at level 8 it costs 27, three
        // coins less.
        assertEquals(30, DSUpgrades.getPrice(context, DSUpgrade.SPEED, 1));
        PetTrainer.setLevel(context, 8);
        assertEquals(27, DSUpgrades.getPrice(context, DSUpgrade.SPEED, 1));
    }
}
