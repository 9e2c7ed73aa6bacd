/*
 * An image button that turns a tap into a call to its Action's launch and can swap between enabled
 * and disabled icon resources. It listens to its own touch events: a press starts a candidate tap,
 * movement beyond SENS in either axis cancels it, and a release within SENS of the press launches
 * the action. The enable, disable, show and hide methods post to the view's queue and so can be
 * called from other threads.
 */
package eu.telridor.bar.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import eu.telridor.bar.Action;

public class ActionView extends ImageView implements View.OnTouchListener {

    /**
     * Tap tolerance in the same units as MotionEvent coordinates; the pointer may move up to 10
     * from the press point on each axis.
     */
    private float SENS = 10f;
    private int normRes;
    private int disaRes;
    private Action action;
    /**
     * Position of the last press, relative to this view.
     */
    private float dx, dy;
    /**
     * True while the current gesture can still count as a tap.
     */
    private boolean ok = false;

    public ActionView(Context context) {
        super(context);
        init();
    }

    public ActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnTouchListener(this);
    }
    
    public void setAction(Action action) {
        this.action = action;
    }

    public void setBackgrounds(Action action) {
        this.normRes = action.getIconEnabledId();
        this.disaRes = action.getIconDisabledId();
    }

    /**
     * Sets the icons used by enable and disable without needing an Action.
     */
    public void setBackgrounds(int enabledId, int disabledId) {
        this.normRes = enabledId;
        this.disaRes = disabledId;
    }

    /**
     * Replaces whatever image is shown, including the bitmap set at creation, with the enabled
     * resource.
     */
    public void enable() {
        post(new Runnable() {
            @Override
            public void run() {
                setImageResource(normRes);
            }
        });
    }

    public void disable() {
        post(new Runnable() {
            @Override
            public void run() {
                setImageResource(disaRes);
            }
        });
    }

    public void hide() {
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
            }
        });
    }

    public void show() {
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns true for every event so that the view receives the whole gesture. Example: a press
     * at (50,50) followed by a move to (58,55) stays a tap, while a move to (61,50) cancels it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ok = true;
                dx = e.getX();
                dy = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (ok) {
                    float x = e.getX();
                    float y = e.getY();
                    // Leaving the tolerance even once cancels the tap for the rest of the gesture,
                    // even if the pointer comes back.
                    if ((x > dx + SENS || x < dx - SENS) || (y > dy + SENS || y < dy - SENS)) {
                        ok = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (ok) {
                    float x = e.getX();
                    float y = e.getY();
                    // Checked again on release because a release can land outside the tolerance
                    // without a move event in between.
                    if (x <= dx + SENS && x >= dx - SENS) { // view was not moved
                        if (y <= dy + SENS && y >= dy - SENS) {
                            action.launch();
                        }
                    }
                }
                break;
        }
        return true;
    }
}
