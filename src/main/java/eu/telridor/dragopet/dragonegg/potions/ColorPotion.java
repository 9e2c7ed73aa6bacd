package eu.telridor.dragopet.dragonegg.potions;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Represents potion used for painting scales (back) or belly of a dragon.
 */
public interface ColorPotion {
	/**
	 * Each call builds a drawable from the given context's resources.
	 */
	public Drawable getDrawable(Context context);

	/**
	 * A color resource id, resolved to a color value by the caller.
	 */
	public int getColorResId();
}
