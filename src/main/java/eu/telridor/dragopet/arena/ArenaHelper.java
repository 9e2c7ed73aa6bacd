/*
 * Plays the arena's sound effects through DUtilsSfx, taking each Sound from the static fields of
 * ArenaResources and the volume and enable flag from DPResources. Every method is static and keeps
 * no state, so callers only need ArenaResources.loadSounds to have filled those fields first.
 * playRandomBattleSound and playSoundDzzzt choose a clip, one at random and one from a counter,
 * and then make the same playSound call as the fixed-clip methods.
 */
package eu.telridor.dragopet.arena;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Sound;

import java.util.Random;

public class ArenaHelper {

    /**
     * Plays one hit sound, chosen with equal odds from three: a roar matched to the stadium, the
     * first claws clip or the first punch clip.
     */
    public static void playRandomBattleSound(DragonStadium stadium) {

        // Select a random sound.
        Random rand = new Random();
        // nextInt(3) returns 0, 1 or 2, and each value has a case below, so every call plays
        // exactly one sound.
        final int r = rand.nextInt(3);

        switch (r) {
            case 0:
                // Play the appropriate sound depending on the dragon's age.
                if (stadium == DragonStadium.BABY) {
                    ArenaHelper.playBattleRoarBaby();
                } else {
                    ArenaHelper.playBattleRoarAdult();
                }
                break;
            case 1:
                ArenaHelper.playBattleClaws01();
                break;
            case 2:
                ArenaHelper.playBattlePunch01();
                break;

        }
    }

    public static void playSkipRound() {
        DpDebug.printError("soundsVolume: " + DPResources.volumeSound + " musicVolume: " + DPResources.volumeMusic);
        // Adds 3 to the configured sound volume, a larger offset than any other method here.
        DUtilsSfx.playSound(ArenaResources.soundSkipBattle,DPResources.volumeSound + 3f, 1f, DPResources.isSoundEnabled);
    }
    public static void playBattleClaws01() {
        DUtilsSfx.playSound(ArenaResources.soundClaws01, DPResources.volumeSound, 1f ,DPResources.isSoundEnabled);
    }

    public static void playBattleClaws02() {
        DUtilsSfx.playSound(ArenaResources.soundClaws02, DPResources.volumeSound, 1f, DPResources.isSoundEnabled);
    }

    public static void playBattlePunch01() {
        DUtilsSfx.playSound(ArenaResources.soundPunch01, DPResources.volumeSound, 1f, DPResources.isSoundEnabled);
    }

    public static void playBattlePunch02() {
        DUtilsSfx.playSound(ArenaResources.soundPunch02, DPResources.volumeSound, 1f, DPResources.isSoundEnabled);
    }

    public static void playBattlePunch03() {
        DUtilsSfx.playSound(ArenaResources.soundPunch03, DPResources.volumeSound, 1f, DPResources.isSoundEnabled);
    }

    public static void playBattleRoarBaby() {
        DUtilsSfx.playSound(ArenaResources.soundRoarBaby, DPResources.volumeSound, 1f, DPResources.isSoundEnabled);
    }

    public static void playBattleRoarAdult() {
        DUtilsSfx.playSound(ArenaResources.soundRoarAdult, DPResources.volumeSound, 1f, DPResources.isSoundEnabled);
    }

    public static void playBattleEndFail() {
        DUtilsSfx.playSound(ArenaResources.soundBattleEndFail, DPResources.volumeSound, 1f, DPResources.isSoundEnabled);
    }

    public static void playBattleEndSuccess() {
        DUtilsSfx.playSound(ArenaResources.soundBattleEndSuccess, DPResources.volumeSound, 1f, DPResources.isSoundEnabled);
    }

    /**
     * The gem-board sounds use the three-argument playSound overload. The next two lower the
     * volume by fixed offsets, for example 0.5 below the setting when a gem is selected.
     */
    public static void playSoundExplosion() {
        DUtilsSfx.playSound(ArenaResources.soundF02, DPResources.volumeSound, DPResources.isSoundEnabled);
    }

    public static void playSoundColorDestroying() {
        DUtilsSfx.playSound(ArenaResources.soundColorDestroying, DPResources.volumeSound - .2f, DPResources.isSoundEnabled);
    }

    public static void playSoundSelectGem() {
        DUtilsSfx.playSound(ArenaResources.soundSelect, DPResources.volumeSound - .5f, DPResources.isSoundEnabled);
    }

    /**
     * Plays the soundWrong clip, not a separate whoosh clip, at 0.35 below the sound volume. It
     * passes 1.1 where the battle sounds pass 1.
     */
    public static void playSoundWhoosh() {
        DUtilsSfx.playSound(ArenaResources.soundWrong, DPResources.volumeSound - .35f, 1.1f , DPResources.isSoundEnabled);
    }

    /**
     * The count picks one of the five El clips through getIncreasingSound, and the volume is the
     * setting unchanged.
     */
    public static void playSoundDzzzt(int count) {
        Sound sound = getIncreasingSound(count);
        DUtilsSfx.playSound(sound, DPResources.volumeSound,  DPResources.isSoundEnabled);
    }

    /**
     * When we perform a combination,
     * we play a different sound each time, in order to reflect some kind of growing in-volume.
     */
    private static Sound getIncreasingSound(int count) {
        Sound soundIncreasing = null;
        // Remainders 1 to 4 map to El02 to El05 and 0 maps to El01, so the clips repeat every five
        // counts: 1 gives El02, 4 gives El05, 5 wraps to El01, 7 gives El03. A negative count
        // gives a negative or zero remainder in Java, which always lands on El01.
        switch (count % 5) {
            case 1: soundIncreasing = ArenaResources.soundEl02; break;
            case 2: soundIncreasing = ArenaResources.soundEl03; break;
            case 3: soundIncreasing = ArenaResources.soundEl04; break;
            case 4: soundIncreasing = ArenaResources.soundEl05; break;
            default: soundIncreasing = ArenaResources.soundEl01; break;
        }
        return soundIncreasing;
    }
}
