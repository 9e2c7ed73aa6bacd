/*
 * Runs one dragon action on its own thread. It disables the activity's buttons and, if
 * shouldWakeDragon allows it, wakes a sleeping dragon first. It then posts the stat update to the
 * UI thread, runs the action and turns the buttons back on. Subclasses supply both hooks and the
 * wake choice. Errors in the stat update or in the action are only logged, so the buttons still
 * come back on.
 */
package eu.telridor.dragopet.game.dragons.actions.base;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dutils.tools.Threads;

public abstract class ActionsBase extends Thread {

	protected final DragonPetActivity activity;
	protected final Dragon dragon;

	@SuppressWarnings("WeakerAccess")
	public ActionsBase(DragonPetActivity activity, Dragon dragon) {
		this.activity = activity;
		this.dragon = dragon;
	}

	@Override
	public void run() {
		try {
			activity.getButtonsManager().disable();
			if (shouldWakeDragon() && dragon.isSleeping()) {
				// Joining blocks this thread until waking finishes, so the action starts on an
				// awake dragon.
				Threads.startAndJoin(new Thread(dragon.getAwakeRunnable()));
			}
			try {
				updateStats();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				executeAction();
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.getButtonsManager().enable();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				activity.getButtonsManager().enable();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	protected abstract void executeAction();

	private void updateStats(){
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						updateDragonParameters();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected abstract void updateDragonParameters();

	protected abstract boolean shouldWakeDragon();

}
