/*
 * Carries five final totals as an immutable value: set once in the constructor and then only read
 * through getters.
 */
package eu.telridor.defender.components;

/**
 * Totals of all games after a game ends.
 */
public class GameScore {
    private final int destroyedEnemies;
    private final int destroyedBosses;
    private final int createdBullets;
    private final int highestLevel;
    private final int bestScore;

    /**
     * All five arguments are ints in field order, so swapping two still compiles; callers must
     * keep this order.
     */
    public GameScore(int destroyedEnemies, int destroyedBosses, int createdBullets, int highestLevel, int bestScore) {
        this.destroyedEnemies = destroyedEnemies;
        this.destroyedBosses = destroyedBosses;
        this.createdBullets = createdBullets;
        this.highestLevel = highestLevel;
        this.bestScore = bestScore;
    }

    public int getDestroyedEnemies() {
        return destroyedEnemies;
    }

    public int getDestroyedBosses() {
        return destroyedBosses;
    }

    public int getCreatedBullets() {
        return createdBullets;
    }

    public int getHighestLevel() {
        return highestLevel;
    }

    public int getBestScore() {
        return bestScore;
    }
}
