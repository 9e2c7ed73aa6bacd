package eu.telridor.hunter.highscores;

import java.util.Comparator;

/**
 * Orders high scores from the highest to the lowest score
 */
public class HighScoreComparator implements Comparator<HighScore> {

    @Override
    public int compare(HighScore o1, HighScore o2) {
        if (o1.score < o2.score) {
            return 1;
        } else if (o1.score > o2.score) {
            return -1;
        }
        return 0;
    }
}
