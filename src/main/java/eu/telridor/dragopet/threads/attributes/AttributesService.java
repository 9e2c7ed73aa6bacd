/*
 * Process-wide singleton that lowers the dragon's discipline, happiness, hygiene and hunger levels
 * and raises its evolve factor in proportion to real time elapsed since the last update. The
 * last-update timestamp is kept in its own preferences file and cached in memory. update does
 * nothing if less than two minutes have passed. Otherwise it first records the new time, then
 * applies decreaseStat to each level and evolutionStep plus increaseStat to the evolve factor.
 */
package eu.telridor.dragopet.threads.attributes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettGameFast;

public class AttributesService {

    /**
     * Preferences file and key for the persisted last-update timestamp.
     */
    private static final String PATH = "10XXattrXXdpXXpathXX01";
    private static final String KEY_LAST_UPDATE = "10XXattrXXdpXXlstXXupdXX01";

    private static AttributesService instance;
    private final SharedPreferences preferences;

    /**
     * Points per hour of elapsed time. For gaps of five minutes or more, they are multiplied by
     * 0.25.
     */
    private static float HUNGER_DECREASE = 45;
    private static float HAPPINESS_DECREASE = 35;
    private static float HYGIENE_DECREASE = 32;
    private static float DISCIPLINE_DECREASE = 30;
    private static float EVOLUTION_INCREASE = 2;

    private static float HOUR_IN_MILIS = 3600000;
    private static float FIVE_MINUTES_IN_MILIS = 300000;
    /**
     * Minimum gap in milliseconds between effective updates. Calls that come sooner return without
     * changes.
     */
    private static final long UPDATE_DELAY = 120000;

    private static float LONG_TERM_ATTRIBUTE_CHANGE_FACTOR = 0.25f;

    /**
     * In-memory copy of the persisted timestamp, used to measure the elapsed gap.
     */
    private long lastAttributesUpdate = 0;

    private AttributesService(Context context) {
        // Multi-process mode, where available, makes the file re-read on access, so timestamps
        // written by another process are seen.
        preferences = context.getSharedPreferences(PATH,
                DpDebug.SDK_VERSION >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS
                        : Context.MODE_PRIVATE);
        lastAttributesUpdate = getLastAttributesUpdate();
    }

    /**
     * The preferences come from the context passed on the first call. Contexts passed on later
     * calls are ignored.
     */
    public static AttributesService getInstance(Context context) {

        if (null == instance) {
            synchronized (AttributesService.class) {
                if (null == instance) {
                    instance = new AttributesService(context);
                }
            }
        }
        return instance;
    }

    public void update(Context context) {

        // Elapsed milliseconds since the last effective update. For example, 150000 passes the
        // two-minute check and 90000 does not.
        long counter = System.currentTimeMillis() - lastAttributesUpdate;

        if (counter < UPDATE_DELAY) {
            return;
        }
        // The new time is recorded before any level changes, so a call within the next two minutes
        // returns early.
        lastAttributesUpdate = System.currentTimeMillis();
        setLastAttributesUpdate(lastAttributesUpdate);

        int discipline = DPSettDragon.getDisciplineLevel(context);
        int happines = DPSettDragon.getHappinessLevel(context);
        int hygiene = DPSettDragon.getHygieneLevel(context);
        int food = DPSettDragon.getHungerLevel(context);

        // -------------------------------------------------------> discipline
        DPSettDragon
                .setDisciplineLevel(context, decreaseStat(discipline, DISCIPLINE_DECREASE,
                        counter));

        // -------------------------------------------------------> happiness
        DPSettDragon
                .setHappinessLevel(context, decreaseStat(happines, HAPPINESS_DECREASE,
                        counter));

        // -------------------------------------------------------> hygiene
        DPSettDragon
                .setHygieneLevel(context, decreaseStat(hygiene, HYGIENE_DECREASE,
                        counter));

        // -------------------------------------------------------> food
        DPSettDragon
                .setHungerLevel(context, decreaseStat(food, HUNGER_DECREASE,
                        counter));

        // -----------------------------------------------------> evolve points
        // the step is based on the levels read before this update's decrease
        float step = evolutionStep(food, discipline, happines, hygiene);
        float evolve = DPSettGameFast
                .getDragonEvolveFactor(context);
        evolve += step;
        // The per-hour increase is added after the step. increaseStat keeps the result at 0 or
        // above.
        evolve = increaseStat(evolve, EVOLUTION_INCREASE,
                counter);
        DPSettGameFast.setDragonEvolveFactor(context, evolve);
    }

    /**
     * Same rate scheme as decreaseStat, but the amount is added. For example, a gap of 120000 ms
     * at rate 2 adds (240000 + 1) / 3600000, about 0.067. A gap of 600000 ms uses rate 0.5 and
     * adds about 0.083.
     */
    private float increaseStat(float value, float increaseValue, long counter) {

        float x = counter;
        if (x < FIVE_MINUTES_IN_MILIS) {
            x *= increaseValue;
        } else {
            x *= (increaseValue * LONG_TERM_ATTRIBUTE_CHANGE_FACTOR);
        }
        float increaser = (x + 1) / HOUR_IN_MILIS;

        float newValue = (value + increaser);
        DpDebug.printError("currentValue=" + value + " newValue="
                + newValue + " increaser=" + increaser);
        if (newValue < 0) {
            newValue = 0;
        }
        return newValue;
    }

    /**
     * Example: hunger 80 with a gap of 120000 ms at rate 45 gives x = 5400000, so the decrease is
     * about 1.5 and the new value 78.5. That rounds to 79, so one point is lost. Results below
     * zero become 0.
     */
    private int decreaseStat(float value, float decreaseValue, long counter) {

        float x = counter;

        if (x < FIVE_MINUTES_IN_MILIS) {
            x *= decreaseValue;
        } else {
            x *= (decreaseValue * LONG_TERM_ATTRIBUTE_CHANGE_FACTOR);
        }
        float decreaser = (x + 1) / HOUR_IN_MILIS;

        float newValue = (value - decreaser);
        DpDebug.printError("currentValue=" + value + " newValue="
                + newValue + " decreaser=" + decreaser + " Math.round(newValue)=" + Math.round(newValue)
                + " lastAttributesUpdate=" + lastAttributesUpdate);

        return newValue < 0 ? 0 : Math.round(newValue);
    }

    /**
     * A missing or non-positive stored value is replaced by the current time and saved, so the
     * first decay is measured from creation rather than from the epoch.
     */
    private long getLastAttributesUpdate() {
        long lastUpdate = preferences.getLong(KEY_LAST_UPDATE, 0);
        DpDebug.printError("lastUpdate=" + lastUpdate);
        if (lastUpdate <= 0) {
            lastUpdate = System.currentTimeMillis();
            setLastAttributesUpdate(lastUpdate);
        }
        return lastUpdate;
    }

    private void setLastAttributesUpdate(long value) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_LAST_UPDATE, value);
        // apply writes asynchronously, while the in-memory copy is already current.
        editor.apply();
    }

    /**
     * Adds the four levels and divides the sum by 800. For example, all four at 100 give 400 / 800
     * = 0.5. A sum of zero or less gives 0.
     */
    public static float evolutionStep(int hunger, int discipline,
                                      int happiness, int hygene) {

        int sum = (hunger + discipline + happiness + hygene);
        if (sum <= 0) {
            return 0.0f;
        }
        float step = sum / 800.0f;
        if (step <= 0) {
            step = 0.0f;
        }
        return step;
    }
}
