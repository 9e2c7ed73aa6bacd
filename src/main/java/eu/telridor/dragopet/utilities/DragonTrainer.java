package eu.telridor.dragopet.utilities;

import android.app.Activity;

import eu.telridor.trainer.Trainer;

/**
 * The pet trainer as the shops see it: its level is read from PetTrainer on every call.
 */
public class DragonTrainer implements Trainer {

	private final Activity activity;

	public DragonTrainer(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getLevel() {
		return PetTrainer.getLevel(activity);
	}
}
