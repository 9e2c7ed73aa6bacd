/*
 * Holds the three amounts an achievement grants: coins, points and premiums. Values come from the
 * constructor or the nested Builder, whose unset amounts stay 0, and the has* methods report which
 * amounts are worth granting.
 */
package eu.telridor.achievements.base;

public class Reward {

    private int coins;
    private int points;
    private int premiums;

    public Reward(int coins, int points, int premiums) {
        this.coins = coins;
        this.points = points;
        this.premiums = premiums;
    }

    public int getCoins() {
        return coins;
    }

    public int getPoints() {
        return points;
    }

    public int getPremiums() {
        return premiums;
    }

    /**
     * Only strictly positive amounts count, so 0 or a negative value reads as no coins; the same
     * rule holds for points and premiums.
     */
    public boolean hasCoins() {
        return coins > 0;
    }

    public boolean hasPoints() {
        return points > 0;
    }

    public boolean hasPremiums() {
        return premiums > 0;
    }

    private Reward(Builder builder) {
        coins = builder.coins;
        points = builder.points;
        premiums = builder.premiums;
    }

    public static class Builder {
        private int coins;
        private int points;
        private int premiums;

        public Builder coins(int val) {
            coins = val;
            return this;
        }

        public Builder points(int val) {
            points = val;
            return this;
        }

        public Builder premiums(int val) {
            premiums = val;
            return this;
        }

        public Reward build() {
            return new Reward(this);
        }
    }
}
