/*
 * Writes three long values under raw keys into the "eu.telridor.dragopet.memory" preferences and
 * runs DPRebuilder.rebuildUserScores, which must report success. The DPUserScores getters must
 * then return those values, and the prize-day feed time, never written, reads 0.
 */
package eu.telridor.dragopet.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The prize and good-keep times are read where the migration puts them. */
@RunWith(RobolectricTestRunner.class)
public class DPUserScoresTest {

    @Test
    public void readsTheMigratedTimes() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the rebuilder sees the values.
        context.getSharedPreferences("eu.telridor.dragopet.memory", Context.MODE_PRIVATE).edit()
                .putLong("28dv0001", 1111L).putLong("28dv0004", 4444L).putLong("3020acsct00", 7777L).commit();
        assertTrue(new DPRebuilder(context).rebuildUserScores());

        assertEquals(1111L, DPUserScores.getPrizeDayVisit(context));
        assertEquals(4444L, DPUserScores.getPrizeDayHappiness(context));
        assertEquals(7777L, DPUserScores.getAchievementsStatsCurrentTime(context));
        // No value was written for it, so the getter falls back to 0.
        assertEquals(0L, DPUserScores.getPrizeDayFeed(context));
    }
}
