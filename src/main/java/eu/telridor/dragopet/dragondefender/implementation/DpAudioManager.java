/*
 * Adapts the audio library to the defender game's AudioManager. A single AndroidAudio built from
 * the activity loads one music track and ten sounds into final fields, each from a path constant
 * in SfxManager. The getters only return those fields, so each call gives back the same loaded
 * object and nothing is loaded after construction.
 */
package eu.telridor.dragopet.dragondefender.implementation;

import android.app.Activity;

import eu.telridor.defender.components.AudioManager;
import eu.telridor.dragopet.SfxManager;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Music;
import eu.telridor.dutils.sfx.Sound;

/**
 * Loads the defender music and sounds named in SfxManager once, when the activity is created.
 */
public class DpAudioManager implements AudioManager {
    private final Music music;
    private final Sound bulletSound;
    private final Sound shieldSound;
    private final Sound flameSound;
    private final Sound enemyAttackSound;
    private final Sound enemyDieSound;
    private final Sound bossDieSound;
    private final Sound repairSound;
    private final Sound endRoundSound;
    private final Sound endGameSound;
    private final Sound bestScoreSound;

    /**
     * All loading happens here, on the calling thread, so construction lasts as long as reading
     * all eleven files.
     */
    public DpAudioManager(Activity activity) {
        // This one AndroidAudio instance serves every load below.
        AndroidAudio audio = new AndroidAudio(activity);
        // The music is the only item loaded through loadMusic and the only one given the extra
        // true argument.
        music = DUtilsSfx.loadMusic(activity, audio, SfxManager.MUSIC_DEFENDER_PATH, true);
        bulletSound = DUtilsSfx.loadSound(activity, audio, SfxManager.DEF_BULLET);
        shieldSound = DUtilsSfx.loadSound(activity, audio, SfxManager.DEF_SHIELD);
        flameSound = DUtilsSfx.loadSound(activity, audio, SfxManager.DEF_FLAME);
        enemyAttackSound = DUtilsSfx.loadSound(activity, audio, SfxManager.DEF_ATTACK_ENEMY);
        enemyDieSound = DUtilsSfx.loadSound(activity, audio, SfxManager.DEF_DIE_ENEMY);
        bossDieSound = DUtilsSfx.loadSound(activity, audio, SfxManager.DEF_DIE_BOSS);
        repairSound = DUtilsSfx.loadSound(activity, audio, SfxManager.DEF_REPAIR);
        endRoundSound = DUtilsSfx.loadSound(activity, audio, SfxManager.DEF_END_ROUND);
        endGameSound = DUtilsSfx.loadSound(activity, audio, SfxManager.DEF_END_GAME);
        bestScoreSound = DUtilsSfx.loadSound(activity, audio, SfxManager.DEF_BEST_SCORE);
    }

    /**
     * Each getter below returns the object built in the constructor; none reloads it or checks it.
     */
    @Override
    public Music getMusic() {
        return music;
    }

    @Override
    public Sound getBulletSound() {
        return bulletSound;
    }

    @Override
    public Sound getShieldSound() {
        return shieldSound;
    }

    @Override
    public Sound getFlameSound() {
        return flameSound;
    }

    @Override
    public Sound getEnemyAttackSound() {
        return enemyAttackSound;
    }

    @Override
    public Sound getEnemyDieSound() {
        return enemyDieSound;
    }

    @Override
    public Sound getBossDieSound() {
        return bossDieSound;
    }

    @Override
    public Sound getRepairSound() {
        return repairSound;
    }

    @Override
    public Sound getEndRoundSound() {
        return endRoundSound;
    }

    @Override
    public Sound getEndGameSound() {
        return endGameSound;
    }

    @Override
    public Sound getBestScoreSound() {
        return bestScoreSound;
    }
}
