/*
 * Vertical progress bar that paints an icon bitmap inset over the bar and plays a pulse animation
 * with a chime when progress first reaches the maximum. The icon and its source and destination
 * rectangles are rebuilt from the resource id on each layout pass, and the bitmap is released when
 * the view leaves its window. setProgress keeps the last clamped value in its own field so
 * validateNewMax can detect the crossing from below the max to the max. updateProgress can also
 * step the bar up one unit at a time on a background thread.
 */
package eu.telridor.dragopet.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dutils.sfx.DUtilsSfx;

public class IconVerticalProgressBar extends VerticalProgressBar {
	private Bitmap icon;
	private Rect src;
	private Rect dst;
	private Paint paint;
	/**
	 * Negative sentinel meaning no icon was chosen; init then falls back to the happiness icon.
	 */
	private int iconResourceId = -666;
	private int iconHeight;
	private int iconWidth;
	/**
	 * Inset of the icon from each edge in density-independent units, multiplied by screen density
	 * in init.
	 */
	public static final int ICON_PADDING = 7;
	/**
	 * Last progress value set, clamped to the max; written by setProgress and read by
	 * validateNewMax.
	 */
	private int progress = 0;

	public IconVerticalProgressBar(Context context){
		super(context);
	}

	public IconVerticalProgressBar(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public IconVerticalProgressBar(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}

	public void setIconImage(int iconResourceId){
		this.iconResourceId = iconResourceId;
	}

	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		// icon is null before the first layout and after detaching, so drawing the icon is skipped
		// then.
		if(icon != null)
		{
			canvas.drawBitmap(icon, src, dst, paint);
		}
	}

	@Override
	protected void onDetachedFromWindow(){
		super.onDetachedFromWindow();
		try{
			setBackgroundDrawable(null);
			if(icon != null){
				// Recycling frees the bitmap's pixels; the field is nulled so onDraw does not draw
				// a recycled bitmap.
				icon.recycle();
				icon = null;
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		init();  //on resize of the progress bar the rectangles
				//of the icon will be changed too
	}

	private void init(){
		if(iconResourceId < 0){
			iconResourceId = R.drawable.icon_progress_happiness;
		}
		
		// If decoding returns null, the width and height from an earlier decode, or 0, are kept
		// for src.
		icon = BitmapFactory.decodeResource(getResources(),
	               iconResourceId, DPBitmaps.getBitmapOptions8888());
		
		if(icon != null){
			iconWidth = icon.getWidth();
			iconHeight = icon.getHeight();
		}
		
		// Source covers the whole bitmap, so the full icon is scaled into dst.
		src =  new Rect( 0, 0, iconWidth, iconHeight );
		
		// With padding 7 on a 2.0-density screen and a 60x200 view, dst becomes (14, 14, 46, 186),
		// stretching the icon over the bar's inner area without keeping its aspect ratio.
		int dstLeft = (int) (ICON_PADDING * DPResources.screenDensity);
		int dstTop = (int) (ICON_PADDING * DPResources.screenDensity);
		int dstRight = (int) (getWidth() - ICON_PADDING * DPResources.screenDensity);
		int dstBottom = (int) (getHeight() - ICON_PADDING * DPResources.screenDensity);
		
		dst =  new Rect( dstLeft, dstTop, dstRight, dstBottom);
 	
		paint = new Paint();
	}

	/**
	 * Adds value in one step; the result goes through setProgress so the max check still runs.
	 */
	public synchronized void updateProgress(int value){
		setProgress(getProgress() + value);
	}

	/**
	 * Start and end are captured now, then a new thread sets each value in between 25 ms apart:
	 * from 40 with value 5 it sets 41 through 45 over about 125 ms. A zero or negative value makes
	 * the loop do nothing.
	 */
	public synchronized void updateProgress(Handler handler, final int value){
		final int cProgress = getProgress();
		final int uProgress = cProgress + value; 
		Runnable o = new Runnable(){
			@Override
			public void run() {
				try{
					for(int i = 1; i <= value; ++i){
						int currentProgress = cProgress + i;
						setProgress(currentProgress);
						DPUtil.sleepThread(25);
					}
				}
				catch(Exception e){
					e.printStackTrace();
					// On any failure the bar jumps straight to the final value.
					setProgress(uProgress);
				}
			}			
		};
		
		Thread th = new Thread(o);		
		th.start();
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress); 
		// Checked before the field update below so it compares against the previous value.
		boolean validatedNewMax = validateNewMax(progress);
		if(validatedNewMax){
			GrowAnim growAnim = new GrowAnim();
			post(growAnim);
		}	

        int max = getMax();
        // Clamped so a value over the max still reads as full: with max 100, progress 130 stores
        // 100.
        this.progress = progress > max ? max : progress;
	}
	
	public boolean validateNewMax(int progress){
        int max = getMax();

		// True only on the step into the max: previous value below max and non-zero, new value at
		// or above it. With max 100, going 90 to 100 triggers; 0 to 100 or 100 to 110 does not.
		return this.progress < max && this.progress != 0 && progress >= max;
	}
	
	/**
	 * Pulse animation that re-posts itself 24 times, moving the edges inward over the first 12
	 * steps and back out over the last 12, then a final run restores the original bounds.
	 */
	private class GrowAnim implements Runnable{
		private int delayMax = 8;
		private int times = 24;
		private float shift = 0;
		private long time = 0;
		private int left;
		private int top;
		private int right;
		private int bottom;
		
		/**
		 * Bounds captured here are the base for every step, and the chime plays once when the
		 * animation is created.
		 */
		public GrowAnim(){
			super();
			time = System.currentTimeMillis();
			left = getLeft();
			top = getTop();
			right = getRight();
			bottom = getBottom();
			
			DUtilsSfx.playSound(DPResources.soundChime01, 
					DPResources.volumeSound + 0.6f, 1, DPResources.isSoundEnabled);
		}
		 
		@Override
		public void run() {
			if(times-- > 0){
				if(times >= 12){
					// Each step moves by screenDpi, so the peak inset after 12 steps is 12 times
					// that value.
					shift += 1 * DPResources.screenDpi;			
				}
				else{
					shift -= 1 * DPResources.screenDpi;			
				}
				
				postDelayed(this, countDelay());
			}
			else{
				shift = 0;
			}

			int offset = Math.round(shift);

			// Calling layout directly also triggers onLayout, which re-runs init, so the icon
			// rectangle follows the shrinking bounds.
			layout(left + offset, top + offset, right - offset, bottom - offset);
			postInvalidate();
		}
		
		/**
		 * The delay to the next step is the time since the last step, but any value over 8 ms or
		 * not positive becomes 1 ms, so steps run 1 to 8 ms apart.
		 */
		private long countDelay(){
			long step = System.currentTimeMillis() - time;
			time = System.currentTimeMillis();
			if(step > delayMax){
				step = 1;
			}
			else if(step <= 0){
				step = 1;
			}
			
			return step;
		}
	}
}
