/*
 * Stores campaign progress in two private SharedPreferences files: one holds only the count of
 * unlocked missions, the other holds a score and a rate per mission. Missions are numbered from 0,
 * and a mission counts as unlocked when its number is below the stored count. That count alone
 * decides which missions getUnlockedMissionsData loads and which updates updateMissionData
 * accepts. restore overwrites both files from a list of MissionData.
 */
package eu.telridor.petjewels.memory;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import eu.telridor.petjewels.system.MissionData;

import java.util.ArrayList;

/**
 * Campaign memory implementation using Shared Preferences
 * 
 */
public class CampaignMemoryImpl implements CampaignMemory {

    // Private parameters
    private static final String CAMPAIGN_FAST_PATH = "XXcampXXfastXX01";

    private static final String CAMPAIGN_MEMORY_PATH = "XXcampXXmemXX01";

    private static final String UNLOCKED_MISSIONS_KEY = "XXunlockedXX01";

    private static final String CAMPAIGN_SCORE_KEY = "XXscoreXX01";

    private static final String CAMPAIGN_RATE_KEY = "XXrateXX01";

    /**
     * Value read back for a score or rate that was never written.
     */
    private static final int DEFAULT_VALUE = 0;

    /**
     * Count used before any count is stored, so on a fresh store missions 0, 1 and 2 are unlocked.
     */
    private static final int DEFAULT_UNLOCKED_MISSIONS = 3;

    /**
     * Holds the per-mission score and rate keys; the unlocked count lives only in preferencesFast.
     */
    private final SharedPreferences preferencesSlow;

    private final SharedPreferences preferencesFast;

    /**
     * Create an instance of the Campaign Memory. Context is needed
     * 
     * @param context
     *            Context instance
     */
    public CampaignMemoryImpl(final Context context) {
        this.preferencesSlow = context.getSharedPreferences(CAMPAIGN_MEMORY_PATH,
                Context.MODE_PRIVATE);
        this.preferencesFast = context.getSharedPreferences(CAMPAIGN_FAST_PATH, Context.MODE_PRIVATE);
    }

    @Override
    public void unlockMission(final int missionNr) {
        // An already unlocked number changes nothing. Any other number raises the stored count by
        // exactly one whatever its value, so with a count of 3 both unlockMission(3) and
        // unlockMission(9) leave the count at 4.
        if (isMissionUnlocked(missionNr)) {
            return;
        }
        final int unlockedMissions = getUnlockedMissions() + 1;
        final Editor editor = preferencesFast.edit();
        editor.putInt(UNLOCKED_MISSIONS_KEY, unlockedMissions);
        editor.commit();
    }

    @Override
    public void updateMissionData(final int missionNr, final MissionData missionData) {
        // Data for a locked mission is dropped. For an unlocked one the stored values are loaded,
        // merged through MissionData.update and written back under the same keys.
        if (!isMissionUnlocked(missionNr)) {
            return;
        }
        final MissionData md = loadMissionData(missionNr, preferencesSlow);
        md.update(missionData);
        saveMissionData(missionNr, preferencesSlow, md);
    }

    @Override
    public boolean isMissionUnlocked(final int missionNr) {
        return missionNr < getUnlockedMissions();
    }

    @Override
    public int getUnlockedMissions() {
        return preferencesFast.getInt(UNLOCKED_MISSIONS_KEY, DEFAULT_UNLOCKED_MISSIONS);
    }

    @Override
    public ArrayList<MissionData> getUnlockedMissionsData() {
        return getUnlockedMissionsData(getUnlockedMissions());
    }

    @Override
    public ArrayList<MissionData> getUnlockedMissionsData(final int unlockedMissions) {
        final ArrayList<MissionData> data = new ArrayList<MissionData>();
        // Loads missions 0 to unlockedMissions - 1 in order, so each list index equals its mission
        // number. A count of 0 or less gives an empty list, and missions never saved come back
        // with score and rate 0.
        for (int i = 0; i < unlockedMissions; i++) {
            data.add(loadMissionData(i, preferencesSlow));
        }
        return data;
    }

    // PRIVATE METHODS

    private MissionData loadMissionData(final int missionNr, final SharedPreferences preferences) {
        return new MissionData(missionNr, preferences.getInt(getMissionScoreKey(missionNr), DEFAULT_VALUE),
                preferences.getInt(getMissionRateKey(missionNr), DEFAULT_VALUE));
    }

    private void saveMissionData(final int missionNr, final SharedPreferences preferences,
            final MissionData missionData) {
        final Editor editor = preferences.edit();
        editor.putInt(getMissionScoreKey(missionNr), missionData.getScore());
        editor.putInt(getMissionRateKey(missionNr), missionData.getRate());
        editor.commit();
    }

    private String getMissionScoreKey(final int missionNr) {
        // Keys are the mission number followed by a fixed suffix, for example mission 4 gives "4"
        // + CAMPAIGN_SCORE_KEY.
        return missionNr + CAMPAIGN_SCORE_KEY;
    }

    private String getMissionRateKey(final int missionNr) {
        return missionNr + CAMPAIGN_RATE_KEY;
    }

    @Override
    public void restore(final ArrayList<MissionData> allMissionData) {
        if (allMissionData == null) {
            return;
        }
        // The count becomes the list size, never below the default: 5 entries unlock 5 missions,
        // and an empty list leaves the default.
        restoreUnlockedMissions(Math.max(allMissionData.size(), DEFAULT_UNLOCKED_MISSIONS));
        // All missions go through one editor and one commit. Each entry is keyed by its own getNr,
        // not by its list position, so a later entry with the same number overwrites an earlier
        // one.
        final Editor editor = preferencesSlow.edit();
        for (final MissionData missionData : allMissionData) {
            restoreMissionData(editor, missionData);
        }
        editor.commit();
    }

    private void restoreUnlockedMissions(final int unlockedMissions) {
        final Editor editor = preferencesFast.edit();
        editor.putInt(UNLOCKED_MISSIONS_KEY, unlockedMissions);
        editor.commit();
    }

    private void restoreMissionData(final Editor editor, final MissionData missionData) {
        editor.putInt(getMissionScoreKey(missionData.getNr()), missionData.getScore());
        editor.putInt(getMissionRateKey(missionData.getNr()), missionData.getRate());
    }
}
