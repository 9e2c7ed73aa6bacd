/*
 * Plays the dragon's refusal action with no stat change; GoToSleepThread uses it when sleep is
 * asked for in the daytime.
 */
package eu.telridor.dragopet.game.dragons.actions;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.dragons.actions.base.WithoutWakeActions;

/**
 * 
 * Negation thread
 * 
 */
public class NegationThread extends WithoutWakeActions {


	public NegationThread(DragonPetActivity activity, Dragon dragon) {
		super(activity, dragon);
	}
	
    protected void updateDragonParameters() {}
	
	protected void executeAction() {
        dragon.negationAction(false);
    }
}
