package eu.telridor.dragopet.dragosnake.system;

/**
 * One place of the snake high score list: the dragon's name and its score.
 */
public class HighScore {

	public String name;
	public int score;

	public HighScore(String name, int score) {
		this.name = name;
		this.score = score;
	}

	public String getName() {
		return name;
	}

	public int getScore() {
		return score;
	}
}
