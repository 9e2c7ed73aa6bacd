/*
 * Declares fixed integer amounts as public constants, one for each named item: scarves, top,
 * wizard and baseball hats, a helm, a treasure, glasses and seasonal decorations. There is no
 * behaviour or state, so callers read the values directly. Values are not unique (for example
 * PRIZE_SCARF_FIRE and PRIZE_SCARF_NATURE are both 2000), so they cannot identify an item.
 */
package eu.telridor.dragopet.game.world;

public class Prizes {
    /**
     * Each group holds amounts between 1000 and 5000, except PRIZE_HELM_ROMA below, which at 15000
     * is the largest value in the class.
     */
    public static final int PRIZE_SCARF_FIRE = 2000;
    public static final int PRIZE_SCARF_NATURE = 2000;
    public static final int PRIZE_SCARF_SOLAR = 4000;
    public static final int PRIZE_SCARF_ASTRO = 3500;
    public static final int PRIZE_SCARF_VIOLET = 1500;
    public static final int PRIZE_SCARF_PINK = 1000;

    public static final int PRIZE_HAT_TOP_FIRE = 2500;
    public static final int PRIZE_HAT_TOP_IRISH = 5000;
    public static final int PRIZE_HAT_TOP_WONDERLAND = 5000;
    public static final int PRIZE_HAT_TOP_PINK = 2000;
    public static final int PRIZE_HAT_TOP_STEEL = 2500;
    public static final int PRIZE_HAT_TOP_ASTRO = 3000;
    public static final int PRIZE_HAT_TOP_CLASSIC = 4000;

    public static final int PRIZE_HAT_WIZARD_FIRE = 3000;
    public static final int PRIZE_HAT_WIZARD_ASTRO = 5000;
    public static final int PRIZE_HAT_WIZARD_NATURE = 2500;
    public static final int PRIZE_HAT_WIZARD_PINK = 1500;
    public static final int PRIZE_HAT_WIZARD_VIOLET = 3000;
    public static final int PRIZE_HAT_WIZARD_SOLAR = 3500;

    public static final int PRIZE_HAT_BBALL_GREEN = 2000;
    public static final int PRIZE_HAT_BBALL_CLASSIC = 4000;
    public static final int PRIZE_HAT_BBALL_FIRE = 2000;
    public static final int PRIZE_HAT_BBALL_SWEET = 1500;
    public static final int PRIZE_HAT_BBALL_SEA = 1500;
    public static final int PRIZE_HAT_BBALL_STAR = 3500;
    public static final int PRIZE_HAT_BBALL_DRAGO = 3500;

    public static final int PRIZE_HELM_ROMA = 15000;
    public static final int PRIZE_TREASURE = 4500;

    public static final int PRIZE_GLASSES_GREEN = 1500;
    public static final int PRIZE_GLASSES_FIRE = 3000;
    public static final int PRIZE_GLASSES_STEEL = 2000;
    public static final int PRIZE_GLASSES_VIOLET = 1500;
    public static final int PRIZE_GLASSES_PINK = 1000;
    public static final int PRIZE_GLASSES_BLUE = 2000;
    public static final int PRIZE_GLASSES_BLACK = 5000;

    /**
     * The seasonal decorations reuse the same range of values as the wearable items above.
     */
    public static final int PRIZE_PUMPKINS = 2000;
    public static final int PRIZE_TOMBSTONES = 2000;
    public static final int PRIZE_WELL = 3500;
    public static final int PRIZE_MUSHROOM = 5000;
    public static final int PRIZE_GHOST = 2500;
    public static final int PRIZE_XMAS_TREE = 1000;
    public static final int PRIZE_SNOWMAN = 3000;
    public static final int PRIZE_CANDLES = 2000;
}
