package eu.telridor.hunter;

import android.graphics.Bitmap;

/**
 * Bitmaps of the hunter game. Each animated item has its frames in an array.
 */
public interface HBitmapManager {

    void load();

    void clean();

    void validate();

    Bitmap getBackground();

    Bitmap getDragon();

    Bitmap getBasket();

    Bitmap[] getFireball();

    Bitmap[] getShield();

    Bitmap[] getBlobPurple();

    Bitmap[] getBlobGreen();

    Bitmap[] getBlobYellow();

    Bitmap[] getBlobBoss();

    Bitmap[] getElementalPurple();

    Bitmap[] getElementalBlue();

    Bitmap[] getElementalYellow();

    Bitmap[] getElementalRed();

    Bitmap[] getElementalGreen();
}
