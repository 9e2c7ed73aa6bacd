package eu.telridor.foodfall.components;

import android.graphics.Bitmap;

/**
 * Bitmaps of the food fall game: the bag, the foods and the uneatable items.
 */
public interface BitmapManager {

    void validateBitmaps();

    void clean();

    Bitmap getBagBitmap();

    Bitmap[] getFoodBitmaps();

    Bitmap[] getUneatableBitmaps();

    int getFoodsSize();

    int getUneatablesSize();

    Bitmap getFoodBitmap(int i);

    Bitmap getUneatableBitmap(int i);

    int getItemWidth();
}
