/*
 * Immutable: the constructor sets the six flags once, and afterwards they are only read, each
 * through its own getter.
 */
package eu.telridor.dragopet.memory.capsules;

/**
 * Plain holder of which of the three trees and three rocks stand in the world.
 */
public class FloraFauna {

    private final boolean tree1;
    private final boolean tree2;
    private final boolean tree3;
    private final boolean rock1;
    private final boolean rock2;
    private final boolean rock3;

    /**
     * The arguments are positional booleans: trees one to three, then rocks one to three. Swapping
     * two of them still compiles, so callers must keep this order.
     */
    public FloraFauna(boolean tree1, boolean tree2, boolean tree3, boolean rock1, boolean rock2,
            boolean rock3) {
        this.tree1 = tree1;
        this.tree2 = tree2;
        this.tree3 = tree3;
        this.rock1 = rock1;
        this.rock2 = rock2;
        this.rock3 = rock3;
    }

    public boolean isTree1() {
        return tree1;
    }

    public boolean isTree2() {
        return tree2;
    }

    public boolean isTree3() {
        return tree3;
    }

    public boolean isRock1() {
        return rock1;
    }

    public boolean isRock2() {
        return rock2;
    }

    public boolean isRock3() {
        return rock3;
    }
}
