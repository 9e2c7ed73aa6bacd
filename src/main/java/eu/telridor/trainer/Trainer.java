package eu.telridor.trainer;

/**
 * The player's trainer level, against which shop items are unlocked.
 */
public interface Trainer {

	int getLevel();
}
