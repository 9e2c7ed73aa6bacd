/*
 * A scale potion whose picture is made of two drawables stacked in a LayerDrawable: the shared
 * part image and a colour-specific bottle image. getColorResId gives the colour resource applied
 * to the scales.
 */
package eu.telridor.dragopet.dragonegg.potions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Represents a potion for painting dragon scales.
 */
public class ScalePotion implements ColorPotion {

	/**
	 * The long-click listener passes this value to Colors.parseColor to get the potion colour it
	 * stores.
	 */
	private final int colorResId;
	private final int potionBaseResId;
	private final int potionPartResId;

	public ScalePotion(int colorResId, int potionBaseResId, int potionPartResId) {
		this.colorResId = colorResId;
		this.potionBaseResId = potionBaseResId;
		this.potionPartResId = potionPartResId;
	}

	@Override
	public Drawable getDrawable(Context context) {
		Resources resources = context.getResources();
		Drawable bottle = resources.getDrawable(potionBaseResId);
		Drawable cork = resources.getDrawable(potionPartResId);
		Drawable[] drawables = new Drawable[2];
		// The part layer is drawn first, below the base layer
		drawables[0] = cork;
		drawables[1] = bottle;
		LayerDrawable layerDrawable = new LayerDrawable(drawables);
		return layerDrawable;
	}

	@Override
	public int getColorResId() {
		return colorResId;
	}
}
