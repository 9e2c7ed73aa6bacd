/*
 * Robolectric tests that drive the black market through its offers grid, clicking the views the
 * grid's adapter builds for fixed positions. The first test runs the activity as it is: opening it
 * completes FIND_BLACK_MARKET, whose 250-coin reward lands on top of 200 coins, and a buy click
 * only swaps the offers for the wait screen until the main looper runs, leaving the coins
 * unchanged. The second test runs PaidBlackMarket, whose billing helper posts a paid answer for
 * every purchase, and checks what three offers grant. Each click is followed by idle() because
 * every billing answer arrives as a task on the main looper.
 */
package eu.telridor.dragopet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.billing.util.IabHelper;
import eu.telridor.billing.util.IabResult;
import eu.telridor.billing.util.Purchase;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Achievements;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.memory.DPAds;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.wallet.Currency;

/** The black market's offers, its refused purchases and, with test-only paid billing, what a purchase grants. */
@RunWith(RobolectricTestRunner.class)
public class BlackMarketTest {
    /**
     * Positions in the offers grid's adapter. They must match the adapter's order, or the tests
     * click the wrong offers.
     */
    private static final int ELDER = 3, REMOVE_ADS = 4, COINS_MINI = 5;

    /**
     * Runs every task queued on the main looper, including the billing answers PaidBlackMarket
     * posts and the switch from the wait screen back to the offers.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks the grid's adapter for the view at that position with no view to reuse, so the clicks
     * go to listeners that the adapter attaches to each view it builds.
     */
    private static View offer(Activity market, int position) {
        GridView grid = market.findViewById(R.id.offers_grid);
        return grid.getAdapter().getView(position, null, grid);
    }

    /**
     * A new DPWallet is read on every call, so the amount is whatever the activity has stored by
     * then.
     */
    private static int coins(Activity activity) {
        return new DPWallet(activity).getAmount(Currency.COINS);
    }

    @Test
    public void listsItsOffersAndRefusesAPurchaseAsUnavailable() {
        BlackMarket market = Robolectric.setupActivity(BlackMarket.class);
        idle();
        assertTrue(AchievementManager.isCompleted(market, Achievements.FIND_BLACK_MARKET));
        // 450 coins: the 250 from the FIND_BLACK_MARKET reward plus 200.
        assertEquals(200 + 250, coins(market));
        assertEquals(10, ((GridView) market.findViewById(R.id.offers_grid)).getAdapter().getCount());

        View elder = offer(market, ELDER);
        assertEquals(market.getString(R.string.black_market_offer_evolution_elder),
                ((TextView) elder.findViewById(R.id.bm_elem_offer_text)).getText().toString());
        // Clicking an offer's content, rather than its buy button, opens a dialog that holds the
        // offer's info text.
        elder.findViewById(R.id.bm_elem_content_layout).performClick();
        assertEquals(market.getString(R.string.black_market_info_evolution_elder),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_text)).getText().toString());

        // Before the looper runs, the buy shows the wait screen and hides the offers. Once it has
        // run, the offers are back and the coins are still 450, so the refused purchase granted
        // nothing.
        offer(market, COINS_MINI).findViewById(R.id.bm_elem_buy_button).performClick();
        assertEquals(View.VISIBLE, market.findViewById(R.id.wait_screen).getVisibility());
        assertEquals(View.GONE, market.findViewById(R.id.offers_screen).getVisibility());
        idle();
        assertEquals(View.GONE, market.findViewById(R.id.wait_screen).getVisibility());
        assertEquals(View.VISIBLE, market.findViewById(R.id.offers_screen).getVisibility());
        assertEquals(200 + 250, coins(market));
    }

    @Test
    public void aPaidPurchaseGrantsItsOffer() {
        PaidBlackMarket market = Robolectric.setupActivity(PaidBlackMarket.class);
        idle();

        // Each buy is granted only after idle(), because the paid answer and the consume answer
        // are posted to the main handler.
        offer(market, ELDER).findViewById(R.id.bm_elem_buy_button).performClick();
        idle();
        assertEquals(DragonStadium.ELDER, DPSettGame.getDragonStadium(market));

        offer(market, REMOVE_ADS).findViewById(R.id.bm_elem_buy_button).performClick();
        idle();
        assertFalse(DPAds.isAdsEnabled(market));

        offer(market, COINS_MINI).findViewById(R.id.bm_elem_buy_button).performClick();
        idle();
        // COINS_MINI adds 4000 coins to the 450 that the opening left.
        assertEquals(200 + 250 + 4000, coins(market));
        assertEquals(View.VISIBLE, market.findViewById(R.id.offers_screen).getVisibility());
    }

    /** Test-only billing that answers every purchase as paid (the stand-in never does). */
    public static class PaidBlackMarket extends BlackMarket {
        @Override
        protected void initIabHelper() {
            // Both overrides answer on mainHandler instead of calling the listener directly, so
            // results arrive as they would from real billing: after the click has returned.
            // Response code 0 is what the test expects as success, and the Purchase carries the
            // requested sku, so the activity grants the offer that was clicked.
            mHelper = new IabHelper(this, getPublicKey()) {
                @Override
                public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
                                               final OnIabPurchaseFinishedListener listener, String extraData) {
                    mainHandler.post(() -> listener.onIabPurchaseFinished(new IabResult(0, "paid"), new Purchase(sku)));
                }

                @Override
                public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
                    // Reports the same purchase as consumed, also with code 0.
                    mainHandler.post(() -> listener.onConsumeFinished(purchase, new IabResult(0, "consumed")));
                }
            };
            // Setup runs on the new helper with the activity's inventoryFinishedListener, so the
            // market starts with this helper in place.
            mHelper.startSetup(inventoryFinishedListener);
        }
    }
}
