/*
 * Ties the generic cloth shop item to this app's resources. Every override returns a fixed id from
 * the app's R class: view ids for the name text, icon, state title, state button, state icon and
 * buy button parts, and drawable ids for the lock and coin icons. The two constructors only
 * forward their arguments.
 */
package eu.telridor.dragopet.decorator.items;

import eu.telridor.decorator.items.ItemCloth;
import eu.telridor.dragopet.R;
import eu.telridor.wallet.Currency;

public class DragoItemCloth extends ItemCloth {

    /**
     * Passes every argument straight to the superclass. The caller chooses the currency here.
     */
    public DragoItemCloth(String ownId, String insertId, String name,
                          int imageId, int price, int levelReq,
                          boolean free, Currency currency,
                          int layoutResId) {
        super(ownId, insertId, name, imageId, price, levelReq, free, currency, layoutResId);
    }

    /**
     * Overload without a Currency; the superclass decides which currency the item uses.
     */
    public DragoItemCloth(String ownId, String insertId, String name, int imageId, int price, int levelReq, boolean free, int layoutResId) {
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
     * PREMIUM maps to the premium coin drawable and every other constant to the gold coin, so a
     * newly added currency shows gold until it gets its own case. A null argument throws
     * NullPointerException from the enum switch.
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

    /**
     * Drawable shown for a locked item, the same one used by all the item classes here.
     */
    @Override
    public int getLockIconResourceId() {
        return R.drawable.lock;
    }

    @Override
    public int getItemBuyButtonImageViewId() {
        return R.id.item_buy_image;
    }
}
