package eu.telridor.dragopet.arena.events.prizes;

import android.app.Activity;

import eu.telridor.dragopet.arena.events.BattleReward;
import eu.telridor.dragopet.utilities.PetTrainer;

/**
 * Reward that adds its amount to the player's pet points. The same amount is shown in the grant
 * dialog.
 */
public class PetPointsPrize implements BattleReward {
    private final int imageResId;
    private final int descriptionResId;
    private final int amount;

    public PetPointsPrize(int imageResId, int descriptionResId, int amount) {
        this.imageResId = imageResId;
        this.descriptionResId = descriptionResId;
        this.amount = amount;
    }

    @Override
    public void claim(Activity activity) {
        PetTrainer.update(activity, amount);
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
