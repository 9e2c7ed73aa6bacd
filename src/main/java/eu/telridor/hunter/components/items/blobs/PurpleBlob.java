/*
 * An enemy that uses the base tier multipliers unchanged, so it is the slowest-scaled of the shown
 * subtypes. Its hit range is 90% of its half width, and its value factor is 1.
 */
package eu.telridor.hunter.components.items.blobs;

import android.graphics.Bitmap;

import eu.telridor.hunter.components.game.DSGame;

public class PurpleBlob extends Blob
{
    public PurpleBlob (Bitmap[] bitmaps, float x, float y, int level)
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
        // Speed multiplied by level:
        float levelSpeed = this.level * 0.075f;

        float cellSpeed;
        float monsterSpeed;
        if (distance < RANGE_MONSTER_DISTANCE_CLOSE) {
            cellSpeed = DSGame.SPEED_BLOB;
            monsterSpeed = SPEED_MONSTER_CLOSE;

        } else if (distance > RANGE_MONSTER_DISTANCE_FAR) {
            cellSpeed = DSGame.SPEED_BLOB;
            monsterSpeed = SPEED_MONSTER_FAR;

        } else {
            cellSpeed = DSGame.SPEED_BLOB;
            monsterSpeed = SPEED_MONSTER_NORMAL;
        }
        // With no extra tier factor, level 4 inside the close range gives SPEED_BLOB * (1.8 + 0.3)
        // = SPEED_BLOB * 2.1.
        return cellSpeed * (monsterSpeed + levelSpeed);
    }

    @Override
    public Blobs getType ()
    {
        return Blobs.PURPLE;
    }

    @Override
    public int getValueFactor ()
    {
        return 1;
    }
}
