/*
 * Reports whether a Pet Eggs round was WON or LOST, with the user id appended by the base class.
 */
package eu.telridor.thirdparties.analytics.events;

import android.content.Context;

public class PetEggsEvent extends BaseTrackerEvent {

    public enum Mode {
        WON,
        LOST
    }

    private final Mode mode;

    public PetEggsEvent(final Context context, final Mode mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public String getLabel() {
        // Uses name(), so the label is exactly "WON" or "LOST"; a null mode is sent as
        // "undefined".
        return formatLabel(
            this.mode == null ? "undefined" : this.mode.name()
        );
    }

    @Override
    public String getAction() {
        return "Game: Pet_Eggs";
    }
}
