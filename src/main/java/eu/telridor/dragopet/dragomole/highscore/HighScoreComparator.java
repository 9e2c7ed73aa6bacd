/*
 * Orders highscores by descending score, so a score of 500 sorts before 200; equal scores compare
 * as 0.
 */
package eu.telridor.dragopet.dragomole.highscore;

import java.util.Comparator;

public class HighScoreComparator implements Comparator<HighScore> {

    public HighScoreComparator() {

    }

    @Override
    public int compare(HighScore first, HighScore second) {
        if (first.score < second.score) {
            return 1;
        }
        if (first.score > second.score) {
            return -1;
        }
        return 0;
    }
}
