/*
 * Progress bar drawn upside down: the canvas is rotated 180 degrees about the view's centre before
 * the normal drawing, so a horizontal bar fills from the right edge.
 */
package eu.telridor.dragopet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class InverseProgressBar extends ProgressBar {

    public InverseProgressBar(Context context) {
        super(context);
    }

    public InverseProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InverseProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected synchronized void onDraw(Canvas canvas) { 
        // save and restore bracket the rotation so it does not carry over to anything drawn on
        // this canvas afterwards.
        canvas.save(); 
        canvas.rotate(180, getWidth() / 2f, getHeight() / 2f);          
        super.onDraw(canvas); 
        canvas.restore(); 
    };
}
