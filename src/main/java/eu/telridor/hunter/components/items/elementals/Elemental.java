/*
 * Base for the coloured elementals: subclasses give only type and speed, while this class draws
 * the centred animation frame, moves the elemental against a rotation vector, clamps it to the
 * stage and tests whether a cell has caught it.
 */
package eu.telridor.hunter.components.items.elementals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import eu.telridor.dragopet.commons.enums.Elementals;
import eu.telridor.dutils.tools.Bitmaps;
import eu.telridor.hunter.activities.HunterGameActivity;
import eu.telridor.hunter.components.items.Element;
import eu.telridor.hunter.components.old.Cell;

public abstract class Elemental extends Element {

    /**
     * Shared by every subclass and not final, so changing it rescales every colour's speed at
     * once.
     */
    protected static float SPEED = 1.45f;

    public Elemental(Bitmap[] bitmapArray, float x, float y) {
        super(bitmapArray, x, y);
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (!Bitmaps.isValid(bitmap)) {
            return;
        }
        canvas.drawBitmap(bitmap, x - halfWidth, y - halfHeight, paint);
        this.debugDraw(canvas);
        // Runs only after a valid bitmap was drawn, so an invalid bitmap also pauses the
        // animation.
        this.updateFrame();
    }

    public abstract Elementals getType();

    // Caught when the distance between the centers is below the sum of the half widths
    public boolean validateCatch(final Cell cell, int sizeX, int sizeY) {
        float objX = cell.getX();
        float objY = cell.getY();
        float cenX = sizeX / 2f;
        float cenY = sizeY / 2f;
        float x2 = x - objX;
        float y2 = y - objY;
        // Example: halfWidth 4 and sizeX 8 give minRange 8, so a cell 10 away is not caught and
        // one 7 away is.
        float minRange = getHalfWidth() + cenX;
        float range = (float) (Math.sqrt(x2 * x2 + y2 * y2));
        return (range < minRange);
    }

    public void update(float heroRadShieldDiameter, float lastRotX, float lastRotY) {
        // Moves opposite the rotation vector: speed 2, lastRotX 10 and diameter 20 move x left by
        // 1.
        x -= getSpeed() * lastRotX / heroRadShieldDiameter;
        y -= getSpeed() * lastRotY / heroRadShieldDiameter;
        x = validateCoordinate(x);
        y = validateCoordinate(y);
    }

    /**
     * Values above STAGE_SIZE become STAGE_SIZE - 1 and negatives become 1, while exactly 0 or
     * STAGE_SIZE pass unchanged.
     */
    private float validateCoordinate(float xy) {
        float value = xy;
        if (xy > HunterGameActivity.STAGE_SIZE) {
            value = (HunterGameActivity.STAGE_SIZE - 1);
        } else if (xy < 0) {
            value = 1;
        }
        return value;
    }

    public abstract float getSpeed();
}
