/*
 * Gives the defender game one music track and one sound per event: firing, shield, flame, enemy
 * attack and death, boss death, repair, round end, game end and a new best score.
 */
package eu.telridor.defender.components;

import eu.telridor.dutils.sfx.Music;
import eu.telridor.dutils.sfx.Sound;

/**
 * Music and sounds of the defender game.
 */
public interface AudioManager {

    Music getMusic();

    Sound getBulletSound();

    Sound getShieldSound();

    Sound getFlameSound();

    Sound getEnemyAttackSound();

    Sound getEnemyDieSound();

    Sound getBossDieSound();

    Sound getRepairSound();

    Sound getEndRoundSound();

    Sound getEndGameSound();

    Sound getBestScoreSound();
}
