/*
 * Purple elemental variant: reports Elementals.PURPLE and moves at exactly DSGame.SPEED_ELEMENTAL
 * × Elemental.SPEED (1.45 initially), a lower multiplier than the blue, yellow, green and red
 * variants.
 */
package eu.telridor.hunter.components.items.elementals;

import android.graphics.Bitmap;

import eu.telridor.dragopet.commons.enums.Elementals;
import eu.telridor.hunter.components.game.DSGame;

public class PurpleElemental extends Elemental {

    public PurpleElemental(Bitmap[] bitmapArray, float x, float y) {
        super(bitmapArray, x, y);
    }

    @Override
    public Elementals getType() {
        return Elementals.PURPLE;
    }

    @Override
    public float getSpeed() {
        return DSGame.SPEED_ELEMENTAL * Elemental.SPEED;
    }
}
