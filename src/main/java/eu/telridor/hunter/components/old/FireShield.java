/*
 * Animated, time-limited shield drawn at a movable point. Each draw call rotates the canvas about
 * the point, draws the current frame with an alpha that fades with age, then advances the frame
 * and the life counter. After lifeMax draws the shield reports depleted until regenerateFireShield
 * restarts it, and validateHit checks blobs against DSGame.RANGE_SHIELD_RADIUS.
 */
package eu.telridor.hunter.components.old;

import android.graphics.Canvas;
import android.graphics.Paint;

import eu.telridor.hunter.HBitmapManager;
import eu.telridor.hunter.components.game.DSGame;
import eu.telridor.hunter.components.items.blobs.Blob;

import java.util.LinkedList;

public class FireShield {

    private Paint paint = new Paint();
    private float x, y;
    private float centerX;
    private float centerY;
    private int spriteNr = 0;
    private int spriteCounter = 0;
    private int counter = 1;
    private int lifeMax;
    private int life;
    private boolean depleated = false;

    public FireShield(float x, float y, int lifeMax , HBitmapManager bitmapManager) {

        this.counter = bitmapManager.getShield().length;
        this.depleated = false;
        this.x = x;
        this.y = y;
        this.lifeMax = lifeMax;
        life = 0;
        setCenters(bitmapManager);
    }

    /**
     * Resets life and position only; the frame count, centres and current frame stay as they were.
     */
    public void regenerateFireShield(float x, float y, int lifeMax) {
        this.depleated = false;
        this.x = x;
        this.y = y;
        this.lifeMax = lifeMax;
        this.life = 0;
    }

    public void updateCoordinates(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void draw(Canvas canvas, float angle, HBitmapManager bitmapManager) {
        paint.setAlpha(countTransparency(life, lifeMax));
        canvas.save();
        canvas.rotate(angle,x,y);
        // Since centerY is half the frame height, the frame's bottom edge sits at y, centred
        // horizontally on x.
        canvas.drawBitmap(bitmapManager.getShield()[spriteNr], x - centerX, y - centerY * 2, paint);
        canvas.restore();
        updateSpriteNr();
        updateShieldLife();
    }

    /**
     * The counter is checked before it is incremented, so the first frame lasts five draws and
     * later ones four, and the index wraps modulo the frame count.
     */
    private void updateSpriteNr() {
        if (spriteCounter > 3) {
            spriteNr = ( ( spriteNr + 1 ) % counter );
            spriteCounter = 0;
        }
        spriteCounter++;
    }

    /**
     * Example: a shield at (0, 0) and a blob at (3, 4) are 5 apart; with radius 6 the blob is
     * added to throwList and true is returned.
     */
    public boolean validateHit(LinkedList<Blob> throwList, Blob particle) {
        float objX = x;
        float objY = y;
        float x2 = objX - particle.getX();
        float y2 = objY - particle.getY();
        float range = (float) (Math.sqrt(x2 * x2 + y2 * y2));
        if (range < DSGame.RANGE_SHIELD_RADIUS) {
            throwList.add(particle);
            return true;
        }
        return false;
    }

    /**
     * Life keeps counting past lifeMax; the flag is cleared only by regenerateFireShield.
     */
    private void updateShieldLife() {
        life++;
        if (life >= lifeMax) {
            depleated = true;
        }
    }

    private void setCenters(HBitmapManager bitmapManager) {
        this.centerX = bitmapManager.getShield()[0].getWidth() / 2f;
        this.centerY = bitmapManager.getShield()[0].getHeight() / 2f;
    }

    // Fully opaque for the first half of the life, then fades out
    private int countTransparency(int life, int lifeMax) {
        float ratio = (float)life / lifeMax;
        float value = 255;
        if (ratio > 0.5f) {
            value = 1.20f - ratio;
            return Math.max(1, Math.round(255 * value));
        }
        return (int) value;
    }

    public boolean isDepleated() {
        return depleated;
    }
}
