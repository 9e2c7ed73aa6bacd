package eu.telridor.thirdparties.analytics.events;

import android.content.Context;

/**
 * Reports the user's answer to the rating prompt as RATE, LATER or NEVER, with the user id
 * appended by the base class.
 */
public class RaterEvent extends BaseTrackerEvent {

    public enum RaterOption {
        RATE,
        LATER,
        NEVER
    }

    private final RaterOption option;

    public RaterEvent(final Context context, final RaterOption option) {
        super(context);
        this.option = option;
    }

    @Override
    public String getLabel() {
        // A null option is sent as "undefined"; otherwise the enum constant name is sent.
        return formatLabel(
            this.option == null ? "undefined" : this.option.name()
        );
    }

    @Override
    public String getAction() {
        return "User: Rater";
    }
}
