/*
 * Runs one background wander for the dragon: it disables the buttons, wakes the dragon if it is
 * asleep, walks it to a random compass location and waits for that walk to end. In observer mode
 * the dragon then performs a random action and is reset to idle; otherwise it starts walking back
 * to the center. An interruption or a null reference anywhere in run falls back to reset.
 */
package eu.telridor.dragopet.game.runnable;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.DragonAnimation;
import eu.telridor.dragopet.commons.enums.Food;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.components.ButtonsManager;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.game.locations.Location;
import eu.telridor.dragopet.game.locations.Locations;
import eu.telridor.dutils.tools.Threads;

import java.util.Random;

public class RandomActionThread extends Thread {

	private DragonPetActivity activity = null;
	private Dragon dragon;
	private Random rnd = new Random();
	/**
	 * locGoTo starts equal to the start location, so the first getRandLoc call is forced to pick a
	 * new target.
	 */
	private Locations startLocation, locGoTo;
	private int locGoToID;
	private ButtonsManager buttonsManager;
	
	public RandomActionThread(DragonPetActivity activity, Locations start) {
		this.activity = activity;
		this.dragon = activity.getGame().getDragon();
		this.startLocation = start;
		this.locGoTo = start;
	}
	
	@Override
	public void run() {
		try {
			buttonsManager.disable();
			if (activity.getGame().isObserverMode()) {
				dragon.setState(PetState.SOMETHING);
			}
			if (dragon.isSleeping()) {
				// Blocks until the wake-up thread ends, so walking never starts while the dragon
				// is still asleep.
				Threads.startAndJoin(new Thread(dragon.getAwakeRunnable()));
			}
			Locations randLoc = getRandLoc(startLocation);
			Location location = activity.getGame().getLocationMgr()
					.getLocation(randLoc);
			Thread thread = new Thread(dragon.getWalkRunnable(location, false));
			thread.start();
			// Joining keeps the follow-up action from starting before the dragon arrives.
			thread.join();
			buttonsManager.disable();
			if (activity.getGame().isObserverMode()) {
				doSomething();
			} else {
				buttonsManager.disable();
				Location center = activity.getGame().getLocationMgr().getLocation(Locations.CENTER);
				// Started without a join, so run returns while the dragon is still walking back.
				new Thread(dragon.getWalkRunnable(center, true)).start();
			}
		} catch (InterruptedException e) {
			reset();
		} catch (NullPointerException e) {
			reset();
		}
	}
	
	private Locations getRandLoc(Locations start) {
		while (true) {
			// Re-rolls until the target differs from the start and is not NONE; an ID with no
			// matching case leaves locGoTo unchanged, so the loop simply rolls again.
			if ((locGoTo == start || locGoTo == Locations.NONE)) { // Need new location.
				locGoToID = rnd.nextInt(Locations.values().length);
				switch(locGoToID) {
					case 0:
						this.locGoTo = Locations.NORTH;
						break;
					case 1:
						this.locGoTo = Locations.SOUTH;
						break;
					case 2:
						this.locGoTo = Locations.CENTER;
						break;
					case 3:
						this.locGoTo = Locations.EAST;
						break;
					case 4:
						this.locGoTo = Locations.WEST;
						break;
					case 5:
						this.locGoTo = Locations.NONE;
						break;
				}
			} else {
				break;
			}
		}
		return this.locGoTo;
	}
	
	/**
	 * Reset dragon.
	 */
	private void reset() {
		try {
			// Dragon and activity are checked here because reset also runs after a
			// NullPointerException in run.
			if (dragon == null || activity == null) return;
			dragon.playAnimation(DragonAnimation.IDLE, true);
			dragon.setState(PetState.IDLE);
			Game game = activity.getGame();
			if (game == null) return;
			DpDebug.printInfo("random action thread | reset | 1.");
			// In observer mode the dragon stays idle where it is and the buttons are not
			// re-enabled here.
			if (!game.isObserverMode()) {
				DpDebug.printInfo("random action thread | reset | 2.");
				Location center = activity.getGame().getLocationMgr()
						.getLocation(Locations.CENTER);	
				Thread thread = new Thread(dragon.getWalkRunnable(center, true));
				thread.start();
				try {
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Reached only after the walk back to the center has finished, or after its join
				// was interrupted.
				buttonsManager.enable();
			}
		} catch (Exception e) {
			// Don't let the app crash.
			e.printStackTrace();
		}
	}
	
	private void doSomething() throws InterruptedException {
		int dice = rnd.nextInt(4);
		// The state is set before the action starts; afterwards reset puts the dragon back to
		// idle.
		dragon.setState(PetState.SOMETHING);
		switch(dice) {
			case 0:	dragon.flyShortAction(false);		break;
			case 1:	dragon.eatAction(false, Food.BOOK);			break;
			case 2: dragon.happyAction(false);			break;
			case 3: dragon.doSomethingAction(false);	break;
			case 4: dragon.flyShortAction(false);
					break;
		}
		reset();
	}

	/**
	 * Must be called before the thread starts, since run and reset use the manager without a null
	 * check.
	 */
	public void setActionManager(ButtonsManager actionMgr) {
		this.buttonsManager = actionMgr;
	}

}
