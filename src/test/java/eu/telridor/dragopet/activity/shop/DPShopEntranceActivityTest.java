/*
 * Covers the shop entrance, where each of five tiles must start its own screen and the back button
 * finishes the entrance. Separately, elements collected between visits are turned into coins when
 * the entrance is created, and a reward popup then shows the total.
 */
package eu.telridor.dragopet.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.BlackMarket;
import eu.telridor.dragopet.activity.DecoratorActivity;
import eu.telridor.dragopet.activity.shop.potions.PotionsActivity;
import eu.telridor.dragopet.arena.ArenaMenu;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.wallet.Currency;

/** The shop entrance: its tiles and the sale of the collected elements on entry. */
@RunWith(RobolectricTestRunner.class)
public class DPShopEntranceActivityTest {

    @Test
    public void eachTileOpensItsScreen() {
        DPShopEntranceActivity entrance = Robolectric.setupActivity(DPShopEntranceActivity.class);
        // tiles and screens are parallel arrays: entry i of one must match entry i of the other,
        // so add or remove entries in pairs.
        int[] tiles = {R.id.shop_entrance_ds_layout, R.id.shop_entrance_food_layout, R.id.shop_entrance_seller_layout,
                R.id.shop_entrance_black_market_layout, R.id.arena_layout};
        Class<?>[] screens = {PotionsActivity.class, DPShopFoodActivity.class, DecoratorActivity.class,
                BlackMarket.class, ArenaMenu.class};
        for (int i = 0; i < tiles.length; i++) {
            entrance.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the screen started by its own click.
            assertEquals(screens[i].getName(), shadowOf(entrance).getNextStartedActivity().getComponent().getClassName());
        }

        entrance.findViewById(R.id.shop_entrance_back_button).performClick();
        assertTrue(entrance.isFinishing());
    }

    @Test
    public void collectedElementsAreSoldForCoinsOnEntry() {
        DPShopEntranceActivity first = Robolectric.setupActivity(DPShopEntranceActivity.class);
        // Nothing has been collected yet, so the first entry shows no popup.
        assertNull(ShadowDialog.getLatestDialog());
        DPUserAmounts.setCollectedElementals(first, 3, 1, 1, 1, 2);

        // This second entry is the one that sells the elements just recorded.
        Robolectric.setupActivity(DPShopEntranceActivity.class);
        // Five kinds collected as 3, 1, 1, 1 and 2, at 1, 2, 4, 7 and 10 coins each, give 3 + 2 +
        // 4 + 7 + 20 = 36 on top of the 200 starting coins, 236 in all.
        assertEquals(200 + 3 * 1 + 2 + 4 + 7 + 2 * 10, new DPWallet(first).getAmount(Currency.COINS));
        // Both element amounts read back by name are 0 after the sale, so the sold stock is
        // cleared.
        assertEquals(0, DPUserAmounts.getDsElemAmount(first, "81xds_elem00"));
        assertEquals(0, DPUserAmounts.getDsElemAmount(first, "81xds_elem04"));
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup shows the same 36 coins that were added to the wallet.
        assertEquals(" x 36", ((TextView) popup.findViewById(R.id.reward_coins_text_view)).getText().toString());
        popup.findViewById(R.id.close_button).performClick();
        assertFalse(popup.isShowing());
    }
}
