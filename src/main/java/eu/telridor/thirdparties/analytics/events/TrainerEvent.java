package eu.telridor.thirdparties.analytics.events;

import android.content.Context;

import eu.telridor.dutils.tools.Formats;

/**
 * Reports a trainer level as only the number formatted by Formats.addLeadingZeros, with no prefix,
 * followed by " | " and the user id.
 */
public class TrainerEvent extends BaseTrackerEvent {

    private final int level;

    public TrainerEvent(final Context context, final int level) {
        super(context);
        this.level = level;
    }

    @Override
    public String getLabel() {
        return formatLabel(Formats.addLeadingZeros(this.level));
    }

    @Override
    public String getAction() {
        return "Trainer: Level";
    }
}
