/*
 * Registers twelve summer textures with the shared DragoApp.bitmapManager and unregisters them
 * again: six faces (up, down, north, south, east, west) for day and six for night. Each asset path
 * string is also the id for its texture. load() passes every path with the stored Context to
 * bitmapManager.add, free() passes the same paths to remove, and each getter returns one of those
 * strings. The getters only return ids, so whether a bitmap is behind an id depends on load()
 * having run and free() not having run since.
 */
package eu.telridor.dragopet.game.world.loaders;

import android.content.Context;

import eu.telridor.dragopet.DragoApp;

public class SummerBitmaps implements WorldBitmaps {

    /**
     * Day set. Each constant is used three ways: as the asset path given to add, as the key given
     * to remove, and as the id returned by a getter.
     */
    private static final String TEXTURE_DAY_UP = "gfx/textures/summer/day/up.jpg";
    private static final String TEXTURE_DAY_DOWN = "gfx/textures/summer/day/down.jpg";
    private static final String TEXTURE_DAY_NORTH = "gfx/textures/summer/day/north.jpg";
    private static final String TEXTURE_DAY_SOUTH = "gfx/textures/summer/day/south.jpg";
    private static final String TEXTURE_DAY_EAST = "gfx/textures/summer/day/east.jpg";
    private static final String TEXTURE_DAY_WEST = "gfx/textures/summer/day/west.jpg";

    /**
     * Night set, with the same six faces under the night folder. load() and free() always handle
     * it together with the day set.
     */
    private static final String TEXTURE_NIGHT_UP = "gfx/textures/summer/night/up.jpg";
    private static final String TEXTURE_NIGHT_DOWN = "gfx/textures/summer/night/down.jpg";
    private static final String TEXTURE_NIGHT_NORTH = "gfx/textures/summer/night/north.jpg";
    private static final String TEXTURE_NIGHT_SOUTH = "gfx/textures/summer/night/south.jpg";
    private static final String TEXTURE_NIGHT_EAST = "gfx/textures/summer/night/east.jpg";
    private static final String TEXTURE_NIGHT_WEST = "gfx/textures/summer/night/west.jpg";
    
    /**
     * Held for the object's lifetime and passed to bitmapManager.add on each load(); free() does
     * not need it.
     */
    private final Context context;

    public SummerBitmaps(Context context) {
        this.context = context;
    }

    @Override
    public void load() {
        // All twelve are added with no check for earlier registration, so calling load() twice
        // depends on how bitmapManager.add treats a path it already holds.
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
        // Removes exactly the paths added in load(), in the same order. A face added to one list
        // must also go in the other, or it stays registered after free().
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
     * The getter returns the path constant itself, which is the key load() registered. It does not
     * return a bitmap.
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
