/*
 * A SmasherItem that scores nothing and draws no life bar; update takes lists of these, and other
 * items steer away from them.
 */
package eu.telridor.smasher.game.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Disturber extends SmasherItem {
	
	public Disturber(Bitmap bitmap, float x, float y, float life, float speed) {
		super(bitmap, x, y, life, speed);
	}

	@Override
	public int getScore() {
		return 0;
	}
	
	@Override
	protected void drawLife(Canvas canvas) {
		// Disturbers have no life bar
	}
}
