/*
 * Drawable picture, still or animated, that is placed by its top-left corner and drawn stretched
 * to its scaled size. countCenter derives the scaled width and height, the whole-bitmap source
 * rectangle and the centre from the bitmap or the first frame; each draw rebuilds the destination
 * rectangle from x, y, width and height. With an array of bitmaps, draw steps through the frames,
 * holding each one for a set number of calls.
 */
package eu.telridor.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import eu.telridor.game.interfaces.Element;

public class Sprite implements Element {

    protected Paint paint = new Paint();
    protected float scale = 1.0f;

    // Image related members.
    protected Bitmap bitmap;
    protected Bitmap[] bitmaps;
    protected float x, y;
    /**
     * Centre, computed only in countCenter; setX and setY leave it unchanged.
     */
    protected float cx, cy;
    protected int width, height;

    protected RectF dst; // rectangle - dst
    protected Rect src; // source rectangle used to give a picture - src

    // Animation related members
    protected int frames;
    protected int framesMax;
    protected int frameCounter;
    protected int frameNr;

    public Sprite(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap == null) {
            this.x = 0;
            this.y = 0;
        } else {
            // With no position given, x and y start at half the unscaled bitmap size; a null
            // bitmap gives 0.
            this.x = bitmap.getWidth() / 2.0f;
            this.y = bitmap.getHeight() / 2.0f;
        }

        this.countCenter();
    }

    public Sprite(Bitmap bitmap, float scale) {
        this.scale = scale;
        this.bitmap = bitmap;

        if (bitmap == null) {
            this.x = 0;
            this.y = 0;
        } else {
            this.x = bitmap.getWidth() / 2.0f;
            this.y = bitmap.getHeight() / 2.0f;
        }

        this.countCenter();
    }

    public Sprite(Bitmap bitmap, float x, float y) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.countCenter();
    }

    public Sprite(Bitmap bitmap, float x, float y, float scale) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.scale = scale;

        this.countCenter();
    }

    public Sprite(Bitmap[] bitmaps, float x, float y, float scale,
                  int frames, int frameNr, int frameCounter) {
        this.bitmaps = bitmaps;
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.frames = frames;
        this.frameNr = frameNr;
        this.frameCounter = frameCounter;
        // The bitmaps array must be non-null; its length is the number of frames in the cycle.
        this.framesMax = bitmaps.length;

        this.countCenter();
    }

    public void countCenter() {

        // Without any bitmap, width and height stay 0 and src stays null, and draw later draws
        // nothing.
        if (this.bitmap == null && this.bitmaps == null)
            return;

        if (this.bitmaps == null) {
            this.width = (int) (this.bitmap.getWidth() * this.scale);
            this.height = (int) (this.bitmap.getHeight() * this.scale);
            this.src = new Rect(0, 0, this.bitmap.getWidth(),
                    this.bitmap.getHeight());

        } else {
            // Every frame is drawn from the size of bitmaps[0], so frames are expected to match
            // it.
            this.width = (int) (this.bitmaps[0].getWidth() * this.scale);
            this.height = (int) (this.bitmaps[0].getHeight() * this.scale);
            this.src = new Rect(0, 0, this.bitmaps[0].getWidth(),
                    this.bitmaps[0].getHeight());
        }
        // Example: a 64x48 bitmap at scale 1.5 gives 96x72 and, placed at (10,20), a centre of
        // (58,56).
        this.cx = this.x + this.width / 2.0f;
        this.cy = this.y + this.height / 2.0f;
        this.dst = new RectF();
    }

    public void updateDstRect() {
        if (this.dst == null)
            this.dst = new RectF();

        // Changes made through setX, setY, setWidth and setHeight take effect here, on the next
        // draw.
        this.dst.set(this.x, this.y, this.x + this.width, this.y + this.height);
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null)
            return;
        this.updateDstRect();

        if (this.bitmap == null && this.bitmaps == null)
            return;

        if (this.bitmap == null) {
            // Frame counting happens only while drawing, so animation speed follows the draw rate.
            this.updateFrameNr();
            canvas.drawBitmap(this.bitmaps[this.frameNr], this.src, this.dst,
                    this.paint);

        } else {
            canvas.drawBitmap(this.bitmap, this.src, this.dst, this.paint);
        }
    }

    @Override
    public void drawDebug(Canvas canvas, boolean debug) {
        if (!debug)
            return;

        if (canvas == null)
            return;
        this.paint.setStyle(Paint.Style.FILL);
        // The radius is width times 0.15 times scale; the shared paint is left in FILL style
        // afterwards.
        canvas.drawCircle(cx, cy, this.width * 0.15f * this.scale, this.paint);

        this.paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(x, y, x + this.width, y + this.height, this.paint);
        this.paint.setStyle(Paint.Style.FILL);

    }

    private void updateFrameNr() {

        // Example: with frames 2 each frame is shown for three draws, as the counter runs 1, 2, 3
        // before the step and reset; the modulo wraps back to frame 0.
        if (this.frameCounter > this.frames) {
            this.frameNr = (this.frameNr + 1) % this.framesMax;
            this.frameCounter = 0;
        }

        this.frameCounter++;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        // Does not recompute width, height or src; call countCenter after changing the bitmap.
        this.bitmap = bitmap;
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

    public float getCx() {
        return cx;
    }

    public void setCx(float cx) {
        this.cx = cx;
    }

    public float getCy() {
        return cy;
    }

    public void setCy(float cy) {
        this.cy = cy;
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

    public Paint getPaint() {
        return this.paint;
    }

}
