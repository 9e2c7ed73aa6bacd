/*
 * Adds up a dragon's attack and defence points as gems are matched, weighting each gem by whether
 * its element equals the dragon's element.
 */
package eu.telridor.dragopet.arena.jewels;

import eu.telridor.dragopet.elements.Elements;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;

public class BattleStats {
	private int atk = 0;
	private int def = 0;
	private final DragonStatsData dragonStatsData;
	
	public BattleStats(final DragonStatsData dragonStatsData) {
		this.dragonStatsData = dragonStatsData;
	}

	public void reset() {
		this.def = 0;
		this.atk = 0;
	}

	/**
	 * Each matched gem adds 2 points when its element equals the dragon's element and 1 point
	 * otherwise, to defence for defensive elements and to attack for the rest; for example, a
	 * matching defensive gem raises def by 2, and reset() zeroes both totals.
	 */
	public void updateStats(final int gemType) {
		final int playerElementIndex = gemType;
		final Elements playerElement = Elements.gemNrToElement(playerElementIndex);
		final Elements dragonElement = dragonStatsData.getElement();
		final boolean r = (dragonElement == playerElement);
		final boolean isDef = Elements.isDef(playerElement);
		final int atk = r ? 2 : 1;
		if (isDef) {
			updateDef(atk);
		} else {
			updateAtk(atk);
		}
	}

	private void updateAtk(final int atk) {
		this.atk += atk;
	}

	private void updateDef(final int def) {
		this.def += def;
	}

	public int getAtk() {
		return this.atk;
	}

	public int getDef() {
		return this.def;
	}
}
