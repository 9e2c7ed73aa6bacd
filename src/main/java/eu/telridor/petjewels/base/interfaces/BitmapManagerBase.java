/*
 * Decodes, resizes, validates and recycles the game's image groups from drawable resource ids
 * supplied by a subclass. The constructor stores ten id arrays and sizes most bitmap arrays from
 * them. load decodes every group with one shared options object and scales each image to a square,
 * and the getters hand out the stored arrays directly. validateAndLoad checks that every bitmap is
 * present and not recycled and reloads all groups otherwise, which is also how images come back
 * after free recycles them.
 */
package eu.telridor.petjewels.base.interfaces;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import eu.telridor.dragopet.DpDebug;

public abstract class BitmapManagerBase implements BitmapManager {

    /**
     * Array positions carry over to the matching Bitmap arrays, so an id's index here is the
     * image's index in the corresponding getter.
     */
    private int[] gemResId, tilesResId;

    private int[] bombsResId;
    private int[] sparkleResId;
    private int[] promptsResId;
    private int[] explosionsResId;
    private int[] selectionsResId;
    private int[] clockResId;
    private int[] obstaclesResId;
    private int[] breakablesResId;

    private Bitmap[] gems;
    private Bitmap[] sparkles;
    private Bitmap[] bombs;
    private Bitmap[] tiles;

    private Bitmap[] obstaclesIcon;
    private Bitmap[] breakables;

    private Bitmap[] prompts;
    private Bitmap[] animFlame;
    /**
     * These are single images rather than groups. They stay null until the first load assigns
     * them.
     */
    private Bitmap selection;

    private Bitmap clockIcon;

    public BitmapManagerBase(int[] gemsId, int[] tilesId, int[] sparkleId, int[] promptsId, int[] expId,
                             int[] selectionsId, int[] clockId, int[] obstaclesId, int[] breakablesId, int[] bombsId) {
        this.gemResId = gemsId;
        this.bombsResId = bombsId;
        this.sparkleResId = sparkleId;
        this.promptsResId = promptsId;
        this.explosionsResId = expId;
        this.selectionsResId = selectionsId;
        this.clockResId = clockId;
        this.obstaclesResId = obstaclesId;
        this.tilesResId = tilesId;
        this.breakablesResId = breakablesId;

        // Each array mirrors its id count, except sparkles, which is fixed at three copies, and
        // animFlame, which is fixed at four frames.
        this.gems = new Bitmap[gemsId.length];
        this.tiles = new Bitmap[tilesId.length];
        this.obstaclesIcon = new Bitmap[obstaclesId.length];
        this.breakables = new Bitmap[breakablesId.length];
        this.prompts = new Bitmap[promptsId.length];
        this.sparkles = new Bitmap[3];
        this.animFlame = new Bitmap[4];
        this.bombs = new Bitmap[bombsId.length];
    }

    @Override
    public void free() {
        // Recycled entries remain in the arrays, so validate then reports them invalid and
        // validateAndLoad reloads them.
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

    @Override
    public void validateAndLoad(Context context, int size, int tileSize) {
        // A reload happens when any group fails. Every group must be intact to skip it.
        boolean validated = true;
        validated &= validate(gems);
        validated &= validate(tiles);
        validated &= validate(obstaclesIcon);
        validated &= validate(breakables);
        validated &= validate(prompts);
        validated &= validate(sparkles);
        validated &= validate(animFlame);
        validated &= validate(selection);
        validated &= validate(clockIcon);
        validated &= validate(bombs);

        if (!validated) {
            Log.d("EJApp", "Bitmaps validation failed. Loading again");
            load(context, size, tileSize);
        }
    }

    @Override
    public void load(Context context, LoaderProgress loaderProgress, int size, int tileSize) {

        Resources res = context.getResources();
        // ARGB_8888 keeps full color with alpha, and these options apply to every group decoded
        // below.
        BitmapFactory.Options ddo = new BitmapFactory.Options();
        ddo.inDither = true;
        ddo.inPurgeable = true;
        ddo.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Log.d("EJApp", "size=" + size + " tileSize=" + tileSize);

        DpDebug.printInfo("loading jewels bitmaps");

        loadGems(res, ddo, size);
        loaderProgress.updateProgress();
        // Tiles alone are scaled to tileSize; every other group derives from size.
        loadTiles(res, ddo, tileSize);
        loaderProgress.updateProgress();
        loadBombs(res, ddo, size);
        loaderProgress.updateProgress();
        loadSparkles(res, ddo, size);
        loaderProgress.updateProgress();
        loadPrompts(res, ddo, size);
        loaderProgress.updateProgress();
        loadExplosions(res, ddo, size);
        loaderProgress.updateProgress();
        loadSelection(res, ddo, size);
        loaderProgress.updateProgress();
        loadClockIcon(res, ddo, size);
        loaderProgress.updateProgress();
        loadObstacles(res, ddo, size);
        loaderProgress.updateProgress();
        loadBreakables(res, ddo, size);
        loaderProgress.updateProgress();
    }

    /**
     * Runs the same decode sequence as the public load but without progress ticks, for
     * validateAndLoad's silent reloads.
     */
    private void load(Context context, int size, int tileSize) {

        Resources res = context.getResources();
        BitmapFactory.Options ddo = new BitmapFactory.Options();
        ddo.inDither = true;
        ddo.inPurgeable = true;
        ddo.inPreferredConfig = Bitmap.Config.ARGB_8888;

        DpDebug.printInfo("-----> loading jewels bitmaps");

        loadGems(res, ddo, size);
        loadTiles(res, ddo, tileSize);
        loadBombs(res, ddo, size);
        loadSparkles(res, ddo, size);
        loadPrompts(res, ddo, size);
        loadExplosions(res, ddo, size);
        loadSelection(res, ddo, size);
        loadClockIcon(res, ddo, size);
        loadObstacles(res, ddo, size);
        loadBreakables(res, ddo, size);
    }

    /**
     * Decodes each id at its own index, then scales all of them to size by size.
     */
    private void loadGems(Resources res, BitmapFactory.Options ddo, int size) {
        int i = 0;
        for (int id : gemResId) {
            gems[i] = BitmapFactory.decodeResource(res, id, ddo);
            i++;
        }
        gems = scale(gems, size, true);
    }

    private void loadBombs(Resources res, BitmapFactory.Options ddo, int size) {
        int i = 0;
        for (int id : bombsResId) {
            bombs[i] = BitmapFactory.decodeResource(res, id, ddo);
            i++;
        }
        bombs = scale(bombs, size, true);
    }

    private void loadTiles(Resources res, BitmapFactory.Options ddo, int size) {
        int i = 0;
        for (int id : tilesResId) {

            tiles[i] = BitmapFactory.decodeResource(res, id, ddo);
            i++;
        }
        tiles = scale(tiles, size, true);
    }

    private void loadBreakables(Resources res, BitmapFactory.Options ddo, int size) {
        int i = 0;
        for (int id : breakablesResId) {
            breakables[i] = BitmapFactory.decodeResource(res, id, ddo);
            i++;
        }

        breakables = scale(breakables, size, true);
    }

    /**
     * Decodes the first sparkle id three times, then scales copy i to round(size/(2+i)); e.g. size
     * 120 gives 60, 40 and 30 pixels.
     */
    private void loadSparkles(Resources res, BitmapFactory.Options ddo, int size) {
        for (int k = 0; k < 3; k++) {
            sparkles[k] = BitmapFactory.decodeResource(res, sparkleResId[0], ddo);
        }
        int i = 0;
        for (Bitmap s : sparkles) {
            int sSize = Math.round(size / (2.0f + i));
            sparkles[i] = scale(s, sSize, true);
            i++;
        }
    }

    protected void loadPrompts(Resources res, BitmapFactory.Options ddo, int size) {
        // E.g. size 120 gives 60. loadBitmaps fills the prompts array in place before it is
        // scaled.
        int promptSize = (int) (size / 2f); // 1/2 of size
        prompts = loadBitmaps(res, ddo, prompts, promptsResId, promptSize);
        prompts = scale(prompts, promptSize, true);
    }

    protected void loadExplosions(Resources res, BitmapFactory.Options ddo, int size) {
        // Frames are 1.75 times size, e.g. 120 gives 210. Only ids 0 to 3 are read into the four
        // animFlame slots.
        int expSize = (int) (size * 1.75f);
        animFlame = loadBitmaps(res, ddo, animFlame, explosionsResId, 0, 4, expSize);
        animFlame = scale(animFlame, expSize, true);
    }

    public void loadSelection(Resources res, BitmapFactory.Options ddo, int size) {
        selection = loadBitmaps(res, ddo, selection, selectionsResId, size);
        selection = scale(selection, size, true);
    }

    public void loadClockIcon(Resources res, BitmapFactory.Options ddo, int size) {
        // E.g. size 120 gives 48.
        int clockSize = Math.round(size * 0.4f);
        clockIcon = loadBitmaps(res, ddo, clockIcon, clockResId, clockSize);
        clockIcon = scale(clockIcon, clockSize, true);
    }

    public void loadObstacles(Resources res, BitmapFactory.Options ddo, int size) {
        int i = 0;
        for (int id : obstaclesResId) {
            obstaclesIcon[i] = BitmapFactory.decodeResource(res, id, ddo);
            i++;
        }
        obstaclesIcon = scale(obstaclesIcon, size, true);
    }

    /**
     * Copies decoded src[indexFrom..indexTo) into dest starting at index 0. dest needs indexTo
     * minus indexFrom slots and src needs indexTo entries, or an ArrayIndexOutOfBoundsException is
     * thrown.
     */
    public Bitmap[] loadBitmaps(Resources res, BitmapFactory.Options ddo, Bitmap[] dest,
                                int[] src, int indexFrom, int indexTo, int size) {
        int i = 0;
        int j = indexFrom;
        while (j < indexTo) {
            dest[i] = BitmapFactory.decodeResource(res, src[j], ddo);
            i++;
            j++;
        }
        return dest;
    }

    /**
     * Decodes every src id into dest at the same index, so dest must be at least as long as src.
     */
    public Bitmap[] loadBitmaps(Resources res, BitmapFactory.Options ddo, Bitmap[] dest,
                                int[] src, int size) {
        int j = 0;
        for (int id : src) {
            dest[j] = BitmapFactory.decodeResource(res, id, ddo);
            j++;
        }
        return dest;
    }

    /**
     * Decodes each id in turn and returns the last one. The passed dest comes back only when src
     * is empty.
     */
    private Bitmap loadBitmaps(Resources res, BitmapFactory.Options ddo, Bitmap dest,
                               int[] src, int size) {
        for (int id : src) {
            dest = BitmapFactory.decodeResource(res, id, ddo);
        }
        return dest;
    }

    /**
     * Scales each entry to width by width in place and returns the same array.
     */
    private Bitmap[] scale(Bitmap[] bitmaps, int width, boolean quality) {
        for (int i = 0; i < bitmaps.length; i++) {
            bitmaps[i] = scale(bitmaps[i], width, true);
        }
        return bitmaps;
    }

    /**
     * Width is used for both dimensions, so non-square sources become square. The flag requests
     * filtered scaling.
     */
    private Bitmap scale(Bitmap bitmap, int width, boolean quality) {
        return Bitmap.createScaledBitmap(bitmap, width, width, quality);
    }

    /**
     * A null array throws on iteration and is caught here; failures on single bitmaps are already
     * caught by the overload.
     */
    private void cleanBitmap(Bitmap[] bitmaps) {
        try {
            for (Bitmap b : bitmaps) {
                cleanBitmap(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cleanBitmap(Bitmap bitmap) {
        try {
            // Null and already recycled bitmaps are skipped, so free can run repeatedly.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops at the first invalid entry. A null array throws, is caught and counts as invalid,
     * while an empty array counts as valid.
     */
    private boolean validate(Bitmap[] bitmaps) {
        boolean validated = true;
        try {
            for (int i = 0; i < bitmaps.length && validated; i++) {
                validated = validate(bitmaps[i]);
            }
        } catch (Exception e) {
            validated = false;
            e.printStackTrace();
        }
        return validated;
    }

    /**
     * A bitmap is valid only when it is present and not yet recycled.
     */
    private boolean validate(Bitmap bitmap) {
        boolean validated = false;
        try {
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    validated = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return validated;
    }


    /**
     * Getters return the stored arrays themselves. A reload writes new bitmaps into those same
     * arrays, while selection and clockIcon become new objects.
     */
    @Override
    public Bitmap[] getBombs() {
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
