/*
 * Persists the world's scenery state in one shared-preferences file: six tree and rock flags,
 * three Halloween decoration flags and the current season. Each capsule is written field by field
 * with a synchronous commit and rebuilt on read from the same keys, while the season goes through
 * MultiPref as an int code. Unset trees and rocks read as true and unset Halloween items as false.
 * getPath and getKeySeason hand out the file name and the season key so other code can address the
 * same stored value.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.commons.enums.Season;
import eu.telridor.dragopet.memory.capsules.FloraFauna;
import eu.telridor.dragopet.memory.capsules.Halloween;
import eu.telridor.dutils.pref.MultiPref;

public class WorldMem {

    private static final String KEY_T1 = "71xxWDxT1";
    private static final String KEY_T2 = "71xxWDxT2";
    private static final String KEY_T3 = "71xxWDxT3";
    private static final String KEY_R1 = "71xxWDxR1";
    private static final String KEY_R2 = "71xxWDxR2";
    private static final String KEY_R3 = "71xxWDxR3";

    private static final String KEY_PUMPKINS = "73xxWDxPUM2";
    private static final String KEY_GRAVES = "73xxWDxGRA2";
    private static final String KEY_CANDLES = "73xxWDxCAN2";

    private static final String KEY_SEASON = "72xxWDxxSN01";

    /**
     * All keys live in this one file, so renaming it or any key orphans the values saved earlier.
     */
    private static final String PATH = "00x11" + "world" + "22path";

    public static void setFloraFauna(Context context, FloraFauna floraFauna) {
        SharedPreferences.Editor se = context.getSharedPreferences(PATH, Context.MODE_MULTI_PROCESS).edit();
        se.putBoolean(KEY_T1, floraFauna.isTree1());
        se.putBoolean(KEY_T2, floraFauna.isTree2());
        se.putBoolean(KEY_T3, floraFauna.isTree3());
        se.putBoolean(KEY_R1, floraFauna.isRock1());
        se.putBoolean(KEY_R2, floraFauna.isRock2());
        se.putBoolean(KEY_R3, floraFauna.isRock3());
        // commit writes synchronously on the calling thread, so the values are on disk when the
        // method returns.
        se.commit();
    }

    public static FloraFauna getFloraFauna(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PATH, Context.MODE_MULTI_PROCESS);
        boolean tree1 = sp.getBoolean(KEY_T1, true);
        boolean tree2 = sp.getBoolean(KEY_T2, true);
        boolean tree3 = sp.getBoolean(KEY_T3, true);
        boolean rock1 = sp.getBoolean(KEY_R1, true);
        boolean rock2 = sp.getBoolean(KEY_R2, true);
        boolean rock3 = sp.getBoolean(KEY_R3, true);
        return new FloraFauna(tree1, tree2, tree3, rock1, rock2, rock3);
    }

    public static void setHalloween(Context context, Halloween halloween) {
        SharedPreferences.Editor se = context.getSharedPreferences(PATH, Context.MODE_MULTI_PROCESS).edit();
        se.putBoolean(KEY_CANDLES, halloween.isCandles());
        se.putBoolean(KEY_GRAVES, halloween.isGraves());
        se.putBoolean(KEY_PUMPKINS, halloween.isPumpkins());
        se.commit();
    }

    public static Halloween getHalloween(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PATH, Context.MODE_MULTI_PROCESS);
        boolean candles = sp.getBoolean(KEY_CANDLES, false);
        boolean graves = sp.getBoolean(KEY_GRAVES, false);
        boolean pumpkins = sp.getBoolean(KEY_PUMPKINS, false);
        return new Halloween(candles, graves, pumpkins);
    }

    public static void setSeason(Context context, Season season) {
        int seasonValue = translateSeason(season);
        MultiPref.saveInt(context, PATH, KEY_SEASON, seasonValue);
    }

    public static Season getSeason(Context context) {
        // With nothing stored the default code 0 comes back, which maps to SUMMER.
        int seasonValue = MultiPref.readInt(context, PATH, KEY_SEASON, 0);
        return translateSeason(seasonValue);
    }

    /**
     * Only WINTER has its own code; every other constant falls to 0. For example,
     * setSeason(WINTER) stores 2, while any season other than WINTER is stored as 0 and reads back
     * as SUMMER.
     */
    private static int translateSeason(Season season) {
        switch (season) {
            case WINTER:
                return 2;

            case SUMMER:
            default:
                return 0;
        }
    }

    /**
     * Inverse of the mapping above; unknown codes such as 1 fall back to SUMMER, so a stray stored
     * value never yields null.
     */
    private static Season translateSeason(int seasonValue) {
        switch (seasonValue) {
            case 0:
                return Season.SUMMER;

            case 2:
                return Season.WINTER;

            default:
                return Season.SUMMER;
        }
    }

    public static String getKeySeason() {
        return KEY_SEASON;
    }

    public static String getPath() {
        return PATH;
    }
}
