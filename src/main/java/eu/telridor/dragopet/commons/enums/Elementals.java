package eu.telridor.dragopet.commons.enums;

/**
 * Kinds of elementals collected in the hunter game.
 */
public enum Elementals {
    YELLOW, GREEN, BLUE, RED, PURPLE
}
