package eu.telridor.decorator;

/**
 * Keeps how many of each repeatable item were bought.
 */
public interface ItemShop {
	public void buy(String itemId);

	public int count(String itemId);
}
