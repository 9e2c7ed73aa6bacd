/*
 * Draws a standard progress bar and then overlays dark grey vertical lines that split its width
 * into five equal sections.
 */
package eu.telridor.dragopet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import eu.telridor.dragopet.DPResources;

public class ActionsProgressBar extends ProgressBar {
    private final Paint paint = new Paint();
    private final int color = Color.rgb(60, 60, 60);

    public ActionsProgressBar(Context context) {
        super(context);
    }

    public ActionsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionsProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Stroke is 3 pixels, scaled by screen density only when density exceeds 1, so screens at
        // density 1 or below still get a 3-pixel line.
        float width = DPResources.screenDensity > 1 ? 3 * DPResources.screenDensity : 3;

        paint.setStrokeWidth(width);
        paint.setColor(color);

        int w = getWidth();
        int h = getHeight();

        float n = 5f;
        float k = w / n;
        // Only the n-1 inner dividers are drawn; with width 500, k is 100 and lines fall at x =
        // 100, 200, 300 and 400, skipping both edges.
        for(int i = 0; i < n - 1; ++i) {
            float x = i * k + k;
            canvas.drawLine(x, 0, x, h, paint);
        }
    }
}
