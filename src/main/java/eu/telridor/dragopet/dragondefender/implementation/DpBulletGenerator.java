/*
 * Supplies FireBall as the concrete bullet type for BulletGeneratorBase, and the constructor only
 * forwards its arguments to the base.
 */
package eu.telridor.dragopet.dragondefender.implementation;

import eu.telridor.defender.base.BulletGeneratorBase;
import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.components.UpgradeProvider;
import eu.telridor.defender.items.Bullet;
import eu.telridor.dragopet.dragondefender.items.FireBall;

public class DpBulletGenerator extends BulletGeneratorBase {
    public DpBulletGenerator(BitmapManager bitmapManager, AudioManager audioManager, float density, UpgradeProvider upgradeProvider) {
        super(bitmapManager, audioManager, density, upgradeProvider);
    }

    /**
     * The arguments go in the same order into FireBall's (bitmapManager, cX, cYStart, xSpeed,
     * ySpeed, upgradeProvider) constructor, so padding fills ySpeed and the damage comes from
     * upgradeProvider.
     */
    @Override
    protected Bullet createBullet(BitmapManager bitmapManager, float x, float y, float xSpeed, float padding, UpgradeProvider upgradeProvider) {
        return new FireBall(bitmapManager, x, y, xSpeed, padding, upgradeProvider);
    }
}
