/*
 * A fireball bullet built on Bullet with three animation frames. Its constructors differ only in
 * where the frames and the damage come from.
 */
package eu.telridor.dragopet.dragondefender.items;

import android.graphics.Bitmap;

import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.components.UpgradeProvider;
import eu.telridor.defender.items.Bullet;

public class FireBall extends Bullet {
    private static final int FRAMES_COUNT = 3;
    private static final float BULLET_SPEED  = 10f;

    /**
     * Passes null frames and zero for every numeric value.
     */
    public FireBall() {
        super(null, 0f, 0f, 0f, 0f, 0f, FRAMES_COUNT, 0f);
    }

    /**
     * The sixth argument to Bullet is BULLET_SPEED times xSpeed, so an xSpeed of 2 gives 20. The
     * frames come from getBullets and the damage from getBulletDamage.
     */
    public FireBall(BitmapManager bitmapManger, float cX, float cYStart, float xSpeed, float ySpeed, UpgradeProvider upgradeProvider) {
        super(bitmapManger.getBullets(), cX, cYStart, xSpeed, ySpeed, BULLET_SPEED * xSpeed, FRAMES_COUNT, upgradeProvider.getBulletDamage());
    }

    public FireBall(Bitmap[] bitmaps, float cX, float cYStart, float xSpeed, float ySpeed, UpgradeProvider upgradeProvider) {
        super(bitmaps, cX, cYStart, xSpeed, ySpeed, BULLET_SPEED * xSpeed, FRAMES_COUNT, upgradeProvider.getBulletDamage());
    }

    /**
     * Takes the damage directly instead of reading it from an UpgradeProvider.
     */
    public FireBall(Bitmap[] bitmaps, float cX, float cYStart, float xSpeed, float ySpeed, float bulletDamage) {
        super(bitmaps, cX, cYStart, xSpeed, ySpeed, BULLET_SPEED * xSpeed, FRAMES_COUNT, bulletDamage);
    }
}
