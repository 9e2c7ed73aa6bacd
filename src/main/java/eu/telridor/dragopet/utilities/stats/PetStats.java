package eu.telridor.dragopet.utilities.stats;

import com.google.gson.JsonElement;

/**
 * The pet's level, experience, unspent stat points and stats.
 */
public interface PetStats {

    /** Re-reads the stored values. */
    void refresh();

    /** Adds experience without a toast. */
    void update(int expToAdd);

    /** Adds experience, levelling up as far as it reaches; shows a toast when send is true. */
    void update(int expToAdd, boolean send);

    /** Spends one unspent point on the stat. */
    void addStat(Stats stat);

    void addAvailables(int quantity);

    int getExp();

    int getLevel();

    int getNextLevelExp();

    int getAvailables();

    int getStat(Stats stat);

    void restoreFromJson(JsonElement dragonStatsJson);

    JsonElement getAsJson();

    int provideLeaderboardScore();
}
