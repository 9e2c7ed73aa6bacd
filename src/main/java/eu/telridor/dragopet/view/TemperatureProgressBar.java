/*
 * onLayout() caches the view size and splits the width into 35 steps. setTemperature() stores the
 * value shifted down by 5, picks the pointer colour by range and calls postInvalidate(), which may
 * be used off the UI thread. onDraw() rebuilds the triangle from the stored value on every frame.
 */
package eu.telridor.dragopet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Temperature progress bar drawing a triangular pointer at the current temperature.
 */
public class TemperatureProgressBar extends ImageView {
	
	public static final String TAG = "TemperatureProgressBar";
	
	public static final int COLOR_NORMAL = Color.parseColor("#08950b");
	public static final int COLOR_WARNING = Color.parseColor("#e7c437");
	public static final int COLOR_DANGER = Color.parseColor("#3c3c3a");
	
	private int temperature;
	
	private float temperatureStep;
	
	private Paint paint = new Paint();
	private Path path = new Path();
	
	private int height;
	private int width;

	public TemperatureProgressBar(Context context) {
		super(context);
		init(context);
	}
	
	public TemperatureProgressBar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init(context);
	}
	
	public TemperatureProgressBar(Context context, AttributeSet attributeSet, int defaultStyleId) {
		super(context, attributeSet, defaultStyleId);
		init(context);
	}
	
	private void init(Context context) {
		paint.setColor(Color.BLACK);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		height = this.getHeight();
		width = this.getWidth();
		// With a width of 350 px each step is 10 px: one step per degree, and also the half-width
		// of the pointer's base.
		temperatureStep = width / 35f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		float xPosition = calculateXPosition(this.temperature);
		path = new Path();
		// The base spans one step on either side of x along the top edge, and the tip sits at the
		// bottom; for 20 degrees and a 10 px step, the stored 15 gives x = 150 and a base from 140
		// to 160.
		path.moveTo(xPosition - temperatureStep, 0);
		path.lineTo(xPosition + temperatureStep, 0);
		path.lineTo(xPosition, height);
		path.close();
		
		canvas.drawPath(path, paint);
	}
	
	private float calculateXPosition(int temperature) {
		return temperature * temperatureStep;
	}
	
	/**
	 * Moves the pointer to the position of the given temperature; the value is stored shifted down by 5.
	 * 
	 * @param temperature temperature to show.
	 */
	public void setTemperature(int temperature) {
		// Values of 5 or below land at x ≤ 0, and values above 40 fall past the right edge; the
		// colour is picked from the unshifted value.
		this.temperature = temperature - 5;
		setPointerColor(temperature);
		postInvalidate();
	}
	
	/**
	 * Changes the color of the temperature pointer according to the value.
	 */
	private void setPointerColor(int temp) {
		// From 18 to 28 the pointer is normal, from 10 to 17 and from 29 to 35 it shows a warning,
		// and below 10 or above 35 it shows danger. Cold values offset the shadow down-right, hot
		// values up-left, and the normal branch sets only the colour.
		if (temp >= 18 && temp <= 28) {
			paint.setColor(COLOR_NORMAL);
		} else if (temp < 18 && temp >= 10) {
			paint.setColor(COLOR_WARNING);
			paint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
		} else if (temp < 10) {
			paint.setColor(COLOR_DANGER);
			paint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
		} else if (temp > 28 && temp <= 35) {
			paint.setColor(COLOR_WARNING);
			paint.setShadowLayer(1f, -1f, -1f, Color.BLACK);
		} else if (temp > 35) {
			paint.setColor(COLOR_DANGER);
			paint.setShadowLayer(1f, -1f, -1f, Color.BLACK);
		}
	}
	
	/**
	 * Returns the temperature as it was passed to {@link #setTemperature(int)}.
	 * 
	 * @return the unshifted temperature.
	 */
	public int getTemperatureValue() {
		return this.temperature + 5;
	}

}
