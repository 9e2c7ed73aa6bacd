/*
 * Yellow elemental variant: reports Elementals.YELLOW and moves at DSGame.SPEED_ELEMENTAL times
 * 1.5 × Elemental.SPEED, i.e. SPEED_ELEMENTAL × 2.175 with the initial SPEED, between blue (1.25×)
 * and green (1.75×).
 */
package eu.telridor.hunter.components.items.elementals;

import android.graphics.Bitmap;

import eu.telridor.dragopet.commons.enums.Elementals;
import eu.telridor.hunter.components.game.DSGame;

public class YellowElemental extends Elemental {

    public YellowElemental(Bitmap[] bitmapArray, float x, float y) {
        super(bitmapArray, x, y);
    }

    @Override
    public Elementals getType() {
        return Elementals.YELLOW;
    }

    @Override
    public float getSpeed() {
        return DSGame.SPEED_ELEMENTAL * (Elemental.SPEED*1.5f);
    }

}
