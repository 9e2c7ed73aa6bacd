/*
 * Base for walking foes that advance leftward until a stop line, then strike at a timed interval
 * while showing a health bar under their sprite. move shifts x each tick, isHitting reports when a
 * strike lands, and hit and hitByBullet lower health until isDead turns true. Subclasses supply
 * the hit delay and the score and coin rewards.
 */
package eu.telridor.defender.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import eu.telridor.defender.DefenderActivity;
import eu.telridor.defender.enums.Enemies;
import eu.telridor.game.Sprite;

public abstract class Enemy extends Sprite {
    protected float damage;
    protected float speed;

    protected float speedRand;
    protected long  lastHit;

    protected float health;
    protected float healthMax;
    protected int   moveLimit;

    protected Enemies enemyType;

    /**
     * Shared by every enemy; each constructor call sets the same colours again.
     */
    private static final Paint paintBlack = new Paint();
    private static final Paint paintRed   = new Paint();

    private static final float LB_BORDER = 1f * DefenderActivity.density;
    private static final float LB_BORDER_TOP = 5f * DefenderActivity.density;
    private static final float LB_BORDER_LIFE_TOP = 4f * DefenderActivity.density;

    public Enemy(Bitmap[] bitmaps, Enemies enemyType, float x, float y, float scale,
                 float speed, float health, float damage, int moveLimit,
                 int frames, int startFrame, int startDirection) {
        super(bitmaps, x, y, scale, frames, startFrame, startDirection);

        this.enemyType = enemyType;
        this.health    = health;
        this.healthMax = health;
        this.damage    = damage;
        this.speed     = speed;
        this.moveLimit = moveLimit;

        // Random speed offset in [-0.03, 0), so each enemy runs slightly slower than its base
        // speed: a base of 1.0 becomes 0.97 to 1.0 before density scaling.
        this.speedRand = (float)(Math.random() * 0.030f) - 0.030f;
        this.lastHit   = 0;

        paintBlack.setColor(Color.BLACK);
        paintRed.setColor(Color.RED);
        paintRed.setStyle(Paint.Style.FILL);
    }

    public abstract int getValueScore();

    public abstract int getValueCoins();

    public void hitByBullet(final Bullet bullet) {
        health -= bullet.getDamage();
    }

    public void hit(float power) {
        health -= power;
    }

    public boolean isDead() {
        return health <= 0;
    }

    public void move() {
        float newX = x - (speed * DefenderActivity.density + speedRand * DefenderActivity.density);
        // Clamps at moveLimit so the enemy stops on the line instead of passing it.
        if (newX < moveLimit) {
            x = moveLimit;
        } else {
            x = newX;
            countCenter();
       }
    }

    public boolean isHitting(long timeNow) {
        if (x > moveLimit) {
            return false;
        }
        boolean result = false;
        // Strikes at most once per getHitDelay in timeNow's units: with lastHit 2000 and delay
        // 1000, timeNow 3500 strikes and records 3500, while a later 3800 does not.
        if (lastHit < timeNow - getHitDelay()   ) {
            lastHit = timeNow;
            result  = true;
        }
        return result;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        float statusBarHeight = height * 1.15f;

        float lbx = x;
        float lby = (y + statusBarHeight);

        float lbWidth = width;

        // The fraction of health left scales the red bar: with width 60 and health 25 of 100, it
        // fills from x+1dp across a quarter of the width minus 1dp.
        float lbHealthProcent = health / healthMax;

        canvas.drawRect(lbx, lby             , lbx + lbWidth, lby + LB_BORDER_TOP, paintBlack);
        canvas.drawRect(lbx + LB_BORDER, lby + LB_BORDER, lbx + LB_BORDER + (lbWidth - LB_BORDER) * lbHealthProcent, lby + LB_BORDER_LIFE_TOP, paintRed);
    }


    public float getDamage() {
        return damage;
    }

    public abstract long getHitDelay();

    public Enemies getEnemyType() {
        return enemyType;
    }

    public void setEnemyType(Enemies enemyType) {
        this.enemyType = enemyType;
    }
}
