package eu.telridor.decorator.items;

import eu.telridor.wallet.Currency;

/**
 * Single-selection item that, unlike ItemSingle, ItemGroup allows to be switched off, leaving the
 * group with nothing selected.
 */
public abstract class ItemCloth extends ItemSingle {

	public ItemCloth(String insertId, String tag, String name, int imageId,
			int price, int levelReq, boolean free, int insertDelay) {
		super(insertId, tag, name, imageId, price, levelReq, free, insertDelay);
	}

	public ItemCloth(String insertId, String tag, String name, int imageId,
			int price, int levelReq, boolean free, Currency currency, int insertDelay) {
		super(insertId, tag, name, imageId, price, levelReq, free, currency, insertDelay);
	}
	
}
