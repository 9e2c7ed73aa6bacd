package eu.telridor.thirdparties.analytics.events;

import android.content.Context;

/**
 * Reports a TicTacToe outcome as "Won" or "Lost" from a single flag, with the user id appended by
 * the base class.
 */
public class TicTacToeEvent extends BaseTrackerEvent {

    private final boolean winner;

    public TicTacToeEvent(final Context context, final boolean winner) {
        super(context);
        this.winner = winner;
    }

    @Override
    public String getLabel() {
        return formatLabel(this.winner ? "Won" : "Lost");
    }

    @Override
    public String getAction() {
        return "Game: TicTacToe";
    }
}
