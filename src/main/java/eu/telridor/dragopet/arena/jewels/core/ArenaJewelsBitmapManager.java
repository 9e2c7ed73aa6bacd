/*
 * Fills the base bitmap manager with this arena's drawable ids, one array per sprite group. Array
 * order matters, because the base decodes each group in array order and its getters return bitmaps
 * at the same indexes.
 */
package eu.telridor.dragopet.arena.jewels.core;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.elements.Elements;

public class ArenaJewelsBitmapManager extends ArenaJewelsBitmapManagerBase {
    /**
     * Index equals gem number: entry n is the arena gem bitmap of the element that Elements maps
     * gem number n to, for all seven gems that Stats also counts.
     */
    private static final int[] gemsResId = {
            Elements.elementToArenaGemBitmapId(Elements.gemNrToElement(0)),
            Elements.elementToArenaGemBitmapId(Elements.gemNrToElement(1)),
            Elements.elementToArenaGemBitmapId(Elements.gemNrToElement(2)),
            Elements.elementToArenaGemBitmapId(Elements.gemNrToElement(3)),
            Elements.elementToArenaGemBitmapId(Elements.gemNrToElement(4)),
            Elements.elementToArenaGemBitmapId(Elements.gemNrToElement(5)),
            Elements.elementToArenaGemBitmapId(Elements.gemNrToElement(6))
    };
    /**
     * getBombs() returns bitmaps in this order: color, circle, horizontal, vertical.
     */
    private static final int[] bombsResId = {
            R.drawable.bomb_color,
            R.drawable.bomb_circle,
            R.drawable.bomb_horizontal,
            R.drawable.bomb_vertical
    };
    /**
     * The base decodes this single drawable three times and scales each copy to a different size.
     */
    private static final int[] sparkleResId = {
            R.drawable.sparkle
    };
    private static final int[] promptsResId = {
            R.drawable.gem_prompt_down,
            R.drawable.gem_prompt_up,
            R.drawable.gem_prompt_left,
            R.drawable.gem_prompt_right
    };
    /**
     * Four flame frames, which match the four flame slots the base allocates and fills in this
     * order.
     */
    private static final int[] specialExpResId = {
            R.drawable.flame0,
            R.drawable.flame1,
            R.drawable.flame2,
            R.drawable.flame3
    };
    private static final int[] selectionsResId = {
            R.drawable.gem_selected
    };
    private static final int[] clockResId = {
            R.drawable.clock_icon
    };
    private static final int[] obstaclesResId = {
            R.drawable.field_icon,
            R.drawable.cage
    };
    private static final int[] breakablesResId = {
            R.drawable.breakable0,
            R.drawable.breakable1
    };
    /**
     * Left empty, so the base decodes no tile bitmaps from it.
     */
    private static final int[] tilesResId = {};

    public ArenaJewelsBitmapManager() {
        // Arguments follow the base constructor's parameter order, so specialExpResId fills the
        // explosion slot and bombsResId comes last.
        super(gemsResId,
                tilesResId,
                sparkleResId,
                promptsResId,
                specialExpResId,
                selectionsResId,
                clockResId,
                obstaclesResId,
                breakablesResId,
                bombsResId);
    }
}
