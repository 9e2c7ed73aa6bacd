/*
 * Plays a sneeze: a sound, the head down for 400 ms and up for 600 ms, and then back to the IDLE
 * animation. It changes no stats.
 */
package eu.telridor.dragopet.game.dragons.actions;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.DragonAnimation;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.dragons.actions.base.SimpleAction;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.tools.Threads;

/**
 * 
 * Sneeze thread
 * 
 */
public class SneezeThread extends SimpleAction {


	public SneezeThread(DragonPetActivity activity, Dragon dragon) {
		super(activity, dragon);
	}
	
    protected void updateDragonParameters() {}
	
	protected void executeAction() {
		// A sleeping dragon does not sneeze; the check comes before any sound or animation.
		if(dragon.isSleeping()) { 
            return;
        }

    	DUtilsSfx.playSound(DPResources.soundSneezing, DPResources.volumeSound, DPResources.isSoundEnabled);
		dragon.playAnimation(DragonAnimation.EAT_HEAD_DOWN, false);
		Threads.sleep(400);
		dragon.playAnimation(DragonAnimation.EAT_HEAD_UP, false);
		Threads.sleep(600);

		dragon.playAnimation(DragonAnimation.IDLE, true);
    }
}
