package eu.telridor.dragopet.notifications;

/**
 * When the pet's status notification is shown: only when the pet needs care (at most every eight
 * hours), always, or never.
 */
public enum NotificationMode {
    WHEN_NEEDED, ALWAYS, NEVER
}
