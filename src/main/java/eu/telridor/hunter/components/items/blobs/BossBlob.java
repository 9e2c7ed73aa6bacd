/*
 * A boss enemy whose life pool grows with its level. Under the sprite it draws a life bar. When it
 * lies outside the view, it also draws a dashed pointer line from the snake's last cell toward
 * itself. Fireball damage lowers its life, and once life reaches zero it adds itself to the killed
 * list. Speed follows the same three distance tiers as other blobs, with its own multipliers.
 */
package eu.telridor.hunter.components.items.blobs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import eu.telridor.dragopet.DPResources;
import eu.telridor.hunter.components.game.DSGame;
import eu.telridor.hunter.components.old.Cell;
import eu.telridor.hunter.components.old.DragoSnake;

import java.util.LinkedList;

public class BossBlob extends Blob
{
    /**
     * Inset of the red fill inside the black bar, scaled by density.
     */
    private final static float LB_BORDER = 1f * DPResources.screenDensity;
    /**
     * Black bar height; the red fill ends LB_BORDER_LIFE_TOP below the top, so at density 1 it
     * spans rows 1 to 4 of a 5-pixel bar.
     */
    private final static float LB_BORDER_TOP = 5f * DPResources.screenDensity;
    private final static float LB_BORDER_LIFE_TOP = 4f * DPResources.screenDensity;
    /**
     * Margin on the last cell's size when judging whether the boss is off screen.
     */
    private final static float FACTOR_POINTER = 1.05f;

    private static float BOSS_INITIAL_LIFE = 50f;
    private static float BOSS_UPDATE_LIFE = 10f;

    /**
     * Falls with each hit; lifeMax stays fixed so the bar ratio can be worked out.
     */
    private float life;
    private float lifeMax;

    private Paint paintBlack;
    private Paint paintRed;
    private Paint paintPointer;

    public BossBlob (Bitmap[] bitmaps, float x, float y, int level)
    {
        super(bitmaps, x, y, level);

        this.paintBlack = new Paint();
        this.paintBlack.setColor(Color.BLACK);

        this.paintRed = new Paint();
        this.paintRed.setColor(Color.RED);
        this.paintRed.setStyle(Paint.Style.FILL);

        this.paintPointer = new Paint();
        this.paintPointer.setColor(Color.RED);
        this.paintPointer.setStyle(Paint.Style.STROKE);
        // Dash pattern: 5 on, 5 off, starting at phase 0.
        this.paintPointer.setPathEffect(new DashPathEffect(new float[] {5, 5}, 0));

        setLife(level);
    }

    public void drawBossThings (Canvas c, DragoSnake snake)
    {
        // Draw life bar.
        this.drawBossLifeBar(c);

        // Draw pointers.
        this.drawBossPointer(c, snake);
    }

    public void drawBossLifeBar (Canvas c)
    {
        // LB: Life bar.
        float lbTopX = this.x - this.halfWidth;
        // The bar sits just below the sprite, 15% beyond its half height.
        float lbTopY = this.y + (this.halfHeight * 1.15f);
        float lbWidth = this.halfWidth * 2;
        float lbHeight = LB_BORDER_TOP;
        // With halfWidth 20 at density 1, the red fill reaches 40 past the bar's left edge at full
        // life and 20.5 at half life.
        float lbLifeRatio = this.life / this.lifeMax;

        // LB: Life bar border: Black rectangle.
        c.drawRect(lbTopX, lbTopY, lbTopX + lbWidth, lbTopY + lbHeight, this.paintBlack);

        // LB: Red life bar (Inside black rectangle)
        c.drawRect(lbTopX + LB_BORDER, lbTopY + LB_BORDER,
                lbTopX + LB_BORDER + (lbWidth - LB_BORDER) * lbLifeRatio, lbTopY + LB_BORDER_LIFE_TOP,
                this.paintRed);
    }

    public void drawBossPointer (Canvas c, DragoSnake snake)
    {
        // PR: Not a point, a rectangle.
        Cell last = (Cell) snake.getCells().getLast();
        // The cell at the end of the snake's cell list anchors the pointer.
        RectF p = last.getRect();
        float px, py;
        // Multiplier on the step length that sets how far from the cell centre the line starts.
        float linesSize = 45f;
        // Point where line o pointer will stop.
        px = p.centerX();
        py = p.centerY();
        // If boss out of screen:
        if (this.isOutOfScreen(this.x , this.y, px, py, p.width(), p.height())) {
            // Get dx and dy to move drawLine point.
            float distanceX = px - this.x;
            float distanceY = py - this.y;
            float distance = (float)Math.sqrt(distanceX*distanceX+distanceY*distanceY);
            // The boss's speed at this distance sets the gap: the line starts d * 45 from the cell
            // centre, in the boss's direction, and ends at the boss centre.
            float d = this.getSpeed(distance);
            c.drawLine(px - (distanceX * d / distance) * linesSize, py - (distanceY * d / distance) * linesSize, this.x, this.y, this.paintPointer);
        }
    }

    public boolean isOutOfScreen (float mobX, float mobY, float px, float py, float w, float h)
    {
        // The view is taken as centred on the last cell. The boss is off screen when its whole
        // bounding box lies more than half the screen plus 1.05 cell sizes away on either axis. On
        // a 1080-wide screen with a 40-wide cell, its left edge must be more than 582 right of px.
        float viewCenterX = DPResources.screenWidth / 2;
        float viewCenterY = DPResources.screenHeight / 2;

        float borderW = w * FACTOR_POINTER;
        float borderH = h * FACTOR_POINTER;

        return ((mobX - this.halfWidth > px + borderW + viewCenterX) || (mobX + this.halfWidth < px - borderW - viewCenterX)
                || (mobY - this.halfHeight > py + borderH + viewCenterY) || (mobY + this.halfHeight < py - borderH - viewCenterY));
    }

    private void setLife (int level)
    {
        // Level 3 gives 50 + 10 * 3 = 80 life.
        this.life = BOSS_INITIAL_LIFE + BOSS_UPDATE_LIFE * level;
        this.lifeMax = life;
    }

    public boolean hitFireball (LinkedList<Blob> killedMobs, float damage)
    {
        // Life can go below zero, and every call at or below zero adds the boss to killedMobs
        // again.
        this.life -= damage;
        if (this.life <= 0) {
            killedMobs.add(this);
            return true;
        }
        return false;
    }

    @Override
    public float getSpeed (float distance)
    {
        // Tiers give close 0.75 * 1.8 = 1.35, normal 0.75 * 1.4 = 1.05 and far 1.2 * 1.15 = 1.38,
        // each plus level * 0.075 and then times SPEED_BLOB; level 2 when close gives SPEED_BLOB *
        // 1.5.
        float close = 0.75f, normal = 0.75f, far = 1.2f;

        // Speed multiplied by level:
        float levelSpeed = this.level * 0.075f;

        float cellSpeed;
        float monsterSpeed;
        float awaySpeed;
        // A distance equal to either threshold falls through to the normal tier.
        if (distance < RANGE_MONSTER_DISTANCE_CLOSE) {
            cellSpeed = DSGame.SPEED_BLOB;
            monsterSpeed = SPEED_MONSTER_CLOSE;
            awaySpeed = close;

        } else if (distance > RANGE_MONSTER_DISTANCE_FAR) {
            cellSpeed = DSGame.SPEED_BLOB;
            monsterSpeed = SPEED_MONSTER_FAR;
            awaySpeed = far;

        } else {
            cellSpeed = DSGame.SPEED_BLOB;
            monsterSpeed = SPEED_MONSTER_NORMAL;
            awaySpeed = normal;
        }
        return cellSpeed * (awaySpeed * monsterSpeed + levelSpeed);
    }

    @Override
    public float getHitRange ()
    {
        // Hits are tested against 90% of the half width.
        return this.halfWidth * 0.9f;
    }

    @Override
    public Blobs getType ()
    {
        return Blobs.BOSS;
    }

    @Override
    public int getValueFactor ()
    {
        return 8;
    }
}
