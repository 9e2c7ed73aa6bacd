/*
 * Falling item built only from the shared Item behaviour, with no changes of its own.
 */
package eu.telridor.foodfall.items;

import android.graphics.Bitmap;

public class Food extends Item {

    public Food(Bitmap bitmap, float x, float y, float speed, int screenDpi) {
        super(bitmap, x, y, speed, screenDpi);
    }


}
