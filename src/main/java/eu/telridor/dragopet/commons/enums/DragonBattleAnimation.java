package eu.telridor.dragopet.commons.enums;

/**
 * Animations of a dragon in the arena.
 */
public enum DragonBattleAnimation {
    IDLE, ATTACK, DEFFEND, PAIN, DEATH
}
