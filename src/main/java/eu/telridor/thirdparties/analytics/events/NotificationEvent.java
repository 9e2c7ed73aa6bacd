/*
 * Reports the user's notification mode, with the user id appended by the base class.
 */
package eu.telridor.thirdparties.analytics.events;

import android.content.Context;

import eu.telridor.dragopet.notifications.NotificationMode;

public class NotificationEvent extends BaseTrackerEvent {

    private final NotificationMode mode;

    public NotificationEvent(final Context context, final NotificationMode mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public String getLabel() {
        // A null mode is sent as "undefined"; any other mode is sent as its toString result.
        return formatLabel(
            this.mode == null ? "undefined" : this.mode.toString()
        );
    }

    @Override
    public String getAction() {
        return "User: Notification";
    }
}
