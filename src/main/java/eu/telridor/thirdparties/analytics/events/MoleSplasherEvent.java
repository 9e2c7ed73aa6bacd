/*
 * Analytics event for the Mole Splasher game with no user id in its label. The label is "Level:"
 * plus the level formatted by Formats.addLeadingZeros, and the event uses the shared category and
 * a value of one.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.dutils.tools.Formats;
import eu.telridor.thirdparties.analytics.TrackerEvent;

public class MoleSplasherEvent implements TrackerEvent {

    private final int level;

    public MoleSplasherEvent(int level) {
        this.level = level;
    }

    @Override
    public String getLabel() {
        return "Level:" + Formats.addLeadingZeros(this.level);
    }

    @Override
    public String getAction() {
        return "Game: Mole_Splasher";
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
