/*
 * After a 250 ms pause, starts AddFoodThread on its own thread to show and count the food. The
 * dragon's eat action runs on this thread, so the food appears while it eats.
 */
package eu.telridor.dragopet.game.dragons.actions;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.Food;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.dragons.actions.base.WakeActions;
import eu.telridor.dutils.tools.Threads;

/**
 * 
 * Class used with actions that are feeding actions
 * 
 */
public class FeedThread extends WakeActions {

	private final Food food;

	public FeedThread(DragonPetActivity activity, Dragon dragon, Food food) {
		super(activity, dragon);
		this.food = food;
	}
	
    protected void updateDragonParameters() {}
    
	protected void executeAction() {
		Threads.sleep(250);
		// This thread is not joined, so the food's 1 s or 3 s display runs alongside eatAction.
		Threads.start(new AddFoodThread(activity, dragon, food)); // add food
		dragon.eatAction(false, food); // eat
	}
}
