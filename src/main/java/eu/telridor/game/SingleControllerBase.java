/*
 * One-finger drag controller: it remembers the last touch point and, on each move, shifts every
 * registered movable that reports being touched at that point by the finger's delta.
 */
package eu.telridor.game;

import android.view.MotionEvent;
import android.view.View;

import eu.telridor.game.interfaces.Movable;
import eu.telridor.game.interfaces.SingleController;

import java.util.ArrayList;
import java.util.List;

public class SingleControllerBase implements SingleController,
        View.OnTouchListener {

    private float lx, ly;
    private List<Movable> movables = new ArrayList<Movable>();

    /**
     * SingleController rozwiazanie jednop-alcowe, ktore nie wymaga multi touch
     * motion event.
     */

    public void addMovable(Movable movable) {
        // Duplicates, judged by equals, are ignored so a movable is not moved twice per event.
        if (!this.movables.contains(movable))
            this.movables.add(movable);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                this.lx = x;
                this.ly = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: DOWN at (100,200) then MOVE to (110,195) gives a delta of (10,-5).
                float nx = x - this.lx;
                float ny = y - this.ly;

                for (Movable movable : movables) {

                    // The hit test uses the previous point, from before this move's delta.
                    if (movable.isTouched(this.lx, this.ly)) {
                        movable.move(nx, ny);
                    }
                }

                this.lx = x;
                this.ly = y;
                break;
        }

        return true;
    }
}
