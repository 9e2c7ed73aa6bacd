package eu.telridor.dragopet.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.components.BallItem;

/**
 * Gestures on the soccer surface: a sideways drag rolls the ball left or right in front of the
 * dragon, a fast vertical fling kicks it towards the dragon.
 */
public class BallInteractionListener implements
        View.OnTouchListener,
        GestureDetector.OnGestureListener {

    private static final float KICK_TRIGGER = 1200.0f;
    /** Pixels of drag per unit of ball movement. */
    private static final float DRAG_DIVIDER = 40.0f;
    private GestureDetector detector;
    private DragonPetActivity gameActivity;
    private BallItem ballItem;

    public BallInteractionListener(DragonPetActivity gameActivity) {
        this.gameActivity = gameActivity;
        detector = new GestureDetector(gameActivity, this);
    }

    public void setBallItem(BallItem ballItem) {
        this.ballItem = ballItem;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (detector.onTouchEvent(event)) return true;
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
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
        if (ballItem == null) return false;
        ballItem.setHorizontalPosition(-distanceX / DRAG_DIVIDER);
        ballItem.rotateBallHorizontal(distanceX);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only vertical speed counts, beyond 1200 either up or down.
        if (ballItem == null || (velocityY <= KICK_TRIGGER && velocityY >= -KICK_TRIGGER)) return false;
        ballItem.playShotAnimation(gameActivity.getGame(), gameActivity.getHandler());
        return true;
    }
}
