/*
 * Loads the defender sprites once and then hands them out; most getters return a set of bitmaps,
 * the turret a single one.
 */
package eu.telridor.defender.components;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Loads and holds the sprites of the defender game.
 */
public interface BitmapManager {

    /**
     * Call this before the getters; any loading failure reaches the caller as an Exception.
     */
    void loadBitmaps(Context context, float scale) throws Exception;

    Bitmap[] getShield();

    Bitmap[] getFlame();

    Bitmap getTurret();

    Bitmap[] getBullets();

    Bitmap[] getEnemySlow();

    Bitmap[] getEnemyBoss();

    Bitmap[] getEnemyFast();

    Bitmap[] getEnemyRegular();
}
