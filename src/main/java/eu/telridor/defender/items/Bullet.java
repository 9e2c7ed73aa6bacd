/*
 * Moves a projectile along a fixed heading and speed and tests it against enemies by circle
 * overlap; update reports when it leaves the screen, and getDamage gives what a hit costs.
 */
package eu.telridor.defender.items;

import android.graphics.Bitmap;

import eu.telridor.game.Sprite;

public abstract class Bullet extends Sprite {
    private final float angle;
    private final float damage;
    private final float speed;

    public Bullet(Bitmap[] bitmaps, float x, float  y, float scale, float angle, float speed, int frames, float damage) {
        super(bitmaps, x, y, scale, frames, 0, 0);
        this.angle = angle;
        this.damage = damage;
        this.speed = speed;
    }

    public boolean isHit(Enemy enemy) {
        float enemyCenterCx = enemy.getCx();
        float enemyCenterCy = enemy.getCy();
        double distance = Math.hypot(cx - enemyCenterCx, cy - enemyCenterCy);
        // Overlap when centre distance minus both half widths is at most zero: distance 30 with
        // widths 40 and 20 gives 30-20-10=0, a hit.
        return (float) (distance - enemy.getWidth() / 2 - width / 2) <= 0;
    }

    public boolean update(float screenWidth, float screenHeight) {
        // Angle is in degrees clockwise from up: 0 gives dirY 1 so y falls and the bullet rises,
        // while 90 moves it right.
        float dirX = (float) Math.sin(angle * Math.PI / 180.0);
        float dirY = (float) Math.cos(angle * Math.PI / 180.0);

        x += dirX * speed;
        y -= dirY * speed;

        countCenter();
        // Returns true once the bullet leaves past any edge of the screen.
        if (x < 0 || x > screenWidth || y < 0 || y > screenHeight) {
            return true;
        }
        return false;
    }

    public float getDamage() {
        return damage;
    }
}
