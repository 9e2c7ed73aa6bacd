/*
 * Callback contract from the game to its host screen. The game pushes round, bar, score and coin
 * values, passes itself to open each dialog, and reads the player's maximum health and energy
 * back.
 */
package eu.telridor.defender.components;

import eu.telridor.defender.game.DefenderGame;

public interface ActivityMediator {

    void onGameStarts(int level);

    void updateRoundView(int round);

    void updateBarEnergy(float energy);

    void updateBarHealth(float health);

    void updateBarWave(int wave);

    void updateScoreView(int score);

    void updateCoinsView(int coins);

    void openInitialDialog(DefenderGame defenderGame);

    void openEndDialog(DefenderGame defenderGame);

    void openPauseDialog(DefenderGame defenderGame);

    void openNextRoundDialog(DefenderGame defenderGame);

    float getPlayerMaxHealth();

    float getPlayerMaxEnergy();
}
