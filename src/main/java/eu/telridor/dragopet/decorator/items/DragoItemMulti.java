/*
 * Ties the generic multi-purchase shop item to this app's layout ids and icons. Every getter
 * returns a constant from R, matching the ids used by the cloth and single item classes. The two
 * constructors forward their arguments, with or without an explicit Currency.
 */
package eu.telridor.dragopet.decorator.items;

import eu.telridor.decorator.items.ItemMulti;
import eu.telridor.dragopet.R;
import eu.telridor.wallet.Currency;

public class DragoItemMulti extends ItemMulti {

    /**
     * No Currency parameter, so the superclass chooses the currency.
     */
    public DragoItemMulti(String ownId, String insertId, String name, int imageId, int price, int levelReq, boolean free, int layoutResId) {
        super(ownId, insertId, name, imageId, price, levelReq, free, layoutResId);
    }

    /**
     * Same as the other constructor but with a caller-chosen currency; the argument order matches
     * the superclass exactly.
     */
    public DragoItemMulti(String ownId, String insertId, String name, int imageId, int price, int levelReq, boolean free, Currency currency, int layoutResId) {
        super(ownId, insertId, name, imageId, price, levelReq, free, currency, layoutResId);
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
     * PREMIUM gives the premium coin and every other currency falls through to the gold coin. A
     * null currency throws NullPointerException in the switch.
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
