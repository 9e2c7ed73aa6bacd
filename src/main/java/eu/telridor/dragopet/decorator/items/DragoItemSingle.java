/*
 * Ties the generic single-purchase shop item to this app's resources. Every getter returns a
 * constant view or drawable id from R, the same set that the cloth and multi items return. The two
 * constructors forward their arguments, with or without a caller-chosen Currency.
 */
package eu.telridor.dragopet.decorator.items;

import eu.telridor.decorator.items.ItemSingle;
import eu.telridor.dragopet.R;
import eu.telridor.wallet.Currency;

public class DragoItemSingle extends ItemSingle {

    /**
     * Currency-aware overload; all arguments reach the superclass in the order given.
     */
    public DragoItemSingle(String ownId, String insertId, String name, int imageId, int price, int levelReq, boolean free, Currency currency, int layoutResId) {
        super(ownId, insertId, name, imageId, price, levelReq, free, currency, layoutResId);
    }

    /**
     * Omits the currency, so the superclass decides it.
     */
    public DragoItemSingle(String ownId, String insertId, String name, int imageId, int price, int levelReq, boolean free, int layoutResId) {
        super(ownId, insertId, name, imageId, price, levelReq, free, layoutResId);
    }

    @Override
    public int getItemNameTextViewId() {
        return R.id.item_name_text;
    }

    @Override
    public int getItemIconImageViewId() {
        return R.id.item_image;
    }

    @Override
    public int getItemStateTitleTextViewId() {
        return R.id.item_state_text;
    }

    @Override
    public int getItemStateButtonViewId() {
        return R.id.item_state_layout;
    }

    @Override
    public int getItemStateIconImageViewId() {
        return R.id.item_state_image;
    }

    @Override
    public int getItemBuyButtonViewId() {
        return R.id.item_buy_button;
    }

    @Override
    public int getItemBuyButtonTextViewId() {
        return R.id.item_buy_text;
    }

    /**
     * Any currency other than PREMIUM, for example the default one, shows the gold coin. A null
     * currency throws NullPointerException.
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

    @Override
    public int getLockIconResourceId() {
        return R.drawable.lock;
    }

    @Override
    public int getItemBuyButtonImageViewId() {
        return R.id.item_buy_image;
    }
}
