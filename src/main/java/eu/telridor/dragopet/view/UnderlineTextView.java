/*
 * Text view that draws a white line along the bottom edge of its visible area after the text. The
 * paint is configured once at construction with a stroke of three pixels per density unit, and
 * onDraw reuses it and one Rect on every pass.
 */
package eu.telridor.dragopet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import eu.telridor.dragopet.DPResources;

public class UnderlineTextView extends TextView {
    private final Paint paint = new Paint();
    private final Rect rect = new Rect();

    public UnderlineTextView(Context context) {
        super(context);
        init();
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            if (paint == null) {
                return;
            }

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            // A stroke of 3 scaled by density gives 4.5 pixels on a 1.5-density screen; unlike
            // ActionsProgressBar there is no 3-pixel minimum for low densities.
            paint.setStrokeWidth(3 * DPResources.screenDensity);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        try {
            if (paint == null || rect == null) {
                return;
            }

            // Visible rectangle in local coordinates, so the line follows the clipped area rather
            // than the full view.
            getLocalVisibleRect(rect);

            // The line is drawn at rect.bottom with a centred stroke, so about half its width
            // falls outside the visible rectangle and may be clipped.
            canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
