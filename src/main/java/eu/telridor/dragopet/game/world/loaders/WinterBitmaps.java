/*
 * Registers and unregisters the twelve winter textures with the shared DragoApp.bitmapManager,
 * using the same layout as the summer set: day and night, six faces each, and only the folder in
 * each path differs. Every asset path doubles as the id that load() adds with the stored Context,
 * that free() removes, and that the getters return. Callers get bare id strings, so the textures
 * are present only between a load() and the next free().
 */
package eu.telridor.dragopet.game.world.loaders;

import android.content.Context;

import eu.telridor.dragopet.DragoApp;

public class WinterBitmaps implements WorldBitmaps {

    /**
     * Day faces. Each string is both the asset path read on add and the key used by remove and the
     * getters.
     */
    private static final String TEXTURE_DAY_UP = "gfx/textures/winter/day/up.jpg";
    private static final String TEXTURE_DAY_DOWN = "gfx/textures/winter/day/down.jpg";
    private static final String TEXTURE_DAY_NORTH = "gfx/textures/winter/day/north.jpg";
    private static final String TEXTURE_DAY_SOUTH = "gfx/textures/winter/day/south.jpg";
    private static final String TEXTURE_DAY_EAST = "gfx/textures/winter/day/east.jpg";
    private static final String TEXTURE_DAY_WEST = "gfx/textures/winter/day/west.jpg";

    /**
     * Night faces, kept apart from the day ones by folder so both sets can be registered at once
     * without key clashes.
     */
    private static final String TEXTURE_NIGHT_UP = "gfx/textures/winter/night/up.jpg";
    private static final String TEXTURE_NIGHT_DOWN = "gfx/textures/winter/night/down.jpg";
    private static final String TEXTURE_NIGHT_NORTH = "gfx/textures/winter/night/north.jpg";
    private static final String TEXTURE_NIGHT_SOUTH = "gfx/textures/winter/night/south.jpg";
    private static final String TEXTURE_NIGHT_EAST = "gfx/textures/winter/night/east.jpg";
    private static final String TEXTURE_NIGHT_WEST = "gfx/textures/winter/night/west.jpg";

    /**
     * Stored once and passed to bitmapManager.add for every texture in load().
     */
    private final Context context;

    public WinterBitmaps(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
        // Adds day faces first, then night faces. Repeated loads send the same twelve keys again,
        // so any duplicate handling is left to bitmapManager.
        DragoApp.bitmapManager.add(TEXTURE_DAY_UP, context);
        DragoApp.bitmapManager.add(TEXTURE_DAY_DOWN, context);
        DragoApp.bitmapManager.add(TEXTURE_DAY_NORTH, context);
        DragoApp.bitmapManager.add(TEXTURE_DAY_SOUTH, context);
        DragoApp.bitmapManager.add(TEXTURE_DAY_EAST, context);
        DragoApp.bitmapManager.add(TEXTURE_DAY_WEST, context);

        DragoApp.bitmapManager.add(TEXTURE_NIGHT_UP, context);
        DragoApp.bitmapManager.add(TEXTURE_NIGHT_DOWN, context);
        DragoApp.bitmapManager.add(TEXTURE_NIGHT_NORTH, context);
        DragoApp.bitmapManager.add(TEXTURE_NIGHT_SOUTH, context);
        DragoApp.bitmapManager.add(TEXTURE_NIGHT_EAST, context);
        DragoApp.bitmapManager.add(TEXTURE_NIGHT_WEST, context);
    }

    @Override
    public void free() {
        // Must list the same twelve constants as load(). A path left out here stays in
        // bitmapManager after the world is freed.
        DragoApp.bitmapManager.remove(TEXTURE_DAY_UP);
        DragoApp.bitmapManager.remove(TEXTURE_DAY_DOWN);
        DragoApp.bitmapManager.remove(TEXTURE_DAY_NORTH);
        DragoApp.bitmapManager.remove(TEXTURE_DAY_SOUTH);
        DragoApp.bitmapManager.remove(TEXTURE_DAY_EAST);
        DragoApp.bitmapManager.remove(TEXTURE_DAY_WEST);

        DragoApp.bitmapManager.remove(TEXTURE_NIGHT_UP);
        DragoApp.bitmapManager.remove(TEXTURE_NIGHT_DOWN);
        DragoApp.bitmapManager.remove(TEXTURE_NIGHT_NORTH);
        DragoApp.bitmapManager.remove(TEXTURE_NIGHT_SOUTH);
        DragoApp.bitmapManager.remove(TEXTURE_NIGHT_EAST);
        DragoApp.bitmapManager.remove(TEXTURE_NIGHT_WEST);
    }

    /**
     * Returns the registered key, not a bitmap, so an id fetched before load() or after free()
     * names a texture that is not registered.
     */
    @Override
    public String getIdDayDown() {
        return TEXTURE_DAY_DOWN;
    }

    @Override
    public String getIdDayEast() {
        return TEXTURE_DAY_EAST;
    }

    @Override
    public String getIdDayNorth() {
        return TEXTURE_DAY_NORTH;
    }

    @Override
    public String getIdDaySouth() {
        return TEXTURE_DAY_SOUTH;
    }

    @Override
    public String getIdDayUp() {
        return TEXTURE_DAY_UP;
    }

    @Override
    public String getIdDayWest() {
        return TEXTURE_DAY_WEST;
    }

    @Override
    public String getIdNightDown() {
        return TEXTURE_NIGHT_DOWN;
    }

    @Override
    public String getIdNightEast() {
        return TEXTURE_NIGHT_EAST;
    }

    @Override
    public String getIdNightNorth() {
        return TEXTURE_NIGHT_NORTH;
    }

    @Override
    public String getIdNightSouth() {
        return TEXTURE_NIGHT_SOUTH;
    }

    @Override
    public String getIdNightUp() {
        return TEXTURE_NIGHT_UP;
    }

    @Override
    public String getIdNightWest() {
        return TEXTURE_NIGHT_WEST;
    }
}
