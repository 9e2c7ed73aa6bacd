/*
 * Plays the splash sequence as an image covered by a white rectangle whose alpha is stepped on a
 * Handler timer. start() schedules run(), which redraws, reposts itself while running and advances
 * changeTransparency(). The stage flags move from fading the company logo in, to fading to white,
 * to swapping in the game logo and fading it in, then a final hold. finishSplashScreen() hands
 * control back to SplashScreenActivity at the end of the sequence or on a tap.
 */
package eu.telridor.dragopet.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.SplashScreenActivity;

public class SplashScreenView extends ImageView implements Runnable, View.OnClickListener  {
    
    public static final String TAG = "SplashScreenView";
    /**
     * Multiplies delayTime while isTimeForMulti is set, so a 20 ms tick becomes 10000 ms.
     */
    public static final int MULTI = 500;

    private final Handler handler = new Handler();
    private SplashScreenActivity activity = null;

    private Paint transparencyPaint = null;
    private int transCounter;

    private boolean isFirstStage = true;
    private boolean isSecondStage = true;
    private boolean isThirdStage = true;

    private boolean isTimeForPause = false;
    private boolean isTimeForMulti = false;

    private boolean isDone = false;

    private volatile boolean isRunning = false;

    private int delayTime;

    public SplashScreenView(Context context) {
        super(context);
    }

    public SplashScreenView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SplashScreenView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
    }

    /**
     * Must run before start(): it sets the activity that getCorrectBitmap() uses and the paint
     * that onDraw() needs, starting fully opaque so the logo is hidden.
     */
    public void init(SplashScreenActivity activity) {
        this.activity = activity;
        this.setOnClickListener(this);
        this.setImageBitmap(getCorrectBitmap());
        transparencyPaint = new Paint();
        transparencyPaint.setColor(Color.WHITE);
        transCounter = 255;
    }

    public void start(int delayTime) {
        this.delayTime = delayTime;
        isRunning = true;
        handler.postDelayed(this, delayTime);
    }

    public void stop() {
        isRunning = false;
        handler.removeCallbacks(this);
    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void run() {
        execute();
        // The next tick is posted before changeTransparency() runs, so its delay comes from the
        // state left by the previous tick.
        if (isRunning()) {
            handler.postDelayed(this, getDelayTime());
        }
        changeTransparency();
    }

    public int getDelayTime() {
        return isTimeForMulti ? delayTime * MULTI : delayTime;
    }

    protected void execute() {
        invalidate();
    }

    /**
     * Stage 1 lowers alpha by 3 from 255, reaching 0 in 85 ticks. Stage 2 raises it by 5, back to
     * 255 in 51 ticks. Stage 3 swaps the bitmap on its first tick and lowers alpha by 3 again,
     * then sets a 3000 ms delay.
     */
    private void changeTransparency() {
        if (transCounter > 0 && isFirstStage) {
            transCounter = transCounter - 3;
            transparencyPaint.setAlpha(transCounter);
        } else if (isTimeForPause) {
            isTimeForPause = false;
            isTimeForMulti = true;
        } else if (transCounter < 255 && isSecondStage) {
            isFirstStage = false;
            isTimeForMulti = false;
            transCounter = transCounter + 5;
            transparencyPaint.setAlpha(transCounter);
        } else if (transCounter > 0 && isThirdStage) {
            // isSecondStage is still true only on the first stage-3 tick, and isFirstStage is
            // already false, so getCorrectBitmap() loads the game logo exactly once.
            if (isSecondStage) {
                this.setImageBitmap(getCorrectBitmap());
            }
            isSecondStage = false;
            transCounter = transCounter - 3;
            transparencyPaint.setAlpha(transCounter);
            if (transCounter <= 0) {
                isThirdStage = false;
                delayTime = 3000;
            }
        } else if (!isDone) {
            isDone = true;
        } else {
            finishSplashScreen();
        }
    }

    /**
     * Clears the listener, drawable callbacks and both images before the hand-off; an error while
     * removing the listener is ignored so the hand-off still happens.
     */
    private void finishSplashScreen() {
        try {
            setOnClickListener(null);
        } catch (Throwable ex) {
        }
        Drawable d = getBackground();
        if (d != null) {
            d.setCallback(null);
        }
        d = getDrawable();
        if (d != null) {
            d.setCallback(null);
        }
        setImageDrawable(null);
        setBackgroundDrawable(null);
        activity.startActivity();
    }

    @Override
    public void onClick(View view) {
        // Only the first tap acts: clearing isRunning stops run() from reposting and blocks a
        // second finish.
        if (isRunning()) {
            isRunning = false;
            finishSplashScreen();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(  
                0,  
                0,  
                this.getWidth(),  
                this.getHeight(),  
                transparencyPaint  
        );  
    }

    private Bitmap getCorrectBitmap() {
        Bitmap result = null;
        if (isFirstStage) {
            result = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo_company);
        } else {
            result = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo_game);
        }
        return result;
    }

}
