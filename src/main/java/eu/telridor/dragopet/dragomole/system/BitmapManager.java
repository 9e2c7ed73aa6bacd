/*
 * Decodes the mound, the four mole variants and the clock drawable, then scales them to sizes
 * derived from one cell width and hands them out through getters. Each getter returns null until
 * loadBitmaps has run, and again after cleanUp, which recycles and nulls all six. Decoding uses
 * the options from DPBitmaps.getBitmapOptions8888 for every image.
 */
package eu.telridor.dragopet.dragomole.system;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.R;

public class BitmapManager {
    /**
     * Side of every mole image as a fraction of the mound side; it is a mutable static, so a
     * change only affects later loadBitmaps calls.
     */
    public static float MM_FACTOR = 0.55F;
    private Bitmap bmpAngel;
    private Bitmap bmpClock;
    private Bitmap bmpDead;
    private Bitmap bmpFake;
    private Bitmap bmpMole;
    private Bitmap bmpMound;

    /**
     * Sizes are square and truncated by the int casts, e.g. width 200 and margin 10 give mound
     * 180, mole (int)(180 * 0.55) = 99 and clock (int)(180 / 3.5) = 51; if width is at most twice
     * the margin a side is zero or less and createScaledBitmap throws IllegalArgumentException.
     */
    public void loadBitmaps(Context context, int width, int margin) {
        int moundSize = width - margin * 2;
        int moleSize = (int) (moundSize * MM_FACTOR);
        int clockSize = (int) (moundSize / 3.5F);
        Resources resources = context.getResources();
        this.bmpMound = BitmapFactory.decodeResource(resources, R.drawable.mound, DPBitmaps.getBitmapOptions8888());
        this.bmpMole = BitmapFactory.decodeResource(resources, R.drawable.mole_normal, DPBitmaps.getBitmapOptions8888());
        this.bmpAngel = BitmapFactory.decodeResource(resources, R.drawable.mole_angel, DPBitmaps.getBitmapOptions8888());
        this.bmpDead = BitmapFactory.decodeResource(resources, R.drawable.mole_dead, DPBitmaps.getBitmapOptions8888());
        this.bmpFake = BitmapFactory.decodeResource(resources, R.drawable.mole_fake, DPBitmaps.getBitmapOptions8888());
        this.bmpClock = BitmapFactory.decodeResource(resources, R.drawable.dm_clock, DPBitmaps.getBitmapOptions8888());
        // Each field is overwritten by its scaled copy, so the getters only ever return the sized
        // versions.
        this.bmpMound = Bitmap.createScaledBitmap(this.bmpMound, moundSize, moundSize, true);
        this.bmpMole = Bitmap.createScaledBitmap(this.bmpMole, moleSize, moleSize, true);
        this.bmpAngel = Bitmap.createScaledBitmap(this.bmpAngel, moleSize, moleSize, true);
        this.bmpDead = Bitmap.createScaledBitmap(this.bmpDead, moleSize, moleSize, true);
        this.bmpFake = Bitmap.createScaledBitmap(this.bmpFake, moleSize, moleSize, true);
        this.bmpClock = Bitmap.createScaledBitmap(this.bmpClock, clockSize, clockSize, true);
    }

    /**
     * Must follow loadBitmaps: a second call, or a call before loading, dereferences null fields
     * and throws NullPointerException.
     */
    public void cleanUp() {
        this.bmpMound.recycle();
        this.bmpMole.recycle();
        this.bmpAngel.recycle();
        this.bmpDead.recycle();
        this.bmpFake.recycle();
        this.bmpClock.recycle();
        this.bmpMound = null;
        this.bmpMole = null;
        this.bmpAngel = null;
        this.bmpDead = null;
        this.bmpFake = null;
        this.bmpClock = null;
    }

    public Bitmap getBmpAngel() {
        return this.bmpAngel;
    }

    public Bitmap getBmpClock() {
        return this.bmpClock;
    }

    public Bitmap getBmpDead() {
        return this.bmpDead;
    }

    public Bitmap getBmpFake() {
        return this.bmpFake;
    }

    public Bitmap getBmpMole() {
        return this.bmpMole;
    }

    public Bitmap getBmpMound() {
        return this.bmpMound;
    }
}
