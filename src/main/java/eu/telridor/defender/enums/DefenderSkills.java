package eu.telridor.defender.enums;

/**
 * The names are part of the stored keys (skill version + name), so they must not change.
 */
public enum DefenderSkills {
    PLAYER_HEALTH, PLAYER_ENERGY, BULLET_DAMAGE, BULLET_SPEED, FLAME_DAMAGE, SHIELD_DURATION, ENERGY_REGENERATION
}
