package eu.telridor.petjewels.base.providers;

import eu.telridor.petjewels.base.enums.FieldsConfig;
import eu.telridor.petjewels.base.enums.FieldsStructure;

/**
 * Fields of a mission, indexed [x][y] with their structure points; 0 is none.
 */
public class FieldsProvider {

    /**
     * FieldsConfig.NONE, the only layout, places none.
     */
    public static int[][] provide(int missionNr, int[][] tiles, int width, int height, FieldsConfig config,
                                  FieldsStructure structure, int maxStructure) {
        return new int[width][height];
    }

    /**
     * Cells that still hold a field.
     */
    public static int countFields(int[][] fields) {
        int count = 0;
        for (int[] column : fields) {
            for (int field : column) {
                if (field > 0) {
                    count++;
                }
            }
        }
        return count;
    }
}
