/*
 * Base for animated hunter items: subclasses supply draw and read getBitmap for the current frame.
 * Callers advance the animation with updateFrame, which moves to the next frame after every
 * FRAME_DRAWS calls and wraps back to the first. The position is the item's centre.
 */
package eu.telridor.hunter.components.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import eu.telridor.dragopet.DpDebug;

/**
 * Animated item of the hunter stage, centred on (x, y). Each frame is shown for FRAME_DRAWS
 * draws before the next one.
 */
public abstract class Element {

    private static final int FRAME_DRAWS = 4;

    protected float x;
    protected float y;
    protected float halfWidth;
    protected float halfHeight;
    protected Paint paint = new Paint();

    private final Bitmap[] frames;
    private int frame = 0;
    private int frameCounter = 0;

    public Element(Bitmap[] frames, float x, float y) {
        this.frames = frames;
        this.x = x;
        this.y = y;
        // The half sizes come only from frames[0], so the array needs at least one bitmap or this
        // line throws.
        this.halfWidth = frames[0].getWidth() / 2f;
        this.halfHeight = frames[0].getHeight() / 2f;
    }

    public abstract void draw(Canvas canvas);

    public Bitmap getBitmap() {
        return frames[frame];
    }

    public void updateFrame() {
        frameCounter++;
        if (frameCounter >= FRAME_DRAWS) {
            frameCounter = 0;
            // Example with three frames: after 4 calls frame 0 becomes 1, after 8 calls it is 2,
            // and after 12 calls it is back at 0.
            frame = (frame + 1) % frames.length;
        }
    }

    /**
     * Outlines the item's reach in debug builds only.
     */
    public void debugDraw(Canvas canvas) {
        if (!DpDebug.DEBUG) {
            return;
        }
        Paint debugPaint = new Paint();
        debugPaint.setColor(Color.RED);
        debugPaint.setStyle(Paint.Style.STROKE);
        // The radius is halfWidth, so the outline is a circle even for items taller than they are
        // wide.
        canvas.drawCircle(x, y, halfWidth, debugPaint);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getHalfWidth() {
        return halfWidth;
    }

    public float getHalfHeight() {
        return halfHeight;
    }
}
