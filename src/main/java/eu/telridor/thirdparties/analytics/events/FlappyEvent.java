/*
 * Analytics event for the Flappy game with no user id in its label. The label is "Score:" plus the
 * score formatted by Formats.addLeadingZeros, and the event uses the shared category and a value
 * of one.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.dutils.tools.Formats;
import eu.telridor.thirdparties.analytics.TrackerEvent;

public class FlappyEvent implements TrackerEvent {

    private final int score;

    public FlappyEvent(int score) {
        this.score = score;
    }

    @Override
    public String getLabel() {
        return "Score:" + Formats.addLeadingZeros(this.score);
    }

    @Override
    public String getAction() {
        return "Game: Flappy";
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
