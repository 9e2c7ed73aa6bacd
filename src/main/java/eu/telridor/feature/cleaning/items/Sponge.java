/*
 * A movable sprite: move shifts its position and centre by the same delta and rebuilds the
 * destination rectangle, so isTouched, which hit-tests that rectangle, follows the sprite.
 * Subclasses supply feedback.
 */
package eu.telridor.feature.cleaning.items;

import android.graphics.Bitmap;

import eu.telridor.game.Sprite;
import eu.telridor.game.interfaces.Movable;

public abstract class Sponge extends Sprite implements Movable {

	public Sponge(Bitmap bitmap, float scaleFactor) {
		super(bitmap, scaleFactor);
	}
	
	public Sponge(Bitmap bitmap, float x, float y, float scaleFactor) {
		super(bitmap, x, y, scaleFactor);
	}

	@Override
	public void move(float dx, float dy) {
		x += dx;
		y += dy;
		cx += dx;
		cy += dy;
		updateDstRect();
	}
	
	@Override
	public boolean isTouched(float x, float y) {
		if(dst.contains(x, y)) {
			return true;
		}
		return false;
	}
	
	public abstract void feedback();
}
