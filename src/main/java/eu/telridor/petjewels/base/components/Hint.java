package eu.telridor.petjewels.base.components;

/**
 * A move shown to the player: swap cell (ax, ay) with cell (bx, by).
 */
public class Hint {

    private final int ax;
    private final int ay;
    private final int bx;
    private final int by;

    public Hint(int ax, int ay, int bx, int by) {
        this.ax = ax;
        this.ay = ay;
        this.bx = bx;
        this.by = by;
    }

    public int getAx() {
        return ax;
    }

    public int getAy() {
        return ay;
    }

    public int getBx() {
        return bx;
    }

    public int getBy() {
        return by;
    }
}
