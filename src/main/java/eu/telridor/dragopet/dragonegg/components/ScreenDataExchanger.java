package eu.telridor.dragopet.dragonegg.components;

/**
 * A class for exchanging data between different elements of dragon screen.
 */
public class ScreenDataExchanger {

	/**
	 * Flag which tells if screen touching is allowed.
	 */
	private boolean isScreenTouched = false;

	/**
	 * Stays 0 until a potion color is set.
	 */
	private int lastPotionColor;

	/**
	 * Starts false, so touches are ignored until enableScreenTouching is called.
	 */
	public boolean isTouchingEnabled() {
		return isScreenTouched;
	}

	public void enableScreenTouching() {
		isScreenTouched = true;
	}

	public void disableScreenTouching() {
		isScreenTouched = false;
	}

	/**
	 * Get color of last dragged potion in format: 0xfffcfcfc
	 * 
	 * @return color of last dragged potion
	 */
	public int getLastPotionColor() {
		return lastPotionColor;
	}

	public void setLastPotionColor(int lastPotionColor) {
		this.lastPotionColor = lastPotionColor;
	}
}
