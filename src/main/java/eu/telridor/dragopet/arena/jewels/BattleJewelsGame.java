package eu.telridor.dragopet.arena.jewels;

/**
 * One jewels round of an arena match, whose cleared gems become the player's battle stats.
 */
public interface BattleJewelsGame {
    void startRound(int round);

    void end();

    void pause();

    void resume();

    void refreshBoard();

    BattleStats getBattleStats();
}
