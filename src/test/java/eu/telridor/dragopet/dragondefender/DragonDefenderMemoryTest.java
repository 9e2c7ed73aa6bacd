/*
 * Robolectric test of the backup round trip: stats and skill upgrades are written through one
 * DragonDefenderMemory, turned into a JSON element and loaded into a second memory under another
 * name. That second memory must then report the same values.
 */
package eu.telridor.dragopet.dragondefender;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.telridor.defender.enums.DefenderSkills;

/** The backup tree DpState keeps under "mg_dd" brings back every stat and skill level. */
@RunWith(RobolectricTestRunner.class)
public class DragonDefenderMemoryTest {
    /**
     * Skill keys are this prefix followed by the skill's name; upgrade takes the full key while
     * getLevel takes the skill alone.
     */
    private static final String SKILL_VERSION = "ddX01X";


    @Test
    public void restoreBringsBackEveryStatAndSkill() {
        Context context = RuntimeEnvironment.getApplication();
        DragonDefenderMemory saved = new DragonDefenderMemory(context, "defenderXdpXmemX01", SKILL_VERSION);
        saved.updateBestScore(1200);
        saved.updateCreatedBullets(900);
        saved.updateDestroyedBosses(3);
        saved.updateDestroyedEnemies(250);
        saved.updateHighestLevel(9);
        saved.updateLastRound(7);
        saved.upgrade(SKILL_VERSION + DefenderSkills.BULLET_DAMAGE);
        // Two upgrades of the same skill make level 2.
        saved.upgrade(SKILL_VERSION + DefenderSkills.BULLET_DAMAGE);

        DragonDefenderMemory restored = new DragonDefenderMemory(context, "restored", SKILL_VERSION);
        restored.restoreFromJsonElement(saved.getAsJsonElement());

        assertEquals(1200, restored.getBestScore());
        assertEquals(900, restored.getCreatedBullets());
        assertEquals(3, restored.getDestroyedBosses());
        assertEquals(250, restored.getDestroyedEnemies());
        assertEquals(9, restored.getHighestLevel());
        assertEquals(7, restored.getLastRound());
        assertEquals(2, restored.getLevel(DefenderSkills.BULLET_DAMAGE));
        // A skill never upgraded comes back at level 0.
        assertEquals(0, restored.getLevel(DefenderSkills.SHIELD_DURATION));
    }
}
