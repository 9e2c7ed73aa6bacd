/*
 * A particle sprite that grows more opaque as its life counts down and shifts vertically on each
 * update once it has aged.
 */
package eu.telridor.feature.particles;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import eu.telridor.game.Sprite;
import eu.telridor.game.interfaces.Particle;

public class ScreenParticle extends Sprite implements Particle {
	private int life;
	private int lifeFactor;

	public ScreenParticle(Bitmap bitmap, float x, float y, float scale, int life) {
		super(bitmap, x, y, scale);
		this.life = life;
		lifeFactor = life;
	}

	@Override
	public void draw(Canvas canvas) {
		int alpha = Math.max(50, 256 - life * 3);
		paint.setAlpha(alpha);
		super.draw(canvas);
	}
	
	public void updatePosition() {
		// lifeFactor keeps the starting life, so movement begins after the first updateLife, which
		// ParticleGame calls just before this.
		if(life < lifeFactor) {
			// Each step adds 2/scale - 5 to y: scale 0.5 moves up by 1, scale 0.9 by about 2.8.
			y = y - 5f + 2f / scale;
		}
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
