/*
 * Forwards touches on a view to a DefenderGame. Each down or move re-aims the turret and keeps
 * shooting on; lifting the finger or a cancelled gesture stops it.
 */
package eu.telridor.defender.components;

import android.view.MotionEvent;
import android.view.View;

import eu.telridor.defender.game.DefenderGame;

/**
 * Aims the turret at the touch point and shoots while the finger is down.
 */
public class TouchListener implements View.OnTouchListener {
    private final DefenderGame game;

    public TouchListener(DefenderGame game) {
        this.game = game;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // getActionMasked removes the pointer index, so a second finger's down and up actions
        // match no case and are ignored.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                game.updateAngle(event.getX(), event.getY());
                game.startShooting();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                game.stopShooting();
                break;
        }
        // Returning true claims the gesture, so the move and up events keep arriving.
        return true;
    }
}
