/*
 * Base for actions that need the dragon awake: ActionsBase wakes a sleeping dragon and waits for
 * it before acting.
 */
package eu.telridor.dragopet.game.dragons.actions.base;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.game.dragons.Dragon;

public abstract class WakeActions extends ActionsBase {

	public WakeActions(DragonPetActivity activity, Dragon dragon) {
		super(activity, dragon);
	}

	@Override
	protected boolean shouldWakeDragon(){
		return true;
	}

}
