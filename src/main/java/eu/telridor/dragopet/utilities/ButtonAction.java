/*
 * Callback with a single method that takes no arguments and returns nothing, used for a button's
 * action.
 */
package eu.telridor.dragopet.utilities;

public interface ButtonAction {

	public void run();
	
}
