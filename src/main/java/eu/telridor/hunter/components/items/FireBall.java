/*
 * Moves a projectile in a straight line from its start point, draws it rotated by the launch
 * angle, and flags it unused once it hits a blob or passes its destination. The constructor fixes
 * a destination at maximum range, records which side of it the ball starts on, then takes one
 * step. After that, each draw call renders the ball, steps it and advances its animation frame.
 * The owner polls isUnused to find balls to drop.
 */
package eu.telridor.hunter.components.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import eu.telridor.dutils.tools.Bitmaps;
import eu.telridor.hunter.activities.HunterGameActivity;
import eu.telridor.hunter.components.game.DSGame;
import eu.telridor.hunter.components.items.blobs.Blob;

public class FireBall extends Element
{
    private float radians;
    /**
     * Destination point at maximum range, kept inside the stage by createDestination.
     */
    private float dx, dy;
    /**
     * Direction components: sin drives x and cos drives y, both for the velocity and for the
     * destination.
     */
    private float sin, cos;

    /**
     * Whether the ball started at or beyond the destination on each axis (x >= dx, y <= dy), so
     * validateRange can tell when it crosses.
     */
    private boolean rangeX = false;
    private boolean rangeY = false;

    /**
     * Set by a hit or by passing the destination; nothing here clears it after construction.
     */
    private boolean unused = false;

    public FireBall (Bitmap[] bitmaps, float sx, float sy, float angle, float sin, float cos)
    {
        super(bitmaps, sx, sy);
        this.unused = false;
        this.x = sx;
        this.y = sy;
        this.sin = sin;
        this.cos = cos;
        // Canvas.rotate takes degrees, and Java's % keeps the dividend's sign, so angle 90 gives
        // -(-90 % 360) = 90 and angle 270 gives -90.
        this.radians = -((angle - 180) % 360);
        this.createDestination(sin, cos);
        this.validateRanges();
        // Steps once before the first draw, so the ball is already one step from the start and can
        // be flagged straight away.
        this.update();
    }

    public void update ()
    {
        float velocityX = DSGame.SPEED_FIREBALL * HunterGameActivity.CELL_SIZE * this.sin;
        float velocityY = DSGame.SPEED_FIREBALL * HunterGameActivity.CELL_SIZE * this.cos;
        this.x = this.validateCoordinate(this.x + velocityX);
        this.y = this.validateCoordinate(this.y + velocityY);
        // Runs after every step, so a ball that crossed its destination is flagged on the same
        // step.
        this.validateRange();
    }

    @Override
    public void draw (Canvas canvas)
    {
        Bitmap bitmap = this.getBitmap();
        if (!Bitmaps.isValid(bitmap)) {
            return;
        }

        // Rotation stays between save and restore so later drawing is not rotated; the ball moves
        // only after drawing, so each frame shows the previous step's position.
        canvas.save();
        canvas.rotate(this.radians, this.x, this.y);
        canvas.drawBitmap(bitmap, this.x - this.halfWidth, this.y - this.halfHeight, this.paint);
        this.debugDraw(canvas);
        canvas.restore();

        // Set position
        this.update();

        // Change frame:
        this.updateFrame();
    }

    public boolean validateHit (Blob monster)
    {
        // Both positions are centres. The test compares centre distance with the sum of
        // half-widths only, treating both as circles.
        float enemyX = this.x - monster.getX();
        float enemyY = this.y - monster.getY();
        float distance = (float) Math.sqrt(enemyX * enemyX + enemyY * enemyY);
        float offset = (this.getHalfWidth() + monster.getHalfWidth());
        // A hit also flags the ball unused; removing it is left to whoever polls isUnused.
        if (distance < offset) {
            this.destroyFireBall();
            return true;
        }
        return false;
    }

    public void destroyFireBall ()
    {
        this.unused = true;
    }

    private void createDestination (float sin, float cos)
    {
        float destX = DSGame.PARAM_FIREBALL_RANGE_MAX * HunterGameActivity.CELL_SIZE * sin;
        float destY = DSGame.PARAM_FIREBALL_RANGE_MAX * HunterGameActivity.CELL_SIZE * cos;
        // With STAGE_SIZE 1000, a destination x of 1200 becomes 999 and -50 becomes 1.
        this.dx = this.validateDestinationCoordinate(this.x + destX);
        this.dy = this.validateDestinationCoordinate(this.y + destY);
    }

    private float validateCoordinate (float value)
    {
        // An off-stage position is pushed to -1 or STAGE_SIZE + 1, beyond any clamped destination
        // (1 to STAGE_SIZE - 1), so the range check flags the ball.
        float maxSize = HunterGameActivity.STAGE_SIZE + 1;
        float minSize = -1;
        if (value > HunterGameActivity.STAGE_SIZE) {
            value = maxSize;
        } else if (value < 0) {
            value = minSize;
        }
        return value;
    }

    private float validateDestinationCoordinate (float value)
    {
        if (value > HunterGameActivity.STAGE_SIZE) {
            value = HunterGameActivity.STAGE_SIZE - 1;
        } else if (value < 0) {
            value = 1;
        }
        return value;
    }

    private void validateRanges ()
    {
        // With sin 0, x equals dx, so rangeX is true and the x test never fires; zero cos does the
        // same for y.
        this.rangeX = (this.x >= this.dx);
        this.rangeY = (this.y <= this.dy);
    }

    private void validateRange ()
    {
        boolean validX = this.validateXRange(this.x, this.dx, this.rangeX);
        boolean validY = this.validateYRange(this.y, this.dy, this.rangeY);
        if (validX || validY) {
            this.destroyFireBall();
        }
    }

    private boolean validateXRange (float x, float dx, boolean rangeX)
    {
        // rangeX true means the start was at or right of dx, so the ball has passed once x drops
        // below dx; otherwise, once x rises above it.
        return (rangeX && x < dx) || (!rangeX && x > dx);
    }

    private boolean validateYRange (float y, float dy, boolean rangeY)
    {
        // rangeY true means the start was at or above dy in y, so the ball has passed once y
        // exceeds dy; otherwise, once y falls below it.
        return (rangeY && y > dy) || (!rangeY && y < dy);
    }

    public boolean isUnused ()
    {
        return unused;
    }
}
