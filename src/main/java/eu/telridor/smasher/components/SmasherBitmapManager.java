/*
 * Declares a bitmap source with load, free and validate-and-load steps, plus getters returning
 * bitmap arrays per item kind.
 */
package eu.telridor.smasher.components;

import android.graphics.Bitmap;

public interface SmasherBitmapManager {
    void load();

    void free();

    void validateAndLoad();

    Bitmap[] getGarbages();

    Bitmap[] getSplatters();

    Bitmap[] getEnemyRegular();

    Bitmap[] getEnemyResitant();

    Bitmap[] getEnemyFast();

    Bitmap[] getEnemyBoss();

}
