/*
 * A single-bitmap sprite drawn rotated by its angle in degrees about its centre; setAngle changes
 * the heading between frames.
 */
package eu.telridor.defender.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import eu.telridor.game.Sprite;

public class Turret extends Sprite {
    private float angle  = 0.0f;

    public Turret(Bitmap bitmap, float x, float y, float scale, float direction) {
        super(bitmap, x, y, scale);
        this.angle = direction;
    }

    public void setAngle(float direction) {
        this.angle = direction;
    }

    @Override
    public void draw(Canvas canvas) {
        // Save and restore keep the rotation from leaking into later draws.
        canvas.save();
        canvas.rotate(angle, cx, cy);
        super.draw(canvas);
        canvas.restore();
    }
}
