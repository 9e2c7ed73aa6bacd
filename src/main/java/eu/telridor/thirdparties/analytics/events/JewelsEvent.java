/*
 * Analytics event for the Jewels game that reports both level and collected count in one label,
 * without a user id. It uses the shared category and a value of one.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.dutils.tools.Formats;
import eu.telridor.thirdparties.analytics.TrackerEvent;

public class JewelsEvent implements TrackerEvent {

    private final int level;
    private final int collected;

    public JewelsEvent(int level, int collected) {
        this.level = level;
        this.collected = collected;
    }

    @Override
    public String getLabel() {
        // The two formatted parts are joined by an underscore, giving
        // "Level:<level>_Collected:<count>".
        return "Level:"+Formats.addLeadingZeros(this.level)
            + "_Collected:" + Formats.addLeadingZeros(this.collected);
    }

    @Override
    public String getAction() {
        return "Game: Jewels";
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
