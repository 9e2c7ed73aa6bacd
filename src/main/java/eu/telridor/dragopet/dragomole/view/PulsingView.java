/*
 * Draws the clock bitmap from the activity's bitmap manager and makes it pulse by shrinking its
 * destination rectangle by up to about three pixels per side, then growing it back. Each
 * updateView call moves the pulse one step, and the step grows as barNow falls relative to barMax.
 * init needs the context to be the game activity; on any failure it prints the exception and
 * leaves bmp null, so nothing is drawn and the view measures 0×0.
 */
package eu.telridor.dragopet.dragomole.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import eu.telridor.dragopet.dragomole.activity.DMGameActivity;

public class PulsingView extends View {
	private enum Mode { GROW, SHRINK }
	private Bitmap bmp;
	private Mode mode = Mode.SHRINK;
	private Paint paint;
	private Rect src;
	private RectF dst;
	private int width = 0;
	private int height = 0;
	private float mSize = 0;
	/**
	 * Only a starting value; the first updateView replaces it with countStepSize.
	 */
	private float mSizeStep = DMGameActivity.screenDpi * 0.25f;

	public PulsingView(Context context) {
		super(context);
		paint = new Paint();
		src = new Rect();
		dst = new RectF();
		init();
	}

	public PulsingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		src = new Rect();
		dst = new RectF();
		init();
	}

	public PulsingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		src = new Rect();
		dst = new RectF();
		init();
	}

	private void init() {
		try {
			DMGameActivity activity = (DMGameActivity) getContext();
			bmp = activity.getBitmapManager().getBmpClock();

			if (bmp == null) {
                throw new NullPointerException();
			}
			
			mode = Mode.SHRINK;
			width = bmp.getWidth();
			height = bmp.getHeight();

			src.set(0, 0, width, height);
			updateBmpDst();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (bmp != null) {
			drawBitmap(canvas);
		}
	}

	private void drawBitmap(Canvas canvas) {
		canvas.drawBitmap(bmp, src, dst, paint);
	}
	
	private void updateBmpDst() {
		// mSize is never positive, so the rectangle is inset on all sides; mSize −3 gives (3, 3,
		// width − 3, height − 3).
		dst.set(0 - mSize,
				0 - mSize,
				width + mSize,
				height + mSize);
	}
	
	public void updateView(int barNow, int barMax) {
		mSizeStep = countStepSize(barNow, barMax);
		updateSpecialSize();
		updateBmpDst();
		
		postInvalidate();
	}
	
	/**
	 * SHRINK subtracts until mSize ≤ −3, then GROW adds until mSize ≥ 0, where it is snapped to 0
	 * and shrinking starts again.
	 */
	private void updateSpecialSize() {
		if (mode == Mode.GROW) {
			mSize += mSizeStep;
			
			if (mSize >= 0.0f) {
				mode = Mode.SHRINK;
				mSize = 0;
			}
			
		} else {
			mSize -= mSizeStep;
			
			if (mSize <= -3.0f) {
				mode = Mode.GROW;
			}
		}
	}
	
	private float countStepSize(float now, float max) {
		// For example, now 50 of max 100 gives 0.35, a full bar gives 0 (raised to 0.15), and an
		// empty bar gives 0.7.
		float step = (1.0f - now / max) * 0.7f;
		
		if (step < 0.15f) {
			step = 0.15f;
			
		} else if (step > 0.75f) {
			step = 0.75f;	
		}
		
		return step;
	}
}
