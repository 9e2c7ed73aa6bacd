package eu.telridor.dragopet.commons.enums;

/**
 * Season of the pet's world (scenery, sky textures, snowman).
 */
public enum Season {
    SUMMER, WINTER
}
