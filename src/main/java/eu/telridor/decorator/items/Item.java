/*
 * Holds the fixed data of one decorator item and leaves selecting, buying and the view-part ids to
 * subclasses. As an Observable it can notify observers of changes. price and imageId are
 * protected, so subclasses may change them after construction.
 */
package eu.telridor.decorator.items;

import eu.telridor.wallet.Currency;

import java.util.Observable;

/**
 * An item of the decorator. Memory marks it owned under ownId and chosen under insertId; its view
 * is inflated from layoutResId. Without a currency it is paid in coins.
 */
public abstract class Item extends Observable {
	private final String ownId;
	private final String insertId;
	private final String name;
	protected int imageId;
	protected int price;
	private final int levelReq;
	/**
	 * free is kept apart from price, so an item marked free can still carry a non-zero price.
	 */
	private final boolean free;
	private final Currency currency;
	private final int layoutResId;

	/**
	 * Shorthand for an item priced in coins; the rest goes to the full constructor.
	 */
	public Item(String ownId, String insertId, String name, int imageId,
			int price, int levelReq, boolean free, int layoutResId) {
		this(ownId, insertId, name, imageId, price, levelReq, free,
				Currency.COINS, layoutResId);
	}

	public Item(String ownId, String insertId, String name, int imageId,
			int price, int levelReq, boolean free, Currency currency,
			int layoutResId) {
		super();
		this.ownId = ownId;
		this.insertId = insertId;
		this.name = name;
		this.imageId = imageId;
		this.price = price;
		this.levelReq = levelReq;
		this.free = free;
		this.currency = currency;
		this.layoutResId = layoutResId;
	}

	public abstract void select(Boolean selected);

	public abstract void buy();

	public abstract int getItemNameTextViewId();

	public abstract int getItemIconImageViewId();

	public abstract int getItemBuyButtonViewId();

	public abstract int getItemBuyButtonTextViewId();

	public abstract int getItemBuyButtonImageViewId();

	public abstract int getCurrencyIconResourceId(Currency currency);

	public abstract int getLockIconResourceId();

	/**
	 * Resolves the icon for this item's own currency through the subclass's mapping from currency
	 * to drawable.
	 */
	public int getCurrencyId() {
		return getCurrencyIconResourceId(currency);
	}

	/**
	 * Passes the subclass's lock icon straight through, so every item of one subclass shares it.
	 */
	public int getLockId() {
		return getLockIconResourceId();
	}

	public String getOwnId() {
		return ownId;
	}

	public String getInsertId() {
		return insertId;
	}

	public String getName() {
		return name;
	}

	public int getImageId() {
		return imageId;
	}

	public int getPrice() {
		return price;
	}

	public int getLevelReq() {
		return levelReq;
	}

	public boolean isFree() {
		return free;
	}

	public Currency getCurrency() {
		return currency;
	}

	public int getLayoutResourceId() {
		return layoutResId;
	}
}
