package eu.telridor.petjewels.base.enums;

/**
 * What limits a mission: a number of moves, a fixed time, or a time that bonus gems extend.
 */
public enum Restrictions {
    MOVES, TIME, INCREMENTAL_TIME
}
