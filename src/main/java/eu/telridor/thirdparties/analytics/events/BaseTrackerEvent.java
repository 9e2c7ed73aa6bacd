/*
 * Base for events whose labels carry a user id, read once in the constructor. Subclasses inherit
 * the shared fixed category string and a value of one.
 */
package eu.telridor.thirdparties.analytics.events;

import android.content.Context;

import eu.telridor.dragopet.memory.UserMem;
import eu.telridor.thirdparties.analytics.TrackerEvent;

abstract class BaseTrackerEvent implements TrackerEvent {

    private final String iid;

    BaseTrackerEvent(final Context context) {
        this.iid = UserMem.getUserId(context);
    }

    /**
     * Appends the id stored at construction, so "Save Game" becomes "Save Game | " followed by
     * that id.
     */
    String formatLabel(final String label) {
        return label + " | " + this.iid;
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
