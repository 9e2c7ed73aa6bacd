/*
 * Exercises the food market. Plus and minus buttons set a pending amount that is shown after the
 * stock as "stock | pending", and the price text follows that amount. Buy charges the wallet, adds
 * to the stock and resets pending to 0. Each test starts from the 200 coins the wallet holds at
 * first.
 */
package eu.telridor.dragopet.activity.shop;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.wallet.Currency;

/** The food market: counters, buying with coins and the trainer's food discount. */
@RunWith(RobolectricTestRunner.class)
public class DPShopFoodActivityTest {

    /**
     * Returns a view's shown text; valid only for TextView ids.
     */
    private static String text(DPShopFoodActivity market, int id) {
        return ((TextView) market.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the same button the given number of times, each as a separate tap.
     */
    private static void click(DPShopFoodActivity market, int id, int times) {
        for (int i = 0; i < times; i++) {
            market.findViewById(id).performClick();
        }
    }

    @Test
    public void buyingWithEnoughCoinsPaysAndFillsTheStock() {
        DPShopFoodActivity market = Robolectric.setupActivity(DPShopFoodActivity.class);
        int steaks = DPUserAmounts.getFoodSteak(market);

        click(market, R.id.shop_foodmarket_food_steak_plus_button, 3);
        click(market, R.id.shop_foodmarket_food_steak_minus_button, 1);
        // Three pluses and one minus leave 2 pending, priced at 30 coins in all.
        assertEquals(steaks + " | 2", text(market, R.id.shop_foodmarket_food_steak_counter_text));
        assertEquals("30", text(market, R.id.shop_foodmarket_food_steak_price_text));

        click(market, R.id.shop_foodmarket_food_steak_buy_button, 1);
        assertEquals(200 - 30, new DPWallet(market).getAmount(Currency.COINS));
        assertEquals(steaks + 2, DPUserAmounts.getFoodSteak(market));
        assertEquals((steaks + 2) + " | 0", text(market, R.id.shop_foodmarket_food_steak_counter_text));
        // The on-screen wallet value is refreshed too: 200 - 30 = 170.
        assertEquals("170", text(market, R.id.wallet_coins_value));
    }

    @Test
    public void withTooFewCoinsTheBuyIsRefusedAndNothingChanges() {
        DPShopFoodActivity market = Robolectric.setupActivity(DPShopFoodActivity.class);
        int chicken = DPUserAmounts.getFoodKfc(market);

        click(market, R.id.shop_foodmarket_food_kfc_plus_button, 2);
        // Two chickens cost more than 200 coins, since one already costs 175, so the buy is
        // refused.
        click(market, R.id.shop_foodmarket_food_kfc_buy_button, 1);
        assertEquals(200, new DPWallet(market).getAmount(Currency.COINS));
        assertEquals(chicken, DPUserAmounts.getFoodKfc(market));
        // The refused buy leaves the pending 2 in place and the stock unchanged.
        assertEquals(chicken + " | 2", text(market, R.id.shop_foodmarket_food_kfc_counter_text));
    }

    @Test
    public void theTrainersFoodDiscountLowersThePrices() {
        DPShopFoodActivity plain = Robolectric.setupActivity(DPShopFoodActivity.class);
        click(plain, R.id.shop_foodmarket_food_kfc_plus_button, 1);
        assertEquals("175", text(plain, R.id.shop_foodmarket_food_kfc_price_text));

        // A new market is set up after raising the trainer level to 4, and there one chicken costs
        // 164 instead of 175.
        PetTrainer.setLevel(plain, 4);
        DPShopFoodActivity market = Robolectric.setupActivity(DPShopFoodActivity.class);
        click(market, R.id.shop_foodmarket_food_kfc_plus_button, 1);
        assertEquals("164", text(market, R.id.shop_foodmarket_food_kfc_price_text));
    }
}
