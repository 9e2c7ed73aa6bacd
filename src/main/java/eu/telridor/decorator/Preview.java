package eu.telridor.decorator;

import eu.telridor.decorator.items.Item;

/**
 * Shows an item before it is bought.
 */
public interface Preview {
	public void preview(Item item);
}
