/*
 * Ties the single item that supports previews to this app's resources. It returns the same view
 * and drawable ids as the plain single item, plus ids for a preview button, its image and text
 * views, and the string used as the preview label. Each constructor forwards a Preview object
 * together with the usual item fields.
 */
package eu.telridor.dragopet.decorator.items;

import eu.telridor.decorator.Preview;
import eu.telridor.decorator.items.ItemSinglePreview;
import eu.telridor.dragopet.R;
import eu.telridor.wallet.Currency;

public class DragoItemPreview extends ItemSinglePreview {

    /**
     * The Preview is the first superclass argument and is followed by the same fields as the other
     * item types; the currency is left to the superclass.
     */
    public DragoItemPreview(Preview preview, String ownId, String insertId, String name, int imageId, int price, int levelReq, boolean free, int layoutResId) {
        super(preview, ownId, insertId, name, imageId, price, levelReq, free, layoutResId);
    }

    /**
     * Same as above but with a caller-chosen currency, which goes in just before the layout
     * resource id.
     */
    public DragoItemPreview(Preview preview, String ownId, String insertId, String name, int imageId, int price, int levelReq, boolean free, Currency currency, int layoutResId) {
        super(preview, ownId, insertId, name, imageId, price, levelReq, free, currency, layoutResId);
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
     * Only PREMIUM gets its own icon; any other constant uses the gold coin. A null currency makes
     * the switch throw NullPointerException.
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

    /**
     * These four overrides are what the preview item adds to the single item: the preview button
     * container, its image view, its text view, and the string resource shown in that text.
     */
    @Override
    public int getItemPreviewButtonViewId() {
        return R.id.item_preview_button;
    }

    @Override
    public int getItemPreviewImageViewId() {
        return R.id.item_preview_image;
    }

    @Override
    public int getItemPreviewTextViewId() {
        return R.id.item_preview_text;
    }

    @Override
    public int getItemPreviewTextResourceId() {
        return R.string.text_preview;
    }
}
