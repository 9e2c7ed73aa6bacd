/*
 * Handles the arena's options menu for testing. createContextMenu adds no items.
 * debugOptionsItemSelected either shifts both dragon models along z, using the shared
 * ArenaOffline.DEBUG_Z, or plays the same looping animation on both dragons.
 */
package eu.telridor.dragopet.arena.activities;

import android.view.Menu;
import android.view.MenuItem;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.arena.components.BattleGame;
import eu.telridor.dragopet.arena.dragons.BattleDragon;
import eu.telridor.dragopet.commons.enums.DragonBattleAnimation;

public class ArenaOfflineDebug {

	public static void createContextMenu(Menu menu) {
	}

	/**
	 * Returns true for every item id, including ids with no case of their own, so every selection
	 * counts as handled.
	 */
	public static boolean debugOptionsItemSelected(ArenaOffline arenaGame,
			BattleGame battleGame, MenuItem item) {
		switch (item.getItemId()) {
		// move dragons along Z
		case 66401: {
			// DEBUG_Z accumulates, and each press shifts the models by its new value. Example from
			// 0: the first press moves the player by -0.5, the second by -1.0, for -1.5 in total,
			// while the opponent moves the same amounts in the positive direction.
			ArenaOffline.DEBUG_Z += 0.5f;
			DpDebug.printInfo("ArenaOffline.DEBUG_Z=" + ArenaOffline.DEBUG_Z);
			BattleDragon petPlayer = battleGame.getPlayerDragon();
			petPlayer.getDragonModel().position().z -= ArenaOffline.DEBUG_Z;
			battleGame.getOpponentDragon().getDragonModel().position().z += ArenaOffline.DEBUG_Z;
			break;
		}
		case 66402: {
			// Once DEBUG_Z drops below zero, the same statements move the dragons in the opposite
			// directions.
			ArenaOffline.DEBUG_Z -= 0.5f;
			DpDebug.printInfo("ArenaOffline.DEBUG_Z=" + ArenaOffline.DEBUG_Z);
			BattleDragon petPlayer = battleGame.getPlayerDragon();
			petPlayer.getDragonModel().position().z -= ArenaOffline.DEBUG_Z;
			battleGame.getOpponentDragon().getDragonModel().position().z += ArenaOffline.DEBUG_Z;
			break;
		}
		// play animations on both dragons
		case 66501: {
			// One variable is reused for both dragons, and each animation is started with true as
			// its second argument, the same value initScene uses for the idle loop.
			BattleDragon opp;
			opp = battleGame.getPlayerDragon();
			opp.playAnimation(DragonBattleAnimation.IDLE, true);
			opp = battleGame.getOpponentDragon();
			opp.playAnimation(DragonBattleAnimation.IDLE, true);
			break;
		}
		case 66502: {
			BattleDragon opp;
			opp = battleGame.getPlayerDragon();
			opp.playAnimation(DragonBattleAnimation.ATTACK, true);
			opp = battleGame.getOpponentDragon();
			opp.playAnimation(DragonBattleAnimation.ATTACK, true);
			break;
		}
		case 66503: {
			BattleDragon opp;
			opp = battleGame.getPlayerDragon();
			opp.playAnimation(DragonBattleAnimation.DEFFEND, true);
			opp = battleGame.getOpponentDragon();
			opp.playAnimation(DragonBattleAnimation.DEFFEND, true);
			break;
		}
		case 66504: {
			BattleDragon opp;
			opp = battleGame.getPlayerDragon();
			opp.playAnimation(DragonBattleAnimation.PAIN, true);
			opp = battleGame.getOpponentDragon();
			opp.playAnimation(DragonBattleAnimation.PAIN, true);
			break;
		}
		case 66505: {
			BattleDragon opp;
			opp = battleGame.getPlayerDragon();
			opp.playAnimation(DragonBattleAnimation.DEATH, true);
			opp = battleGame.getOpponentDragon();
			opp.playAnimation(DragonBattleAnimation.DEATH, true);
			break;
		}
		default: {
			return true;
		}
		}
		return true;
	}
}
