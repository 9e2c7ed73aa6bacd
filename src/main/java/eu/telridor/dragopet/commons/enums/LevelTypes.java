package eu.telridor.dragopet.commons.enums;

/**
 * Level kinds of the hunter game.
 */
public enum LevelTypes {
    COLLECT, BOSS
}
