/*
 * Analytics event for the Hunter game with no user id in its label. The label is "Round:" plus the
 * round formatted by Formats.addLeadingZeros, and the event uses the shared category and a value
 * of one.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.dutils.tools.Formats;
import eu.telridor.thirdparties.analytics.TrackerEvent;

public class HunterEvent implements TrackerEvent {

    private final int round;

    public HunterEvent(int round) {
        this.round = round;
    }

    @Override
    public String getLabel() {
        return "Round:" + Formats.addLeadingZeros(this.round);
    }

    @Override
    public String getAction() {
        return "Game: Hunter";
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
