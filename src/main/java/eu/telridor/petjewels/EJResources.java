/*
 * Global mutable statics with no synchronisation. The three flags are plain switches, the screen
 * values start at 1 and 100, and every music and sound field stays null until it is loaded.
 */
package eu.telridor.petjewels;

import eu.telridor.dutils.sfx.Music;
import eu.telridor.dutils.sfx.Sound;
import eu.telridor.petjewels.base.interfaces.BitmapManager;
import eu.telridor.petjewels.base.interfaces.EjBitmapManager;

/**
 * Shared state of the jewels game. LoaderActivity fills the screen values, bitmaps, music and
 * sounds once; the screens copy the sound settings in when they are created.
 */
public class EJResources {

    /**
     * Music and sounds start enabled and vibration starts disabled.
     */
    public static boolean MUSIC = true;
    public static boolean SOUNDS = true;
    public static boolean VIBRATIONS = false;

    /**
     * The only final field: the manager is created when the class loads, and the reference can't
     * be replaced.
     */
    public static final BitmapManager bitmapManager = new EjBitmapManager();

    public static Music musicGame = null;
    public static Music musicMenu = null;

    /**
     * These defaults hold until the loader writes the real values.
     */
    public static float screenDpi = 1f;
    public static int screenWidth = 100;
    public static int screenHeight = 100;

    /**
     * Each sound field below also starts null and is set only when its sound is loaded.
     */
    public static Sound soundEl01 = null;
    public static Sound soundEl02 = null;
    public static Sound soundEl03 = null;
    public static Sound soundEl04 = null;
    public static Sound soundEl05 = null;
    public static Sound soundF01 = null;
    public static Sound soundF02 = null;
    public static Sound soundF03 = null;
    public static Sound soundF04 = null;
    public static Sound soundWrong = null;
    public static Sound soundSelect = null;
    public static Sound soundFill = null;
    public static Sound soundLever = null;
    public static Sound soundButton = null;
    public static Sound soundButton2 = null;
    public static Sound soundScreenSwitch = null;
    public static Sound soundSqueaky = null;
    public static Sound soundSfx01 = null;
    public static Sound soundSwirl = null;
    public static Sound soundAlarm01 = null;
    public static Sound soundOver = null;
    public static Sound soundVictory = null;
    public static Sound soundRefill = null;
    public static Sound soundGlassBroken = null;
    public static Sound soundGlassBrokenShort = null;
    public static Sound soundColorDestroying = null;
    public static Sound soundCage = null;
    public static Sound soundField = null;
    public static Sound soundRush = null;
    public static Sound soundBreak = null;
}
