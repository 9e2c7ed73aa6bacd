/*
 * Plays the dragon's happy action and raises discipline by 24.
 */
package eu.telridor.dragopet.game.dragons.actions;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.dragons.actions.base.WakeActions;

/**
 * 
 * Class used to start purr thread
 * 
 */
public class PurrrThread extends WakeActions {

	public PurrrThread(DragonPetActivity activity, Dragon dragon) {
		super(activity, dragon);
	}
	
	protected void executeAction() {
		dragon.happyAction(false);
    }
    
    protected void updateDragonParameters() {
    	activity.getGame().increaseDiscipline(24);
    }
}
