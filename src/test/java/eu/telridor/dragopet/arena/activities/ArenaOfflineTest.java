/*
 * Builds an arena battle against opponent 3 and calls showMatchResult directly with a won or a
 * lost result. Each test then idles the main looper and checks the counters, the opponent's
 * defeated flag in the red family event, and the end dialog's summary text. The dialog's OK button
 * closes the battle.
 */
package eu.telridor.dragopet.arena.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.arena.events.red_family.RedFamilyEvent;
import eu.telridor.dragopet.arena.stats.OfflineCounters;
import eu.telridor.dragopet.arena.utils.MatchResult;

/** The end of an arena match: the end dialog counts the victory or the loss. */
@RunWith(RobolectricTestRunner.class)
public class ArenaOfflineTest {

    private ArenaOffline arena;
    private OfflineCounters counters;

    @Before
    public void setUp() {
        arena = Robolectric.buildActivity(ArenaOffline.class, new Intent().putExtra("opponentNr", 3))
                .setup().get();
        // The counters are read through their own OfflineCounters object, so the assertions see
        // the stored victories and losses.
        counters = new OfflineCounters(arena);
    }

    @Test
    public void aWonMatchCountsAVictoryAndBeatsTheOpponent() {
        arena.showMatchResult(MatchResult.WON);
        // Idling runs whatever showMatchResult queued on the main looper before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, counters.getVictories());
        assertEquals(0, counters.getLost());
        // A win marks opponent 3 as beaten in the event; the loss test expects the flag to stay
        // false.
        assertTrue(new RedFamilyEvent(arena).getShortDragonDescription(3).isDefeated());
        assertEquals(arena.getString(R.string.you_won), summary());

        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        assertTrue(arena.isFinishing());
    }

    @Test
    public void aLostMatchCountsALoss() {
        arena.showMatchResult(MatchResult.LOST);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, counters.getVictories());
        assertEquals(1, counters.getLost());
        assertFalse(new RedFamilyEvent(arena).getShortDragonDescription(3).isDefeated());
        assertEquals(arena.getString(R.string.you_lost), summary());
    }

    /**
     * Reads the summary from the most recent dialog, which is the end dialog here.
     */
    private String summary() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.battle_summary)).getText().toString();
    }
}
