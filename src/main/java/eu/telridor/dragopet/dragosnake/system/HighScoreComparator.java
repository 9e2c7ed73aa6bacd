/*
 * Sorts HighScore entries by descending score, and equal scores compare as 0.
 */
package eu.telridor.dragopet.dragosnake.system;

import java.util.Comparator;

public class HighScoreComparator implements Comparator<HighScore> {

	@Override
	public int compare(HighScore lhs, HighScore rhs) {
		if (lhs.score < rhs.score) {
			return 1;
		} else if (lhs.score > rhs.score) {
			return -1;
		} else {
			return 0;
		}
	}

}
