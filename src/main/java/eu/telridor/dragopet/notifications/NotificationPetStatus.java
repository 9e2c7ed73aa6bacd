/*
 * Plain data holder that carries the pet's name, state flags and four attribute scores into
 * NotificationProvider.getNotification, which reads them to choose the icon and message.
 */
package eu.telridor.dragopet.notifications;

public class NotificationPetStatus {
    public String dragonName;
    public boolean isSleeping;
    public boolean isDragon;
    public boolean statusFeeding;
    public boolean statusDiscipline;
    public boolean statusHygiene;
    public boolean statusDisease;
    public boolean statusHunger;
    public int feeding;
    public int discipline;
    public int happiness;
    public int hygiene;
}
