/*
 * Blue elemental variant: reports Elementals.BLUE and moves at DSGame.SPEED_ELEMENTAL times 1.25 ×
 * Elemental.SPEED, i.e. SPEED_ELEMENTAL × 1.8125 with the initial SPEED, between purple (1×) and
 * yellow (1.5×).
 */
package eu.telridor.hunter.components.items.elementals;

import android.graphics.Bitmap;

import eu.telridor.dragopet.commons.enums.Elementals;
import eu.telridor.hunter.components.game.DSGame;

public class BlueElemental extends Elemental {

    public BlueElemental(Bitmap[] bitmapArray, float x, float y) {
        super(bitmapArray, x, y);
    }

    @Override
    public Elementals getType() {
        return Elementals.BLUE;
    }

    @Override
    public float getSpeed() {
        return DSGame.SPEED_ELEMENTAL * (Elemental.SPEED*1.25f);
    }
}
