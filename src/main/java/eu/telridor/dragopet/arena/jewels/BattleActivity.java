/*
 * Declares the callbacks a battle screen exposes to the jewel-matching logic: it supplies the
 * mission configuration, and it receives updated fighter stats, the remaining time, attack and
 * defence values, and round-end events.
 */
package eu.telridor.dragopet.arena.jewels;

import eu.telridor.dragopet.arena.dragons.BattleDragon;
import eu.telridor.petjewels.system.MissionConfig;

public interface BattleActivity {
	public MissionConfig getConfig();

	public void updateBattleStats(final BattleDragon playerStats,
			final BattleDragon cpuPlayerStats);

	public void updateTime(final int currentSeconds);

	public void updateAtk(final int atk);

	public void updateDef(final int def);

	public void showSkipButton();

	public void notifyBattleRoundEnd();

	public void showRoundEnd();
}
