/*
 * Fixed "Load Game" event with action "User: Online", the same action SaveEvent uses, but without
 * a user id in its label.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.thirdparties.analytics.TrackerEvent;

public class LoadEvent implements TrackerEvent {

    @Override
    public String getLabel() {
        return "Load Game";
    }

    @Override
    public String getAction() {
        return "User: Online";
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
