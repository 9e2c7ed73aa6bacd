/*
 * Red elemental variant: reports Elementals.RED and moves at DSGame.SPEED_ELEMENTAL times 2 ×
 * Elemental.SPEED, i.e. SPEED_ELEMENTAL × 2.9 with the initial SPEED, above the purple, blue,
 * yellow and green variants.
 */
package eu.telridor.hunter.components.items.elementals;

import android.graphics.Bitmap;

import eu.telridor.dragopet.commons.enums.Elementals;
import eu.telridor.hunter.components.game.DSGame;

public class RedElemental extends Elemental {

    public RedElemental(Bitmap[] bitmapArray, float x, float y) {
        super(bitmapArray, x, y);
    }

    @Override
    public Elementals getType() {
        return Elementals.RED;
    }

    @Override
    public float getSpeed() {
        return DSGame.SPEED_ELEMENTAL * (Elemental.SPEED*2f);
    }
}
