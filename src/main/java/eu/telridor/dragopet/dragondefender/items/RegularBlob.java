/*
 * The regular blob uses middle-range defaults scaled by level through Blob's formulas, and it has
 * the lowest coin floor and score.
 */
package eu.telridor.dragopet.dragondefender.items;

import eu.telridor.defender.components.BitmapManager;
import eu.telridor.defender.enums.Enemies;

public class RegularBlob extends Blob {
    private static final float DEFAULT_SPEED  = 0.75f;
    private static final float DEFAULT_DAMAGE  = 0.5f;
    private static final float DEFAULT_HEALTH = 75f;
    private static final float LEVEL_FACTOR = 11f; //boost * factor * lg(1.0 + 0.1*level)
    private static final int DEFAULT_VALUE_SCORE = 5;
    private static final int DEFAULT_VALUE_COINS = 1;
    private static final long HIT_DELAY = 1200;

    /**
     * Both constructors take the regular frames from bitmapManager, and the second one also
     * forwards framesStart and framesEnd.
     */
    public RegularBlob(BitmapManager bitmapManager, float centerX, float xSpeed, float padding, int maxLength, int defenderLevel) {
        super(bitmapManager.getEnemyRegular(), Enemies.REGULAR, centerX, xSpeed, padding, DEFAULT_SPEED, DEFAULT_HEALTH, DEFAULT_DAMAGE, maxLength, defenderLevel);
    }

    public RegularBlob(BitmapManager bitmapManager, float centerX, float xSpeed, float padding, int maxLength, int defenderLevel, int framesStart, int framesEnd) {
        super(bitmapManager.getEnemyRegular(), Enemies.REGULAR, centerX, xSpeed, padding, DEFAULT_SPEED, DEFAULT_HEALTH, DEFAULT_DAMAGE, maxLength, framesStart, framesEnd, defenderLevel);
    }

    /**
     * healthMax is set last so that it equals the scaled health. At level 90 this gives speed
     * 0.84, damage 0.5*11 + 1 + 3.15 = 9.65 and health 75*11 + 4.15 = 829.15.
     */
    @Override
    protected void countParams(int defenderLevel) {
        speed = countSpeed(defenderLevel, DEFAULT_SPEED);
        damage = countDamage(defenderLevel, DEFAULT_DAMAGE, LEVEL_FACTOR);
        health = countHealth(defenderLevel, DEFAULT_HEALTH, LEVEL_FACTOR);
        defenderCoins = countDefenderCoins(DEFAULT_VALUE_COINS, defenderLevel);
        healthMax = health;
    }

    /**
     * Never returns less than 1. Level 100 gives (int)(1 + 2.15*log10(100/13)) = (int)2.9 = 2,
     * while level 10 gives a value below 1, which is floored to 1.
     */
    @Override
    public int getValueCoins() {
        return defenderCoins > DEFAULT_VALUE_COINS ? defenderCoins : DEFAULT_VALUE_COINS;
    }

    @Override
    public long getHitDelay() {
        return HIT_DELAY;
    }

    @Override
    public int getValueScore() {
        return DEFAULT_VALUE_SCORE;
    }
}
