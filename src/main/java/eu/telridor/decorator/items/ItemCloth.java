/*
 * Single-choice item that ItemGroup treats apart from other ItemSingle items: selecting it clears
 * the rest of its group, but deselecting it is stored rather than refused.
 */
package eu.telridor.decorator.items;

import eu.telridor.wallet.Currency;

public abstract class ItemCloth extends ItemSingle {

	public ItemCloth(String ownId, String insertId, String name, int imageId,
			int price, int levelReq, boolean free, int layoutResId) {
		super(ownId, insertId, name, imageId, price, levelReq, free, layoutResId);
	}

	public ItemCloth(String ownId, String insertId, String name, int imageId,
			int price, int levelReq, boolean free, Currency currency, int layoutResId) {
		super(ownId, insertId, name, imageId, price, levelReq, free, currency, layoutResId);
	}
	
}
