/*
 * Reward that adds a fixed number of coins to a DPWallet when claimed and exposes its image,
 * description id and amount for the reward dialog.
 */
package eu.telridor.dragopet.arena.events.prizes;

import android.app.Activity;

import eu.telridor.dragopet.arena.events.BattleReward;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.wallet.Currency;

public class CoinsPrize implements BattleReward {
    private final int imageResId;
    private final int descriptionResId;
    private final int amount;

    public CoinsPrize(int imageResId, int descriptionResId, int amount) {
        this.imageResId = imageResId;
        this.descriptionResId = descriptionResId;
        this.amount = amount;
    }

    @Override
    public void claim(Activity activity) {
        // Each call opens a DPWallet on the activity and adds the full amount again, so claiming
        // twice pays twice.
        DPWallet wallet = new DPWallet(activity);
        wallet.add(Currency.COINS, amount);
    }

    @Override
    public int getImageResId() {
        return imageResId;
    }

    @Override
    public int getDescriptionId() {
        return descriptionResId;
    }

    @Override
    public int getAmount() {
        return amount;
    }
}
