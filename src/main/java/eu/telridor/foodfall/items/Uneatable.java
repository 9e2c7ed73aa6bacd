/*
 * Falling item of the non-food kind, using Item behaviour unchanged.
 */
package eu.telridor.foodfall.items;

import android.graphics.Bitmap;

public class Uneatable extends Item {

    public Uneatable(Bitmap bitmap, float x, float y, float speed, int screenDpi) {
        super(bitmap, x, y, speed, screenDpi);
    }

}
