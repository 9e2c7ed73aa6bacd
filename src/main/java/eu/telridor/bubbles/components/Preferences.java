/*
 * Holds a mutable set of game settings with defaults, plus a copy constructor and a copy method
 * that overwrite every field from another instance.
 */
package eu.telridor.bubbles.components;

public class Preferences {
    public static final int PREFS_BYTES = 22;
    public int bluetooth;
    public int collision;
    public boolean compressor;
    public int difficulty;
    public boolean dontRushMe;
    public boolean fullscreen;
    public boolean musicOn;
    public boolean soundOn;
    public int targetMode;

    /**
     * Fields not set here (bluetooth, compressor) keep their Java defaults of 0 and false.
     */
    public Preferences() {
        dontRushMe = true;
        fullscreen = true;
        soundOn = true;
        musicOn = true;
        difficulty = 6;
        collision = 20;
        targetMode = 1;
    }

    public Preferences(Preferences src) {
        copy(src);
    }

    /**
     * A null source is a no-op, so new Preferences(null) leaves every field at 0 or false rather
     * than the defaults of the no-argument constructor.
     */
    public void copy(Preferences src) {
        if (src == null) {
            return;
        }
        bluetooth = src.bluetooth;
        collision = src.collision;
        compressor = src.compressor;
        difficulty = src.difficulty;
        dontRushMe = src.dontRushMe;
        fullscreen = src.fullscreen;
        musicOn = src.musicOn;
        soundOn = src.soundOn;
        targetMode = src.targetMode;
    }
}
