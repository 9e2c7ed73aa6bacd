/*
 * Saves and loads the dragon's generation, base and part colors, element, unassigned stat points,
 * and strength, dexterity and intelligence in one preferences group. loadDragonStats and
 * saveDragonStats move all eight values at once through SharedPreferences, while the single-field
 * getters and setters reach the same group and keys through MultiPref. Missing keys fall back to
 * the DEF_ constants.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.elements.Elements;
import eu.telridor.dragopet.memory.capsules.DragonSkin;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dutils.pref.MultiPref;

public class DragonMem {

    public static final int DEF_GENERATION = 1;
    public static final int DEF_STR = 10;
    public static final int DEF_DEX = 10;
    public static final int DEF_INT = 10;
    public static final Elements element  = Elements.NONE;
    public static final int DEF_AVAIL = 0;
    /**
     * Both stored colors fall back to this when nothing is saved.
     */
    public static final int DEF_COLOR = KeyManager.DEVIL_SIGN;

    /**
     * Stored key names; changing one makes saved values read back as their defaults.
     */
    private static final String KEY_GENERATION = "dpDrMeMxxGenKey11";
    private static final String KEY_COLOR_BASE = "dpDrMeMxxColBa12";
    private static final String KEY_COLOR_PARTS = "dpDrMeMxxColPa13";
    private static final String KEY_ELEMENT = "dpDrMeMxxElemXX01";
    private static final String KEY_STAT_AVAIL = "dpDrMeMxxStatAvail20";
    private static final String KEY_STAT_STR = "dpDrMeMxxStatStr21";
    private static final String KEY_STAT_DEX = "dpDrMeMxxStatDex22";
    private static final String KEY_STAT_INT = "dpDrMeMxxStatInt23";
    private static final String PATH = "dpDrMeMxx209952";

    public static DragonStatsData loadDragonStats(Context context){
        // Opened with MODE_MULTI_PROCESS so that the file can be reloaded after another process
        // changes it.
        SharedPreferences sp = context.getSharedPreferences(getPath(), Context.MODE_MULTI_PROCESS);

        int generation = sp.getInt(getKeyGeneration(), DEF_GENERATION);
        int colorBase = sp.getInt(getKeyColorBase(), DEF_COLOR);
        int colorParts = sp.getInt(getKeyColorParts(), DEF_COLOR);
        int statAvail = sp.getInt(getKeyStatAvailable(), DEF_AVAIL);
        // The three stats are floats; the int defaults are widened, so an empty store gives 10.0
        // for each. They must be read with getFloat because they are saved with putFloat, and
        // SharedPreferences throws ClassCastException when the types don't match.
        float statStr = sp.getFloat(getKeyStatStr(), DEF_STR);
        float statDex = sp.getFloat(getKeyStatDex(), DEF_DEX);
        float statInt = sp.getFloat(getKeyStatInt(), DEF_INT);
        // The element is kept as its toString() text and parsed back by Elements.toElements, with
        // NONE's text as the default.
        Elements element = Elements.toElements(sp.getString(getKeyElement(), Elements.NONE.toString()));

        return new DragonStatsData(statStr, statDex, statInt, statAvail, generation, colorBase, colorParts, element);
    }

    public static boolean saveDragonStats(Context context, DragonStatsData stats){
        // All eight puts go into one editor, so a single commit writes them together.
        SharedPreferences.Editor editor = context.getSharedPreferences(getPath(), Context.MODE_MULTI_PROCESS).edit();

        editor.putInt(getKeyGeneration(), stats.getGeneration());
        editor.putInt(getKeyColorBase(), stats.getColorBase());
        editor.putInt(getKeyColorParts(), stats.getColorParts());
        editor.putInt(getKeyStatAvailable(), stats.getAvailable());
        editor.putFloat(getKeyStatDex(), stats.getDexterity());
        editor.putFloat(getKeyStatInt(), stats.getIntelligence());
        editor.putFloat(getKeyStatStr(), stats.getStrength());
        editor.putString(getKeyElement(), stats.getElement().toString());

        // commit() writes synchronously and returns whether it succeeded; one retry follows a
        // failure, and that result is returned.
        boolean committed = editor.commit();
        if (committed){
            return committed;
        } else {
            return editor.commit();
        }
    }

    /**
     * Returns DEF_GENERATION (1) when nothing is stored.
     */
    public static int getGeneration(Context context){
        return MultiPref.readInt(context, getPath(), getKeyGeneration(), DEF_GENERATION);
    }

    /**
     * Retries the save once and returns the second result if the first fails.
     */
    public static boolean setGeneration(Context context, int generation){
        boolean result = MultiPref.saveInt(context, getPath(), getKeyGeneration(), generation);
        if (result){
            return result;
        } else {
            return MultiPref.saveInt(context, getPath(), getKeyGeneration(), generation);
        }
    }

    /**
     * Two separate saves, with no retry and their results ignored; if the second fails, the base
     * color is updated but the parts color is not.
     */
    public static void setDragonSkin(Context context, DragonSkin skin){
        MultiPref.saveInt(context, getPath(), getKeyColorBase(), skin.getBase());
        MultiPref.saveInt(context, getPath(), getKeyColorParts(), skin.getParts());
    }

    /**
     * Each color falls back to DEF_COLOR on its own.
     */
    public static DragonSkin getDragonSkin(Context context){
        return new DragonSkin(getColorBase(context), getColorParts(context));
    }

    public static int getColorBase(Context context){
        return MultiPref.readInt(context, getPath(), getKeyColorBase(), DEF_COLOR);
    }

    public static boolean setColorBase(Context context, int colorBase){
        boolean result = MultiPref.saveInt(context, getPath(), getKeyColorBase(), colorBase);
        if (result){
            return result;
        } else {
            return MultiPref.saveInt(context, getPath(), getKeyColorBase(), colorBase);
        }
    }

    public static int getColorParts(Context context){
        return MultiPref.readInt(context, getPath(), getKeyColorParts(), DEF_COLOR);
    }

    public static boolean setColorParts(Context context, int colorParts){
        boolean result = MultiPref.saveInt(context, getPath(), getKeyColorParts(), colorParts);
        if (result){
            return result;
        } else {
            return MultiPref.saveInt(context, getPath(), getKeyColorParts(), colorParts);
        }
    }

    public static String getKeyColorBase() {
        return KEY_COLOR_BASE;
    }

    public static String getKeyColorParts() {
        return KEY_COLOR_PARTS;
    }

    public static String getKeyElement() {
        return KEY_ELEMENT;
    }

    public static String getKeyGeneration() {
        return KEY_GENERATION;
    }

    public static String getKeyStatAvailable() {
        return KEY_STAT_AVAIL;
    }

    public static String getKeyStatDex() {
        return KEY_STAT_DEX;
    }

    public static String getKeyStatInt() {
        return KEY_STAT_INT;
    }

    public static String getKeyStatStr() {
        return KEY_STAT_STR;
    }

    /**
     * The group name used by both the SharedPreferences and the MultiPref paths; both must use it
     * for the two access styles to see the same data.
     */
    public static String getPath() {
        return PATH;
    }
}
