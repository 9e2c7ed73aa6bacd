/*
 * Builds DPWallet on a plain activity, with or without a FrameLayout for its bar, and checks both
 * the views it fills and the amounts it stores. A newly created DPWallet reads the stored amounts,
 * so making one after paying shows what was persisted. The starting amounts seen here are 200
 * coins, 250 defender coins and 10 premium.
 */
package eu.telridor.dragopet.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.telridor.dragopet.R;
import eu.telridor.wallet.Currency;

/** The player's wallet: the bar it draws and the rules of paying. */
@RunWith(RobolectricTestRunner.class)
public class DPWalletTest {

    @Test
    public void theBarShowsTheCoinsOnlyAndFollowsPayments() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout bar = new FrameLayout(activity);
        // Passing a layout makes the wallet fill it with its bar views.
        DPWallet wallet = new DPWallet(activity, bar);

        // A fresh wallet shows 200 coins; only the coins row is visible, and premium and defender
        // coins are hidden.
        assertEquals("200", ((TextView) bar.findViewById(R.id.wallet_coins_value)).getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.wallet_coins_layout).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.wallet_premium_layout).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.wallet_defenderCoins_layout).getVisibility());

        wallet.add(Currency.COINS, 1000);
        // 200 + 1000 shows as "1,200" with the grouping separator of the test's locale.
        assertEquals("1,200", ((TextView) bar.findViewById(R.id.wallet_coins_value)).getText().toString());
    }

    @Test
    public void aPriceAboveTheBalanceIsRefusedAndTheBalanceIsKept() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DPWallet wallet = new DPWallet(activity);

        // 201 and 251 are each one above the starting balance, the smallest prices that must be
        // refused.
        assertFalse(wallet.buy(Currency.COINS, 201));
        assertFalse(wallet.buy(Currency.DEFENDER_COINS, 251));
        assertEquals(200, new DPWallet(activity).getAmount(Currency.COINS));

        // A price equal to the balance is accepted and leaves 0 coins; 250 − 50 leaves 200
        // defender coins, and premium stays at 10.
        assertTrue(wallet.buy(Currency.COINS, 200));
        assertTrue(wallet.buy(Currency.DEFENDER_COINS, 50));
        DPWallet reopened = new DPWallet(activity);
        assertEquals(0, reopened.getAmount(Currency.COINS));
        assertEquals(200, reopened.getAmount(Currency.DEFENDER_COINS));
        assertEquals(10, reopened.getAmount(Currency.PREMIUM));
    }
}
