/*
 * Contract for the defender game's stored progress. Six records (best score, last round, destroyed
 * enemies, destroyed bosses, created bullets, highest level) each have a getter and an update
 * method. Skill levels are read by enum but written by a string key.
 */
package eu.telridor.defender.memory;

import eu.telridor.defender.enums.DefenderSkills;

/**
 * Stored statistics and skill levels of the defender game.
 */
public interface DefenderMemory {

    int getBestScore();

    int getLastRound();

    int getDestroyedEnemies();

    int getDestroyedBosses();

    int getCreatedBullets();

    int getHighestLevel();

    void updateBestScore(int bestScore);

    void updateLastRound(int lastRound);

    void updateDestroyedEnemies(int count);

    void updateDestroyedBosses(int count);

    void updateCreatedBullets(int count);

    void updateHighestLevel(int level);

    int getLevel(DefenderSkills skill);

    void setLevel(String key, int level);
}
