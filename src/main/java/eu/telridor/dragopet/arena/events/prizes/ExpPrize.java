/*
 * Reward holding an image resource, description id and amount for an experience prize; claim has
 * an empty body, so granting it changes no stored state and only its display values are used.
 */
package eu.telridor.dragopet.arena.events.prizes;

import android.app.Activity;

import eu.telridor.dragopet.arena.events.BattleReward;

public class ExpPrize implements BattleReward {
    private final int imageResId;
    private final int descriptionResId;
    private final int amount;

    public ExpPrize(int imageResId, int descriptionResId, int amount) {
        this.imageResId = imageResId;
        this.descriptionResId = descriptionResId;
        this.amount = amount;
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

    @Override
    public void claim(Activity activity) {
    }
}
