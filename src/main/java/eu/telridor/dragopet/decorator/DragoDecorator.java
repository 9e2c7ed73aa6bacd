/*
 * Adapts the shared Decorator to this app by passing a new Messages instance to every base
 * constructor and by supplying the app's own layout and view IDs. The four constructors match four
 * base overloads and differ only in whether an item shop, a skill shop or an explicit ViewGroup is
 * given. The overridden getters return fixed R identifiers that the base class asks for to locate
 * the item flipper and to build each row with its name and two buttons.
 */
package eu.telridor.dragopet.decorator;

import android.app.Activity;
import android.view.ViewGroup;

import eu.telridor.decorator.Decorator;
import eu.telridor.decorator.DecoratorData;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.ItemShop;
import eu.telridor.decorator.SkillShop;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.utilities.Messages;
import eu.telridor.trainer.Trainer;
import eu.telridor.wallet.Wallet;

public class DragoDecorator extends Decorator {

    /**
     * Full form with both an item shop and a skill shop; the time values and leftSeconds go to the
     * base unchanged.
     */
    public DragoDecorator(Activity activity, DecoratorData data, DecoratorMem memory, ItemShop itemShop, SkillShop skillShop, Wallet wallet, Trainer trainer, int hour, int minute, int second, int leftSeconds) {
        super(activity, data, memory, itemShop, skillShop, wallet, trainer, hour, minute, second, leftSeconds, new Messages());
    }

    public DragoDecorator(Activity activity, DecoratorData data, DecoratorMem memory, ItemShop itemShop, Wallet wallet, Trainer trainer, int hour, int minute, int second, int leftSeconds) {
        super(activity, data, memory, itemShop, wallet, trainer, hour, minute, second, leftSeconds, new Messages());
    }

    /**
     * Form with neither shop.
     */
    public DragoDecorator(Activity activity, DecoratorData data, DecoratorMem memory, Wallet wallet, Trainer trainer, int hour, int minute, int second, int leftSeconds) {
        super(activity, data, memory, wallet, trainer, hour, minute, second, leftSeconds, new Messages());
    }

    /**
     * Like the first form, with a caller-supplied ViewGroup passed through.
     */
    public DragoDecorator(Activity activity, ViewGroup gView, DecoratorData data, DecoratorMem memory, ItemShop itemShop, SkillShop skillShop, Wallet wallet, Trainer trainer, int hour, int minute, int second, int leftSeconds) {
        super(activity, gView, data, memory, itemShop, skillShop, wallet, trainer, hour, minute, second, leftSeconds, new Messages());
    }

    /**
     * Does nothing, so this subclass adds no reaction when an item changes.
     */
    @Override
    public void changeItemFeedback() {
        // dummy
    }

    @Override
    public int getItemsViewFlipperId() {
        return R.id.decorator_items_flipper;
    }

    @Override
    public int getRowLayoutResourceId() {
        return R.layout.decorator_row;
    }

    @Override
    public int getRowLeftButtonId() {
        return R.id.row_left_button;
    }

    @Override
    public int getRowLeftButtonViewId() {
        return R.id.row_left_button_layout;
    }

    @Override
    public int getRowNameTextViewId() {
        return R.id.row_name;
    }

    @Override
    public int getRowRightButtonId() {
        return R.id.row_right_button;
    }

    @Override
    public int getRowRightButtonViewId() {
        return R.id.row_right_button_layout;
    }
}
