/*
 * Maps a mission number to a fresh MissionConfig. Number 100 gets its own setup, and every other
 * number, including zero and negatives, gets one shared default.
 */
package eu.telridor.petjewels.base;

import eu.telridor.petjewels.base.enums.Goals;
import eu.telridor.petjewels.base.enums.Restrictions;
import eu.telridor.petjewels.system.MissionConfig;

public class CampaignGame {

    public static MissionConfig getGameConfig(int missionNumber) {
        MissionConfig mc;
        switch (missionNumber) {
            case 100:
                mc = new MissionConfig(missionNumber, 9, 9);
                mc.setRestriction(Restrictions.TIME).setGemTypes(7).setMaxTime(10);
                break;
            // Only the default branch sets a goal (INFINITE_LEVELING) and a required score. Case
            // 100 sets neither.
            default:
                mc = new MissionConfig(missionNumber, 9, 9);
                mc.setGoal(Goals.INFINITE_LEVELING).setRestriction(Restrictions.INCREMENTAL_TIME);
                mc.setMaxTime(30).setReqScore(1000).setGemTypes(6);
                break;
        }
        return mc;
    }
}
