package eu.telridor.dragopet.commons.enums;

/**
 * Spruce look of the pet's world; each has its own texture.
 */
public enum Trees {
    SUMMER, WINTER, XMASS
}
