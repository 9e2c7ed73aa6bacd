package eu.telridor.smasher.components.events;

/**
 * A tap on the game view, queued by onTouchEvent and handled on the game thread.
 */
public class TapEvent {
    private final float x;
    private final float y;

    public TapEvent(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
