/*
 * A Sponge used as the brush in the brushing game. It keeps Sponge's movement and replaces the
 * feedback step with nothing.
 */
package eu.telridor.dragopet.game.dragons.actions.brush;

import android.graphics.Bitmap;

import eu.telridor.feature.cleaning.items.Sponge;

public class Brush extends Sponge {

    public Brush(Bitmap texture, float velocity) {
        super(texture, velocity);
    }

    @SuppressWarnings("unused")
    public Brush(Bitmap texture, float velocityX, float velocityY, float initAngle) {
        super(texture, velocityX, velocityY, initAngle);
    }

    @Override
    public void feedback() {
        /* no feedback */
    }
}
