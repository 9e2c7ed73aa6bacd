package eu.telridor.decorator;

import eu.telridor.decorator.items.ItemGroup;

import java.util.ArrayList;

/**
 * The groups of items a Decorator builds one row each for.
 */
public interface DecoratorData {
	public ArrayList<ItemGroup> getGroups();
}
