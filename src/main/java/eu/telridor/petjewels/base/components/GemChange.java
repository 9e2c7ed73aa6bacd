/*
 * Holds one pending type change for a gem and applies it on demand. Applying records the old type
 * and marks the gem upgraded, and a null gem makes either apply method a no-op.
 */
package eu.telridor.petjewels.base.components;

import eu.telridor.petjewels.memory.stats.Stats;
import eu.telridor.petjewels.system.Gem;

public class GemChange {

    private final Gem gem;
    private final int futureType;

    public GemChange(Gem gem, int futureType) {
        this.gem = gem;
        this.futureType = futureType;
    }

    public void makeChange(boolean[][] gameboard) {
        if (gem == null) {
            return;
        }
        gem.setUpgraded(true);
        gem.setPreviousType(gem.getType());
        gem.setType(futureType);
    }

    public int makeChange(boolean[][] hints, int[][] countdowns, Stats stats) {
        if (gem == null) {
            return 0;
        }
        gem.setUpgraded(true);
        // The previous type must be stored before setType overwrites it.
        gem.setPreviousType(gem.getType());
        gem.setType(futureType);
        // A positive counter at the gem's cell drops by one, refreshes stats and returns 50. A
        // zero or negative counter stays unchanged and returns 0.
        if (countdowns[gem.getX()][gem.getY()] > 0) {
            countdowns[gem.getX()][gem.getY()]--;
            stats.updateFields();
            return 50;
        } else {
            return 0;
        }
    }
}
