/*
 * Turns each Enemies value into the matching blob class, giving EnemyGeneratorBase its concrete
 * enemies. The constructor only forwards its arguments to the base.
 */
package eu.telridor.dragopet.dragondefender.implementation;

import eu.telridor.defender.base.EnemyGeneratorBase;
import eu.telridor.defender.components.AudioManager;
import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.enums.Enemies;
import eu.telridor.defender.items.Enemy;
import eu.telridor.dragopet.dragondefender.items.BossBlob;
import eu.telridor.dragopet.dragondefender.items.FastBlob;
import eu.telridor.dragopet.dragondefender.items.RegularBlob;
import eu.telridor.dragopet.dragondefender.items.SlowBlob;

public class DpEnemyGenerator extends EnemyGeneratorBase {
    public DpEnemyGenerator(BitmapManager bitmapManager, AudioManager audioManager, float density, int maxColsNo, int cellsOffset) {
        super(bitmapManager, audioManager, density, maxColsNo, cellsOffset);
    }

    /**
     * The arguments fill the blob constructor's (centerX, xSpeed, padding, maxLength,
     * defenderLevel) slots in order, and scale is a field inherited from the base class.
     */
    @Override
    protected Enemy generate(Enemies enemyType, int level, float activeZoneWidth, float activeZoneHeight, int maxColsNo) {
        // SLOW, FAST and BOSS each get their own blob, and any other value, REGULAR included,
        // falls through to RegularBlob. A null enemyType throws NullPointerException at the
        // switch.
        switch (enemyType) {
            case SLOW:
                return new SlowBlob(bitmapManager, activeZoneWidth, activeZoneHeight, scale, maxColsNo, level);
            case FAST:
                return new FastBlob(bitmapManager, activeZoneWidth, activeZoneHeight, scale, maxColsNo, level);
            case BOSS:
                return new BossBlob(bitmapManager, activeZoneWidth, activeZoneHeight, scale, maxColsNo, level);
            default:
                return new RegularBlob(bitmapManager, activeZoneWidth, activeZoneHeight, scale, maxColsNo, level);
        }
    }
}
