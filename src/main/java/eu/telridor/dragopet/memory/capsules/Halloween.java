/*
 * Immutable set of four on/off flags for the Halloween decorations; they are set once by a
 * constructor and only read back through the getters, so changing a flag means building a new
 * instance.
 */
package eu.telridor.dragopet.memory.capsules;

/**
 * Plain holder of the Halloween props shown in the world.
 */
public class Halloween {

    private final boolean candles;
    private final boolean graves;
    private final boolean pumpkins;
    private final boolean ghosts;

    /**
     * Without ghosts (WorldMem stores no ghost flag).
     */
    public Halloween(boolean candles, boolean graves, boolean pumpkins) {
        // Delegates to the four-flag constructor, so ghosts is false on this path.
        this(candles, graves, pumpkins, false);
    }

    public Halloween(boolean candles, boolean graves, boolean pumpkins, boolean ghosts) {
        this.candles = candles;
        this.graves = graves;
        this.pumpkins = pumpkins;
        this.ghosts = ghosts;
    }

    public boolean isCandles() {
        return candles;
    }

    public boolean isGraves() {
        return graves;
    }

    public boolean isPumpkins() {
        return pumpkins;
    }

    public boolean isGhosts() {
        return ghosts;
    }
}
