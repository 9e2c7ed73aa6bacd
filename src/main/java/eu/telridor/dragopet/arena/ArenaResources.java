/*
 * Holds the arena's asset paths, the shared Sound instances loaded from them and a shared
 * BitmapManager. All state is static: each Sound field starts as null and is filled by loadSounds,
 * and ArenaHelper's play methods then read it, so loadSounds must run before any of those methods.
 * loadSounds skips fields that already hold a sound, so calling it from several screens loads each
 * clip only once while the fields stay set.
 */
package eu.telridor.dragopet.arena;

import android.app.Activity;

import eu.telridor.dragopet.BitmapManager;
import eu.telridor.dragopet.BitmapManagerImpl;
import eu.telridor.dutils.DUtils;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Sound;

public class ArenaResources {

    /**
     * These paths are passed unchanged to DUtilsSfx.loadSound. Battle clips sit under sounds/arena
     * and gem-board clips under jewels/sounds, and the set mixes mp3 and ogg files.
     */
    public final static String PATH_SOUND_BATTLE_ROAR_BABY = "sounds/arena/roar_baby.mp3";
    public final static String PATH_SOUND_BATTLE_ROAR_ADULT = "sounds/arena/roar_adult.mp3";
    public final static String PATH_SOUND_BATTLE_BEGIN = "sounds/arena/begin_battle.mp3";
    public final static String PATH_SOUND_BATTLE_END_FAIL = "sounds/arena/battle_end_fail.mp3";
    public final static String PATH_SOUND_BATTLE_END_SUCCESS = "sounds/arena/battle_end_success.mp3";
    public final static String PATH_SOUND_BATTLE_CLAWS01 = "sounds/arena/claws01.mp3";
    public final static String PATH_SOUND_BATTLE_CLAWS02 = "sounds/arena/claws02.mp3";
    public final static String PATH_SOUND_BATTLE_PUNCH01 = "sounds/arena/punch01.mp3";
    public final static String PATH_SOUND_BATTLE_PUNCH02 = "sounds/arena/punch02.mp3";
    public final static String PATH_SOUND_BATTLE_PUNCH03 = "sounds/arena/punch03.mp3";
    /**
     * The five El paths fill soundEl01 to soundEl05, which ArenaHelper cycles through by a count
     * modulo five.
     */
    public final static String PATH_SOUND_EL01 = "jewels/sounds/el_01.mp3";
    public final static String PATH_SOUND_EL02 = "jewels/sounds/el_02.mp3";
    public final static String PATH_SOUND_EL03 = "jewels/sounds/el_03.mp3";
    public final static String PATH_SOUND_EL04 = "jewels/sounds/el_04.mp3";
    public final static String PATH_SOUND_EL05 = "jewels/sounds/el_05.mp3";
    /**
     * These load into soundF01 and soundF02; ArenaHelper plays soundF02 as the explosion sound.
     */
    public final static String PATH_SOUND_f01 = "jewels/sounds/f_01.mp3";
    public final static String PATH_SOUND_f02 = "jewels/sounds/f_02.mp3";
    /**
     * soundWrong is loaded from this path, and ArenaHelper plays it as the whoosh.
     */
    public final static String PATH_SOUND_WRONG = "jewels/sounds/wrong.ogg";
    public final static String PATH_SOUND_SELECT = "jewels/sounds/select.ogg";
    public final static String PATH_SOUND_OVER = "jewels/sounds/over.ogg";
    public final static String PATH_SOUND_VICTORY = "jewels/sounds/victory.ogg";
    public final static String PATH_SOUND_FILL = "jewels/sounds/fill.ogg";
    public final static String PATH_SOUND_COLOR_DESTROYING = "jewels/sounds/color_destroying.ogg";
    /**
     * Loaded into soundSkipBattle, which playSkipRound plays with 3 added to the volume.
     */
    public final static String PATH_SOUND_SKIP_BATTLE = "sounds/arena/speedUp.mp3";
    /**
     * One BitmapManagerImpl shared by every user of ArenaResources; the field is final, so the
     * reference never changes even though the manager's contents can.
     */
    public static final BitmapManager bitmapManager = new BitmapManagerImpl();

    /**
     * Every Sound field here is null until loadSounds fills it, and each one has its own load step
     * there. The fields are public and not final, so any class can replace one.
     */
    public static Sound soundBattleEndFail = null;
    public static Sound soundBattleEndSuccess = null;
    public static Sound soundClaws01 = null;
    public static Sound soundClaws02 = null;
    public static Sound soundPunch01 = null;
    public static Sound soundPunch02 = null;
    public static Sound soundPunch03 = null;
    public static Sound soundRoarBaby = null;
    public static Sound soundRoarAdult = null;
    public static Sound soundEl01 = null;
    public static Sound soundEl02 = null;
    public static Sound soundEl03 = null;
    public static Sound soundEl04 = null;
    public static Sound soundEl05 = null;
    public static Sound soundF01 = null;
    public static Sound soundF02 = null;
    public static Sound soundWrong = null;
    public static Sound soundSelect = null;
    public static Sound soundFill = null;
    public static Sound soundColorDestroying = null;
    public static Sound soundSkipBattle = null;

    public static void free() {

    }

    /**
     * For each field, loads its clip from the matching path only when DUtils.isNull reports the
     * field empty, so a later call with another activity keeps the sounds from the first. Nothing
     * here resets a field to null, so if a load leaves a field null, the next call tries that clip
     * again.
     */
    public static void loadSounds(Activity activity, AndroidAudio audio) {
        if (DUtils.isNull(soundClaws01)) {
            // Each load receives both the calling activity and the shared audio object.
            soundClaws01 = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_BATTLE_CLAWS01);
        }
        if (DUtils.isNull(soundClaws02)) {
            soundClaws02 = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_BATTLE_CLAWS02);
        }
        if (DUtils.isNull(soundPunch01)) {
            soundPunch01 = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_BATTLE_PUNCH01);
        }
        if (DUtils.isNull(soundPunch02)) {
            soundPunch02 = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_BATTLE_PUNCH02);
        }
        if (DUtils.isNull(soundPunch03)) {
            soundPunch03 = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_BATTLE_PUNCH03);
        }
        if (DUtils.isNull(soundRoarBaby)) {
            soundRoarBaby = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_BATTLE_ROAR_BABY);
        }
        if (DUtils.isNull(soundRoarAdult)) {
            soundRoarAdult = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_BATTLE_ROAR_ADULT);
        }
        if (DUtils.isNull(soundBattleEndFail)) {
            soundBattleEndFail = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_BATTLE_END_FAIL);
        }
        if (DUtils.isNull(soundBattleEndSuccess)) {
            soundBattleEndSuccess = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_BATTLE_END_SUCCESS);
        }
        // The gem-board sounds load after the battle sounds. If any load throws, fields set
        // earlier in this method keep their sounds and the later ones stay null.
        if (DUtils.isNull(soundEl01)) {
            soundEl01 = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_EL01);
        }
        if (DUtils.isNull(soundEl02)) {
            soundEl02 = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_EL02);
        }
        if (DUtils.isNull(soundEl03)) {
            soundEl03 = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_EL03);
        }
        if (DUtils.isNull(soundEl04)) {
            soundEl04 = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_EL04);
        }
        if (DUtils.isNull(soundEl05)) {
            soundEl05 = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_EL05);
        }
        if (DUtils.isNull(soundF01)) {
            soundF01 = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_f01);
        }
        if (DUtils.isNull(soundF02)) {
            soundF02 = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_f02);
        }
        if (DUtils.isNull(soundColorDestroying)) {
            soundColorDestroying = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_COLOR_DESTROYING);
        }
        if (DUtils.isNull(soundWrong)) {
            soundWrong = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_WRONG);
        }
        if (DUtils.isNull(soundSelect)) {
            soundSelect = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_SELECT);
        }
        if (DUtils.isNull(soundFill)) {
            soundFill = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_FILL);
        }
        // Loaded last; playSkipRound in ArenaHelper reads this field.
        if (DUtils.isNull(soundSkipBattle)) {
            soundSkipBattle = DUtilsSfx.loadSound(activity, audio, PATH_SOUND_SKIP_BATTLE);
        }
    }

}
