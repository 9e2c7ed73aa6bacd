/*
 * Keeps one running record of player statistics in a single SharedPreferences file, with one int
 * key per Stats field. updateStats merges a new Stats into the stored one: score and level keep
 * the larger value, and every other field (the seven gem counts, time, swaps, moves, destroyers,
 * horizontals, verticals and areas) is added. getStats reads the record back, and saveStats writes
 * all sixteen fields with one commit. validateMem opens the preferences and an editor on first
 * need and keeps both for the life of the object, so every later read and write goes through them.
 */
package eu.telridor.petjewels.memory;

import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.PetUtils;
import eu.telridor.petjewels.memory.stats.Stats;

public class StatsMem {

    private final static String PATH = "dpXpjmXpath";

    private final static String KEY_SCORE = "dpXpjmXsc";

    private final static String KEY_LEVEL = "dpXpjmXlvl";

    private final static String KEY_COLLECTED_GEMS0 = "dpXpjmXcg0";

    private final static String KEY_COLLECTED_GEMS1 = "dpXpjmXcg1";

    private final static String KEY_COLLECTED_GEMS2 = "dpXpjmXcg2";

    private final static String KEY_COLLECTED_GEMS3 = "dpXpjmXcg3";

    private final static String KEY_COLLECTED_GEMS4 = "dpXpjmXcg4";

    private final static String KEY_COLLECTED_GEMS5 = "dpXpjmXcg5";

    private final static String KEY_COLLECTED_GEMS6 = "dpXpjmXcg6";

    private final static String KEY_TIME = "dpXpjmXtime";

    private final static String KEY_SWAPS = "dpXpjmXswps";

    private final static String KEY_MOVES = "dpXpjmXmvs";

    private final static String KEY_DESTROYERS = "dpXpjmXdstry";

    private final static String KEY_HORIZONTALS = "dpXpjmXhrnt";

    private final static String KEY_VERTICALS = "dpXpjmXvrtc";

    private final static String KEY_AREAS = "dpXpjmXars";

    private final Context context;

    /**
     * Opened lazily by validateMem, which the constructor and every reading or writing method call
     * first.
     */
    private SharedPreferences preferences;

    /**
     * Created once and reused for every save instead of calling edit() before each commit.
     */
    private SharedPreferences.Editor editor;

    public StatsMem(final Context context) {
        this.context = context;
        // Opens storage right away, so the first getStats or updateStats finds it ready.
        validateMem();
    }

    public void updateStats(final Stats stats) {
        if (stats == null) {
            return;
        }
        // Example: a stored score of 120 and a new score of 90 keep 120, while a stored gem0 of 40
        // plus a new gem0 of 5 gives 45. The sums are plain int additions, so they wrap past
        // Integer.MAX_VALUE.
        final Stats target = new Stats();
        // Reads the current record from storage, which is all zeros before the first save.
        final Stats savedValues = getStats();
        target.setScore(stats.getScore() > savedValues.getScore() ?
                stats.getScore() : savedValues.getScore());
        target.setLevel(stats.getLevel() > savedValues.getLevel() ?
                stats.getLevel() : savedValues.getLevel());
        target.setGem0(stats.getGem0() + savedValues.getGem0());
        target.setGem1(stats.getGem1() + savedValues.getGem1());
        target.setGem2(stats.getGem2() + savedValues.getGem2());
        target.setGem3(stats.getGem3() + savedValues.getGem3());
        target.setGem4(stats.getGem4() + savedValues.getGem4());
        target.setGem5(stats.getGem5() + savedValues.getGem5());
        target.setGem6(stats.getGem6() + savedValues.getGem6());
        target.setTime(stats.getTime() + savedValues.getTime());
        target.setSwaps(stats.getSwaps() + savedValues.getSwaps());
        target.setMoves(stats.getMoves() + savedValues.getMoves());
        target.setDestroyers(stats.getDestroyers() + savedValues.getDestroyers());
        target.setHorizontals(stats.getHorizontals() + savedValues.getHorizontals());
        target.setVerticals(stats.getVerticals() + savedValues.getVerticals());
        target.setAreas(stats.getAreas() + savedValues.getAreas());
        saveStats(target);
    }

    private void saveStats(final Stats stats) {
        validateMem();
        editor.putInt(KEY_SCORE, stats.getScore());
        editor.putInt(KEY_LEVEL, stats.getLevel());
        editor.putInt(KEY_COLLECTED_GEMS0, stats.getGem0());
        editor.putInt(KEY_COLLECTED_GEMS1, stats.getGem1());
        editor.putInt(KEY_COLLECTED_GEMS2, stats.getGem2());
        editor.putInt(KEY_COLLECTED_GEMS3, stats.getGem3());
        editor.putInt(KEY_COLLECTED_GEMS4, stats.getGem4());
        editor.putInt(KEY_COLLECTED_GEMS5, stats.getGem5());
        editor.putInt(KEY_COLLECTED_GEMS6, stats.getGem6());
        editor.putInt(KEY_TIME, stats.getTime());
        editor.putInt(KEY_SWAPS, stats.getSwaps());
        editor.putInt(KEY_MOVES, stats.getMoves());
        editor.putInt(KEY_DESTROYERS, stats.getDestroyers());
        editor.putInt(KEY_HORIZONTALS, stats.getHorizontals());
        editor.putInt(KEY_VERTICALS, stats.getVerticals());
        editor.putInt(KEY_AREAS, stats.getAreas());
        // commit writes synchronously on the calling thread and returns only after the write
        // finishes.
        editor.commit();
    }

    public Stats getStats() {
        validateMem();
        final Stats result = new Stats();
        // Every missing key reads as 0, so a fresh store yields a Stats with all fields 0.
        result.setScore(preferences.getInt(KEY_SCORE, 0));
        result.setLevel(preferences.getInt(KEY_LEVEL, 0));
        result.setGem0(preferences.getInt(KEY_COLLECTED_GEMS0, 0));
        result.setGem1(preferences.getInt(KEY_COLLECTED_GEMS1, 0));
        result.setGem2(preferences.getInt(KEY_COLLECTED_GEMS2, 0));
        result.setGem3(preferences.getInt(KEY_COLLECTED_GEMS3, 0));
        result.setGem4(preferences.getInt(KEY_COLLECTED_GEMS4, 0));
        result.setGem5(preferences.getInt(KEY_COLLECTED_GEMS5, 0));
        result.setGem6(preferences.getInt(KEY_COLLECTED_GEMS6, 0));
        result.setTime(preferences.getInt(KEY_TIME, 0));
        result.setSwaps(preferences.getInt(KEY_SWAPS, 0));
        result.setMoves(preferences.getInt(KEY_MOVES, 0));
        result.setDestroyers(preferences.getInt(KEY_DESTROYERS, 0));
        result.setHorizontals(preferences.getInt(KEY_HORIZONTALS, 0));
        result.setVerticals(preferences.getInt(KEY_VERTICALS, 0));
        result.setAreas(preferences.getInt(KEY_AREAS, 0));
        return result;
    }

    private void validateMem() {
        if (preferences == null) {
            // When getAndroidVersion returns 11 or more, MODE_MULTI_PROCESS is used, which makes
            // Android check the file for changes made by other processes when it is fetched. Lower
            // versions open it with MODE_PRIVATE.
            preferences = context.getSharedPreferences(PATH,
                    PetUtils.getAndroidVersion() >= 11
                            ? android.content.Context.MODE_MULTI_PROCESS
                            : android.content.Context.MODE_PRIVATE);
        }
        // Relies on the branch above having set preferences.
        if (editor == null) {
            editor = preferences.edit();
        }
    }
}
