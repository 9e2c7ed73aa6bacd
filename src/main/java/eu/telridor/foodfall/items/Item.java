/*
 * Base for falling pictures: it stores position, size and fall speed, draws the bitmap at its
 * top-left corner and moves it down on each move call, reporting when it passes a given bottom.
 */
package eu.telridor.foodfall.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class Item {

    protected final Bitmap bitmap;
    protected int width;
    protected int height;
    protected float x;
    protected float y;

    /**
     * Extra per-move speed, multiplied by the frame-rate adjustment; zero until setSpeedRand is
     * called.
     */
    protected int speedRand = 0;
    protected float speed;

    protected int screenDpi;
    protected final Paint paint = new Paint();

    public Item(Bitmap bitmap, float x, float y, float speed, int screenDpi) {
        this.bitmap = bitmap;
        this.screenDpi = screenDpi;
        // Size is the bitmap scaled to screenDpi; a null bitmap throws here, so one is required.
        this.width = bitmap.getScaledWidth(screenDpi);
        this.height = bitmap.getScaledHeight(screenDpi);

        this.x = x;
        this.y = y;

        this.speedRand = 0;
        this.speed = speed;
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, x, y, paint);
    }

    public void drawSource(Canvas canvas) {
        Paint paint = new Paint();

        paint.setColor(Color.MAGENTA);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(x, y, x + width, y + height, paint);

        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x +width * 0.5f, y + height * 0.5f, 10, paint);
    }

    public boolean move(float frameRateAdjustment, float maxY) {
        // Example: speed 5, speedRand 2 and adjustment 1.5 move the item 8 px; only the random
        // part scales with the adjustment.
        y += speed + (speedRand * frameRateAdjustment);
        // The comparison is strict, so an item exactly at maxY still counts as on screen.
        if (y > maxY) {
            return true;
        }

        return false;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setInitialSpeed(float speed) {
        this.speed = speed;
    }

    public void setSpeedRand(int value) {
        this.speedRand = value;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
