/*
 * Reports a language change with no user id in its label. The event uses the shared category and a
 * value of one.
 */
package eu.telridor.thirdparties.analytics.events;

import eu.telridor.thirdparties.analytics.TrackerEvent;

public class LanguageEvent implements TrackerEvent {

    private final String changedlanguage;
    private final String originallanguage;
    private final String currentlanguage;

    /**
     * The constructor takes changed, original and current in that order, which differs from the
     * order in which they appear in the label.
     */
    public LanguageEvent(final String changedlanguage, final String originallanguage,
                         final String currentlanguage) {
        this.changedlanguage = changedlanguage;
        this.originallanguage = originallanguage;
        this.currentlanguage = currentlanguage;
    }

    @Override
    public String getLabel() {
        // For example, changed "de", original "en" and current "fr" give "From: fr To: de (en)". A
        // null string is written as "null" by string concatenation.
        return "From: " + this.currentlanguage + " To: " + this.changedlanguage
            + " (" + this.originallanguage + ")";
    }

    @Override
    public String getAction() {
        return "User: Language";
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
