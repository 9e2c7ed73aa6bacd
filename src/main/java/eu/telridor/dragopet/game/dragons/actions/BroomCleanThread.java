/*
 * Runs a broom cleaning sequence on the pet screen. The buttons are disabled, the broom screen is
 * shown, and two cleaning sounds play about 0.9 s apart. Then the broom is removed, the screen is
 * cleared and the buttons are enabled again, about 2.4 s in all.
 */
package eu.telridor.dragopet.game.dragons.actions;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.tools.Common;

/**
 * 
 * Thread used when a broom is choosen
 * 
 *
 */
public class BroomCleanThread extends Thread {

	private final DragonPetActivity dpActivity;
	
	/**
	 * Constructor
	 * @param dpActivity
	 */
	public BroomCleanThread(DragonPetActivity dpActivity) {
		this.dpActivity = dpActivity;
	}
    
	/**
	 * run a broom to clean dragon pet screen
	 */
    @Override
    public void run() {
		try {
			if (Common.isNull(dpActivity))
				return;

			// The buttons stay disabled for the whole sequence, so no other action can be started
			// until it ends.
			dpActivity.getButtonsManager().disable();

			dpActivity.setBroomScreen();
			Thread.sleep(100);
			DUtilsSfx.playSound(DPResources.soundCleaning, DPResources.volumeSound, DPResources.isSoundEnabled);
			Thread.sleep(900);
			DUtilsSfx.playSound(DPResources.soundCleaning, DPResources.volumeSound, DPResources.isSoundEnabled);
			Thread.sleep(900);

			dpActivity.removeBroomScreen();

			Thread.sleep(500);

			dpActivity.clearScreen();
			dpActivity.getButtonsManager().enable();

		} catch (Exception e) {
			// The buttons are enabled again after any failure, including an interrupted sleep, so
			// the screen does not stay locked.
			dpActivity.getButtonsManager().enable();
			e.printStackTrace();
		}
    }
}
