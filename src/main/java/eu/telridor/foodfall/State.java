package eu.telridor.foodfall;

/**
 * Life cycle of a game: NOT_STARTED until the first start, then STARTED and PAUSED, and END.
 */
public enum State {
    NOT_STARTED, STARTED, PAUSED, END
}
