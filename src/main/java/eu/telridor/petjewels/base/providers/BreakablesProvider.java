package eu.telridor.petjewels.base.providers;

import eu.telridor.petjewels.base.enums.Breakables;

/**
 * Breakables of a mission, indexed [x][y] with their hit points; 0 is none.
 */
public class BreakablesProvider {

    /**
     * Breakables.NONE, the only layout, places none.
     */
    public static int[][] provide(int missionNr, int[][] tiles, int width, int height, Breakables breakables, int hp) {
        return new int[width][height];
    }
}
