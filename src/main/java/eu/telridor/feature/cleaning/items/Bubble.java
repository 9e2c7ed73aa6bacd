/*
 * A particle sprite whose life drops by one per updateLife, and which validateLife reports as dead
 * once life reaches zero.
 */
package eu.telridor.feature.cleaning.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import eu.telridor.game.Sprite;
import eu.telridor.game.interfaces.Particle;

public class Bubble extends Sprite implements Particle {
	private int life;

	public Bubble(Bitmap bitmap, float x, float y, float scale, int life) {
		super(bitmap, x, y, scale);
		this.life = life;
	}

	@Override
	public void draw(Canvas canvas) {
		// Opacity rises as life falls: life 40 gives 136, life 1 gives 253, and life 69 or more is
		// held at 50.
		int alpha = Math.max(50, 256 - life * 3);
		paint.setAlpha(alpha);
		super.draw(canvas);
	}

	@Override
	public boolean validateLife() {
		return life > 0;
	}
	
	@Override
	public void updateLife() {
		life--;
	}
}
