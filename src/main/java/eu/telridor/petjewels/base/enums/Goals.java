package eu.telridor.petjewels.base.enums;

/**
 * What completes a mission. INFINITE_LEVELING has no end and levels up on score.
 */
public enum Goals {
    SCORE, COLLECT, FIELDS, INFINITE_LEVELING
}
