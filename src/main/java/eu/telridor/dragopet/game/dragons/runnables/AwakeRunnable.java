/*
 * Wakes the dragon. It clears the sleeping flag, saves the awake value, and plays the wake
 * animation and the yawn. After 2.4 seconds it switches to the looping idle animation. run blocks
 * its thread for that time, so a caller that joins it waits just as long. Any exception, including
 * an interruption, is only logged.
 */
package eu.telridor.dragopet.game.dragons.runnables;

import android.content.Context;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.commons.enums.DragonAnimation;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dutils.sfx.DUtilsSfx;

public class AwakeRunnable implements Runnable {

	private final Context context;
	private final Dragon dragon;
	private PetState stateToSet;

	public AwakeRunnable(Context context, Dragon dragon) {
		this.context = context;
		this.dragon = dragon;
	}

	public AwakeRunnable(Context context, Dragon dragon, PetState state) {
		this.context = context;
		this.dragon = dragon;
		this.stateToSet = state;
	}

	@Override
	public void run() {
		try {
			dragon.setSleepingValue(false);
			DPSettDragon.saveDragonAwakeValue(context, true);
			dragon.playAnimation(DragonAnimation.AWAKE, false);
			// The two-argument constructor leaves stateToSet null, which falls back to IDLE.
			dragon.setState(stateToSet == null ? PetState.IDLE : stateToSet);
			DUtilsSfx.playSound(DPResources.soundYawning, DPResources.volumeSound, DPResources.isSoundEnabled);
			Thread.sleep(2400L);
			dragon.playAnimation(DragonAnimation.IDLE, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
