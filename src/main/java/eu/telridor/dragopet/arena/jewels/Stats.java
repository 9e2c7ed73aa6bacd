/*
 * Counts matched gems per gem number from 0 to 6; getAmounts returns the live counter array.
 */
package eu.telridor.dragopet.arena.jewels;

public class Stats {
	private final int[] gemAmounts = new int[7];

	public Stats() {
		for (int i = 0; i < gemAmounts.length; i++) {
			gemAmounts[i] = 0;
		}
	}

	public void update(final int gemNr) {
		gemAmounts[gemNr] += 1;
	}

	public int[] getAmounts() {
		return this.gemAmounts;
	}
}
