/*
 * Drives the player's dragon, which keeps a fixed x while its y changes under a lift-then-fall
 * model and its frames animate. Each update advances the animation, adds the vertical step to y
 * (down is positive) and clamps y at the top of the screen. updateLiftForce, called on a tap,
 * restores full lift and clears the fall speed. That gives a decaying upward push followed by an
 * accelerating drop.
 */
package eu.telridor.flappydragon.components.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Pet {

    private static final float TOLERANCE = 0.225f;

    private final float liftForceDecreaseFactor = 0.80f;
    private final float liftForceFallIncreaseFactor = 0.70f;
    private final float liftForceFlyIncreaseFactor = 0.5f;
    private final float liftForceMaxFactor = 0.425f;
    private final float liftForceFlyBorder = 0.12f;
    private final float liftForceFallBorder = 0.40f;
    private final float liftForceMin = 3;
    private final float liftForceFallMin = 2;

    private final Paint paint = new Paint();
    private Bitmap[] bitmaps;

    private float x, y;
    private int width, height;
    private float liftForce = 0;
    private float falling = 0;
    private final float maxLiftForce;

    protected int frames = 4, framesMax;
    protected int frameNr = 0, frameCounter = 0;

    private float screenWidth, screenHeigth;

    public Pet(Bitmap[] bitmaps, float screenWidth, float screenHeigth) {
        super();
        this.bitmaps = bitmaps;
        x = screenWidth * 0.125f; // 1/8 position of width.
        y = screenHeigth * 0.35f; //1/3 position of heigth.
        framesMax = bitmaps.length;
        width = bitmaps[0].getWidth();
        height = bitmaps[0].getHeight();
        // Maximum lift scales with the frame height, e.g. 189 px gives 80.325.
        maxLiftForce = height * liftForceMaxFactor;
        liftForce = maxLiftForce;

        this.screenWidth = screenWidth;
        this.screenHeigth = screenHeigth;
    }

    public void update() {
        updateFrameNr();
        y += getLiftForce(); //down is +, up is -
        if (y < 0) {
            y = 0;
        }
    }

    private float getLiftForce() {
        float result = 0.0f;
        // While lift stays above 12% of its maximum, the pet rises by half the lift and the lift
        // decays by 20%; with a maximum of 80 the steps are 40, 32, 25.6 and so on for 10 frames,
        // until lift drops to 8.59, below the 9.6 border.
        if (liftForce > maxLiftForce * liftForceFlyBorder) {
            result = -liftForce * liftForceFlyIncreaseFactor;
            liftForce *= liftForceDecreaseFactor;
        } else {
            // Fall speed starts at 2 and grows by 70% per frame while it is below 40% of max lift,
            // and 3 is added on top; with max 80 it goes 3.4, 5.78, 9.83, 16.7, 28.4, 48.3 and
            // then stays, so one step past the border is allowed.
            if (falling == 0) {
                falling = liftForceFallMin;
            }
            if (falling < maxLiftForce * liftForceFallBorder) {
                falling += falling * liftForceFallIncreaseFactor;
            }
            result = falling + liftForceMin;
        }
        return result;
    }

    public void draw(Canvas canvas) {
        if (bitmaps == null) {
            return;
        }
        canvas.drawBitmap(bitmaps[frameNr], (int) x, (int) y, paint);
    }

    private void updateFrameNr() {
        // The first frame change comes on the sixth update and later ones on every fifth; the
        // modulo wraps the last frame back to 0.
        if (frameCounter > frames) {
            frameNr = (frameNr + 1) % framesMax;
            frameCounter = 0;
        }
        frameCounter++;
    }

    public void updateLiftForce() {
        liftForce = maxLiftForce;
        falling = 0;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getTop() {
        return (int) y;
    }

    /**
     * Lets the game view detect the pet falling off the bottom of the screen.
     */
    public int getBottom() {
        return (int) (y + height);
    }

    public void clean() {
    }

}
