/*
 * Creates bullets centred on a sprite and plays the firing sound. The bullet size is read once
 * from the first bullet bitmap at construction. generate uses that size with the scale to turn the
 * host's centre into the bullet's top-left corner, then passes the position, speed and upgrades to
 * the subclass's createBullet.
 */
package eu.telridor.defender.base;

import android.graphics.Bitmap;

import eu.telridor.defender.Defender;
import eu.telridor.defender.DefenderActivity;
import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.components.BulletGenerator;
import eu.telridor.defender.components.UpgradeProvider;
import eu.telridor.defender.items.Bullet;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.game.Sprite;

public abstract class BulletGeneratorBase implements BulletGenerator {
    private BitmapManager bmpManager ;
    private AudioManager audioManager ;
    private UpgradeProvider upgradeProvider ;
    private int width ;
    private int height ;
    private float scale = 1f ;

    public BulletGeneratorBase(BitmapManager bmpManager, AudioManager audioManager, float scale, UpgradeProvider upgradeProvider) {
        this.scale = scale ;
        this.audioManager = audioManager ;
        this.bmpManager = bmpManager ;
        this.upgradeProvider = upgradeProvider ;
        this.initBulletSize(bmpManager) ;
    }

    /**
     * If the manager or its bullet array is missing or empty, the error is logged and width and
     * height stay 0, so bullets are then placed exactly at the host centre.
     */
    private void initBulletSize(BitmapManager bitmapManager) {
        if (bitmapManager == null) {
            Defender.error("BulletGeneratorBase | BitmapManager is null");
            return ;
        }
        Bitmap[] bitmaps = bitmapManager.getBullets();
        if (bitmaps == null || bitmaps.length < 1) {
            Defender.error("BulletGeneratorBase | bullet bitmaps are null");
            return;
        }
        Bitmap bitmap = bitmaps[0];
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    protected abstract Bullet createBullet(BitmapManager bitmapManager, float x, float y, float scale, float speed, UpgradeProvider upgradeProvider) ;

    /**
     * Bullet is wrapped in a center of Sprite
     */
    @Override
    public Bullet generate(Sprite host, float speed) {
        int bulletWidth = width ;
        int bulletHeight = height ;
        float cx = 0f ;
        float cy = 0f ;
        // If reading the host centre throws, the trace is printed and the bullet is placed around
        // (0, 0).
        try {
            cx = host.getCx() ;
            cy = host.getCy() ;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The half-size is cast to int before subtracting; with cx 300, width 11 and scale 1.5 the
        // half is 8.25, truncated to 8, so x is 292.
        float x = cx - (int) (bulletWidth * scale / 2f) ;
        float y = cy - (int) (bulletHeight * scale / 2f) ;
        // The sound plays on every call, before the bullet object is created.
        DUtilsSfx.playSound(audioManager.getBulletSound(), DefenderActivity.volumeSound, DefenderActivity.hasSound);
        return createBullet(bmpManager, x, y, scale, speed, upgradeProvider) ;
    }

}
