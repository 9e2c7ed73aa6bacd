/*
 * Makes the dragon nod with its head down for 0.8 s, then up, while a fun sound plays. It then
 * returns to IDLE after 1.5 s, and happiness rises by 24.
 */
package eu.telridor.dragopet.game.dragons.actions;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.DragonAnimation;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.dragons.actions.base.WakeActions;
import eu.telridor.dutils.tools.Threads;

/**
 * 
 * Smile thread
 * 
 */
public class SmileThread extends WakeActions {


	public SmileThread(DragonPetActivity activity, Dragon dragon) {
		super(activity, dragon);
	}
	
    protected void updateDragonParameters() {
    	activity.getGame().increaseHappiness(24);
    }
	
	protected void executeAction() {
		dragon.playAnimation(DragonAnimation.EAT_HEAD_DOWN, false);
		Threads.sleep(800);
		dragon.playAnimation(DragonAnimation.EAT_HEAD_UP, false);
		DPResources.playFunSound();
		Threads.sleep(1500);
		dragon.playAnimation(DragonAnimation.IDLE, true);
    }
}
