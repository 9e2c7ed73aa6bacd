/*
 * Loads the enemy, bullet, turret, shield and flame images from asset PNGs and then hands them out
 * through the BitmapManager getters. Every field stays null until loadBitmaps has run, so it must
 * be called before any getter. Each getter returns the stored field itself, so all callers share
 * the same array or bitmap.
 */
package eu.telridor.dragopet.dragondefender.implementation;

import android.content.Context;
import android.graphics.Bitmap;

import eu.telridor.Bitmaps;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.dragopet.DPBitmaps;

public class DpBitmapManager implements BitmapManager {

    /**
     * Each array holds the frames that Bitmaps.loadSprites returns for one sprite sheet, while
     * turret is a single image.
     */
    private Bitmap[] enemyBoss;
    private Bitmap[] enemyRegular;
    private Bitmap[] enemySlow;
    private Bitmap[] enemyFast;
    private Bitmap[] bullets;
    private Bitmap turret;
    private Bitmap[] shield;
    private Bitmap[] flame;

    /**
     * Loads the sheets in a fixed order, and all of them use the options from
     * Bitmaps.getBitmapOptions8888. If one load throws, the exception propagates and every field
     * after it stays null.
     */
    @Override
    public void loadBitmaps(Context context, float density) throws Exception {
        Bitmap b;
        b = Bitmaps.loadBitmap(context, "sprites/sprite_ds_blob_boss" + ".png", Bitmaps.getBitmapOptions8888());
        enemyBoss = Bitmaps.loadSprites(b, 3, 0, 0, 48, 48);
        // Each full sheet is recycled as soon as its frames have been taken, which frees its
        // native pixel memory before the next sheet is loaded.
        b.recycle();
        b = Bitmaps.loadBitmap(context, "sprites/sprite_ds_blob1" + ".png", Bitmaps.getBitmapOptions8888());
        enemyRegular = Bitmaps.loadSprites(b, 3, 0, 0, 32, 32);
        b.recycle();
        b = Bitmaps.loadBitmap(context, "sprites/sprite_ds_blob2" + ".png", Bitmaps.getBitmapOptions8888());
        enemySlow = Bitmaps.loadSprites(b, 3, 0, 0, 32, 32);
        b.recycle();
        b = Bitmaps.loadBitmap(context, "sprites/sprite_ds_blob3" + ".png", Bitmaps.getBitmapOptions8888());
        enemyFast = Bitmaps.loadSprites(b, 3, 0, 0, 32, 32);
        b.recycle();

        b = Bitmaps.loadBitmap(context, "sprites/sprite_fireball_right" + ".png", Bitmaps.getBitmapOptions8888());
        bullets = Bitmaps.loadSprites(b, 3, 0, 0, 32, 32);
        b.recycle();

        // The turret comes from DPBitmaps instead of a sprite sheet and is kept whole, so it is
        // not recycled.
        turret = DPBitmaps.loadProperDragonColor(context, Bitmaps.getBitmapOptions8888());

        b = Bitmaps.loadBitmap(context, "sprites/defender_shield" + ".png", Bitmaps.getBitmapOptions8888());
        // Shield and flame pass tall 50 by 320 and 150 by 320 sizes, unlike the square sizes used
        // for the enemy and bullet sheets.
        shield = Bitmaps.loadSprites(b, 3, 0, 0, 50, 320);
        b.recycle();

        b = Bitmaps.loadBitmap(context, "sprites/defender_flame" + ".png", Bitmaps.getBitmapOptions8888());
        flame = Bitmaps.loadSprites(b, 3, 0, 0, 150, 320);
        b.recycle();
    }

    @Override
    public Bitmap[] getShield() {
        return shield;
    }

    @Override
    public Bitmap[] getFlame() {
        return flame;
    }

    @Override
    public Bitmap getTurret() {
        return turret;
    }

    @Override
    public Bitmap[] getBullets() {
        return bullets;
    }

    @Override
    public Bitmap[] getEnemySlow() {
        return enemySlow;
    }

    @Override
    public Bitmap[] getEnemyBoss() {
        return enemyBoss;
    }

    @Override
    public Bitmap[] getEnemyFast() {
        return enemyFast;
    }

    @Override
    public Bitmap[] getEnemyRegular() {
        return enemyRegular;
    }
}
