/*
 * Reports the user's answer to the privacy policy prompt as ACCEPT, LATER or OPT_OUT, with no user
 * id. The event uses the shared category and a value of one.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.thirdparties.analytics.TrackerEvent;

public class PrivacyPolicyEvent implements TrackerEvent {

    public enum USER_CHOICE {
        ACCEPT,
        LATER,
        OPT_OUT
    }

    private final USER_CHOICE choice;

    public PrivacyPolicyEvent(USER_CHOICE choice) {
        this.choice = choice;
    }

    @Override
    public String getLabel() {
        // The choice must be non-null, because toString is called on it directly without a
        // fallback.
        return this.choice.toString();
    }

    @Override
    public String getAction() {
        return "User: Privacy-Policy";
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
