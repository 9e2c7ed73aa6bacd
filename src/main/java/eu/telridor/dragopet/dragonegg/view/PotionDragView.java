/*
 * Draws one Potion at the latest touch point so the player can move it around with a finger. Each
 * touch event moves the potion and requests a redraw, and onDraw paints it. Without a potion, the
 * view draws nothing and touches get default View handling.
 */
package eu.telridor.dragopet.dragonegg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PotionDragView extends View {

    private Potion potion;

    public PotionDragView(Context context) {
        super(context);
    }

    public PotionDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PotionDragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (potion == null) {
            return;
        }
        try {
            potion.draw(canvas);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does not invalidate, so the new potion appears only at the next redraw or touch.
     */
    public void setPotion(Potion potion) {
        this.potion = potion;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (potion == null) {
            return super.onTouchEvent(event);
        }
        try {

            potion.setX(event.getX());
            potion.setY(event.getY());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reports a press as a click through performClick, as Android expects of views that handle
        // touches.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            performClick();
        }

        postInvalidate();
        // Every event is left unconsumed, so the parent is also offered it.
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

}
