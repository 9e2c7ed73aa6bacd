/*
 * Counts hatching time by re-posting itself on the given handler in 50 ms steps. The first run
 * starts the egg's hatching animation. Once the counter reaches hatchTime, it reads the skin from
 * hatchState, finishes the egg activity and opens the preview activity with that skin's colors.
 * The counter grows by a fixed DELAY per run rather than by clock time, so real elapsed time can
 * exceed hatchTime if runs are late.
 */
package eu.telridor.dragopet.dragonegg.components;

import android.content.Intent;
import android.os.Handler;

import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.dragonegg.DragonEggActivity;
import eu.telridor.dragopet.dragonegg.DragonPreviewActivity;
import eu.telridor.dragopet.dragonegg.egg.PetEgg;
import eu.telridor.dragopet.dragonegg.memory.HatchState;
import eu.telridor.dragopet.memory.capsules.DragonSkin;

public class HatchRunnable implements Runnable {

	private static final long DELAY = 50;

	/**
	 * With the default time, runs see counter 0, 50, …, 2950 and re-post each time, so the preview
	 * opens on the 61st run.
	 */
	private static final long HATCH_TIME = 3000;

	private final DragonEggActivity dragonEggActivity;

	private final PetEgg petEgg;

	private final HatchState hatchState;

	/**
	 * The counter is never reset, so starting again after completion opens the preview on the next
	 * run.
	 */
	private long counter = 0;

	private final long hatchTime;

	private final Handler handler;

	/**
	 * Constructor using default hatch time.
	 * 
	 * @param dragonEggActivity
	 * @param handler
	 * @param petEgg
	 * @param hatchState
	 */
	public HatchRunnable(DragonEggActivity dragonEggActivity, Handler handler, PetEgg petEgg, HatchState hatchState) {
		hatchTime = HATCH_TIME;
		this.handler = handler;
		this.petEgg = petEgg;
		this.hatchState = hatchState;
		this.dragonEggActivity = dragonEggActivity;
	}

	/**
	 * Constructor
	 * 
	 * @param dragonEggActivity
	 * @param handler
	 * @param petEgg
	 * @param hatchState
	 * @param hatchTime
	 */
	public HatchRunnable(DragonEggActivity dragonEggActivity, Handler handler, PetEgg petEgg, HatchState hatchState, long hatchTime) {
		this.hatchTime = hatchTime;
		this.handler = handler;
		this.petEgg = petEgg;
		this.hatchState = hatchState;
		this.dragonEggActivity = dragonEggActivity;
	}

	/**
	 * Plan execution of this runnable.
	 */
	public void start() {
		handler.post(this);
	}

	/**
	 * Remove scheduled runnable.
	 */
	public void stop() {
		handler.removeCallbacks(this);
	}

	/**
	 * Hatching step; opens the dragon preview once the hatch time has passed.
	 */
	@Override
	public void run() {
		// Only the first run sees counter 0, since every later run follows an increment;
		// exceptions from the animation are printed and swallowed.
		if (counter == 0) {
			try {
				petEgg.runHatchingAnimation(counter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (counter >= hatchTime) {
			DragonSkin dragonSkin = hatchState.getDragonSkin();
			// The skin's base becomes the scale color and its parts become the belly color.
			DragonPreviewData dragonPreviewData = new DragonPreviewData(DragonStadium.BABY, dragonSkin.getBase(), dragonSkin.getParts());
			Intent intent = new Intent(dragonEggActivity.getApplicationContext(), DragonPreviewActivity.class);
			intent.putExtras(dragonPreviewData.buildBundle());
			dragonEggActivity.finish();
			dragonEggActivity.startActivity(intent);
			// This branch posts nothing new, so removing any queued copy ends the chain.
			stop();
		} else {
			counter += DELAY;
			handler.postDelayed(this, DELAY);
		}
	}

}
