/*
 * Holds five prize times and one achievements time, each as a getter and setter pair. Every pair
 * goes through readTime and saveNow with the same fixed file name. Setters take no time argument,
 * so a stored time can only be the moment its setter ran.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;

import eu.telridor.dutils.pref.MultiPref;

/**
 * Times of the user's daily prizes and of the good-keep achievements, in the file that
 * DPRebuilder.rebuildUserScores fills. Each setter stores the current time; an unset time reads 0.
 */
public class DPUserScores {

    public static long getAchievementsStatsCurrentTime(Context context) {
        return readTime(context, KeyManager.AC_STATS_CURRENT_TIME);
    }

    public static boolean setAchievementsStatsCurrentTime(Context context) {
        return saveNow(context, KeyManager.AC_STATS_CURRENT_TIME);
    }

    public static long getPrizeDayVisit(Context context) {
        return readTime(context, KeyManager.PRIZE_DAY_VISIT);
    }

    public static boolean setPrizeDayVisit(Context context) {
        return saveNow(context, KeyManager.PRIZE_DAY_VISIT);
    }

    public static long getPrizeDayFeed(Context context) {
        return readTime(context, KeyManager.PRIZE_DAY_FEED);
    }

    public static boolean setPrizeDayFeed(Context context) {
        return saveNow(context, KeyManager.PRIZE_DAY_FEED);
    }

    public static long getPrizeDayHygiene(Context context) {
        return readTime(context, KeyManager.PRIZE_DAY_HYGIENE);
    }

    public static boolean setPrizeDayHygiene(Context context) {
        return saveNow(context, KeyManager.PRIZE_DAY_HYGIENE);
    }

    public static long getPrizeDayHappiness(Context context) {
        return readTime(context, KeyManager.PRIZE_DAY_HAPPINESS);
    }

    public static boolean setPrizeDayHappiness(Context context) {
        return saveNow(context, KeyManager.PRIZE_DAY_HAPPINESS);
    }

    public static long getPrizeDayDiscipline(Context context) {
        return readTime(context, KeyManager.PRIZE_DAY_DISCIPLINE);
    }

    public static boolean setPrizeDayDiscipline(Context context) {
        return saveNow(context, KeyManager.PRIZE_DAY_DISCIPLINE);
    }

    /**
     * Values are milliseconds since the epoch, as written by saveNow. The 0 default lies before
     * any time a setter could have stored.
     */
    private static long readTime(Context context, String key) {
        return MultiPref.readLong(context, getPath(), key, 0L);
    }

    /**
     * The boolean is the result of MultiPref.saveLong, handed unchanged to each setter's caller.
     */
    private static boolean saveNow(Context context, String key) {
        return MultiPref.saveLong(context, getPath(), key, System.currentTimeMillis());
    }

    /**
     * Every key shares this one file name. If it changes, times stored under the old name are no
     * longer read, so each getter returns 0.
     */
    private static String getPath() {
        return "dragopet.user.scores";
    }
}
