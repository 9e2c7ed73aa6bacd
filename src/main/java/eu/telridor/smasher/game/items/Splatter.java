/*
 * A splash image centred on (x, y). Each update call counts lifeCycle down from 200, and isValid
 * turns false once it reaches zero.
 */
package eu.telridor.smasher.game.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Splatter {
	private static final int MAX_LIFE_CYCLE = 200;
	
	protected final Paint paint = new Paint();
	
	protected Bitmap bitmap;
	protected float x, y;
	protected int width, height;
	protected float halfWidth, halfHeight;
	protected int lifeCycle;
	
	public Splatter(Bitmap bitmap, float x, float y) {
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		halfWidth = width / 2;
		halfHeight = height / 2;
		lifeCycle = MAX_LIFE_CYCLE;
	}
	
	public void draw(Canvas canvas) {
		// The splash is fully opaque for the first 100 updates, then fades through alpha on its
		// Paint.
		if (lifeCycle < MAX_LIFE_CYCLE / 2) {
			// Alpha scales with lifeCycle, so it is 252 at 99 and 2 at 1.
			paint.setAlpha(255 * lifeCycle / (MAX_LIFE_CYCLE / 2));
		}
		canvas.drawBitmap(bitmap, getLeft(), getTop(), paint);
	}
	
	public void update() {
		lifeCycle--;
	}
	
	public boolean isValid() {
		// Example: after 200 update calls lifeCycle is 0 and the splatter is no longer valid.
		return lifeCycle > 0;
	}
	
	public float getLeft() {
		return x - halfWidth;
	}
	
	public float getTop() {
		return y - halfHeight;
	}
}
