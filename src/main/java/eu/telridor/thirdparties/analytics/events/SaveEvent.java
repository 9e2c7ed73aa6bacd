/*
 * Fixed "Save Game" event under the "User: Online" action, with the user id appended by the base
 * class.
 */
package eu.telridor.thirdparties.analytics.events;

import android.content.Context;

public class SaveEvent extends BaseTrackerEvent {

    public SaveEvent(final Context context) {
        super(context);
    }

    @Override
    public String getLabel() {
        return formatLabel("Save Game");
    }

    @Override
    public String getAction() {
        return "User: Online";
    }
}
