package eu.telridor.hunter.highscores;

/**
 * One row of the hunter high score table: who played, the score, the round reached and the
 * elementals collected.
 */
public class HighScore {

    public String name;
    public int score;
    public int round;
    public int collected;

    public HighScore(String name, int score, int round, int collected) {
        this.name = name;
        this.score = score;
        this.round = round;
        this.collected = collected;
    }
}
