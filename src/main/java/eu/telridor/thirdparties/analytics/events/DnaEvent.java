/*
 * Reports the dragon's DNA value as a whole number, with the user id appended by the base class.
 */
package eu.telridor.thirdparties.analytics.events;

import android.content.Context;

import eu.telridor.dutils.tools.Formats;
import eu.telridor.thirdparties.analytics.TrackerEvent;

public class DnaEvent extends BaseTrackerEvent implements TrackerEvent {

    private final float dna;

    public DnaEvent(final Context context, final float dna) {
        super(context);
        this.dna = dna;
    }

    @Override
    public String getLabel() {
        // The cast drops the fraction, so 12.9 is sent as 12 and -0.7 as 0, and NaN becomes 0.
        return formatLabel(Formats.addLeadingZeros((int)this.dna));
    }

    @Override
    public String getAction() {
        return "Dragon: DNA";
    }
}
