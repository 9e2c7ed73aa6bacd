/*
 * Lets the player sell five colors of elementals for coins. Every resume reloads the stock of each
 * color into the Available fields and redraws the wallet, the counters and the prices. The shop
 * listener changes a per-color ToSell count, always clamped between 0 and Available, and redraws
 * that color's "selected / available" counter and price. Selling adds up quantity times unit
 * price, credits the coins to the wallet, subtracts the sold counts from storage, then reloads the
 * stock and clears the selection. Every update method uses the views that initComponents looks up,
 * so onCreate must run before them.
 */
package eu.telridor.dragopet.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.base.AllActivity;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

public class DPShopPawnshopActivity extends AllActivity {

    /**
     * Unit coin prices for each color; getPrice multiplies them by quantity, so 3 green pay 3 * 7
     * = 21 coins.
     */
    private static final int PRICE_ELEM_PURPLE = 1;
    private static final int PRICE_ELEM_BLUE = 2;
    private static final int PRICE_ELEM_YELLOW = 4;
    private static final int PRICE_ELEM_GREEN = 7;
    private static final int PRICE_ELEM_RED = 10;
    /**
     * Each color has a ToSell/Available pair. loadAmounts refreshes Available from storage; ToSell
     * is the player's selection, which plus/minus clicks clamp through validateCounter and All
     * buttons set to Available.
     */
    private int elemPurpleToSell = 0;
    private int elemPurpleAvailable = 0;
    private int elemBlueToSell = 0;
    private int elemBlueAvailable = 0;
    private int elemYellowToSell = 0;
    private int elemYellowAvailable = 0;
    private int elemGreenToSell = 0;
    private int elemGreenAvailable = 0;
    private int elemRedToSell = 0;
    private int elemRedAvailable = 0;
    private Button buttonBack;
    private Button buttonSell;
    private Button buttonSellAll;
    private Button elemPurpleMinus;
    private Button elemPurplePlus;
    private Button elemPurpleAll;
    private TextView elemPurplePrice;
    private TextView elemPurpleCounter;
    private Button elemBlueMinus;
    private Button elemBluePlus;
    private Button elemBlueAll;
    private TextView elemBluePrice;
    private TextView elemBlueCounter;
    private Button elemYellowMinus;
    private Button elemYellowPlus;
    private Button elemYellowAll;
    private TextView elemYellowPrice;
    private TextView elemYellowCounter;
    private Button elemGreenMinus;
    private Button elemGreenPlus;
    private Button elemGreenAll;
    private TextView elemGreenPrice;
    private TextView elemGreenCounter;
    private Button elemRedMinus;
    private Button elemRedPlus;
    private Button elemRedAll;
    private TextView elemRedPrice;
    private TextView elemRedCounter;
    /**
     * DPWallet is built over the wallet_layout view; update() redraws it and add() credits the
     * coins from a sale.
     */
    private Wallet wallet;

    /**
     * One listener serves the sell buttons and every color's All, minus and plus buttons, choosing
     * the branch by view id; each color branch changes the count first and then redraws that
     * color's counter and price.
     */
    private View.OnClickListener shopClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
            if (view.getId() == R.id.shop_pawnshop_sell_button) {
                // Pressing Sell with nothing selected returns early, so the wallet and storage are
                // not touched.
                if (!validateSell()) {
                    return;
                }
                sellItems();
            } else if (view.getId() == R.id.shop_pawnshop_sell_all_button) {
                // Sell All returns early when every color's stock is zero.
                if (!validateSellAll()) {
                    return;
                }
                sellAllItems();
            } else if (view.getId() == R.id.shop_pawnshop_elem_purple_all_button) {
                // All copies the whole stock, which is already the upper bound, so no clamping is
                // needed.
                DPShopPawnshopActivity.this.elemPurpleToSell = elemPurpleAvailable;
                updateCounter(elemPurpleCounter, elemPurpleToSell, elemPurpleAvailable);
                updatePrice(elemPurplePrice, elemPurpleToSell, PRICE_ELEM_PURPLE);
            } else if (view.getId() == R.id.shop_pawnshop_elem_purple_minus_button) {
                // Minus never goes below zero: at 0 the value -1 is clamped back to 0.
                elemPurpleToSell = validateCounter(elemPurpleToSell - 1, elemPurpleAvailable);
                updateCounter(elemPurpleCounter, elemPurpleToSell, elemPurpleAvailable);
                updatePrice(elemPurplePrice, elemPurpleToSell, PRICE_ELEM_PURPLE);
            } else if (view.getId() == R.id.shop_pawnshop_elem_purple_plus_button) {
                // Plus is capped at the stock: with 3 available and 3 selected, 4 is clamped back
                // to 3.
                elemPurpleToSell = validateCounter(elemPurpleToSell + 1, elemPurpleAvailable);
                updateCounter(elemPurpleCounter, elemPurpleToSell, elemPurpleAvailable);
                updatePrice(elemPurplePrice, elemPurpleToSell, PRICE_ELEM_PURPLE);
            } else if (view.getId() == R.id.shop_pawnshop_elem_blue_all_button) {
                DPShopPawnshopActivity.this.elemBlueToSell = elemBlueAvailable;
                updateCounter(elemBlueCounter, elemBlueToSell, elemBlueAvailable);
                updatePrice(elemBluePrice, elemBlueToSell, PRICE_ELEM_BLUE);
            } else if (view.getId() == R.id.shop_pawnshop_elem_blue_minus_button) {
                elemBlueToSell = validateCounter(elemBlueToSell - 1, elemBlueAvailable);
                updateCounter(elemBlueCounter, elemBlueToSell, elemBlueAvailable);
                updatePrice(elemBluePrice, elemBlueToSell, PRICE_ELEM_BLUE);
            } else if (view.getId() == R.id.shop_pawnshop_elem_blue_plus_button) {
                elemBlueToSell = validateCounter(elemBlueToSell + 1, elemBlueAvailable);
                updateCounter(elemBlueCounter, elemBlueToSell, elemBlueAvailable);
                updatePrice(elemBluePrice, elemBlueToSell, PRICE_ELEM_BLUE);

            } else if (view.getId() == R.id.shop_pawnshop_elem_yellow_all_button) {
                DPShopPawnshopActivity.this.elemYellowToSell = elemYellowAvailable;
                updateCounter(elemYellowCounter, elemYellowToSell, elemYellowAvailable);
                updatePrice(elemYellowPrice, elemYellowToSell, PRICE_ELEM_YELLOW);
            } else if (view.getId() == R.id.shop_pawnshop_elem_yellow_minus_button) {
                elemYellowToSell = validateCounter(elemYellowToSell - 1, elemYellowAvailable);
                updateCounter(elemYellowCounter, elemYellowToSell, elemYellowAvailable);
                updatePrice(elemYellowPrice, elemYellowToSell, PRICE_ELEM_YELLOW);
            } else if (view.getId() == R.id.shop_pawnshop_elem_yellow_plus_button) {
                elemYellowToSell = validateCounter(elemYellowToSell + 1, elemYellowAvailable);
                updateCounter(elemYellowCounter, elemYellowToSell, elemYellowAvailable);
                updatePrice(elemYellowPrice, elemYellowToSell, PRICE_ELEM_YELLOW);

            } else if (view.getId() == R.id.shop_pawnshop_elem_green_all_button) {
                DPShopPawnshopActivity.this.elemGreenToSell = elemGreenAvailable;
                updateCounter(elemGreenCounter, elemGreenToSell, elemGreenAvailable);
                updatePrice(elemGreenPrice, elemGreenToSell, PRICE_ELEM_GREEN);
            } else if (view.getId() == R.id.shop_pawnshop_elem_green_minus_button) {
                elemGreenToSell = validateCounter(elemGreenToSell - 1, elemGreenAvailable);
                updateCounter(elemGreenCounter, elemGreenToSell, elemGreenAvailable);
                updatePrice(elemGreenPrice, elemGreenToSell, PRICE_ELEM_GREEN);
            } else if (view.getId() == R.id.shop_pawnshop_elem_green_plus_button) {
                elemGreenToSell = validateCounter(elemGreenToSell + 1, elemGreenAvailable);
                updateCounter(elemGreenCounter, elemGreenToSell, elemGreenAvailable);
                updatePrice(elemGreenPrice, elemGreenToSell, PRICE_ELEM_GREEN);

            } else if (view.getId() == R.id.shop_pawnshop_elem_red_all_button) {
                DPShopPawnshopActivity.this.elemRedToSell = elemRedAvailable;
                updateCounter(elemRedCounter, elemRedToSell, elemRedAvailable);
                updatePrice(elemRedPrice, elemRedToSell, PRICE_ELEM_RED);
            } else if (view.getId() == R.id.shop_pawnshop_elem_red_minus_button) {
                elemRedToSell = validateCounter(elemRedToSell - 1, elemRedAvailable);
                updateCounter(elemRedCounter, elemRedToSell, elemRedAvailable);
                updatePrice(elemRedPrice, elemRedToSell, PRICE_ELEM_RED);
            } else if (view.getId() == R.id.shop_pawnshop_elem_red_plus_button) {
                elemRedToSell = validateCounter(elemRedToSell + 1, elemRedAvailable);
                updateCounter(elemRedCounter, elemRedToSell, elemRedAvailable);
                updatePrice(elemRedPrice, elemRedToSell, PRICE_ELEM_RED);
            }
        }
    };

    /**
     * Handles only the back button, which closes the activity; all shop actions go through
     * shopClickListener.
     */
    private View.OnClickListener basicClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.shop_pawnshop_back_button) {
                DPShopPawnshopActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // setContentView must come before the wallet is built and before initComponents, because
        // both look up views in this layout.
        super.onCreate(savedInstanceState);
        DUtilsSfx.setMusicStream(this);
        setContentView(R.layout.shop_pawnshop_layout);
        wallet = new DPWallet(getApplicationContext(), (ViewGroup) findViewById(R.id.wallet_layout));
        initComponents();
        initializeFacebookSession(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so stock changed elsewhere shows up. loadAmounts
        // must come before updateComponents so the counters show the fresh Available values.
        DPUtil.resumeMusicMenu(this);
        loadAmounts();
        updateWallet();
        updateComponents();
        updatePrices();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the menu music that onResume resumes.
        DPUtil.pauseMusicMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the stored count of each color by its storage key, in purple, blue, yellow, green, red
     * order. This is the same order in which sellItems passes the amounts to
     * updateCollectedElementals.
     */
    private void loadAmounts() {
        elemPurpleAvailable = DPUserAmounts.getDsElemAmount(getApplicationContext(), "81xds_elem00");
        elemBlueAvailable = DPUserAmounts.getDsElemAmount(getApplicationContext(), "81xds_elem01");
        elemYellowAvailable = DPUserAmounts.getDsElemAmount(getApplicationContext(), "81xds_elem02");
        elemGreenAvailable = DPUserAmounts.getDsElemAmount(getApplicationContext(), "81xds_elem03");
        elemRedAvailable = DPUserAmounts.getDsElemAmount(getApplicationContext(), "81xds_elem04");
    }

    /**
     * Finds every button and text view once and attaches listeners. Back gets basicClickListener,
     * all other buttons get shopClickListener, and the price and counter texts stay passive.
     */
    private void initComponents() {
        buttonBack = (Button) findViewById(R.id.shop_pawnshop_back_button);
        buttonBack.setOnClickListener(basicClickListener);

        buttonSell = (Button) findViewById(R.id.shop_pawnshop_sell_button);
        buttonSell.setOnClickListener(shopClickListener);

        buttonSellAll = (Button) findViewById(R.id.shop_pawnshop_sell_all_button);
        buttonSellAll.setOnClickListener(shopClickListener);

        elemPurpleMinus = (Button) findViewById(R.id.shop_pawnshop_elem_purple_minus_button);
        elemPurpleMinus.setOnClickListener(shopClickListener);

        elemPurplePlus = (Button) findViewById(R.id.shop_pawnshop_elem_purple_plus_button);
        elemPurplePlus.setOnClickListener(shopClickListener);

        elemPurpleAll = (Button) findViewById(R.id.shop_pawnshop_elem_purple_all_button);
        elemPurpleAll.setOnClickListener(shopClickListener);

        elemPurplePrice = (TextView) findViewById(R.id.shop_pawnshop_elem_purple_price_text);

        elemPurpleCounter = (TextView) findViewById(R.id.shop_pawnshop_elem_purple_counter_text);

        elemBlueMinus = (Button) findViewById(R.id.shop_pawnshop_elem_blue_minus_button);
        elemBlueMinus.setOnClickListener(shopClickListener);

        elemBluePlus = (Button) findViewById(R.id.shop_pawnshop_elem_blue_plus_button);
        elemBluePlus.setOnClickListener(shopClickListener);

        elemBlueAll = (Button) findViewById(R.id.shop_pawnshop_elem_blue_all_button);
        elemBlueAll.setOnClickListener(shopClickListener);

        elemBluePrice = (TextView) findViewById(R.id.shop_pawnshop_elem_blue_price_text);

        elemBlueCounter = (TextView) findViewById(R.id.shop_pawnshop_elem_blue_counter_text);

        elemYellowMinus = (Button) findViewById(R.id.shop_pawnshop_elem_yellow_minus_button);
        elemYellowMinus.setOnClickListener(shopClickListener);

        elemYellowPlus = (Button) findViewById(R.id.shop_pawnshop_elem_yellow_plus_button);
        elemYellowPlus.setOnClickListener(shopClickListener);

        elemYellowAll = (Button) findViewById(R.id.shop_pawnshop_elem_yellow_all_button);
        elemYellowAll.setOnClickListener(shopClickListener);

        elemYellowPrice = (TextView) findViewById(R.id.shop_pawnshop_elem_yellow_price_text);

        elemYellowCounter = (TextView) findViewById(R.id.shop_pawnshop_elem_yellow_counter_text);

        elemGreenMinus = (Button) findViewById(R.id.shop_pawnshop_elem_green_minus_button);
        elemGreenMinus.setOnClickListener(shopClickListener);

        elemGreenPlus = (Button) findViewById(R.id.shop_pawnshop_elem_green_plus_button);
        elemGreenPlus.setOnClickListener(shopClickListener);

        elemGreenAll = (Button) findViewById(R.id.shop_pawnshop_elem_green_all_button);
        elemGreenAll.setOnClickListener(shopClickListener);

        elemGreenPrice = (TextView) findViewById(R.id.shop_pawnshop_elem_green_price_text);

        elemGreenCounter = (TextView) findViewById(R.id.shop_pawnshop_elem_green_counter_text);

        elemRedMinus = (Button) findViewById(R.id.shop_pawnshop_elem_red_minus_button);
        elemRedMinus.setOnClickListener(shopClickListener);

        elemRedPlus = (Button) findViewById(R.id.shop_pawnshop_elem_red_plus_button);
        elemRedPlus.setOnClickListener(shopClickListener);

        elemRedAll = (Button) findViewById(R.id.shop_pawnshop_elem_red_all_button);
        elemRedAll.setOnClickListener(shopClickListener);

        elemRedPrice = (TextView) findViewById(R.id.shop_pawnshop_elem_red_price_text);

        elemRedCounter = (TextView) findViewById(R.id.shop_pawnshop_elem_red_counter_text);
    }

    private void updateComponents() {
        // Redraws all five counters from the current fields; used after loading amounts or after a
        // sale.
        updateCounter(elemPurpleCounter, elemPurpleToSell, elemPurpleAvailable);
        updateCounter(elemBlueCounter, elemBlueToSell, elemBlueAvailable);
        updateCounter(elemYellowCounter, elemYellowToSell, elemYellowAvailable);
        updateCounter(elemGreenCounter, elemGreenToSell, elemGreenAvailable);
        updateCounter(elemRedCounter, elemRedToSell, elemRedAvailable);
    }

    private void updatePrices() {
        // Redraws all five price texts from the current selections and unit prices.
        updatePrice(elemPurplePrice, elemPurpleToSell, PRICE_ELEM_PURPLE);
        updatePrice(elemBluePrice, elemBlueToSell, PRICE_ELEM_BLUE);
        updatePrice(elemYellowPrice, elemYellowToSell, PRICE_ELEM_YELLOW);
        updatePrice(elemGreenPrice, elemGreenToSell, PRICE_ELEM_GREEN);
        updatePrice(elemRedPrice, elemRedToSell, PRICE_ELEM_RED);
    }

    private void updateCounter(final TextView view, final int toSell, final int available) {
        // Shows the selection against the stock, e.g. 2 selected out of 5 shows "2 / 5".
        view.setText(String.valueOf(toSell) + " / " + String.valueOf(available));
    }

    private void updatePrice(final TextView view, final int quantity, final int price) {
        // Shows the coin value of the current selection, e.g. 2 yellow gives 2 * 4 = "8".
        view.setText(String.valueOf(getPrice(quantity, price)));
    }

    private void updateWallet() {
        wallet.update();
    }

    private boolean validateSell() {
        // True when at least one color has a selection above zero.
        return elemPurpleToSell > 0 || elemBlueToSell > 0 || elemYellowToSell > 0
                || elemGreenToSell > 0 || elemRedToSell > 0;
    }

    private boolean validateSellAll() {
        // True when at least one color has stock, even if nothing is selected.
        return elemPurpleAvailable > 0 || elemBlueAvailable > 0 || elemYellowAvailable > 0
                || elemGreenAvailable > 0 || elemRedAvailable > 0;
    }

    private synchronized void sellItems() {
        // Sums each color's value, e.g. 1 purple, 2 blue and 1 red give 1 + 4 + 10 = 15 coins.
        int total = 0;
        total += getPrice(elemPurpleToSell, PRICE_ELEM_PURPLE);
        total += getPrice(elemBlueToSell, PRICE_ELEM_BLUE);
        total += getPrice(elemYellowToSell, PRICE_ELEM_YELLOW);
        total += getPrice(elemGreenToSell, PRICE_ELEM_GREEN);
        total += getPrice(elemRedToSell, PRICE_ELEM_RED);
        // The wallet is credited before the stored amounts are reduced.
        wallet.add(Currency.COINS, total);
        // Passes negated selections so the stored amounts drop by exactly the sold counts. This
        // must run before resetSelectedItems, because a reset selection would subtract zero.
        DPUserAmounts.updateCollectedElementals(getApplicationContext(), -this.elemPurpleToSell,
                -this.elemBlueToSell, -this.elemYellowToSell, -this.elemGreenToSell, -this.elemRedToSell);
        // Re-reads the stock from storage instead of subtracting locally, then clears the
        // selection and redraws everything against the new stock.
        loadAmounts();
        resetSelectedItems();
        updateWallet();
        updateComponents();
        updatePrices();
    }

    private void sellAllItems() {
        // Overwrites any partial selection with the full stock of every color, then goes through
        // the normal sell path. The selection ends at zero afterward.
        this.elemPurpleToSell = elemPurpleAvailable;
        this.elemBlueToSell = elemBlueAvailable;
        this.elemYellowToSell = elemYellowAvailable;
        this.elemGreenToSell = elemGreenAvailable;
        this.elemRedToSell = elemRedAvailable;
        sellItems();
    }

    private void resetSelectedItems() {
        // Clears every selection so the next sale starts from zero; called only after the stored
        // amounts have been updated.
        elemPurpleToSell = 0;
        elemBlueToSell = 0;
        elemYellowToSell = 0;
        elemGreenToSell = 0;
        elemRedToSell = 0;
    }

    private int getPrice(final int quantity, final int price) {
        // Plain int product of count and unit price, with no rounding or discount.
        return quantity * price;
    }

    // Clamps the value to the range [0, max]
    private int validateCounter(final int value, final int max) {
        // Checks the lower bound first, so -1 becomes 0; a value past max, e.g. 6 with max 5,
        // becomes 5.
        if (value <= 0) {
            return 0;
        } else if (value >= max) {
            return max;
        }
        return value;
    }

}
