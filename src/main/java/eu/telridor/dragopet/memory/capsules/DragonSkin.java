package eu.telridor.dragopet.memory.capsules;

/**
 * A dragon's two skin colours: the base (scales) and the parts (belly).
 */
public class DragonSkin {

    private final int base;
    private final int parts;

    public DragonSkin(int base, int parts) {
        this.base = base;
        this.parts = parts;
    }

    public int getBase() {
        return base;
    }

    public int getParts() {
        return parts;
    }
}
