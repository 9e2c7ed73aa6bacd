/*
 * Green elemental variant: reports Elementals.GREEN and moves at DSGame.SPEED_ELEMENTAL times 1.75
 * × Elemental.SPEED, i.e. SPEED_ELEMENTAL × 2.5375 with the initial SPEED, between yellow (1.5×)
 * and red (2×).
 */
package eu.telridor.hunter.components.items.elementals;

import android.graphics.Bitmap;

import eu.telridor.dragopet.commons.enums.Elementals;
import eu.telridor.hunter.components.game.DSGame;

public class GreenElemental extends Elemental {

    public GreenElemental(Bitmap[] bitmapArray, float x, float y) {
        super(bitmapArray, x, y);
    }

    @Override
    public Elementals getType() {
        return Elementals.GREEN;
    }

    @Override
    public float getSpeed() {
        return DSGame.SPEED_ELEMENTAL * (Elemental.SPEED*1.75f);
    }
}
