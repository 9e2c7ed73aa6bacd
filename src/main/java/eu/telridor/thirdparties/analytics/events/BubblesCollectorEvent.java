/*
 * Analytics event for the Bubbles game with no user id in its label. The label is "Collected:"
 * plus the count formatted by Formats.addLeadingZeros, and the event uses the shared category and
 * a value of one.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.dutils.tools.Formats;
import eu.telridor.thirdparties.analytics.TrackerEvent;

public class BubblesCollectorEvent implements TrackerEvent {

    private final int collected;

    public BubblesCollectorEvent(int collected) {
        this.collected = collected;
    }

    @Override
    public String getLabel() {
        return "Collected:" + Formats.addLeadingZeros(this.collected);
    }

    @Override
    public String getAction() {
        return "Game: Bubbles";
    }

    @Override
    public String getCategory() {
        return "1.9.9.8";
    }

    @Override
    public long getValue() {
        return 1;
    }
}
