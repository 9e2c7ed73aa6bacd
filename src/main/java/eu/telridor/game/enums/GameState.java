package eu.telridor.game.enums;

/**
 * Life cycle of a game: set by GameBase start, pause, resume and end.
 */
public enum GameState {
    NOT_STARTED, STARTED, PAUSED, END
}
