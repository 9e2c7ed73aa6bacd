/*
 * A barrier pinned at a tenth of the screen width and drawn over the full screen height for a
 * limited time. update subtracts elapsed time from the remaining lifetime, and the shield is drawn
 * and active only while some remains.
 */
package eu.telridor.defender.items;

import android.graphics.Canvas;

import eu.telridor.defender.DefenderActivity;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.game.Sprite;

public class Shield extends Sprite {
    private static final float MOVE_LIMIT_FACTOR = 0.1f;
    private long lifeTime;

    public Shield(BitmapManager bitmapManager, float scale, long lifeTimeSeconds) {
        super(bitmapManager.getShield(), DefenderActivity.scWidth * MOVE_LIMIT_FACTOR, 0, scale, 6, 0, 0);
        // Stored in milliseconds, so the dt passed to update is taken as milliseconds too.
        this.lifeTime = lifeTimeSeconds * 1000;
    }

    @Override
    public void updateDstRect() {
        dst.set(DefenderActivity.scWidth * MOVE_LIMIT_FACTOR, 0, DefenderActivity.scWidth * MOVE_LIMIT_FACTOR + width, DefenderActivity.scHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!this.isActive()) {
            return;
        }
        super.draw(canvas);
    }

    public void update(long dt) {
        if (!this.isActive()) {
            return;
        }
        lifeTime -= dt;
        // Clamping at zero keeps it inactive.
        if (lifeTime < 0) {
            lifeTime = 0;
        }
    }


    public boolean isActive() {
        return (lifeTime > 0);
    }
}
