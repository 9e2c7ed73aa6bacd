/*
 * Static checks that decide from the dragon's current PetState whether an action may start. Every
 * check returns false for a null dragon. Eating, drinking and generic actions need the dragon
 * idle, and random behaviour also needs the game to be in observer mode.
 */
package eu.telridor.dragopet.game;

import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dutils.tools.Common;

/**
 * Class for determination if any action can be performed.
 * 
 */
public class StateManager {

	/**
	 * Sleep is allowed from any state outside these seven, IDLE included.
	 */
	public static boolean canGoToSleep(Dragon dragon) {
		if (isDragonNull(dragon)) {
			return false;
		}

		return dragon.getState() != PetState.SLEEPING
				&& dragon.getState() != PetState.EATING
				&& dragon.getState() != PetState.PETTING
				&& dragon.getState() != PetState.PLAYING
				&& dragon.getState() != PetState.SOMETHING
				&& dragon.getState() != PetState.WASHING
				&& dragon.getState() != PetState.WALKING;

	}

	public static boolean canWakeUp(Dragon dragon) {
		if (isDragonNull(dragon)) {
			return false;
		}

		return dragon.getState() == PetState.SLEEPING;
	}

	public static boolean canDoSomething(Dragon dragon) {
		if (isDragonNull(dragon)) {
			return false;
		}

		return isIdle(dragon);
	}

	public static boolean canDrink(Dragon dragon) {
		if (isDragonNull(dragon)) {
			return false;
		}

		return isIdle(dragon);
	}

	public static boolean canEat(Dragon dragon) {
		if (isDragonNull(dragon)) {
			return false;
		}

		return isIdle(dragon);
	}

	/**
	 * Game may be null; the short-circuit in the return stops isIdle and isObserverMode from being
	 * reached with a null dragon or game.
	 */
	public static boolean canPerformRandomBehavior(Dragon dragon, Game game) {
		final boolean isAppropriate = !isDragonNull(dragon)
				&& !Common.isNull(game);

		// Perform random action only in the following case.
		return isAppropriate && isIdle(dragon) && game.isObserverMode();
	}

	// ==========================================================================
	// ==========================================================================
	// ==========================================================================

	/**
	 * Fundamental test if dragon is idle or not.
	 */
	public static boolean isIdle(Dragon dragon) {
		// There is no null check here, so callers test isDragonNull first, as each can* method
		// does.
		return dragon.getState() == PetState.IDLE;
	}

	/**
	 * Check if dragon object exists.
	 * 
	 * @return TRUE - dragon is null.
	 */
	public static boolean isDragonNull(Dragon dragon) {
		return dragon == null;
	}
}
