package eu.telridor.dragopet.commons.enums;

/**
 * PetState : The pet states (IDLE, SLEEPING, EATING, WALKING, etc)
 * 
 */
public enum PetState {
    /**
     * SOMETHING is set while the buttons are disabled and when a ball shot ends.
     */
    IDLE, SLEEPING, EATING, WALKING, SOMETHING, PETTING, PLAYING, WASHING
}
