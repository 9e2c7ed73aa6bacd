/*
 * Holds fixed reward amounts as int constants: five one-time tiers rising from easy to ultimate,
 * three smaller repeat tiers, and a promotion pair of points and coins.
 */
package eu.telridor.dragopet.achievements;

public class Rewards {

    public static final int ACHIEVEMENTS_EASY = 250;
    public static final int ACHIEVEMENTS_MEDIUM = 500;
    public static final int ACHIEVEMENTS_HARD = 1_000;
    public static final int ACHIEVEMENTS_VERY_HARD = 2_000;
    public static final int ACHIEVEMENTS_ULTIMATE = 3_000;

    public static final int ACHIEVEMENTS_REPEAT_EASY = 50;
    public static final int ACHIEVEMENTS_REPEAT_MEDIUM = 250;
    public static final int ACHIEVEMENTS_REPEAT_HARD = 500;

    public static final int ACHIEVEMENTS_PROMO_POINTS = 1000;
    public static final int ACHIEVEMENTS_PROMO_COINS = 1500;

}
