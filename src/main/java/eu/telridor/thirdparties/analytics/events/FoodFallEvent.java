/*
 * Analytics event for the FoodFall game with no user id in its label. The label is "Catched:" plus
 * the count formatted by Formats.addLeadingZeros, and the event uses the shared category and a
 * value of one.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.dutils.tools.Formats;
import eu.telridor.thirdparties.analytics.TrackerEvent;

public class FoodFallEvent implements TrackerEvent {

    private final int catched;

    public FoodFallEvent(int catched) {
        this.catched = catched;
    }

    @Override
    public String getLabel() {
        return "Catched:" + Formats.addLeadingZeros(this.catched);
    }

    @Override
    public String getAction() {
        return "Game: FoodFall";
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
