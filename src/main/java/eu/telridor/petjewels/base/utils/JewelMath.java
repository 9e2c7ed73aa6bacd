package eu.telridor.petjewels.base.utils;

public class JewelMath {

    /**
     * Total score that ends the given level: level n needs n * base more points than level n - 1,
     * so with base 1000 levels end at 1000, 3000, 6000, 10000...
     */
    public static int countLevelLimit(int level, int base) {
        return base * level * (level + 1) / 2;
    }
}
