/*
 * Item bought any number of times, identified by itemId, with owned units counted in quantity. buy
 * notifies observers with the price; ItemGroup then records the purchase in its shop and calls
 * updateQuantity.
 */
package eu.telridor.decorator.items;

import eu.telridor.wallet.Currency;

/**
 * Items which you can buy many items
 * 
 */
public abstract class ItemRepeatable extends Item {
	protected final String itemId; // item id
	protected int quantity;

	public ItemRepeatable(String itemId, String name, int imageId, int price,
			int levelReq, boolean free, int quantity, int layoutResId) {
		super("", "", name, imageId, price, levelReq, free, layoutResId);
		this.itemId = itemId;
		this.quantity = quantity;
	}

	public ItemRepeatable(String itemId, String name, int imageId, int price,
			int levelReq, boolean free, int quantity, Currency currency, int layoutResId) {
		super("", "", name, imageId, price, levelReq, free, currency, layoutResId);
		this.itemId = itemId;
		this.quantity = quantity;
	}

	@Override
	public void select(Boolean selected) {
	}

	@Override
	public void buy() {
		setChanged();
		notifyObservers(price);
	}

	/**
	 * Increase quantity by one.
	 */
	public void updateQuantity() {
		// Example: quantity 2 becomes 3 after one purchase; nothing here caps the count.
		quantity++;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getItemId() {
		return itemId;
	}

	public abstract int getItemOwnedLabelTextViewId();

	public abstract int getItemOwnedValueTextViewId();

	public abstract int getItemPriceValueTextViewId();

	public abstract int getItemCurrencyIconImageViewId();

}
