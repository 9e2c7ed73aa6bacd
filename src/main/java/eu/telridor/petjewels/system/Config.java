package eu.telridor.petjewels.system;

/**
 * Game-wide settings of the jewels game.
 */
public class Config {

    /**
     * How a game is played: offline against the clock, or online.
     */
    public enum Mode {
        OFFLINE_TIME, ONLINE
    }

    /**
     * Life cycle of a board.
     */
    public enum State {
        NOT_STARTED, STARTED, PAUSED, FINISHED
    }
}
