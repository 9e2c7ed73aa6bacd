package eu.telridor.dragopet.game.dragons.actions;

import android.view.View;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.DragonAnimation;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.dragons.actions.base.WakeActions;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.tools.Threads;

/**
 * 
 * Injection thread
 * 
 */
public class InjectionThread extends WakeActions {

	/**
	 * Trainer points given once a second injection completes the cure.
	 */
	private static final int PET_POINT_INJECTION_ACTION = 250;

	public InjectionThread(DragonPetActivity activity, Dragon dragon) {
		super(activity, dragon);
	}
	
    protected void updateDragonParameters() {}
    
	protected void executeAction() {
		DUtilsSfx.playSound(DPResources.soundSneezing, DPResources.volumeSound, DPResources.isSoundEnabled); // play sneeze sound
		dragon.playAnimation(DragonAnimation.EAT_HEAD_DOWN, false); // animate
		Threads.sleep(1000);
		dragon.playAnimation(DragonAnimation.EAT_HEAD_UP, false); // animate
		Threads.sleep(600);

		// The stored injection count including this one.
		int counterValue = DPSettDragon.getInjectionsCounter(activity) + 1;
		
    	DUtilsSfx.playSound(DPResources.soundVaccinating, DPResources.volumeSound, DPResources.isSoundEnabled); // play injection sound
		dragon.playAnimation(DragonAnimation.FLY_UP, false); // animate
		Threads.sleep(800);
		dragon.playAnimation(DragonAnimation.FLY_DOWN, false); // animate
		
		DPSettDragon.saveDragonInjectionTime(activity); // update pet injection time
		// A cure takes two injections. The first stores the counter as 1. The second awards
		// points, resets the counter to 0 and marks the dragon healthy. A count already at 2 or
		// more gives more than 2 here, so only the time is saved.
		if(counterValue < 2) {
			DPSettDragon.setInjectionsCounter(activity, 1); // set injection counter to 1
		} else if(counterValue == 2) {
        	
			activity.updatePetTrainer(PET_POINT_INJECTION_ACTION, true); // if second action - add pet points
        	DPSettDragon.saveDragonInjectionTime(activity); // update pet injection time
        	DPSettDragon.setInjectionsCounter(activity, 0); // reset counter
        	DPSettDragon.saveDragonSickValue(activity, false); // set sick value to healthy
        	
        	// dragon is healed, hide the syringe button
        	activity.getButtonSyringe().post(new Runnable() {
				@Override
				public void run() {
					activity.getButtonSyringe().setVisibility(View.GONE);
				}
        	});
        }
	}
}
