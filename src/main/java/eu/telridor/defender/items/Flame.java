/*
 * A full-height flame band that sweeps rightward across the screen, damaging enemies it passes.
 * Each move advances it by speed until x reaches the screen width, and validateHit damages an
 * enemy whose x lies near the band.
 */
package eu.telridor.defender.items;

import android.graphics.Canvas;

import eu.telridor.defender.DefenderActivity;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.components.UpgradeProvider;
import eu.telridor.game.Sprite;

public class Flame extends Sprite {
    private final float damage;
    private final float speed;

    private static final float FLAME_SPEED = 5.0f;

    private static final int FRAMES = 7;

    public Flame(BitmapManager bitmapManager, float scale, UpgradeProvider upg) {
        super(bitmapManager.getFlame(), 0, 0, scale, FRAMES, 0, 0);
        damage = upg.getFlameDamage();
        speed  = FLAME_SPEED * scale;
    }

    @Override
    public void updateDstRect() {
        dst.set(x, 0, x + width, DefenderActivity.scHeight);

    }

    @Override
    public void draw(Canvas canvas) {
        if (!this.isActive()) {
            return;
        }
        super.draw(canvas);
    }

    public void validateHit(Enemy enemy) {
        float enemyX = enemy.getX();

        // The window is x plus or minus speed, twice the step of move, so windows overlap: with
        // speed 10, a flame at x 100 and then 110 hits an enemy at 105 on both ticks.
        if (enemyX >= (x - speed)   &&
            enemyX <= (x + speed)) {
            enemy.hit(damage);
        }
    }

    public void move() {
        if (isActive()) {
            x += speed;
        }
    }

    public boolean isActive() {
        return (x < DefenderActivity.scWidth);
    }

    public float getDamage() {
        return damage;
    }
}
