/*
 * Immutable holder for five decoration flags, set once in the constructor and exposed only through
 * getters; it has no persistence or JSON code of its own.
 */
package eu.telridor.dragopet.memory.capsules;

public class Decorations {

    private boolean snowman;
    private boolean treasure;
    private boolean well;
    private boolean mushroom1;
    private boolean mushroom2;

    /**
     * All five parameters are booleans, so swapping two arguments still compiles and silently
     * stores the wrong flags.
     */
    public Decorations(boolean snowman, boolean treasure, boolean well, boolean
            mushroom1, boolean mushroom2) {
        this.snowman = snowman;
        this.treasure = treasure;
        this.well = well;
        this.mushroom1 = mushroom1;
        this.mushroom2 = mushroom2;
    }

    public boolean isSnowman() {
        return snowman;
    }

    public boolean isTreasure() {
        return treasure;
    }

    public boolean isWell() {
        return well;
    }

    public boolean isMushroom1() {
        return mushroom1;
    }

    public boolean isMushroom2() {
        return mushroom2;
    }
}
