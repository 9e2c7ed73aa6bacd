/*
 * Base for the shop screen. It sets up a full-screen, non-cancellable dialog with the subclass
 * layout and wires a back button that closes it. The abstract getters for decorator parts,
 * trainer, wallet, shops and icons, and createShop, are left to subclasses. This class calls only
 * the layout and back-button ids. It does not show itself, so the creator must call show.
 */
package eu.telridor.defender.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import eu.telridor.decorator.Decorator;
import eu.telridor.decorator.DecoratorData;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.ItemShop;
import eu.telridor.decorator.SkillShop;
import eu.telridor.defender.memory.DefenderMemory;
import eu.telridor.trainer.Trainer;
import eu.telridor.wallet.Wallet;

public abstract class ShopDialog extends Dialog {

    protected final Activity activity;
    protected final DefenderMemory memory;
    /**
     * Never assigned in this class, so it stays null until a subclass sets it.
     */
    protected Decorator decorator;
    protected View backButton;

    public ShopDialog(Activity activity, DefenderMemory memory) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (isTransparent()) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        setContentView(getLayoutId());
        setCancelable(false);

        this.activity = activity;
        this.memory = memory;

        // Only the back button is bound here. createShop is not called, so filling the shop is
        // left to the subclass or the caller.
        initComponents();
    }

    protected boolean isTransparent() {
        return false;
    }

    protected abstract int getLayoutId();

    protected abstract int getBackButtonId();

    protected abstract int getDecoratorLayoutId();

    protected abstract ViewGroup getDecoratorLayout();

    protected abstract DecoratorMem getDecoratorMem();

    protected abstract DecoratorData getDecoratorData();

    protected abstract Trainer getTrainer();

    protected abstract Wallet getWallet();

    protected abstract ItemShop getItemShop();

    protected abstract SkillShop getSkillShop();

    protected abstract int getIconArrowLeftResId();

    protected abstract int getIconArrowRightResId();

    protected abstract int getIconBuyButtonResId();

    protected abstract void createShop();

    protected void initComponents() {
        backButton = findViewById(getBackButtonId());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDialog.this.dismiss();
            }
        });
    }
}
