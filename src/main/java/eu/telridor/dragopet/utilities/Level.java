package eu.telridor.dragopet.utilities;

/**
 * A level together with the points (experience) gathered towards the next one.
 */
public class Level {

	private final int level;
	private final long points;

	public Level(int level, long points) {
		this.level = level;
		this.points = points;
	}

	public int getLevel() {
		return level;
	}

	public long getPoints() {
		return points;
	}

	/**
	 * The points as int, the type DragonStats keeps its experience in.
	 */
	public int getExp() {
		return (int) points;
	}
}
