/*
 * Plays the dragon's short flight and raises happiness by 50.
 */
package eu.telridor.dragopet.game.dragons.actions;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.dragons.actions.base.WakeActions;

/**
 * 
 * Class used to start fly thread
 * 
 */
public class FlyThread extends WakeActions {

	public FlyThread(DragonPetActivity activity, Dragon dragon) {
		super(activity, dragon);
	}
	
	protected void executeAction() {
		dragon.flyShortAction(false);
    }
    
    protected void updateDragonParameters() {
    	activity.getGame().increaseHappiness(50);
    }
}
