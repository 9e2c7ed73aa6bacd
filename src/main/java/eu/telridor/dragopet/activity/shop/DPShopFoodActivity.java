/*
 * Runs a food shop screen where the player picks quantities of five foods and pays for them in
 * coins. A single click listener routes every food's minus, plus and buy buttons by view id. Minus
 * and plus change a per-food pending count, which is clamped at zero, and redraw that food's
 * counter and total price texts. Buy charges the wallet and adds the pending count to the stored
 * amounts. Prices are derived in onCreate from base values and the trainer's food discount, and
 * are kept in static fields shared by all instances. onResume and each successful purchase reload
 * the stored amounts and redraw the wallet, counters and totals, so the views bound in
 * initComponents must exist before any of these run.
 */
package eu.telridor.dragopet.activity.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.base.AllActivity;
import eu.telridor.dragopet.listeners.backbutton.ActivityBackButtonListener;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

/**
 * Activity that controls the information and the actions to be performed when
 * the user wants to buy food.
 */
public class DPShopFoodActivity extends AllActivity {

    /**
     * Buttons to update foods counters.
     */
    private Button foodSteakMinus, foodSteakPlus, foodCarrotMinus, foodCarrotPlus, foodBurgerMinus, foodBurgerPlus,
            foodWatermelonPlus, foodWatermelonMinus, foodKfcPlus, foodKfcMinus;

    /**
     * Buttons to buy food.
     */
    private Button foodSteakBuy, foodCarrotBuy, foodBurgerBuy, foodWatermelonBuy, foodKfcBuy;
    /**
     * Texts to set the food price.
     */
    private TextView foodSteakPrice, foodCarrotPrice, foodBurgerPrice, foodWatermelonPrice, foodKfcPrice;
    /**
     * Text to set the food counter.
     */
    private TextView foodSteakCounter, foodCarrotCounter, foodBurgerCounter, foodWatermelonCounter, foodKfcCounter;
    /**
     * Wallet used to pay for the food.
     */
    private Wallet wallet;
    /**
     * Food amount the user want to buy that do not belong to it yet.
     */
    private int foodSteakToBuy = 0, foodCarrotToBuy = 0, foodBurgerToBuy = 0, foodWatermelonToBuy = 0, foodKfcToBuy = 0;
    /**
     * Food amount the user have.
     */
    private int foodSteakAvailable = 0, foodCarrotAvailable = 0, foodBurgerAvailable = 0, foodWatermelonAvailable = 0,
            foodKfcAvailable = 0;

    /**
     * Each base price feeds the discount in setPrices and is also the fallback when that
     * calculation throws; the matching non-final price field starts at this value until onCreate
     * overwrites it.
     */
    private static final int PRICE_FOOD_STEAK_DEF = 15;
    /**
     * Price of a steak.
     */
    private static int PRICE_FOOD_STEAK = PRICE_FOOD_STEAK_DEF;

    private static final int PRICE_FOOD_CARROT_DEF = 35;
    /**
     * Price of a carrot.
     */
    private static int PRICE_FOOD_CARROT = PRICE_FOOD_CARROT_DEF;

    private static final int PRICE_FOOD_BURGER_DEF = 65;
    /**
     * Price of a burger.
     */
    private static int PRICE_FOOD_BURGER = PRICE_FOOD_BURGER_DEF;

    private static final int PRICE_FOOD_WATERMELON_DEF = 100;
    /**
     * Price of a watermelon.
     */
    private static int PRICE_FOOD_WATERMELON = PRICE_FOOD_WATERMELON_DEF;

    private static final int PRICE_FOOD_KFC_DEF = 175;
    /**
     * Price of a KFC dish.
     */
    private static int PRICE_FOOD_KFC = PRICE_FOOD_KFC_DEF;

    /**
     * Listener to be set to the buttons to perform the buy or to move the
     * counter.
     */
    private View.OnClickListener shopClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every food has a buy, a minus and a plus button that share this listener, so the
            // branch is chosen only by view id; an id that matches no branch does nothing.
            final int id = v.getId();
            if (id == R.id.shop_foodmarket_food_steak_buy_button) {// steak buy
                // A buy with a pending count of zero returns early, so no zero-coin charge and no
                // empty amount update are made.
                if (foodSteakToBuy <= 0) {
                    return;
                }
                buySteaks();
            } else if (id == R.id.shop_foodmarket_food_steak_minus_button) {// steak
                // counter
                // -
                foodSteakToBuy = validateCounter(foodSteakToBuy - 1);
                // Counter and total are redrawn after each change; for example, minus pressed at 0
                // gives validateCounter(-1) = 0, so both texts stay at zero instead of showing a
                // negative count.
                updateCounter(foodSteakCounter, foodSteakToBuy, foodSteakAvailable);
                updatePrice(foodSteakPrice, foodSteakToBuy, PRICE_FOOD_STEAK);
            } else if (id == R.id.shop_foodmarket_food_steak_plus_button) {// steak
                // counter
                // +
                foodSteakToBuy = validateCounter(foodSteakToBuy + 1);
                // Plus has no upper limit here; each press adds one, so three presses at a steak
                // price of 15 show a total of 45.
                updateCounter(foodSteakCounter, foodSteakToBuy, foodSteakAvailable);
                updatePrice(foodSteakPrice, foodSteakToBuy, PRICE_FOOD_STEAK);
            } else if (id == R.id.shop_foodmarket_food_carrot_buy_button) {// carrot
                // buy
                if (foodCarrotToBuy <= 0) {
                    return;
                }
                // Carrot, burger, watermelon and foodKfc branches repeat the steak pattern with
                // their own fields and price.
                buyCarrots();
            } else if (id == R.id.shop_foodmarket_food_carrot_minus_button) {// carrot
                // counter
                // -
                foodCarrotToBuy = validateCounter(foodCarrotToBuy - 1);
                updateCounter(foodCarrotCounter, foodCarrotToBuy, foodCarrotAvailable);
                updatePrice(foodCarrotPrice, foodCarrotToBuy, PRICE_FOOD_CARROT);
            } else if (id == R.id.shop_foodmarket_food_carrot_plus_button) {// carrot
                // counter
                // +
                foodCarrotToBuy = validateCounter(foodCarrotToBuy + 1);
                updateCounter(foodCarrotCounter, foodCarrotToBuy, foodCarrotAvailable);
                updatePrice(foodCarrotPrice, foodCarrotToBuy, PRICE_FOOD_CARROT);
            } else if (id == R.id.shop_foodmarket_food_burger_buy_button) {// burger
                // buy
                if (foodBurgerToBuy <= 0) {
                    return;
                }
                buyBurgers();
            } else if (id == R.id.shop_foodmarket_food_burger_minus_button) {// burger
                // counter
                // -
                foodBurgerToBuy = validateCounter(foodBurgerToBuy - 1);
                updateCounter(foodBurgerCounter, foodBurgerToBuy, foodBurgerAvailable);
                updatePrice(foodBurgerPrice, foodBurgerToBuy, PRICE_FOOD_BURGER);
            } else if (id == R.id.shop_foodmarket_food_burger_plus_button) {// burger
                // counter
                // +
                foodBurgerToBuy = validateCounter(foodBurgerToBuy + 1);
                updateCounter(foodBurgerCounter, foodBurgerToBuy, foodBurgerAvailable);
                updatePrice(foodBurgerPrice, foodBurgerToBuy, PRICE_FOOD_BURGER);
            } else if (id == R.id.shop_foodmarket_food_watermelon_buy_button) {// watermelon
                // buy
                if (foodWatermelonToBuy <= 0) {
                    return;
                }
                buyWatermelons();
            } else if (id == R.id.shop_foodmarket_food_watermelon_minus_button) {// watermelon
                // counter
                // -
                foodWatermelonToBuy = validateCounter(foodWatermelonToBuy - 1);
                updateCounter(foodWatermelonCounter, foodWatermelonToBuy, foodWatermelonAvailable);
                updatePrice(foodWatermelonPrice, foodWatermelonToBuy, PRICE_FOOD_WATERMELON);
            } else if (id == R.id.shop_foodmarket_food_watermelon_plus_button) {// watermelon
                // counter
                // +
                foodWatermelonToBuy = validateCounter(foodWatermelonToBuy + 1);
                updateCounter(foodWatermelonCounter, foodWatermelonToBuy, foodWatermelonAvailable);
                updatePrice(foodWatermelonPrice, foodWatermelonToBuy, PRICE_FOOD_WATERMELON);
            } else if (id == R.id.shop_foodmarket_food_kfc_buy_button) {// kfc buy
                if (foodKfcToBuy <= 0) {
                    return;
                }

                // The same zero guard above applies before foodKfc items are charged.
                buyKfc();
            } else if (id == R.id.shop_foodmarket_food_kfc_minus_button) {// kfc
                // counter
                // -
                foodKfcToBuy = validateCounter(foodKfcToBuy - 1);
                updateCounter(foodKfcCounter, foodKfcToBuy, foodKfcAvailable);
                updatePrice(foodKfcPrice, foodKfcToBuy, PRICE_FOOD_KFC);
            } else if (id == R.id.shop_foodmarket_food_kfc_plus_button) {// kfc
                // counter
                // +
                foodKfcToBuy = validateCounter(foodKfcToBuy + 1);
                updateCounter(foodKfcCounter, foodKfcToBuy, foodKfcAvailable);
                updatePrice(foodKfcPrice, foodKfcToBuy, PRICE_FOOD_KFC);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before findViewById, and the wallet and views
        // must be bound before onResume fills them, because onResume always runs after onCreate.
        super.onCreate(savedInstanceState);
        DUtilsSfx.setMusicStream(DPShopFoodActivity.this);
        setContentView(R.layout.shop_foodmarket_layout);
        // The wallet is bound to the wallet_layout container; buy* and updateWallet call it, so
        // they depend on this line having run.
        wallet = new DPWallet(getApplicationContext(), (ViewGroup) findViewById(R.id.wallet_layout));
        findViewById(R.id.back_button).setOnClickListener(new ActivityBackButtonListener(this));
        initComponents();
        // setPrices writes the static price fields, so the discount is recomputed each time this
        // screen is created, using the trainer level at that moment.
        setPrices();
        initializeFacebookSession(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DPUtil.resumeMusicMenu(this);
        // Stored amounts are reloaded on every resume, before updateComponents, so the counters
        // reflect food gained or used elsewhere; pending counts are instance fields and stay as
        // they were across pause and resume.
        loadAmounts();
        updateWallet();
        updateComponents();
        updatePrices();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with resumeMusicMenu in onResume, so menu music plays only while this screen is in
        // the foreground.
        DPUtil.pauseMusicMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each price is computed in its own try block, so a failure for one food resets only that food
     * to its base price; for example, if the carrot calculation throws, carrots cost 35 while the
     * other foods keep their discount. With an influence of 20, the 175 base becomes (int) (175 *
     * 0.8) = 140.
     */
    private void setPrices() {
        try {
            PRICE_FOOD_STEAK = getInfluencedValue(DPShopFoodActivity.this, PRICE_FOOD_STEAK_DEF);
        } catch (Exception e) {
            e.printStackTrace();
            PRICE_FOOD_STEAK = PRICE_FOOD_STEAK_DEF;
        }
        try {
            PRICE_FOOD_CARROT = getInfluencedValue(DPShopFoodActivity.this, PRICE_FOOD_CARROT_DEF);
        } catch (Exception e) {
            e.printStackTrace();
            PRICE_FOOD_CARROT = PRICE_FOOD_CARROT_DEF;
        }
        try {
            PRICE_FOOD_BURGER = getInfluencedValue(DPShopFoodActivity.this, PRICE_FOOD_BURGER_DEF);
        } catch (Exception e) {
            e.printStackTrace();
            PRICE_FOOD_BURGER = PRICE_FOOD_BURGER_DEF;
        }
        try {
            PRICE_FOOD_WATERMELON = getInfluencedValue(DPShopFoodActivity.this, PRICE_FOOD_WATERMELON_DEF);
        } catch (Exception e) {
            e.printStackTrace();
            PRICE_FOOD_WATERMELON = PRICE_FOOD_WATERMELON_DEF;
        }
        try {
            PRICE_FOOD_KFC = getInfluencedValue(DPShopFoodActivity.this, PRICE_FOOD_KFC_DEF);
        } catch (Exception e) {
            e.printStackTrace();
            PRICE_FOOD_KFC = PRICE_FOOD_KFC_DEF;
        }
    }

    /**
     * Scales a base price by the trainer's food discount, taken as a percentage off the price,
     * and truncates toward zero. For example, a base of 35 with an influence of 10 gives 35 * 0.9
     * = 31.5, stored as 31; an influence of 0 keeps the base price. Exceptions from reading the
     * level are left to the caller.
     */
    private int getInfluencedValue(Context context, int delay) throws Exception {
        int level = PetTrainer.getLevel(context);
        float influence = PetTrainer.getInfluenceFood(level);
        // The parameter named delay holds the base price here; the float result is truncated by
        // the int cast, so 15 with an influence of 10 gives 13, and an influence of 100 gives 0.
        int value = (int) (delay * ((100.0F - influence) / 100.0F));
        DpDebug.print("value=" + value + "influence=" + influence + "level=" + level + "delay=" + delay);
        return value;
    }

    /**
     * Updates only the Available fields from DPUserAmounts and touches no views, so callers follow
     * it with updateComponents to show the new values.
     */
    private void loadAmounts() {
        foodSteakAvailable = DPUserAmounts.getFoodSteak(getApplicationContext());
        foodCarrotAvailable = DPUserAmounts.getFoodCarrot(getApplicationContext());
        foodBurgerAvailable = DPUserAmounts.getFoodBurger(getApplicationContext());
        foodWatermelonAvailable = DPUserAmounts.getFoodWatermellon(getApplicationContext());
        foodKfcAvailable = DPUserAmounts.getFoodKfc(getApplicationContext());
    }

    /**
     * Binds each food's three buttons to the shared listener and keeps its price and counter texts
     * for the update methods; adding a food means adding fields here and matching id branches in
     * the listener.
     */
    private void initComponents() {
        findViewById(R.id.back_button).setOnClickListener(new ActivityBackButtonListener(this));
        foodSteakMinus = (Button) findViewById(R.id.shop_foodmarket_food_steak_minus_button);
        foodSteakMinus.setOnClickListener(shopClickListener);
        foodSteakPlus = (Button) findViewById(R.id.shop_foodmarket_food_steak_plus_button);
        foodSteakPlus.setOnClickListener(shopClickListener);
        foodSteakBuy = (Button) findViewById(R.id.shop_foodmarket_food_steak_buy_button);
        foodSteakBuy.setOnClickListener(shopClickListener);
        foodSteakPrice = (TextView) findViewById(R.id.shop_foodmarket_food_steak_price_text);
        foodSteakCounter = (TextView) findViewById(R.id.shop_foodmarket_food_steak_counter_text);

        foodCarrotMinus = (Button) findViewById(R.id.shop_foodmarket_food_carrot_minus_button);
        foodCarrotMinus.setOnClickListener(shopClickListener);
        foodCarrotPlus = (Button) findViewById(R.id.shop_foodmarket_food_carrot_plus_button);
        foodCarrotPlus.setOnClickListener(shopClickListener);
        foodCarrotBuy = (Button) findViewById(R.id.shop_foodmarket_food_carrot_buy_button);
        foodCarrotBuy.setOnClickListener(shopClickListener);
        foodCarrotPrice = (TextView) findViewById(R.id.shop_foodmarket_food_carrot_price_text);
        foodCarrotCounter = (TextView) findViewById(R.id.shop_foodmarket_food_carrot_counter_text);

        foodBurgerMinus = (Button) findViewById(R.id.shop_foodmarket_food_burger_minus_button);
        foodBurgerMinus.setOnClickListener(shopClickListener);
        foodBurgerPlus = (Button) findViewById(R.id.shop_foodmarket_food_burger_plus_button);
        foodBurgerPlus.setOnClickListener(shopClickListener);
        foodBurgerBuy = (Button) findViewById(R.id.shop_foodmarket_food_burger_buy_button);
        foodBurgerBuy.setOnClickListener(shopClickListener);
        foodBurgerPrice = (TextView) findViewById(R.id.shop_foodmarket_food_burger_price_text);
        foodBurgerCounter = (TextView) findViewById(R.id.shop_foodmarket_food_burger_counter_text);

        foodWatermelonMinus = (Button) findViewById(R.id.shop_foodmarket_food_watermelon_minus_button);
        foodWatermelonMinus.setOnClickListener(shopClickListener);
        foodWatermelonPlus = (Button) findViewById(R.id.shop_foodmarket_food_watermelon_plus_button);
        foodWatermelonPlus.setOnClickListener(shopClickListener);
        foodWatermelonBuy = (Button) findViewById(R.id.shop_foodmarket_food_watermelon_buy_button);
        foodWatermelonBuy.setOnClickListener(shopClickListener);
        foodWatermelonPrice = (TextView) findViewById(R.id.shop_foodmarket_food_watermelon_price_text);
        foodWatermelonCounter = (TextView) findViewById(R.id.shop_foodmarket_food_watermelon_counter_text);

        foodKfcMinus = (Button) findViewById(R.id.shop_foodmarket_food_kfc_minus_button);
        foodKfcMinus.setOnClickListener(shopClickListener);
        foodKfcPlus = (Button) findViewById(R.id.shop_foodmarket_food_kfc_plus_button);
        foodKfcPlus.setOnClickListener(shopClickListener);
        foodKfcBuy = (Button) findViewById(R.id.shop_foodmarket_food_kfc_buy_button);
        foodKfcBuy.setOnClickListener(shopClickListener);
        foodKfcPrice = (TextView) findViewById(R.id.shop_foodmarket_food_kfc_price_text);
        foodKfcCounter = (TextView) findViewById(R.id.shop_foodmarket_food_kfc_counter_text);
    }

    /**
     * Redraws all five counters from the current pending and owned counts without reading stored
     * data.
     */
    private void updateComponents() {
        updateCounter(foodSteakCounter, foodSteakToBuy, foodSteakAvailable);
        updateCounter(foodCarrotCounter, foodCarrotToBuy, foodCarrotAvailable);
        updateCounter(foodBurgerCounter, foodBurgerToBuy, foodBurgerAvailable);
        updateCounter(foodWatermelonCounter, foodWatermelonToBuy, foodWatermelonAvailable);
        updateCounter(foodKfcCounter, foodKfcToBuy, foodKfcAvailable);
    }

    /**
     * Uses the current static prices, so totals reflect whatever discount setPrices last computed.
     */
    private void updatePrices() {
        updatePrice(foodSteakPrice, foodSteakToBuy, PRICE_FOOD_STEAK);
        updatePrice(foodCarrotPrice, foodCarrotToBuy, PRICE_FOOD_CARROT);
        updatePrice(foodBurgerPrice, foodBurgerToBuy, PRICE_FOOD_BURGER);
        updatePrice(foodWatermelonPrice, foodWatermelonToBuy, PRICE_FOOD_WATERMELON);
        updatePrice(foodKfcPrice, foodKfcToBuy, PRICE_FOOD_KFC);
    }

    private void updateCounter(TextView counterText, int counterBuy, int counterAvailable) {
        // The owned amount comes first, then the pending count; for example, 3 owned and 2 pending
        // show "3 | 2".
        counterText.setText(counterAvailable + " | " + counterBuy);
    }

    private void updatePrice(TextView priceText, int counterBuy, int foodPrice) {
        // Shows the total for the pending count, not the unit price, so it reads 0 when nothing is
        // pending.
        priceText.setText(String.valueOf(getPrice(counterBuy, foodPrice)));
    }

    private void updateWallet() {
        // Redraws the wallet display, so its balance matches the stored coins after a purchase or
        // on resume.
        wallet.update();
    }

    /**
     * The total is charged in coins, and steaks are added and the pending count cleared only when
     * wallet.buy returns true; a failed charge leaves the count and texts unchanged. The five
     * updateFoodAmounts arguments follow the order steak, carrot, burger, watermelon, foodKfc, so
     * the steak count goes in the first slot and the others are 0. synchronized locks on the
     * activity instance.
     */
    private synchronized void buySteaks() {
        int steaksPrice = getPrice(foodSteakToBuy, PRICE_FOOD_STEAK);
        if (wallet.buy(Currency.COINS, steaksPrice)) {
            DPUserAmounts.updateFoodAmounts(getApplicationContext(), foodSteakToBuy, 0, 0, 0, 0);
            foodSteakToBuy = 0;
            refreshComponents();
        }
    }

    /**
     * Same flow as buySteaks, with the carrot count passed in the second slot of
     * updateFoodAmounts.
     */
    private synchronized void buyCarrots() {
        int carrotsPrice = getPrice(foodCarrotToBuy, PRICE_FOOD_CARROT);
        if (wallet.buy(Currency.COINS, carrotsPrice)) {
            DPUserAmounts.updateFoodAmounts(getApplicationContext(), 0, foodCarrotToBuy, 0, 0, 0);
            foodCarrotToBuy = 0;
            refreshComponents();
        }
    }

    /**
     * Same flow as buySteaks, with the burger count passed in the third slot.
     */
    private synchronized void buyBurgers() {
        int burgersPrice = getPrice(foodBurgerToBuy, PRICE_FOOD_BURGER);
        if (wallet.buy(Currency.COINS, burgersPrice)) {
            DPUserAmounts.updateFoodAmounts(getApplicationContext(), 0, 0, foodBurgerToBuy, 0, 0);
            foodBurgerToBuy = 0;
            refreshComponents();
        }
    }

    /**
     * Same flow as buySteaks, with the watermelon count passed in the fourth slot.
     */
    private synchronized void buyWatermelons() {
        int watermelonsPrice = getPrice(foodWatermelonToBuy, PRICE_FOOD_WATERMELON);
        if (wallet.buy(Currency.COINS, watermelonsPrice)) {
            DPUserAmounts.updateFoodAmounts(getApplicationContext(), 0, 0, 0, foodWatermelonToBuy, 0);
            foodWatermelonToBuy = 0;
            refreshComponents();
        }
    }

    /**
     * Same flow as buySteaks, with the foodKfc count passed in the fifth and last slot.
     */
    private synchronized void buyKfc() {
        int kfcPrice = getPrice(foodKfcToBuy, PRICE_FOOD_KFC);
        if (wallet.buy(Currency.COINS, kfcPrice)) {
            DPUserAmounts.updateFoodAmounts(getApplicationContext(), 0, 0, 0, 0, foodKfcToBuy);
            foodKfcToBuy = 0;
            refreshComponents();
        }
    }

    /**
     * Reloads stored amounts before redrawing, so the counter shows the amount saved by
     * updateFoodAmounts rather than a value added locally; because the pending count was just
     * cleared, the price text reads 0.
     */
    private void refreshComponents() {
        loadAmounts();
        updateWallet();
        updateComponents();
        updatePrices();
    }

    private int getPrice(int amount, int foodPrice) {
        // This is plain int multiplication; for example, 4 burgers at 65 give 260.
        return amount * foodPrice;
    }

    private int validateCounter(int value) {
        // Clamps only the lower end: -1 becomes 0, 0 stays 0, and any positive value passes
        // unchanged.
        return (value <= 0 ? 0 : value);
    }
}
