/*
 * Holds every sprite group of the jewel board as square bitmaps, decoded from the resource id
 * arrays given to the constructor and scaled to a size chosen at load time. The public load
 * decodes each group and reports progress after each one, and validateAndLoad reruns the same
 * decoding without progress reports when its check fails. free recycles the bitmaps but keeps the
 * arrays, so a later validateAndLoad can see them as invalid and reload. The getters return the
 * live arrays and bitmaps, so they hold bitmaps only after a load.
 */
package eu.telridor.dragopet.arena.jewels.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.petjewels.base.interfaces.BitmapManager;
import eu.telridor.petjewels.base.interfaces.LoaderProgress;

public class ArenaJewelsBitmapManagerBase implements BitmapManager {
    private int[] gemResId;
    private int[] bombsResId;
    private int[] sparkleResId;
    private int[] promptsResId;
    private int[] explosionsResId;
    private int[] selectionsResId;
    private int[] clockResId;
    private int[] obstaclesResId;
    private int[] tilesResId;
    private int[] breakablesResId;
    private Bitmap[] gems;
    private Bitmap[] tiles;
    private Bitmap[] breakables;
    private Bitmap[] obstaclesIcon;
    private Bitmap[] prompts;
    private Bitmap[] sparkles;
    private Bitmap[] animFlame;
    private Bitmap selection;
    private Bitmap clockIcon;
    private Bitmap[] bombs;

    public ArenaJewelsBitmapManagerBase(int[] gemResId, int[] tilesResId, int[] sparkleResId, int[] promptsResId, int[] explosionsResId,
                                        int[] selectionsResId, int[] clockResId, int[] obstaclesResId, int[] breakablesResId, int[] bombsResId) {
        this.gemResId = gemResId;
        this.bombsResId = bombsResId;
        this.sparkleResId = sparkleResId;
        this.promptsResId = promptsResId;
        this.explosionsResId = explosionsResId;
        this.selectionsResId = selectionsResId;
        this.clockResId = clockResId;
        this.obstaclesResId = obstaclesResId;
        this.tilesResId = tilesResId;
        this.breakablesResId = breakablesResId;

        // Most arrays are sized from their resource arrays so that the loaders can fill them index
        // by index; tiles is fixed at 9, sparkles at 3 (all taken from one resource), and
        // animFlame at 4, which also sets how many explosion ids loadExplosions reads.
        gems = new Bitmap[gemResId.length];
        tiles = new Bitmap[9];
        obstaclesIcon = new Bitmap[obstaclesResId.length];
        breakables = new Bitmap[breakablesResId.length];
        prompts = new Bitmap[promptsResId.length];
        sparkles = new Bitmap[3];
        animFlame = new Bitmap[4];
        bombs = new Bitmap[bombsResId.length];
    }

    /**
     * Recycles every non-null bitmap that is not yet recycled, while the references stay in place;
     * validate later reports those entries as invalid.
     */
    @Override
    public void free() {
        cleanBitmap(gems);
        cleanBitmap(tiles);
        cleanBitmap(obstaclesIcon);
        cleanBitmap(breakables);
        cleanBitmap(prompts);
        cleanBitmap(sparkles);
        cleanBitmap(animFlame);
        cleanBitmap(selection);
        cleanBitmap(clockIcon);
        cleanBitmap(bombs);
    }

    /**
     * Reloads the bitmaps only when none of them is valid.
     */
    @Override
    public void validateAndLoad(final Context context,
            final int size, final int arenaSize) {
        // A group counts as valid when every entry is non-null and not recycled; an empty array
        // counts as valid and a null array as invalid; the || chain stops at the first valid
        // group.
        final boolean r = (validate(gems)
                || validate(tiles)
                || validate(obstaclesIcon)
                || validate(breakables)
                || validate(prompts)
                || validate(sparkles)
                || validate(animFlame)
                || validate(selection)
                || validate(clockIcon)
                || validate(bombs));
        if (!r) {
            DpDebug.printError("Bitmaps validation failed. Loading again");
            load(context, size, arenaSize);
        }
    }

    @Override
    public void load(final Context context,
            final LoaderProgress loaderProgress,
            final int size, final int arenaSize) {
        final Resources resources = context.getResources();
        // One options object is shared by every decode in this load; ARGB_8888 keeps a per-pixel
        // alpha channel.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inPurgeable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        DpDebug.printInfo("loading jewels bitmaps size=" + size + " tileSize="
                + arenaSize);

        // Progress is reported once after each of the nine groups, so a listener sees nine steps;
        // arenaSize is only logged here.
        loadGems(resources, options, size);
        loaderProgress.updateProgress();
        loadBombs(resources, options, size);
        loaderProgress.updateProgress();
        loadSparkles(resources, options, size);
        loaderProgress.updateProgress();
        loadPrompts(resources, options, size);
        loaderProgress.updateProgress();
        loadExplosions(resources, options, size);
        loaderProgress.updateProgress();
        loadSelection(resources, options, size);
        loaderProgress.updateProgress();
        loadClockIcon(resources, options, size);
        loaderProgress.updateProgress();
        loadObstacles(resources, options, size);
        loaderProgress.updateProgress();
        loadBreakables(resources, options, size);
        loaderProgress.updateProgress();
    }

    /**
     * Same decoding order and options as the public load, but with no progress reporting;
     * validateAndLoad calls this version.
     */
    private void load(final Context context,
            final int size, final int arenaSize) {
        final Resources resources = context.getResources();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inPurgeable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        DpDebug.printInfo("-----> loading jewels bitmaps");
        loadGems(resources, options, size);
        loadBombs(resources, options, size);
        loadSparkles(resources, options, size);
        loadPrompts(resources, options, size);
        loadExplosions(resources, options, size);
        loadSelection(resources, options, size);
        loadClockIcon(resources, options, size);
        loadObstacles(resources, options, size);
        loadBreakables(resources, options, size);
    }

    /**
     * Decodes the gems in resource order, so gems[n] comes from gemResId[n], then replaces every
     * entry with a copy scaled to size by size.
     */
    private void loadGems(final Resources resources,
            final BitmapFactory.Options options, final int size) {
        int z = 0;
        for (int resourceId : gemResId) {
            gems[z] = BitmapFactory.decodeResource(resources, resourceId,
                    options);
            ++z;
        }
        gems = this.scale(gems, size, true);
    }

    private void loadBombs(final Resources resources,
            final BitmapFactory.Options options, final int size) {
        int z = 0;
        for (final int resourceId : bombsResId) {
            bombs[z] = BitmapFactory.decodeResource(resources, resourceId,
                    options);
            ++z;
        }
        bombs = this.scale(bombs, size, true);
    }

    private void loadTiles(final Resources resources,
            final BitmapFactory.Options options, final int size) {
        int z = 0;
        for (int resourceId : tilesResId) {
            tiles[z] = BitmapFactory.decodeResource(resources, resourceId,
                    options);
            ++z;
        }
        tiles = this.scale(tiles, size, true);
    }

    private void loadBreakables(final Resources resources,
                                final BitmapFactory.Options options, final int size) {
        int z = 0;
        for (int resourceId : breakablesResId) {
            breakables[z] = BitmapFactory.decodeResource(resources, resourceId,
                    options);
            ++z;
        }
        breakables = this.scale(breakables, size, true);
    }

    private void loadSparkles(final Resources resources,
            final BitmapFactory.Options options, final int size) {
        // The same sparkle resource is decoded once per slot, so each of the three copies can be
        // scaled on its own.
        for (int i = 0; i < 3; i++) {
            sparkles[i] = BitmapFactory.decodeResource(resources, sparkleResId[0], options);
        }
        int i = 0;
        for (Bitmap sparkle : sparkles) {
            // Java evaluates the index sparkles[i] before ++i runs, so slot 0 gets size/2, slot 1
            // size/3 and slot 2 size/4; with size 60 that gives 30, 20 and 15.
            sparkles[i] = this.scale(sparkle, Math.round(size / ((++i) + 1.0F)), true);
        }
    }

    protected void loadPrompts(final Resources resources,
            final BitmapFactory.Options options, final int size) {
        // Prompts are half the gem size, truncated: size 45 gives 22.
        final int k = (int)(size / 2.0F);
        prompts = loadBitmaps(resources, options, prompts, promptsResId, k);
        prompts = this.scale(prompts, k, true);
    }

    protected void loadExplosions(final Resources resources,
            final BitmapFactory.Options options, final int size) {
        // Flames are larger than a gem, truncated: size 60 gives 105; this reads explosion ids 0
        // to 3 into the four flame slots.
        final int k = (int)(size * 1.75F);
        animFlame = loadBitmaps(resources, options, animFlame, explosionsResId, 0, animFlame.length, k);
        animFlame = this.scale(animFlame, k, true);
    }

    public void loadSelection(final Resources resources,
            final BitmapFactory.Options options, final int size) {
        // The single-bitmap overload keeps the last decoded id, so with one selection id the
        // selection bitmap comes from that id.
        selection = this.loadBitmaps(resources, options, selection, selectionsResId, size);
        selection = this.scale(selection, size, true);
    }

    public void loadClockIcon(final Resources resources,
            final BitmapFactory.Options options, final int size) {
        // The clock icon is 40% of the gem size, rounded: size 45 gives 18.
        final int k = Math.round(size * 0.4f);
        clockIcon = loadBitmaps(resources, options, clockIcon, clockResId, k);
        clockIcon = this.scale(clockIcon, k, true);
    }

    public void loadObstacles(final Resources resources,
            final BitmapFactory.Options options, final int size) {
        int z = 0;
        for (final int resourceId : obstaclesResId) {
            obstaclesIcon[z] = BitmapFactory.decodeResource(resources, resourceId, options);
            ++z;
        }
        obstaclesIcon = this.scale(obstaclesIcon, size, true);
    }

    /**
     * Copies decoded resIds[fromIndex] up to (but not including) resIds[toIndex] into bitmaps
     * starting at index 0; size does not affect the decode, and the callers scale afterwards.
     */
    public Bitmap[] loadBitmaps(final Resources resources,
                                final BitmapFactory.Options options, final Bitmap[] bitmaps, final int[] resIds, int fromIndex,
                                int toIndex, final int size) {
        for (int z = 0; fromIndex < toIndex;) {
            bitmaps[z] = BitmapFactory.decodeResource(resources, resIds[fromIndex], options);
            ++fromIndex;
            ++z;
        }
        return bitmaps;
    }

    public Bitmap[] loadBitmaps(final Resources resources,
            final BitmapFactory.Options options, final Bitmap[] bitmaps, final int[] resIds,final int size) {
        // z and y advance together, so bitmaps must hold at least resIds.length slots.
        for (int z = 0, y = 0; y < resIds.length; z++) {
            bitmaps[z] = BitmapFactory.decodeResource(resources, resIds[y], options);
            ++y;
        }
        return bitmaps;
    }

    /**
     * Each decode overwrites the previous one, so the last id wins; with an empty id array the
     * passed-in bitmap comes back unchanged.
     */
    private Bitmap loadBitmaps(final Resources resources,
            final BitmapFactory.Options options, Bitmap bitmap, final int[] resourceIds, final int size) {
        for (final int resourceId : resourceIds) {
            bitmap = BitmapFactory.decodeResource(resources, resourceId, options);
        }
        return bitmap;
    }

    /**
     * Replaces each entry in place and returns the same array.
     */
    private Bitmap[] scale(final Bitmap[] bitmaps, final int size,
            final boolean filter) {
        for (int z = 0; z < bitmaps.length; z++) {
            bitmaps[z] = this.scale(bitmaps[z], size, true);
        }
        return bitmaps;
    }

    /**
     * Stretches to a square of size pixels without keeping the aspect ratio; filter requests
     * filtered (smoothed) scaling.
     */
    private Bitmap scale(final Bitmap bitmap, final int size,
            final boolean filter) {
        return Bitmap.createScaledBitmap(bitmap, size, size, filter);
    }

    /*
     * cleaning bitmaps
     */

    private void cleanBitmap(final Bitmap[] bitmaps) {
        // An exception, such as the one a null array throws, is printed and swallowed, so free
        // still goes on to the remaining groups.
        try {
            for (final Bitmap bitmap : bitmaps) {
                cleanBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cleanBitmap(final Bitmap bitmap) {
        try {
            if ((bitmap != null) && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops at the first invalid entry; a null array throws inside the try and is reported as
     * invalid.
     */
    private boolean validate(final Bitmap[] bitmaps) {
        boolean b = true;
        try {
            for (int z = 0; z < bitmaps.length && b; z++) {
                b = validate(bitmaps[z]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    private boolean validate(final Bitmap bitmap) {
        boolean b = false;
        try {
            b = bitmap != null && !bitmap.isRecycled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /*
     * Public getters
     */

    @Override
    public Bitmap[] getBombs() {
        // The getters hand out the internal arrays themselves, so changes by a caller, or by free,
        // show up here.
        return bombs;
    }

    @Override
    public Bitmap[] getAnimFlame() {
        return animFlame;
    }

    @Override
    public Bitmap[] getGems() {
        return gems;
    }

    @Override
    public Bitmap[] getSparkles() {
        return sparkles;
    }

    @Override
    public Bitmap[] getPrompts() {
        return prompts;
    }

    @Override
    public Bitmap getSelection() {
        return selection;
    }

    @Override
    public Bitmap[] getObstacles() {
        return obstaclesIcon;
    }

    @Override
    public Bitmap[] getTiles() {
        return tiles;
    }

    @Override
    public Bitmap[] getBreakables() {
        return breakables;
    }

    @Override
    public Bitmap getClockIcon() {
        return clockIcon;
    }
}
