/*
 * Base for the four blob enemies, holding the level-scaling formulas. Each subclass's countParams
 * uses these formulas to replace the default speed, damage, health and coins it gave Enemy.
 * countParams runs inside this constructor right after Enemy's constructor and before the subclass
 * body, so an override may rely only on static constants and its argument.
 */
package eu.telridor.dragopet.dragondefender.items;

import android.graphics.Bitmap;

import eu.telridor.defender.enums.Enemies;
import eu.telridor.defender.items.Enemy;

public abstract class Blob extends Enemy {
    /**
     * Passed to Enemy for every blob, and the shorter constructor also passes 0 and 0 as the frame
     * range.
     */
    private static final int FRAMES_COUNTER = 5;
    private static final float COINS_FACTOR = 0.0215f;
    private static final float COINS_FACTOR_DIVIDER = 13f;
    private static final int COINS_MIN = 1;

    /**
     * Set by countParams, and each subclass applies its own floor to it again in getValueCoins.
     */
    protected int defenderCoins;

    public Blob(Bitmap[] frames, Enemies type, float centerX, float xSpeed, float padding, float ySpeed, float health, float damage, int maxLength, int defenderLevel) {
        super(frames, type, centerX, xSpeed, padding, ySpeed, health, damage, maxLength, FRAMES_COUNTER, 0, 0);
        countParams(defenderLevel);
    }

    public Blob(Bitmap[] frames, Enemies type, float centerX, float xSpeed, float padding, float ySpeed, float health, float damage, int maxLength, int framesStart, int framesEnd, int defenderLevel) {
        super(frames, type, centerX, xSpeed, padding, ySpeed, health, damage, maxLength, FRAMES_COUNTER, framesStart, framesEnd);
        countParams(defenderLevel);
    }

    /**
     * At level 0, log10(1) is 0, so the result is exactly 1 whatever the default. From level 50 a
     * linear 0.035 per level is added, so level 49 adds nothing but level 50 adds 1.75.
     * countHealth uses the same formula.
     */
    protected float countDamage(int defenderLevel, float defaultDamage, float levelFactor) {
        return defaultDamage * (levelFactor * (float) Math.log10(1f + 0.1f * (float) defenderLevel)) + 1f + (defenderLevel >= 50 ? 0.035f * (float) defenderLevel : 0f);
    }

    protected float countHealth(int defenderLevel, float defaultHealth, float levelFactor) {
        return defaultHealth * (levelFactor * (float) Math.log10(1f + 0.1f * (float) defenderLevel)) + 1f + (defenderLevel >= 50 ? 0.035f * (float) defenderLevel : 0f);
    }

    /**
     * The bonus grows by 0.001 per level but drops back to 0 once it reaches 0.9, at about level
     * 900. For example, level 100 adds 0.1.
     */
    protected float countSpeed(int defenderLevel, float defaultSpeed) {
        float speedCorrection = 0.001f*(float)defenderLevel;
        return defaultSpeed + (speedCorrection < 0.9f ? speedCorrection : 0f);
    }

    /**
     * At level 0 the log is negative infinity, the product becomes NaN and the int cast gives 0,
     * so COINS_MIN raises the result to 1. The same floor catches low levels where the log is
     * negative.
     */
    protected int countDefenderCoins(int defaultDefenderCoins, int defenderLevel) {
        return Math.max(COINS_MIN, (int) (defaultDefenderCoins + COINS_FACTOR * (float) defenderLevel * (float) Math.log10((float) defenderLevel * ((float) defaultDefenderCoins / COINS_FACTOR_DIVIDER))));
    }

    protected abstract void countParams(int defenderLevel);
}
