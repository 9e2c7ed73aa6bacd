/*
 * Counts a TextView down one step every 200 ms on the given Handler, playing countAnim at each
 * step, and stops once the value drops below the floor. When the shown value reaches zero, the
 * view's parent fades out and is then removed from layout.
 */
package eu.telridor.petjewels.base.threads;

import android.os.Handler;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.TextView;

public class ElementalCounterIncrementer implements Runnable {
    private final Handler handler;
    private final Animation countAnim, outAnim;
    private TextView counter;
    private int from, to;
    private static final int COUNT_DELAY = 200;
    private static final int OUT_DELAY = 1000;

    public ElementalCounterIncrementer(Handler handler, TextView counter,
                                       int from, int to,
                                       Animation countAnim, Animation outAnim) {
        this.countAnim = countAnim;
        this.outAnim = outAnim;
        this.counter = counter;
        this.handler = handler;
        this.from = from;
        // The floor is clamped to zero, so the countdown never shows negative values.
        this.to = to < 0 ? 0 : to;
        // Nothing is scheduled unless the start is positive, so a start of zero never hides the
        // parent.
        if(from > 0) handler.post(this);
    }

    @Override
    public void run() {
        if(null == counter) return;
        // Stops the chain as soon as the displayed text reads zero or less, before anything is
        // redrawn.
        if(Integer.parseInt(counter.getText().toString()) <= 0) return;
        counter.startAnimation(countAnim);
        counter.setText(String.valueOf(from));
        if(from == 0) {
            ViewParent parent = counter.getParent();
            if(null != parent && parent instanceof View) {
                final View view = (View) parent;
                view.setVisibility(View.INVISIBLE);
                view.startAnimation(outAnim);
                // The parent is set INVISIBLE at once and only becomes GONE after OUT_DELAY.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                    }
                }, OUT_DELAY);
            }
        }
        from--;
        // With from 3 and to 1, the counter shows 3, 2 and 1, then from becomes 0, which is below
        // 1, so it stops.
        if(from < to) return;
        handler.postDelayed(this, COUNT_DELAY);
    }
}
