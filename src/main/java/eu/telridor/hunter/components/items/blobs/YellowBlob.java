/*
 * An enemy with the highest per-tier multipliers of the blob subtypes here, value factor 5, and a
 * hit range of 90% of its half width. Its speed comes from the shared distance tiers and its
 * level.
 */
package eu.telridor.hunter.components.items.blobs;

import android.graphics.Bitmap;

import eu.telridor.hunter.components.game.DSGame;

public class YellowBlob extends Blob
{
    public YellowBlob (Bitmap[] bitmaps, float x, float y, int level)
    {
        super(bitmaps, x, y, level);
    }

    @Override
    public float getHitRange () {
        return this.halfWidth * 0.9f;
    }

    @Override
    public float getSpeed (float distance)
    {
        // Tier products are close 1.3 * 1.8 = 2.34, normal 1.5 * 1.4 = 2.1 and far 1.5 * 1.15 =
        // 1.725, so it slows as the distance grows.
        float close = 1.3f, normal = 1.5f, far = 1.5f;

        // Speed multiplied by level:
        float levelSpeed = this.level * 0.075f;

        float cellSpeed;
        float monsterSpeed;
        float awaySpeed;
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
        // At level 2 in the normal band this gives SPEED_BLOB * (2.1 + 0.15) = SPEED_BLOB * 2.25.
        return cellSpeed * (awaySpeed * monsterSpeed + levelSpeed);
    }

    @Override
    public Blobs getType ()
    {
        return Blobs.YELLOW;
    }

    @Override
    public int getValueFactor ()
    {
        return 5;
    }

}
