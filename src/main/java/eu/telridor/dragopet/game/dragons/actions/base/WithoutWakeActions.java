/*
 * Base for actions that leave a sleeping dragon asleep: ActionsBase skips the wake step and acts
 * right away.
 */
package eu.telridor.dragopet.game.dragons.actions.base;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.game.dragons.Dragon;

public abstract class WithoutWakeActions extends ActionsBase {

	public WithoutWakeActions(DragonPetActivity activity, Dragon dragon) {
		super(activity, dragon);
	}

	@Override
	protected boolean shouldWakeDragon() {
		return false;
	}

}
