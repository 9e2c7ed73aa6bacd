/*
 * Single-choice item that can also show a preview: preview hands this item to the Preview handler
 * given at construction. getImageDrawable loads the item's imageId from the activity's resources.
 * The abstract getters name the preview text, image and button views that a subclass's layout
 * provides, plus the preview text resource.
 */
package eu.telridor.decorator.items;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import eu.telridor.decorator.Preview;
import eu.telridor.wallet.Currency;

/**
 * Simple items allow a single selection.
 * 
 */
public abstract class ItemSinglePreview extends ItemSingle {
	private Preview previewHandler;

	public ItemSinglePreview(Preview previewHandler, String ownId,
			String insertId, String name, int imageId, int price, int levelReq,
			boolean free, int layoutResId) {
		super(ownId, insertId, name, imageId, price, levelReq, free, layoutResId);
		this.previewHandler = previewHandler;
	}

	public ItemSinglePreview(Preview previewHandler, String ownId,
			String insertId, String name, int imageId, int price, int levelReq,
			boolean free, Currency currency, int layoutResId) {
		super(ownId, insertId, name, imageId, price, levelReq, free, currency, layoutResId);
		this.previewHandler = previewHandler;
	}

	protected Drawable getImageDrawable(Activity activity) {
		Drawable draw = activity.getResources().getDrawable(imageId);
		return draw;
	}

	public abstract int getItemStateIconImageViewId();

	public abstract int getItemStateTitleTextViewId();

	public abstract int getItemStateButtonViewId();

	public abstract int getItemPreviewTextViewId();

	public abstract int getItemPreviewTextResourceId();

	public abstract int getItemPreviewImageViewId();

	public abstract int getItemPreviewButtonViewId();

	public void preview() {
		previewHandler.preview(this);
	}
}
