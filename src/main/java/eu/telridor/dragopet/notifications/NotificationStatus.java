package eu.telridor.dragopet.notifications;

/**
 * What NotificationProvider works out from the pet's status: the kind of notification, its
 * warning level, how many needs are in danger or in warning, and the level of each need.
 */
class NotificationStatus {
    int type;
    int level;
    int dangers;
    int warnings;
    int levelFeeding;
    int levelDiscipline;
    int levelHappiness;
    int levelHygiene;
}
