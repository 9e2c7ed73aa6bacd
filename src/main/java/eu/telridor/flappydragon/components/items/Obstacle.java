/*
 * Models one half of an obstacle pair that enters at the right edge and moves left by a fixed
 * share of the screen width on each update. Subclasses decide only where the bitmap is drawn.
 * Collision and scoring both rebuild a rectangle from x, yt and yb. isReached combined with
 * setReached lets the caller count each obstacle once.
 */
package eu.telridor.flappydragon.components.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class Obstacle {

    protected Bitmap bitmap;
    /**
     * yt and yb bound the vertical extent used for collision and scoring, independent of the
     * bitmap height.
     */
    protected float x, yt, yb; // y top, y bottom.
    /**
     * Step per update is 2.25% of screen width, e.g. 24.3 px on a 1080 px wide screen; speed
     * therefore depends on how often update() runs.
     */
    protected final float OBSTACLE_MOVE_FACTOR = 0.0225f;

    protected final Paint paint = new Paint();
    /**
     * Rectangles are reused on every check to avoid allocating each frame.
     */
    protected final RectF petRect = new RectF();
    protected final RectF obsRect = new RectF();

    private static final float TOLERANCE = 0.225f;

    protected int width;
    protected boolean isReached = false;
    protected float screenWidth;

    public Obstacle(Bitmap bitmap, float screenWidth, float screenHeight, float yt, float yb) {
        super();
        this.bitmap = bitmap;
        this.screenWidth = screenWidth;
        x = screenWidth;
        this.yt = yt;
        this.yb = yb;
        width = bitmap.getWidth();
        isReached = false;
    }

    public void update() {
        x -= screenWidth * OBSTACLE_MOVE_FACTOR;
    }

    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        drawBitmap(canvas);
    }

    protected abstract void drawBitmap(Canvas canvas);

    public boolean isColliding(Pet pet) {
        int h = pet.getHeight();
        int w = pet.getWidth();

        // The pet's box is shrunk by 22.5% of its size on each side; a 189 px wide pet loses 42 px
        // left and right, leaving a 105 px wide hit box.
        petRect.set(pet.getX() + (int)(w * 0.225f),
                pet.getY() + (int)(h * 0.225f),
                pet.getX() + w - (int)(w * 0.225f),
                pet.getY() + h - (int)(h * 0.225f));

        obsRect.set(x, yt, x + width, yb);
        // RectF.intersect also overwrites obsRect with the overlap when true, which is harmless
        // because obsRect is rebuilt before each use.
        return obsRect.intersect(petRect);
    }

    public boolean isReached(Pet pet) {
        if (isReached) {
            return false;
        }
        obsRect.set(x, yt, x + width, yb);
        // Counts as reached once the obstacle's horizontal centre passes left of the pet's right
        // edge; after being marked it always returns false.
        return obsRect.centerX() < pet.getX() + pet.getWidth();
    }

    public void setReached(boolean reached) {
        this.isReached = true;
    }

    public float getX() {
        return x;
    }

    public float getWidth() {
        return width;
    }
}
