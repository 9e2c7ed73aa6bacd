/*
 * Builds the skill upgrade shop on top of ShopDialog. The constructor stores the wallet and skill
 * shop and opens a DecoratorMem under a fixed key. createShop then builds a DragoDecorator from
 * the get methods below and binds the wallet view. The shop offers only skills, because
 * getItemShop returns null. Closing the dialog asks the host DefenderActivity to reload its
 * upgrades.
 */
package eu.telridor.dragopet.dragondefender.dialogs;

import android.app.Activity;
import android.view.ViewGroup;

import eu.telridor.decorator.DecoratorData;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.ItemShop;
import eu.telridor.decorator.SkillShop;
import eu.telridor.defender.DefenderActivity;
import eu.telridor.defender.dialog.ShopDialog;
import eu.telridor.defender.memory.DefenderMemory;
import eu.telridor.defender.memory.UpgradesData;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.decorator.DragoDecorator;
import eu.telridor.dragopet.dragondefender.DefenderSkillsProvider;
import eu.telridor.dragopet.utilities.DragonTrainer;
import eu.telridor.dragopet.utilities.Messages;
import eu.telridor.trainer.Trainer;
import eu.telridor.wallet.Wallet;

public class DefenderUpgradesShopDialog extends ShopDialog {
    private final Wallet wallet;
    private final SkillShop skillShop;
    private final DecoratorMem decoratorMem;

    public DefenderUpgradesShopDialog(Activity activity, DefenderMemory memory, SkillShop skillShop, Wallet wallet) {
        super(activity, memory);
        this.wallet = wallet;
        this.skillShop = skillShop;
        // Must be assigned before createShop, because getDecoratorData and getDecoratorMem read
        // this field; in a different order, null would reach the decorator.
        this.decoratorMem = new DecoratorMem(activity, "defenderXdpXshopX01");
        // wallet and skillShop are set above for the same reason: createShop reads them through
        // getWallet and getSkillShop.
        this.createShop();
        // Binds the wallet to the wallet_layout view of this dialog, then refreshes what it shows.
        wallet.initLayout((ViewGroup) findViewById(R.id.wallet_layout), false, false, true);
        wallet.updateView();
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first. The cast below requires the host activity to be a
        // DefenderActivity, or it throws ClassCastException.
        super.dismiss();
        // Upgrades bought here count from the next game on.
        ((DefenderActivity) activity).loadUpgrades();
    }

    @Override
    protected ViewGroup getDecoratorLayout() {
        return (ViewGroup) findViewById(getDecoratorLayoutId());
    }

    @Override
    protected SkillShop getSkillShop() {
        return skillShop;
    }

    /**
     * A new DragonTrainer is created on each call.
     */
    @Override
    protected Trainer getTrainer() {
        return new DragonTrainer(activity);
    }

    @Override
    protected Wallet getWallet() {
        return wallet;
    }

    @Override
    protected DecoratorData getDecoratorData() {
        // The skill items come from the shared skillShop through a provider built with a fixed
        // prefix string. createShop calls this once, so one UpgradesData is built per dialog.
        DefenderSkillsProvider skillsProvider = new DefenderSkillsProvider("ddX01X");
        return new UpgradesData(activity, decoratorMem, skillsProvider.provideSkillItems(activity, skillShop), activity.getString(R.string.group_upgrades), new Messages());
    }

    @Override
    protected DecoratorMem getDecoratorMem() {
        return decoratorMem;
    }

    @Override
    protected void createShop() {
        // The arguments go in the order the DragoDecorator constructor expects; the layout view
        // and its id are both passed. update() then fills the decorator layout.
        decorator = new DragoDecorator(activity, getDecoratorLayout(), getDecoratorData(), getDecoratorMem(), getItemShop(), getSkillShop(), getWallet(),
                getTrainer(), getDecoratorLayoutId(), getIconArrowLeftResId(), getIconArrowRightResId(), getIconBuyButtonResId());
        decorator.update();
    }

    @Override
    protected int getBackButtonId() {
        return R.id.button_back;
    }

    @Override
    protected int getDecoratorLayoutId() {
        return R.id.decorator_layout;
    }

    @Override
    protected int getIconArrowLeftResId() {
        return R.drawable.icon_arrow_left;
    }

    @Override
    protected int getIconArrowRightResId() {
        return R.drawable.icon_arrow_right;
    }

    @Override
    protected int getIconBuyButtonResId() {
        return R.drawable.icon_buy_button;
    }

    @Override
    protected ItemShop getItemShop() {
        // No item shop is offered, so the decorator receives null here and only skill items are
        // listed.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.defender_layout_upgrades;
    }
}
