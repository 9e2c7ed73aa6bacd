/*
 * Reports one Red Family arena match: the wave number, the opponent number and the result. The
 * user id is appended by the base class.
 */
package eu.telridor.thirdparties.analytics.events;

import android.content.Context;

import eu.telridor.dragopet.arena.utils.MatchResult;
import eu.telridor.dutils.tools.Formats;

public class RedFamilyArenaEvent extends BaseTrackerEvent {

    private final MatchResult result;
    private final int waveNr;
    private final int opponentNr;

    /**
     * Arguments arrive as wave, opponent and then result, while the fields are assigned in a
     * different order; only the names tie them together.
     */
    public RedFamilyArenaEvent(final Context context, final int waveNr, final int opponentNr,
                               final MatchResult result) {
        super(context);
        this.result = result;
        this.waveNr = waveNr;
        this.opponentNr = opponentNr;
    }

    @Override
    public String getLabel() {
        // Both numbers go through the overload of Formats.addLeadingZeros that takes a "%02d"
        // pattern. A null result is written as "unknown", whereas the other events here write
        // "undefined".
        return formatLabel(
            "WaveNr:" + Formats.addLeadingZeros("%02d", this.waveNr)
                + " | OpponentNr:" + Formats.addLeadingZeros("%02d", this.opponentNr)
                + " | Result:" + (this.result == null ? "unknown" : this.result.name())
        );
    }

    @Override
    public String getAction() {
        return "Arena: Red_Family";
    }
}
