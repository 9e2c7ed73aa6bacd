/*
 * A standard enemy: it speeds up through the shared distance tiers with multipliers of its own.
 * Its hit range is 90% of its half width, and its value factor is 3.
 */
package eu.telridor.hunter.components.items.blobs;

import android.graphics.Bitmap;

import eu.telridor.hunter.components.game.DSGame;

public class GreenBlob extends Blob
{
    public GreenBlob (Bitmap[] bitmaps, float x, float y, int level)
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
        // Tier products are close 1.2 * 1.8 = 2.16, normal 1.2 * 1.4 = 1.68 and far 1.3 * 1.15 =
        // 1.495, so this blob is fastest inside the close range.
        float close = 1.2f, normal = 1.2f, far = 1.3f;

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
        // At level 1 inside the close range this gives SPEED_BLOB * (2.16 + 0.075) = SPEED_BLOB *
        // 2.235.
        return cellSpeed * (awaySpeed * monsterSpeed + levelSpeed);
    }

    @Override
    public Blobs getType ()
    {
        return Blobs.GREEN;
    }

    @Override
    public int getValueFactor ()
    {
        return 3;
    }
}
