/*
 * Turns touch gestures on the dragon into pet actions. Each MotionEvent goes to a GestureDetector,
 * which calls back into this class. onDown starts a new gesture by zeroing two running sums.
 * onScroll clamps each vertical step and adds it to the upward or downward sum, vibrating once
 * either sum passes PURR_VIBR and purring once both pass PURR_TRIGGER, which takes a
 * back-and-forth stroke. A long press vibrates and smiles, and a horizontal fling faster than
 * WHIP_TRIGGER in either direction starts reading. Actions fire only while the buttons manager is
 * enabled, and a NullPointerException in any handler is swallowed.
 */
package eu.telridor.dragopet.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;

public class DragonInteractionListener implements
        View.OnTouchListener,
        GestureDetector.OnGestureListener {

    /**
     * Compared with the magnitude of the fling's horizontal velocity, which GestureDetector
     * reports in pixels per second.
     */
    private static final float WHIP_TRIGGER = 1900.0f;
    private static final float PURR_TRIGGER = 21.0f;
    /**
     * Caps each scroll step at ±2, so a single fast swipe cannot reach a trigger. Reaching 21 in
     * one direction takes at least 11 events.
     */
    private static final float MAX_SCROLL = 2.0f;
    private static final float PURR_VIBR = 10.0f;
    /**
     * GestureDetector gives distanceY as previous minus current position, so the positive sum
     * grows while the finger moves up and the negative sum while it moves down. Both are reset in
     * onDown.
     */
    private float sumPositiveY = 0.0f;
    private float sumNegativeY = 0.0f;
    private GestureDetector detector;
    private DragonPetActivity gameActivity;

    public DragonInteractionListener(DragonPetActivity gameActivity) {
        this.gameActivity = gameActivity;
        detector = new GestureDetector(gameActivity, this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes the event only when the detector handled it. Because onDown returns true, the
        // rest of the gesture keeps arriving.
        if (detector.onTouchEvent(event)) return true;
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        sumPositiveY = 0.0f;
        sumNegativeY = 0.0f;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Example: a step of 7.5 becomes 2.0 and one of -3.0 becomes -2.0.
        if (distanceY > MAX_SCROLL) distanceY = MAX_SCROLL;
        else if (distanceY < -MAX_SCROLL) distanceY = -MAX_SCROLL;
        try {
            if (distanceY > 0.0f) sumPositiveY += distanceY;
            else sumNegativeY += distanceY;
            // Once past 10 in either direction, a 5 ms vibration fires on every further scroll
            // event of the gesture.
            if (sumPositiveY > PURR_VIBR || sumNegativeY < -PURR_VIBR) {
                gameActivity.getVibrator().vibrate(5);
            }
            // Example: 11 upward steps of 2 give 22 > 21, and 11 downward steps give -22 < -21, so
            // purr fires. It then fires again on each later scroll event until the next onDown
            // resets the sums.
            if (sumPositiveY > PURR_TRIGGER && sumNegativeY < -PURR_TRIGGER &&
                    gameActivity.getButtonsManager().isEnabled()) {
                gameActivity.getGame().performPurrAction();
            }
        } catch (NullPointerException e) {
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        try {
            // The vibration happens even when the buttons are disabled; only the smile is gated.
            gameActivity.getVibrator().vibrate(50);
            if (gameActivity.getButtonsManager().isEnabled()) gameActivity.getGame().performSmileAction();
        } catch (NullPointerException e2) {
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling slower than 1900 in both directions returns false, as does one whose handler hit
        // a null.
        if (velocityX > WHIP_TRIGGER || velocityX < -WHIP_TRIGGER) {
            try {
                if (gameActivity.getButtonsManager().isEnabled()) gameActivity.getGame().performReadingAction();
                return true;
            } catch (NullPointerException e) {
            }
        }
        return false;
    }
}
