package eu.telridor.dragopet.commons.enums;

/**
 * Upgrades bought for the hunter game.
 */
public enum DSUpgrade {
    SPEED, AGILITY, LIFE, ENERGY, ENERGY_REGENERATION, FIRE_BALL_RANGE, FIRE_BALL_DAMAGE, SHIELD_TIME
}
