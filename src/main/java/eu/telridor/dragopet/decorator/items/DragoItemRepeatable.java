/*
 * Ties the repeatable-purchase shop item to this app's resources. Unlike the single-purchase
 * items, it supplies no state-button ids and instead points at an owned label and value and a
 * price icon and value inside the item layout. The constructors take a value and a maxValue rather
 * than own or insert ids and forward them unchanged.
 */
package eu.telridor.dragopet.decorator.items;

import eu.telridor.decorator.items.ItemRepeatable;
import eu.telridor.dragopet.R;
import eu.telridor.wallet.Currency;

public class DragoItemRepeatable extends ItemRepeatable {

    /**
     * Argument order is name, description, price, level, value, available, maxValue, layout. The
     * currency is left to the superclass.
     */
    public DragoItemRepeatable(String name, String description, int price, int level, int value, boolean available, int maxValue, int layoutResource) {
        super(name, description, price, level, value, available, maxValue, layoutResource);
    }

    /**
     * Same as above with an explicit currency placed just before the layout resource.
     */
    public DragoItemRepeatable(String name, String description, int price, int level, int value, boolean available, int maxValue, Currency currency, int layoutResource) {
        super(name, description, price, level, value, available, maxValue, currency, layoutResource);
    }

    @Override
    public int getItemNameTextViewId() {
        return R.id.item_name_text;
    }

    @Override
    public int getItemIconImageViewId() {
        return R.id.item_image;
    }

    /**
     * The owned label and value views replace the state title and icon that the single-purchase
     * items use.
     */
    @Override
    public int getItemOwnedLabelTextViewId() {
        return R.id.item_owned_label;
    }

    @Override
    public int getItemOwnedValueTextViewId() {
        return R.id.item_owned_value;
    }

    @Override
    public int getItemBuyButtonViewId() {
        return R.id.item_buy_button;
    }

    @Override
    public int getItemBuyButtonImageViewId() {
        return R.id.item_buy_image;
    }

    @Override
    public int getItemBuyButtonTextViewId() {
        return R.id.item_buy_text;
    }

    /**
     * The view that shows the currency icon next to the price. The drawable it receives comes from
     * getCurrencyIconResourceId.
     */
    @Override
    public int getItemCurrencyIconImageViewId() {
        return R.id.item_price_image;
    }

    @Override
    public int getItemPriceValueTextViewId() {
        return R.id.item_price_value;
    }

    @Override
    public int getLockIconResourceId() {
        return R.drawable.lock;
    }

    /**
     * PREMIUM maps to the premium coin and every other constant to the gold coin. A null argument
     * throws NullPointerException from the switch.
     */
    @Override
    public int getCurrencyIconResourceId(Currency currency) {
        switch (currency) {
            case PREMIUM:
                return R.drawable.coin_premium;
            default:
                return R.drawable.coin_gold;
        }
    }
}
