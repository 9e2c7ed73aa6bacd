package eu.telridor.smasher.game.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import eu.telridor.smasher.Smasher;

/**
 * A sprite centred on (x, y), with one bitmap or an animation set whose frames follow one another
 * on each updateFrame.
 */
public abstract class SmasherElement {
	protected float x, y;
	protected float halfWidth, halfHeight;
	protected final Paint paint = new Paint();

	private final Bitmap[] frames;
	private int frame = 0;

	public SmasherElement(Bitmap bitmap, float x, float y) {
		this(new Bitmap[] { bitmap }, x, y);
	}

	public SmasherElement(Bitmap[] frames, float x, float y) {
		this.frames = frames;
		this.x = x;
		this.y = y;
		halfWidth = frames[0].getWidth() / 2f;
		halfHeight = frames[0].getHeight() / 2f;
	}

	public abstract void draw(Canvas canvas);

	public Bitmap getBitmap() {
		return frames[frame];
	}

	public void updateFrame() {
		frame = (frame + 1) % frames.length;
	}

	/**
	 * Outlines the hit area when the smasher runs in debug mode.
	 */
	public void debugDraw(Canvas canvas) {
		if (!Smasher.isDebug()) {
			return;
		}
		Paint debugPaint = new Paint();
		debugPaint.setColor(Color.RED);
		debugPaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(getLeft(), getTop(), getRight(), getBottom(), debugPaint);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getHalfWidth() {
		return halfWidth;
	}

	public float getLeft() {
		return x - halfWidth;
	}

	public float getRight() {
		return x + halfWidth;
	}

	public float getTop() {
		return y - halfHeight;
	}

	public float getBottom() {
		return y + halfHeight;
	}
}
