/*
 * Item chosen one at a time within its group: select passes the Boolean to observers. ItemGroup
 * then sets this item true and its siblings false, and it refuses a plain deselect.
 */
package eu.telridor.decorator.items;

import eu.telridor.wallet.Currency;

/**
 * Simple items allow a single selection.
 * 
 */
public abstract class ItemSingle extends Item {

	public ItemSingle(String ownId, String insertId, String name, int imageId,
			int price, int levelReq, boolean free, int layoutResId) {
		super(ownId, insertId, name, imageId, price, levelReq, free, layoutResId);
	}

	public ItemSingle(String ownId, String insertId, String name, int imageId,
			int price, int levelReq, boolean free, Currency currency, int layoutResId) {
		super(ownId, insertId, name, imageId, price, levelReq, free, currency, layoutResId);
	}

	@Override
	public void select(Boolean selected) {
		// Without setChanged, notifyObservers would not reach ItemGroup.
		setChanged();
		notifyObservers(selected);
	}

	@Override
	public void buy() {

	}

	public abstract int getItemStateIconImageViewId();

	public abstract int getItemStateTitleTextViewId();

	public abstract int getItemStateButtonViewId();
	
}
