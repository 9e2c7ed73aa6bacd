/*
 * Holds the preferences file name and the key prefix for stored bubble scores.
 */
package eu.telridor.bubbles;

public class Bubbles {

    public static final String MEM_KEYS = "dp";
    /**
     * Starts with MEM_KEYS, and both values go to BubblesMemImpl together.
     */
    public static final String MEM_PATH = MEM_KEYS + "Xbubbles" + "Xmem";
}
