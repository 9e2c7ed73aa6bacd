/*
 * Reports how many items were smashed in the Smasher game, formatted by Formats.addLeadingZeros,
 * with the user id appended by the base class.
 */
package eu.telridor.thirdparties.analytics.events;

import android.content.Context;

import eu.telridor.dutils.tools.Formats;

public class SmasherEvent extends BaseTrackerEvent {

    private final int smashed;

    public SmasherEvent(final Context context, final int smashed) {
        super(context);
        this.smashed = smashed;
    }

    @Override
    public String getLabel() {
        return formatLabel("Smashed: " + Formats.addLeadingZeros(this.smashed));
    }

    @Override
    public String getAction() {
        return "Game: Smasher";
    }
}
