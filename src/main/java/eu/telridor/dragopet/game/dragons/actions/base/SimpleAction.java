/*
 * Runs the same stat-then-action sequence as ActionsBase, but leaves the buttons alone and never
 * wakes the dragon. runOnUiThread only queues the update when it is called off the UI thread, so
 * updateDragonParameters may still be pending while executeAction runs.
 */
package eu.telridor.dragopet.game.dragons.actions.base;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.game.dragons.Dragon;

public abstract class SimpleAction extends Thread {

	protected final DragonPetActivity activity;
	protected final Dragon dragon;

	@SuppressWarnings("WeakerAccess")
	public SimpleAction(DragonPetActivity activity, Dragon dragon) {
		this.activity = activity;
		this.dragon = dragon;
	}

	@Override
	public void run() {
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
	}

	/**
	 * Called on this worker thread, not on the UI thread.
	 */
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

}
