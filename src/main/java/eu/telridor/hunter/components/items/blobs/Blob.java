/*
 * Base for the chasing enemies: holds a level, draws the current frame centred on the position,
 * and moves along a direction vector each step. The step length comes from getSpeed, which each
 * subtype derives from the distance it is given. The two distance thresholds choose the speed tier
 * and scale with screen density.
 */
package eu.telridor.hunter.components.items.blobs;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dutils.tools.Bitmaps;
import eu.telridor.hunter.components.items.Element;

public abstract class Blob extends Element
{
    /** Few definitions to determine Mob distance. */
    protected static float RANGE_MONSTER_DISTANCE_CLOSE = DPResources.screenDensity * 100.0f;
    /**
     * Below CLOSE a subtype uses its close tier, above FAR its far tier, and between them (bounds
     * included) its normal tier; with density 2 the bounds are 200 and 440.
     */
    protected static float RANGE_MONSTER_DISTANCE_FAR = DPResources.screenDensity * 220.0f;

    /**
     * Tier base multipliers, combined with DSGame.SPEED_BLOB and the level inside each getSpeed.
     */
    protected static float SPEED_MONSTER_NORMAL = 1.4f;
    protected static float SPEED_MONSTER_FAR = 1.15f;
    protected static float SPEED_MONSTER_CLOSE = 1.8f;

    protected int level = 1;

    public Blob (Bitmap[] bitmaps, float x, float y, int level)
    {
        super(bitmaps, x, y);
        this.level = level;
    }

    @Override
    public void draw (Canvas c)
    {
        Bitmap b = this.getBitmap();
        if (!Bitmaps.isValid(b)) {
            return;
        }

        // Draw mob.
        c.drawBitmap(b, this.x - this.halfWidth, this.y - this.halfHeight, this.paint);

        // Draw range.
        this.debugDraw(c);

        // Change frame:
        this.updateFrame();
    }

    /**
     * Moves by (dx, dy) divided by distance times the speed; when distance is the length of (dx,
     * dy), each step is exactly getSpeed(distance) long. A zero distance makes the float division
     * give NaN or infinity.
     */
    public void update (float distance, float dx, float dy)
    {
        float speed = this.getSpeed(distance);
        this.x += dx * speed / distance;
        this.y += dy * speed / distance;
    }

    public int getLevel ()
    {
        return level;
    }

    public void setLevel (int level)
    {
        this.level = level;
    }

    public abstract float getSpeed (float distance);

    public abstract float getHitRange ();

    public abstract int getValueFactor ();

    public abstract Blobs getType ();
}
