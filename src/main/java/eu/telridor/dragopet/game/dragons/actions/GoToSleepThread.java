/*
 * Switches the dragon between sleeping and idle, but only at night. At night it plays the night
 * sound, flips the sleep state, and waits 2 s. In the daytime it runs NegationThread instead and
 * waits for it to finish.
 */
package eu.telridor.dragopet.game.dragons.actions;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.dragons.actions.base.WithoutWakeActions;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dutils.tools.Threads;

/**
 * 
 * Class used to start go to sleep thread
 * 
 */
public class GoToSleepThread extends WithoutWakeActions {

	public GoToSleepThread(DragonPetActivity activity, Dragon dragon) {
		super(activity, dragon);
	}
	
    protected void updateDragonParameters() {}
    
    protected void executeAction() {
    	Game game = activity.getGame();
    	
    	World world = game.getWorld();
    	// This uses the game's current dragon, which hides the dragon field passed to the
    	// constructor.
    	Dragon dragon = game.getDragon();
    	if(world == null) {
    		return;
    	}
    	
    	if(!world.isNight()) {
			// startAndJoin blocks until the refusal action ends.
			Threads.startAndJoin(new NegationThread(activity, dragon));
    		return;
    	}
    	
		// The sound plays even when there is no dragon to change.
		DPResources.playNightSound();
		
		if(dragon == null) {
            return;
        }
		
        if (dragon.isSleeping()) {
        	dragon.awake();
            dragon.setState(PetState.IDLE);
        } else {
        	dragon.sleep();
            dragon.setState(PetState.SLEEPING);
        }
        
        Threads.sleep(2000);
    }
}
