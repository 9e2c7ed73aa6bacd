/*
 * Puts the dragon to sleep. The sleeping flag and the saved awake value change at once, but the
 * state becomes SLEEPING only after the 2.4-second put-to-sleep animation, when the looping sleep
 * animation starts. An exception, including an interruption, is logged and ends the sequence.
 */
package eu.telridor.dragopet.game.dragons.runnables;

import android.content.Context;

import eu.telridor.dragopet.commons.enums.DragonAnimation;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.memory.DPSettDragon;

public class PutSleepRunnable implements Runnable {

	private final Context context;
	private final Dragon dragon;

	public PutSleepRunnable(Context context, Dragon dragon) {
		this.context = context;
		this.dragon = dragon;
	}

	@Override
	public void run() {
		try {
			dragon.setSleepingValue(true);
			DPSettDragon.saveDragonAwakeValue(context, false);
			dragon.playAnimation(DragonAnimation.PUT_SLEEP, false);
			Thread.sleep(2400L);
			dragon.setState(PetState.SLEEPING);
			dragon.playAnimation(DragonAnimation.SLEEP_IDLE, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
