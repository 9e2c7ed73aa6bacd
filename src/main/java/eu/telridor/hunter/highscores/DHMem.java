/*
 * Static store for three hunter counters kept in MultiPref under one path: running totals of
 * destroyed and collected counts, and the high score. The adders read the current value, which
 * falls back to 0, and save the sum.
 */
package eu.telridor.hunter.highscores;

import android.content.Context;

import eu.telridor.dutils.pref.MultiPref;

/**
 * Persists hunter statistics and the high score through MultiPref
 */
public class DHMem {

    /**
     * Path and keys locate the stored values; renaming any of them leaves data saved under the old
     * name unread by these methods.
     */
    private static final String PATH = "44x88x77xdhp";
    private static final String KEY_DESTROYER = "44x6xdhxock";
    private static final String KEY_COLLECTOR = "44x66xdhxbck";
    private static final String KEY_HIGHSCORE = "44x6xdhXhsn";

    /**
     * Example: a stored 7 plus an amount of 3 saves 10; a negative amount lowers the total, and
     * int overflow wraps.
     */
    public static void addDestroyed(Context context, int amount) {
        int data = DHMem.getDestoyed(context) + amount;
        MultiPref.saveInt(context, getPath(), getKeyDestroyer(), data);
    }

    public static int getDestoyed(Context context) {
        return MultiPref.readInt(context, getPath(), getKeyDestroyer(), 0);
    }

    public static void addCollected(Context context, int amount) {
        int data = DHMem.getCollected(context) + amount;
        MultiPref.saveInt(context, getPath(), getKeyCollector(), data);
    }

    public static int getCollected(Context context) {
        return MultiPref.readInt(context, getPath(), getKeyCollector(), 0);
    }

    /**
     * Overwrites unconditionally; comparing against getHighscore is left to the caller.
     */
    public static void setHighscore(Context context, int highscore) {
        MultiPref.saveInt(context, getPath(), getKeyHighscore(), highscore);
    }

    public static int getHighscore(Context context) {
        return MultiPref.readInt(context, getPath(), getKeyHighscore(), 0);
    }

    public static String getKeyCollector() {
        return KEY_COLLECTOR;
    }

    public static String getKeyDestroyer() {
        return KEY_DESTROYER;
    }

    public static String getKeyHighscore() {
        return KEY_HIGHSCORE;
    }

    public static String getPath() {
        return PATH;
    }

}
