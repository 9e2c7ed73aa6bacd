package eu.telridor.petjewels.base.enums;

/**
 * Why a game ended, as shown by GameOverDialog.
 */
public enum Endings {
    DEFAULT, MOVES, SCORE, TIME
}
