/*
 * A belly potion backed by a single drawable. Its first constructor argument is a colour resource
 * id, which getColorResId returns unchanged.
 */
package eu.telridor.dragopet.dragonegg.potions;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Represents a potion for painting dragon belly.
 */
public class BellyPotion implements ColorPotion {

	private final int potionResId;
	private final int color;

	public BellyPotion(int color, int potionResId) {
		this.potionResId = potionResId;
		this.color = color;
	}

	@Override
	public Drawable getDrawable(Context context) {
		return context.getResources().getDrawable(potionResId);
	}

	@Override
	public int getColorResId() {
		return color;
	}
}
