package eu.telridor.petjewels.base.enums;

/**
 * Direction in which a GemShift moves a gem.
 */
public enum Direction {
    UP, DOWN, LEFT, RIGHT
}
