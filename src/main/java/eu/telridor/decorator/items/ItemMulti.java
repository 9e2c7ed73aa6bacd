/*
 * Item whose selection is independent of its siblings: select passes the Boolean to observers, and
 * ItemGroup saves just this item's flag.
 */
package eu.telridor.decorator.items;

import eu.telridor.wallet.Currency;

/**
 * Simple items allow multiple selection.
 * 
 */
public abstract class ItemMulti extends Item {

	public ItemMulti(String ownId, String insertId, String name, int imageId,
			int price, int levelReq, boolean free, int layoutResId) {
		super(ownId, insertId, name, imageId, price, levelReq, free, layoutResId);
	}

	public ItemMulti(String ownId, String insertId, String name, int imageId,
			int price, int levelReq, boolean free, Currency currency, int layoutResId) {
		super(ownId, insertId, name, imageId, price, levelReq, free, currency, layoutResId);
	}

	@Override
	public void buy() {

	}

	@Override
	public void select(Boolean selected) {
		// setChanged is required because Observable.notifyObservers does nothing unless the
		// changed flag is set.
		setChanged();
		notifyObservers(selected);
	}

	public abstract int getItemStateIconImageViewId();

	public abstract int getItemStateTitleTextViewId();

	public abstract int getItemStateButtonViewId();

}
