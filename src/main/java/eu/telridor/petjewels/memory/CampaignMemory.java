package eu.telridor.petjewels.memory;

import eu.telridor.petjewels.system.MissionData;

import java.util.ArrayList;

/**
 * Campaign progress: which missions are unlocked and the best result of each.
 */
public interface CampaignMemory {

    void unlockMission(int missionNr);

    void updateMissionData(int missionNr, MissionData missionData);

    boolean isMissionUnlocked(int missionNr);

    int getUnlockedMissions();

    ArrayList<MissionData> getUnlockedMissionsData();

    ArrayList<MissionData> getUnlockedMissionsData(int unlockedMissions);

    void restore(ArrayList<MissionData> allMissionData);
}
