package eu.telridor.petjewels.base.providers;

import eu.telridor.petjewels.base.enums.CagesConfig;

/**
 * Cages of a mission, indexed [x][y].
 */
public class CagesProvider {

    /**
     * CagesConfig.NONE, the only layout, places none.
     */
    public static boolean[][] provide(int missionNr, int[][] tiles, int width, int height, CagesConfig config) {
        return new boolean[width][height];
    }
}
