/*
 * Shop hub screen that sends taps to sub-shop screens and, when created, turns collected elements
 * into coins. onCreate sets the layout and binds the display wallet to the wallet layout. It then
 * wires the buttons, runs the promotional and Facebook setup, and finally pays out elements.
 * onResume resumes menu music and refreshes the shared wallet field, and onPause pauses the music.
 * Because onResume runs after onCreate, any reward credited during creation is already on screen
 * when it first appears.
 */
package eu.telridor.dragopet.activity.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.BlackMarket;
import eu.telridor.dragopet.activity.DecoratorActivity;
import eu.telridor.dragopet.activity.base.AllActivity;
import eu.telridor.dragopet.activity.shop.potions.PotionsActivity;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

public class DPShopEntranceActivity extends AllActivity {

    /**
     * Coin value of one collected element of each colour; verifyElementsMonetization multiplies
     * each stored count by its price.
     */
    private static final int PRICE_ELEM_PURPLE = 1;
    private static final int PRICE_ELEM_BLUE = 2;
    private static final int PRICE_ELEM_YELLOW = 4;
    private static final int PRICE_ELEM_GREEN = 7;
    private static final int PRICE_ELEM_RED = 10;

    /**
     * Display wallet tied to the on-screen wallet layout. Refreshing it in onResume also shows
     * balance changes made in the sub-shops when the user comes back.
     */
    private Wallet wallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_entrance_layout);
        wallet = new DPWallet(getApplicationContext(), (ViewGroup) findViewById(R.id.wallet_layout));
        initComponents();
        DialogHelper.promotionalLayoutHandler(this);
        initializeFacebookSession(savedInstanceState);
        // Monetization errors are caught and logged, so they cannot stop the screen from being
        // created.
        try {
            verifyElementsMonetization();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DPUtil.resumeMusicMenu(this);
        updateComponents();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DPUtil.pauseMusicMenu();
    }

    @Override
    public void onBackPressed() {
        backButtonPressed();
        super.onBackPressed();
    }

    /**
     * Initializes all the buttons. Sets the OnClickListener to each button.
     */
    private void initComponents() {
        findViewById(R.id.shop_entrance_back_button).setOnClickListener(clickListener);
        findViewById(R.id.shop_entrance_ds_layout).setOnClickListener(clickListener);
        findViewById(R.id.shop_entrance_food_layout).setOnClickListener(clickListener);
        findViewById(R.id.shop_entrance_seller_layout).setOnClickListener(clickListener);
        findViewById(R.id.arena_layout).setOnClickListener(clickListener);
        findViewById(R.id.shop_entrance_black_market_layout).setOnClickListener(clickListener);
    }

    /**
     * Adds up each element count times its price, rounds the sum and floors it at zero. For
     * example, 3 purple, 2 blue and 1 red give 3 + 4 + 10 = 17 coins. If the reward is positive,
     * all five counters are cleared and the coins go to a separate DPWallet instance. A popup then
     * reports the amount.
     */
    private void verifyElementsMonetization() {
        // Collected elements are converted into coins.
        float total = PRICE_ELEM_PURPLE * DPUserAmounts.getDsElemAmount(getApplicationContext(), "81xds_elem00");
        total += PRICE_ELEM_BLUE * DPUserAmounts.getDsElemAmount(getApplicationContext(), "81xds_elem01");
        total += PRICE_ELEM_YELLOW * DPUserAmounts.getDsElemAmount(getApplicationContext(), "81xds_elem02");
        total += PRICE_ELEM_GREEN * DPUserAmounts.getDsElemAmount(getApplicationContext(), "81xds_elem03");
        total += PRICE_ELEM_RED * DPUserAmounts.getDsElemAmount(getApplicationContext(), "81xds_elem04");
        int reward = Math.max(0, Math.round(total));
        // With no reward the method returns early, so the counters stay untouched and no dialog
        // appears.
        if (reward <= 0)
            return;
        // Reset the elements counters.
        DPUserAmounts.setCollectedElementals(getApplicationContext(), 0, 0, 0, 0, 0);
        // Add the reward to the money wallet.
        new DPWallet(this).add(Currency.COINS, reward);
        // Inform the user with a dialog popup.
        try {
            // Dialog errors are caught here, after the counters are cleared and the coins
            // credited, so a display failure neither undoes nor repeats the payout.
            final Dialog dialog = new Dialog(this);
            // A transparent window background lets the dialog layout's own shape show instead of
            // the default frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_elements_monetization);
            // init close button
            dialog.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            //set coins amount text
            TextView coinsAmountTextView = (TextView) dialog.findViewById(R.id.reward_coins_text_view);
            // Shows the reward as, for example, " x 17".
            coinsAmountTextView.setText(" x " + Integer.toString(reward));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateComponents() {
        wallet.update();
    }

    private void openColoringPotions() {
        startActivity(new Intent(getApplicationContext(), PotionsActivity.class));
    }

    private void openDecorator() {
        startActivity(new Intent(getApplicationContext(), DecoratorActivity.class));
    }

    private void openFoodMarket() {
        startActivity(new Intent(getApplicationContext(), DPShopFoodActivity.class));
    }

    private void openBlackMarket() {
        startActivity(new Intent(getApplicationContext(), BlackMarket.class));
    }

    private void openArena() {
        startActivity(IntentHelper.getArenaMenu(getApplicationContext()));
    }

    private void backButtonPressed() {
    }

    /**
     * One listener serves all six tappable views and branches on the view id. Each tap plays
     * button feedback first, and an unmatched id does nothing else.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            int view_id = view.getId();
            Helper.playButtonFeedback();

            // Runs the same back hook as the system back key, then finish closes this screen and
            // returns to the previous activity.
            if (view_id == R.id.shop_entrance_back_button) {
                backButtonPressed();
                finish();

            } else if (view_id == R.id.shop_entrance_ds_layout) {
                openColoringPotions();
            } else if (view_id == R.id.shop_entrance_food_layout) {
                openFoodMarket();
            } else if (view_id == R.id.shop_entrance_seller_layout) {
                openDecorator();
            } else if (view_id == R.id.shop_entrance_black_market_layout) {
                openBlackMarket();
            } else if (view_id == R.id.arena_layout) {
                openArena();
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Reports every menu item as handled, so no default menu handling runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }
}
