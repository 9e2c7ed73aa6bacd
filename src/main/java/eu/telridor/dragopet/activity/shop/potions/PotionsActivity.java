/*
 * Runs the potion shop screen. onCreate builds the wallet display, the decorator memory under the
 * potions path, the potion catalogue and a DragoDecorator that ties them together. onResume
 * refreshes the wallet and the decorator each time the screen comes back, and menu music is
 * resumed and paused along with the screen.
 */
package eu.telridor.dragopet.activity.shop.potions;

import android.os.Bundle;
import android.view.ViewGroup;

import eu.telridor.decorator.Decorator;
import eu.telridor.decorator.DecoratorData;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.base.AllActivity;
import eu.telridor.dragopet.decorator.DragoDecorator;
import eu.telridor.dragopet.listeners.backbutton.ActivityBackButtonListener;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.DragonTrainer;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.wallet.Wallet;

public class PotionsActivity extends AllActivity {

    private Wallet wallet;
    private Decorator decorator;
    private DragonTrainer trainer;

    private DecoratorData data;
    private DecoratorMem memory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DUtilsSfx.setMusicStream(this);

        setContentView(R.layout.shop_dragon_potions);

        trainer = new DragonTrainer(this);
        // Needs setContentView to have run first, because its container is looked up in the
        // inflated layout.
        wallet = new DPWallet(getApplicationContext(), (ViewGroup) findViewById(R.id.wallet_layout));

        memory = new DecoratorMem(getApplicationContext(), SkinsHelper.getPath());
        // memory must exist before data, and data before decorator, because each is a constructor
        // argument of the next.
        data = new PotionsData(this, memory);
        decorator = new DragoDecorator(this, data, memory, wallet, trainer, R.id.decorator_layout,
                R.drawable.arrow_left, R.drawable.arrow_right, R.drawable.icon_buy_button);

        initComponents();

        initializeFacebookSession(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DPUtil.resumeMusicMenu(this);
        // Runs on every resume, including the first one after onCreate, so the wallet and the
        // decorator are redrawn whenever the screen returns.
        updateComponents();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DPUtil.pauseMusicMenu();
    }

    private void initComponents() {
        findViewById(R.id.back_button).setOnClickListener(new ActivityBackButtonListener(this));
    }

    private void updateComponents() {
        wallet.update();
        decorator.update();
    }
}
