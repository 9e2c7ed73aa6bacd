/*
 * Shows the dragon upgrade shop: the player views each upgrade's stored level and next price, taps
 * an image for an info dialog, and taps a button to buy. onCreate inflates the layout, builds the
 * coin wallet and wires eight groups of views to two shared listeners. onResume refreshes every
 * counter and price from DSUpgrades. A buy button reaches buyUpgrade, which charges the wallet,
 * stores the new level and refreshes the screen. The wallet field is shared by both the refresh
 * and the buy paths, so it must be built in onCreate before the first onResume.
 */
package eu.telridor.dragopet.activity.shop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.base.AllActivity;
import eu.telridor.dragopet.commons.enums.DSUpgrade;
import eu.telridor.dragopet.listeners.backbutton.ActivityBackButtonListener;
import eu.telridor.dragopet.memory.DSUpgrades;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.wallet.Currency;

public class DPShopDSActivity extends AllActivity {

    /**
     * Created in onCreate against the layout's wallet view. updateComponents refreshes it,
     * fillPrice uses it to format prices, and buyUpgrade charges through it.
     */
    private DPWallet wallet;
    // upgrades
    private ImageView speedImage;
    /**
     * Each upgrade has four views in the same pattern: the image opens its info dialog, the level
     * text shows the stored level, the price layout holds the coin counter, and the button buys
     * the next level.
     */
    private TextView speedLevel;
    private LinearLayout speedPrice;
    private Button speedButton;
    private ImageView agilityImage;
    private TextView agilityLevel;
    private LinearLayout agilityPrice;
    private Button agilityButton;
    private ImageView lifeImage;
    private TextView lifeLevel;
    private LinearLayout lifePrice;
    private Button lifeButton;
    private ImageView energyImage;
    private TextView energyLevel;
    private LinearLayout energyPrice;
    private Button energyButton;
    private ImageView energyRegenerationImage;
    private TextView energyRegenerationLevel;
    private LinearLayout energyRegenerationPrice;
    private Button energyRegenerationButton;
    private ImageView fireballDamageImage;
    private TextView fireballDamageLevel;
    private LinearLayout fireballDamagePrice;
    private Button fireballDamageButton;
    private ImageView fireballRangeImage;
    private TextView fireballRangeLevel;
    private LinearLayout fireballRangePrice;
    private Button fireballRangeButton;
    private ImageView shieldTimeImage;
    private TextView shieldTimeLevel;
    private LinearLayout shieldTimePrice;
    private Button shieldTimeButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The music stream is set before the layout is shown.
        DUtilsSfx.setMusicStream(this);
        // Set content view.
        setContentView(R.layout.shop_ds_layout);
        // Built after setContentView because findViewById can only find wallet_layout once the
        // layout is inflated.
        wallet = new DPWallet(getApplicationContext(), (ViewGroup) findViewById(R.id.wallet_layout));
        // The listener fields are instance initializers, so they already exist when initComponents
        // attaches them here.
        initComponents();
        // Initialize facebook session
        initializeFacebookSession(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Counters and prices are read again from DSUpgrades each time the screen returns to the
        // foreground, so the screen shows the stored values rather than what it showed before.
        super.onResume();
        // Resume music
        DPUtil.resumeMusicMenu(this);
        // Update components
        updateComponents();
    }

    @Override
    protected void onPause() {
        // Music is paused whenever the screen leaves the foreground and resumed in onResume.
        super.onPause();
        // Pause music
        DPUtil.pauseMusicMenu();
    }

    /**
     * Every image gets imageListener and every buy button gets clickListener. Both listeners
     * dispatch on view id, so a new upgrade needs its ids added both here and in the matching
     * listener branch.
     */
    private void initComponents() {
        // Back button
        findViewById(R.id.back_button).setOnClickListener(new ActivityBackButtonListener(this));
        // UI: speed
        speedImage = (ImageView) findViewById(R.id.shop_ds_speed_image);
        speedImage.setOnClickListener(imageListener);
        speedLevel = (TextView) findViewById(R.id.shop_ds_speed_counter);
        speedPrice = (LinearLayout) findViewById(R.id.shop_ds_price_speed);
        speedButton = (Button) findViewById(R.id.shop_ds_speed_button);
        speedButton.setOnClickListener(clickListener);
        // UI: agility
        agilityImage = (ImageView) findViewById(R.id.shop_ds_agility_image);
        agilityImage.setOnClickListener(imageListener);
        agilityLevel = (TextView) findViewById(R.id.shop_ds_agility_counter);
        agilityPrice = (LinearLayout) findViewById(R.id.shop_ds_price_agility);
        agilityButton = (Button) findViewById(R.id.shop_ds_agility_button);
        agilityButton.setOnClickListener(clickListener);
        // UI: life
        lifeImage = (ImageView) findViewById(R.id.shop_ds_life_image);
        lifeImage.setOnClickListener(imageListener);
        lifeLevel = (TextView) findViewById(R.id.shop_ds_life_counter);
        lifePrice = (LinearLayout) findViewById(R.id.shop_ds_price_life);
        lifeButton = (Button) findViewById(R.id.shop_ds_life_button);
        lifeButton.setOnClickListener(clickListener);
        // UI: energy
        energyImage = (ImageView) findViewById(R.id.shop_ds_energy_image);
        energyImage.setOnClickListener(imageListener);
        energyLevel = (TextView) findViewById(R.id.shop_ds_energy_counter);
        energyPrice = (LinearLayout) findViewById(R.id.shop_ds_price_energy);
        energyButton = (Button) findViewById(R.id.shop_ds_energy_button);
        energyButton.setOnClickListener(clickListener);
        // UI: energy regeneration
        energyRegenerationImage = (ImageView) findViewById(R.id.shop_ds_energy_regeneration_image);
        energyRegenerationImage.setOnClickListener(imageListener);
        energyRegenerationLevel = (TextView) findViewById(R.id.shop_ds_energy_regeneration_counter);
        energyRegenerationPrice = (LinearLayout) findViewById(R.id.shop_ds_price_energy_regeneration);
        energyRegenerationButton = (Button) findViewById(R.id.shop_ds_energy_regeneration_button);
        energyRegenerationButton.setOnClickListener(clickListener);
        // UI: fireball damage
        fireballDamageImage = (ImageView) findViewById(R.id.shop_ds_fireball_damage_image);
        fireballDamageImage.setOnClickListener(imageListener);
        fireballDamageLevel = (TextView) findViewById(R.id.shop_ds_fireball_damage_counter);
        fireballDamagePrice = (LinearLayout) findViewById(R.id.shop_ds_price_fireball_damage);
        fireballDamageButton = (Button) findViewById(R.id.shop_ds_fireball_damage_button);
        fireballDamageButton.setOnClickListener(clickListener);
        
        // UI: fireball range
        fireballRangeImage = (ImageView) findViewById(R.id.shop_ds_fireball_range_image);
        fireballRangeImage.setOnClickListener(imageListener);
        fireballRangeLevel = (TextView) findViewById(R.id.shop_ds_fireball_range_counter);
        fireballRangePrice = (LinearLayout) findViewById(R.id.shop_ds_price_fireball_range);
        fireballRangeButton = (Button) findViewById(R.id.shop_ds_fireball_range_button);
        fireballRangeButton.setOnClickListener(clickListener);
        
        // UI: shield time
        shieldTimeImage = (ImageView) findViewById(R.id.shop_ds_shield_time_image);
        shieldTimeImage.setOnClickListener(imageListener);
        shieldTimeLevel = (TextView) findViewById(R.id.shop_ds_shield_time_counter);
        shieldTimePrice = (LinearLayout) findViewById(R.id.shop_ds_price_shield_time);
        shieldTimeButton = (Button) findViewById(R.id.shop_ds_shield_time_button);
        shieldTimeButton.setOnClickListener(clickListener);
    }
    
    /**
     * Called from onResume and after each successful purchase. For each upgrade it reads the
     * stored level once and passes the same value to fillLevel and fillPrice, so the counter and
     * the price always agree.
     */
    private void updateComponents() {
        // Update wallet
        wallet.update();
        // UI: speed
        int speedLevelValue = DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.SPEED);
        fillLevel(speedLevel, speedLevelValue);
        fillPrice(DSUpgrade.SPEED, speedPrice, speedButton, speedLevelValue);
        // UI: agility
        int agilityLevelValue = DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.AGILITY);
        fillLevel(agilityLevel, agilityLevelValue);
        fillPrice(DSUpgrade.AGILITY, agilityPrice, agilityButton, agilityLevelValue);
        // UI: life
        int lifeLevelValue = DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.LIFE);
        fillLevel(lifeLevel, lifeLevelValue);
        fillPrice(DSUpgrade.LIFE, lifePrice, lifeButton, lifeLevelValue);
        // UI: energy
        int energyLevelValue = DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.ENERGY);
        fillLevel(energyLevel, energyLevelValue);
        fillPrice(DSUpgrade.ENERGY, energyPrice, energyButton, energyLevelValue);
        // UI: energy regeneration
        int energyRegenerationLevelValue = DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.ENERGY_REGENERATION);
        fillLevel(energyRegenerationLevel, energyRegenerationLevelValue);
        fillPrice(DSUpgrade.ENERGY_REGENERATION, energyRegenerationPrice, energyRegenerationButton, energyRegenerationLevelValue);
        // UI: fireball damage
        int fireballDamageLevelValue = DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.FIRE_BALL_DAMAGE);
        fillLevel(fireballDamageLevel, fireballDamageLevelValue);
        fillPrice(DSUpgrade.FIRE_BALL_DAMAGE, fireballDamagePrice, fireballDamageButton, fireballDamageLevelValue);
        
        // UI: FireBall range
        int fireballRangeLevelValue = DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.FIRE_BALL_RANGE);
        fillLevel(fireballRangeLevel, fireballRangeLevelValue);
        fillPrice(DSUpgrade.FIRE_BALL_RANGE, fireballRangePrice, fireballRangeButton, fireballRangeLevelValue);
        
        // UI: shield time
        int shieldTimeLevelValue = DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.SHIELD_TIME);
        fillLevel(shieldTimeLevel, shieldTimeLevelValue);
        fillPrice(DSUpgrade.SHIELD_TIME, shieldTimePrice, shieldTimeButton, shieldTimeLevelValue);
        
    }
    
    /**
     * Shows the level as a plain number; for example, level 0 displays "0".
     */
    private void fillLevel(TextView value, int level) {
        value.setText(String.valueOf(level));
    }
    
    /**
     * The price text is the coin_gold_counter view found inside the upgrade's own price layout, so
     * each of the eight layouts must contain a view with that id.
     */
    private void fillPrice(DSUpgrade upgrade, LinearLayout view, Button button, int level) {
        TextView value = (TextView) view.findViewById(R.id.coin_gold_counter);
        // check max level
        if (DSUpgrades.isMaxLevel(upgrade, level)) {
            value.setText("  ---");
            button.setText(getString(R.string.text_max));
            button.setOnClickListener(null);
        }
        else {
            //Set next level price
            final int price = DSUpgrades.getPrice(getApplicationContext(), upgrade, level + 1);
            value.setText(wallet.formatValue(price));
        }
    }
    
    /*
     * Images listener.
     */
    private View.OnClickListener imageListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The title and info strings are chosen by the id of the tapped image. An id not
            // listed here does nothing.
            final int id = view.getId();
            if (id == R.id.shop_ds_speed_image) {
                openInfoDialog(getString(R.string.ds_upgrade_speed_info), getString(R.string.ds_upgrade_title_speed));
            }
            else if (id == R.id.shop_ds_agility_image) {
                openInfoDialog(getString(R.string.ds_upgrade_agility_info), getString(R.string.ds_upgrade_title_agility));
            }
            else if (id == R.id.shop_ds_life_image) {
                openInfoDialog(getString(R.string.ds_upgrade_life_info), getString(R.string.ds_upgrade_title_life));
            }
            else if (id == R.id.shop_ds_energy_image) {
                openInfoDialog(getString(R.string.ds_upgrade_energy_info), getString(R.string.ds_upgrade_title_energy));
            }
            else if (id == R.id.shop_ds_energy_regeneration_image) {
                openInfoDialog(getString(R.string.ds_upgrade_energy_regeneration_info), getString(R.string.ds_upgrade_title_energy_regeneration));
            }
            else if (id == R.id.shop_ds_fireball_damage_image) {
                openInfoDialog(getString(R.string.ds_upgrade_fireball_damage_info), getString(R.string.ds_upgrade_title_fireball_damage));
            }
            else if (id == R.id.shop_ds_fireball_range_image) {
                openInfoDialog(getString(R.string.ds_upgrade_fireball_range_info), getString(R.string.ds_upgrade_title_fireball_range));
            }
            else if (id == R.id.shop_ds_shield_time_image) {
                openInfoDialog(getString(R.string.ds_upgrade_fire_shield_info), getString(R.string.ds_upgrade_title_shield_time));
            }
        }
    };
    
    /**
     * A new dialog is built on each tap and is not kept in a field. Its title and message come
     * from the caller, and its single button closes it.
     */
    private void openInfoDialog(final String info, final String title) {
        final Dialog dialog = new Dialog(this);
        // Centered, with a fully transparent window background, so only the inflated layout is
        // visible.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparency_full);
        dialog.setContentView(R.layout.dialog_ds_info_upgrade);
        final Button ok = (Button) dialog.findViewById(R.id.dialog_ds_info_upgrade_button);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Dismissing is the only action; nothing on the shop screen changes.
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.dialog_ds_info_upgrade_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_ds_info_upgrade_message)).setText(info);
        // The dialog is shown only after the title and message are set.
        dialog.show();
    }

    /*
     * Click listener.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Maps the tapped button's id to its DSUpgrade. A button whose listener fillPrice has
            // removed never gets here.
            final int id = view.getId();
            if (id == R.id.shop_ds_speed_button) {
                buyUpgrade(DSUpgrade.SPEED);
            }
            else if (id == R.id.shop_ds_agility_button) {
                buyUpgrade(DSUpgrade.AGILITY);
            }
            else if (id == R.id.shop_ds_life_button) {
                buyUpgrade(DSUpgrade.LIFE);
            }
            else if (id == R.id.shop_ds_energy_button) {
                buyUpgrade(DSUpgrade.ENERGY);
            }
            else if (id == R.id.shop_ds_energy_regeneration_button) {
                buyUpgrade(DSUpgrade.ENERGY_REGENERATION);
            }
            else if (id == R.id.shop_ds_fireball_damage_button) {
                buyUpgrade(DSUpgrade.FIRE_BALL_DAMAGE);
            }
            else if (id == R.id.shop_ds_fireball_range_button) {
                buyUpgrade(DSUpgrade.FIRE_BALL_RANGE);
            }
            else if (id == R.id.shop_ds_shield_time_button) {
                buyUpgrade(DSUpgrade.SHIELD_TIME);
            }
        }
    };
    
    /**
     * Synchronized on the activity, so two calls cannot interleave their read, charge and write
     * steps. Every case follows the same order: read the stored level and add one, charge that
     * level's price in coins, check the max level against the stored level, store the upgrade,
     * then refresh the screen.
     */
    private synchronized void buyUpgrade(final DSUpgrade upgrade) {
        // get context
        final Context context = getApplicationContext();
        // upgrade level
        int level = 0;
        // The cases differ only in the enum constant and the image passed to launchBuyAnimation;
        // the price lookup uses the upgrade parameter itself.
        switch (upgrade) {
            // Example: stored speed level 1 gives level 2, so the level-2 price is charged. If
            // wallet.buy returns false, nothing is stored and the screen is not refreshed.
            case SPEED:
                // get level
                level = DSUpgrades.getUpgradeLevel(context, DSUpgrade.SPEED) + 1;
                // buy
                if (wallet.buy(Currency.COINS, DSUpgrades.getPrice(context, upgrade, level))) {
                    // stop if already at max level
                    if (DSUpgrades.isMaxLevel(DSUpgrade.SPEED, level - 1)) {
                        return;
                    }
                    // update upgrade
                    DSUpgrades.updateUpgrade(context, DSUpgrade.SPEED);
                    // launch buy animation
                    launchBuyAnimation(speedImage);
                    // update layout
                    updateComponents();
                }
                // Without this break, control would fall into the AGILITY case and run a second
                // purchase.
                break;
                
            // Same steps as SPEED, with agilityImage for the animation.
            case AGILITY:
                // get level
                level = DSUpgrades.getUpgradeLevel(context, DSUpgrade.AGILITY) + 1;
                // buy
                if (wallet.buy(Currency.COINS, DSUpgrades.getPrice(context, upgrade, level))) {
                    // stop if already at max level
                    if (DSUpgrades.isMaxLevel(DSUpgrade.AGILITY, level - 1)) {
                        return;
                    }
                    // update upgrade
                    DSUpgrades.updateUpgrade(context, DSUpgrade.AGILITY);
                    // launch buy animation
                    launchBuyAnimation(agilityImage);
                    // update layout
                    updateComponents();
                }
                break;
                
            // Same steps, with the LIFE constant and lifeImage.
            case LIFE:
                // get level
                level = DSUpgrades.getUpgradeLevel(context, DSUpgrade.LIFE) + 1;
                // buy
                if (wallet.buy(Currency.COINS, DSUpgrades.getPrice(context, upgrade, level))) {
                    // stop if already at max level
                    if (DSUpgrades.isMaxLevel(DSUpgrade.LIFE, level - 1)) {
                        return;
                    }
                    // update upgrade
                    DSUpgrades.updateUpgrade(context, DSUpgrade.LIFE);
                    // launch buy animation
                    launchBuyAnimation(lifeImage);
                    // update layout
                    updateComponents();
                }
                break;
                
            // Same steps, with the ENERGY constant and energyImage.
            case ENERGY:
                // get level
                level = DSUpgrades.getUpgradeLevel(context, DSUpgrade.ENERGY) + 1;
                // buy
                if (wallet.buy(Currency.COINS, DSUpgrades.getPrice(context, upgrade, level))) {
                    // stop if already at max level
                    if (DSUpgrades.isMaxLevel(DSUpgrade.ENERGY, level - 1)) {
                        return;
                    }
                    // update upgrade
                    DSUpgrades.updateUpgrade(context, DSUpgrade.ENERGY);
                    // launch buy animation
                    launchBuyAnimation(energyImage);
                    // update layout
                    updateComponents();
                }
                break;
                
            // Same steps, with the ENERGY_REGENERATION constant and its image.
            case ENERGY_REGENERATION:
                // get level
                level = DSUpgrades.getUpgradeLevel(context, DSUpgrade.ENERGY_REGENERATION) + 1;
                // buy
                if (wallet.buy(Currency.COINS, DSUpgrades.getPrice(context, upgrade, level))) {
                    // stop if already at max level
                    if (DSUpgrades.isMaxLevel(DSUpgrade.ENERGY_REGENERATION, level - 1)) {
                        return;
                    }
                    // update upgrade
                    DSUpgrades.updateUpgrade(context, DSUpgrade.ENERGY_REGENERATION);
                    // launch buy animation
                    launchBuyAnimation(energyRegenerationImage);
                    // update layout
                    updateComponents();
                }
                break;
                
            // Case order does not matter, since each case matches a single constant; here fireball
            // range uses fireballRangeImage.
            case FIRE_BALL_RANGE:
                // get level
                level = DSUpgrades.getUpgradeLevel(context, DSUpgrade.FIRE_BALL_RANGE) + 1;
                // buy
                if (wallet.buy(Currency.COINS, DSUpgrades.getPrice(context, upgrade, level))) {
                    // stop if already at max level
                    if (DSUpgrades.isMaxLevel(DSUpgrade.FIRE_BALL_RANGE, level - 1)) {
                        return;
                    }
                    // update upgrade
                    DSUpgrades.updateUpgrade(context, DSUpgrade.FIRE_BALL_RANGE);
                    // launch buy animation
                    launchBuyAnimation(fireballRangeImage);
                    // update layout
                    updateComponents();
                }
                break;
                
            // Same steps, with the FIRE_BALL_DAMAGE constant and fireballDamageImage.
            case FIRE_BALL_DAMAGE:
                // get level
                level = DSUpgrades.getUpgradeLevel(context, DSUpgrade.FIRE_BALL_DAMAGE) + 1;
                // buy
                if (wallet.buy(Currency.COINS, DSUpgrades.getPrice(context, upgrade, level))) {
                    // stop if already at max level
                    if (DSUpgrades.isMaxLevel(DSUpgrade.FIRE_BALL_DAMAGE, level - 1)) {
                        return;
                    }
                    // update upgrade
                    DSUpgrades.updateUpgrade(context, DSUpgrade.FIRE_BALL_DAMAGE);
                    // launch buy animation
                    launchBuyAnimation(fireballDamageImage);
                    // update layout
                    updateComponents();
                }
                break;
                
            // Same steps, with the SHIELD_TIME constant and shieldTimeImage.
            case SHIELD_TIME:
                // get level
                level = DSUpgrades.getUpgradeLevel(context, DSUpgrade.SHIELD_TIME) + 1;
                // buy
                if (wallet.buy(Currency.COINS, DSUpgrades.getPrice(context, upgrade, level))) {
                    // stop if already at max level
                    if (DSUpgrades.isMaxLevel(DSUpgrade.SHIELD_TIME, level - 1)) {
                        return;
                    }
                    // update upgrade
                    DSUpgrades.updateUpgrade(context, DSUpgrade.SHIELD_TIME);
                    // launch buy animation
                    launchBuyAnimation(shieldTimeImage);
                    // update layout
                    updateComponents();
                }
                break;
                
            // Reached only by DSUpgrade constants that have no case; nothing is charged or stored.
            default:
                // unknown upgrade
                break;
        }
    }
    
    /**
     * Receives the image of the upgrade just bought. It is called after DSUpgrades.updateUpgrade
     * and before updateComponents.
     */
    private void launchBuyAnimation(View client) {
    }
}
