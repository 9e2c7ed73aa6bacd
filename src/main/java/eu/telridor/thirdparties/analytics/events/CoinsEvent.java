/*
 * Reports a coin count rounded up to the next fixed threshold, so labels fall into a few groups.
 * Counts of 200000 or more are sent exactly. The chosen number is padded to nine digits and then
 * tagged with the user id by the base class.
 */
package eu.telridor.thirdparties.analytics.events;

import android.content.Context;

public class CoinsEvent extends BaseTrackerEvent {

    private static final int COINS_10K = 10000;
    private static final int COINS_25K = 25000;
    private static final int COINS_50K = 50000;
    private static final int COINS_75K = 75000;
    private static final int COINS_100K = 100000;
    private static final int COINS_150K = 150000;
    private static final int COINS_200K = 200000;

    private final int coins;

    public CoinsEvent(final Context context, final int coins) {
        super(context);
        this.coins = coins;
    }

    /**
     * Returns the first threshold strictly above the count. For example, 9999 gives 000010000,
     * 10000 gives 000025000, 199999 gives 000200000, and 250000 falls through to give 000250000.
     */
    private String getCoinsString() {
        if (this.coins < COINS_10K) {
            return addLeadingZeros(COINS_10K);
        } else if (this.coins < COINS_25K) {
            return addLeadingZeros(COINS_25K);
        } else if (this.coins < COINS_50K) {
            return addLeadingZeros(COINS_50K);
        } else if (this.coins < COINS_75K) {
            return addLeadingZeros(COINS_75K);
        } else if (this.coins < COINS_100K) {
            return addLeadingZeros(COINS_100K);
        } else if (this.coins < COINS_150K) {
            return addLeadingZeros(COINS_150K);
        } else if (this.coins < COINS_200K) {
            return addLeadingZeros(COINS_200K);
        } else {
            return addLeadingZeros(this.coins);
        }
    }

    @Override
    public String getLabel() {
        return formatLabel(getCoinsString());
    }

    /**
     * Pads with zeros to a width of nine. Longer numbers are not cut, and a negative number keeps
     * its sign inside that width, so -5 becomes -00000005.
     */
    public static String addLeadingZeros(final Number number) {
        return String.format("%09d", number.longValue());
    }

    @Override
    public String getAction() {
        return "User: Coins";
    }
}
