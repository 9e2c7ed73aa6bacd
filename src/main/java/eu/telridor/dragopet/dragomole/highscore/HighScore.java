package eu.telridor.dragopet.dragomole.highscore;

/**
 * One row of the mole high score table: who played, the score, the level reached and the hits.
 */
public class HighScore {

    public String name;
    public long score;
    public int level;
    public int hits;

    public HighScore(String name, long score, int level, int hits) {
        this.name = name;
        this.score = score;
        this.level = level;
        this.hits = hits;
    }
}
