/*
 * Copies player data from old SharedPreferences files ("eu.telridor.dragopet.settings",
 * "eu.telridor.dragopet.memory" and "eu.telridor.dragopet.one.time") into newer per-area files.
 * Each rebuild method reads a fixed list of keys from an old file, falls back to a default for
 * each key, and writes them under the same names into one new file. It returns the result of a
 * synchronous commit, and the old files are left in place. A flag in "dragopet.file.rebuild", set
 * by rebuildCompleted and read by isRebuilded, lets a caller run the copy once. The copy methods
 * do not check it, so calling them again overwrites newer values with the old ones.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.commons.enums.DragonStadium;

/**
 * Rebuilder memory files
 */
public class DPRebuilder {

    /**
     * Used for every preference lookup. All methods synchronize on this instance, which orders
     * calls through one DPRebuilder but not across two instances.
     */
    private final Context context;

    public DPRebuilder(final Context context) {
        this.context = context;
    }

    /**
     * False until rebuildCompleted has committed the flag, including on a fresh install.
     */
    public synchronized boolean isRebuilded() {
        final SharedPreferences preferences = context.getSharedPreferences("dragopet.file.rebuild", Context.MODE_PRIVATE);
        final String rebuiled = "re203080xx1327";
        return preferences.getBoolean(rebuiled, false);
    }

    /**
     * commit writes before returning. A false result means the flag was not stored, and
     * isRebuilded keeps returning false.
     */
    public synchronized boolean rebuildCompleted() {
        final SharedPreferences preferences = context.getSharedPreferences("dragopet.file.rebuild", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        final String rebuiled = "re203080xx1327";

        editor.putBoolean(rebuiled, true);
        return editor.commit();
    }

    /**
     * Copies one boolean from "eu.telridor.dragopet.settings" into "dragopet.settings.system", with
     * false when absent.
     */
    public synchronized boolean rebuildSystemSettings() {
        final SharedPreferences oldSettings = context.getSharedPreferences("eu.telridor.dragopet.settings", Context.MODE_PRIVATE);
        final SharedPreferences preferences = context.getSharedPreferences("dragopet.settings.system", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        final String start = "38x829i01";
        // Like every getter in this class, this throws ClassCastException if the old key holds a
        // value of another type.
        final boolean startValue = oldSettings.getBoolean(start, false);

        // Written even when it came from the default, so the key exists in the new file
        // afterwards.
        editor.putBoolean(start, startValue);
        return editor.commit();
    }

    public synchronized boolean rebuildSystemMods() {
        // Reads the old memory file, not the old settings file that rebuildSystemSettings uses.
        final SharedPreferences oldSettings = context.getSharedPreferences("eu.telridor.dragopet.memory", Context.MODE_PRIVATE);
        final SharedPreferences preferences = context.getSharedPreferences("dragopet.settings.systemmod", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();

        // Only the banner time moves, defaulting to 0. The target name and key are the strings
        // DPAds passes to MultiPref for the banner time.
        final long addsT = oldSettings.getLong("29051988bann", 0L);
        editor.putLong("29051988bann", addsT);
        return editor.commit();
    }

    /**
     * Reads from two old files: the dragon name comes from "eu.telridor.dragopet.settings" and the
     * rest from "eu.telridor.dragopet.memory".
     */
    public synchronized boolean rebuildGameSettings() {
        // oldSettings is the old memory file and oldSett the old settings file. Swapping them
        // would read each value from the wrong source.
        final SharedPreferences oldSettings = context.getSharedPreferences("eu.telridor.dragopet.memory", Context.MODE_PRIVATE);
        final SharedPreferences oldSett = context.getSharedPreferences("eu.telridor.dragopet.settings", Context.MODE_PRIVATE);
        final SharedPreferences preferences = context.getSharedPreferences("dragopet.settings.game", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        // Key names stay identical between old and new files, so readers of the new file find the
        // same keys.
        final String dragonName = "71d80s03";
        final String firstLaunched = "1020g01";
        final String firstAsked = "1020g02";
        final String checkApk = "71d80s06";
        final String onState = "71d80s02";
        final String recordKey = "71d80s04";

        final boolean firstTime = oldSettings.getBoolean(firstLaunched, false);
        final boolean firstConver = oldSettings.getBoolean(firstAsked, false);
        final long nextTimeCheck = oldSettings.getLong(checkApk, 0L);
        final String dragonNameSt = oldSett.getString(dragonName, "");
        // A missing state takes its default from DragonStadium rather than from a literal.
        final int dragonState = oldSettings.getInt(onState, DragonStadium.getDefaultDragonState());
        // A missing record is written as 666.
        final int dragonRecord = oldSettings.getInt(recordKey, 666);

        // These calls only stage changes in the editor. Nothing reaches the file until commit, and
        // an exception before it leaves the new file unchanged.
        editor.putString(dragonName, dragonNameSt);
        editor.putBoolean(firstLaunched, firstTime);
        editor.putBoolean(firstAsked, firstConver);
        editor.putLong(checkApk, nextTimeCheck);
        editor.putInt(onState, dragonState);
        editor.putInt(recordKey, dragonRecord);

        return editor.commit();
    }

    public synchronized boolean rebuildGameFastSettings() {
        final SharedPreferences oldSettings = context.getSharedPreferences("eu.telridor.dragopet.memory", Context.MODE_PRIVATE);
        final SharedPreferences preferences = context.getSharedPreferences("dragopet.settings.gamefast", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        final String evolutionInfo = "561313ev021";
        final String isItTest = "561313t020";
        final String dragonX = "598d00v05";
        final String dragonY = "71d80s05";

        // Missing flags become false, and a missing position becomes x = 0 and y = 0.1; the two
        // axes default differently.
        final boolean evolutionInfoBool = oldSettings.getBoolean(evolutionInfo, false);
        final boolean isItTestBool = oldSettings.getBoolean(isItTest, false);
        final float dragonXFloat = oldSettings.getFloat(dragonX, 0F);
        final float dragonYFloat = oldSettings.getFloat(dragonY, 0.1F);

        editor.putBoolean(evolutionInfo, evolutionInfoBool);
        editor.putBoolean(isItTest, isItTestBool);
        editor.putFloat(dragonX, dragonXFloat);
        editor.putFloat(dragonY, dragonYFloat);

        return editor.commit();
    }


    public synchronized boolean rebuildDragonSettings() {
        // Copies needs, score, level and the evolution values under unchanged keys into the dragon
        // file, which DPReseter.resetGame clears.
        final SharedPreferences oldSettings = context.getSharedPreferences("eu.telridor.dragopet.memory", Context.MODE_PRIVATE);
        final SharedPreferences preferences = context.getSharedPreferences("dragopet.settings.dragon", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();

        final String happinessKey = "598d00v01";
        final String hungerKey = "598d00v02";
        final String sleepyKey = "598d00v03";
        final String healthKey = "598d00v04";

        final String dragonScore = "6fg9bf7b58nm";
        final String dragonLevel = "4bfngh8bdv";

        final String evolutionInProgress = "7s6fg7sgbfn8f";
        final String dragonSkin = "1274sd757t3";
        final String lastUsageTimeInHours = "4bf98753bdv";

        // Each of the four needs defaults to 130 when absent.
        final int happinessInt = oldSettings.getInt(happinessKey, 130);
        final int hungerInt = oldSettings.getInt(hungerKey, 130);
        final int sleepyInt = oldSettings.getInt(sleepyKey, 130);
        final int healthInt = oldSettings.getInt(healthKey, 130);

        // Score and level default to 0.
        final int scoreInt = oldSettings.getInt(dragonScore, 0);
        final int dragonLevelInt = oldSettings.getInt(dragonLevel, 0);

        // Flags default to false and the usage time to 0.
        final boolean evolutionProgressBool = oldSettings.getBoolean(evolutionInProgress, false);
        final boolean skinBool = oldSettings.getBoolean(dragonSkin, false);
        final long timeLong = oldSettings.getLong(lastUsageTimeInHours, 0L);


        editor.putInt(happinessKey, happinessInt);
        editor.putInt(hungerKey, hungerInt);
        editor.putInt(sleepyKey, sleepyInt);
        editor.putInt(healthKey, healthInt);

        editor.putInt(dragonScore, scoreInt);
        editor.putInt(dragonLevel, dragonLevelInt);

        editor.putBoolean(evolutionInProgress, evolutionProgressBool);
        editor.putBoolean(dragonSkin, skinBool);
        editor.putLong(lastUsageTimeInHours, timeLong);


        return editor.commit();
    }

    public synchronized boolean rebuildUserSettings() {
        // The four audio keys copied here are the ones DPReseter.resetSettings later removes; the
        // night key is kept there.
        final SharedPreferences oldSettings = context.getSharedPreferences("eu.telridor.dragopet.settings", Context.MODE_PRIVATE);
        final SharedPreferences preferences = context.getSharedPreferences("dragopet.settings.user", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();

        //settings
        final String effectsSize = "set990101";
        final String musicSize = "set990102";
        final String effectsKey = "set990104";
        final String musicKey = "set990103";

        // Copied as text with default "22:00-6:00"; nothing here parses it.
        final String nightHours = "71d80s01";

        // settings
        final float effectsFloat = oldSettings.getFloat(effectsSize, 0.75F);
        // Both volumes default to 0.75, and both sound switches default to on.
        final float musicFloat = oldSettings.getFloat(musicSize, 0.75F);
        final boolean effectsBool = oldSettings.getBoolean(effectsKey, true);
        final boolean musicBool = oldSettings.getBoolean(musicKey, true);

        //night
        final String nightMode = oldSettings.getString(nightHours, "22:00-6:00");

        // settings
        editor.putFloat(effectsSize, effectsFloat);
        editor.putFloat(musicSize, musicFloat);
        editor.putBoolean(effectsKey, effectsBool);
        editor.putBoolean(musicKey, musicBool);

        // night
        editor.putString(nightHours, nightMode);

        return editor.commit();
    }

    public synchronized boolean rebuildUserAmounts() {
        // Writes to the same store name that DPReseter.resetGame resets.
        final SharedPreferences oldSettings = context.getSharedPreferences("eu.telridor.dragopet.memory", Context.MODE_PRIVATE);
        final SharedPreferences preferences = context.getSharedPreferences("dragopet.user.amounts", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        final String spicesKey = "00f5104";
        final String pillsKey = "00f5102";
        final String treatsKey = "00f5103";

        // Each item count starts at 2 when the old file has none.
        final int spicesInt = oldSettings.getInt(spicesKey, 2);
        final int pillsInt = oldSettings.getInt(pillsKey, 2);
        final int treatsInt = oldSettings.getInt(treatsKey, 2);

        editor.putInt(spicesKey, spicesInt);
        editor.putInt(pillsKey, pillsInt);
        editor.putInt(treatsKey, treatsInt);
        return editor.commit();
    }

    /**
     * Merges two old files into "dragopet.user.scores": the flags come from
     * "eu.telridor.dragopet.one.time" and the counters from "eu.telridor.dragopet.memory". Flags
     * default to false and counters to 0.
     */
    public synchronized boolean rebuildUserScores() {
        final SharedPreferences oldSettings = context.getSharedPreferences("eu.telridor.dragopet.memory", Context.MODE_PRIVATE);
        final SharedPreferences oldO = context.getSharedPreferences("eu.telridor.dragopet.one.time", Context.MODE_PRIVATE);

        final SharedPreferences preferences = context.getSharedPreferences("dragopet.user.scores", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();

        final String eggsKey = "28dv0001";
        final String treesKey = "28dv0002";
        final String partiesKey = "28dv0003";
        final String stepsKey = "28dv0004";
        final String timeKey = "28dv0005";
        final String transactionKey = "3020acsct00";

        final String ativeEggsKey = "29evo1101";
        final String evoluzionKey = "29evo1102";
        final String evoEggsKey = "29evo1103";

        final String walletKey = "302055acs01";
        final String advisorKey = "302055acs02";
        final String socialKey = "302055acs03";

        final boolean walletBool = oldO.getBoolean(walletKey, false);
        final boolean advisorBool = oldO.getBoolean(advisorKey, false);
        final boolean socialBool = oldO.getBoolean(socialKey, false);

        final boolean ativeEggsValue = oldO.getBoolean(ativeEggsKey, false);
        final boolean evoluzionValue = oldO.getBoolean(evoluzionKey, false);
        final boolean evoEggsValue = oldO.getBoolean(evoEggsKey, false);

        // The counters are read as long, so an old value stored under another type throws here.
        final long eggs = oldSettings.getLong(eggsKey, 0L);
        final long trees = oldSettings.getLong(treesKey, 0L);
        final long parties = oldSettings.getLong(partiesKey, 0L);
        final long steps = oldSettings.getLong(stepsKey, 0L);
        final long time = oldSettings.getLong(timeKey, 0L);
        final long transaction = oldSettings.getLong(transactionKey, 0L);

        editor.putBoolean(ativeEggsKey, ativeEggsValue);
        editor.putBoolean(evoluzionKey, evoluzionValue);
        editor.putBoolean(evoEggsKey, evoEggsValue);

        editor.putBoolean(walletKey, walletBool);
        editor.putBoolean(advisorKey, advisorBool);
        editor.putBoolean(socialKey, socialBool);

        editor.putLong(eggsKey, eggs);
        editor.putLong(treesKey, trees);
        editor.putLong(partiesKey, parties);
        editor.putLong(stepsKey, steps);
        editor.putLong(timeKey, time);
        editor.putLong(transactionKey, transaction);

        // A false result means the merged values were not written.
        return editor.commit();
    }
}
