package eu.telridor.thirdparties.analytics;

/**
 * One analytics event: Analytics sends its category, action, label and value to the tracker.
 */
public interface TrackerEvent {

    String getLabel();

    String getAction();

    String getCategory();

    long getValue();
}
