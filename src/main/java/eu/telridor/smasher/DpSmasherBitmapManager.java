/*
 * Loads and holds the smasher game's sprite frames: four enemy kinds, splatters and garbage, three
 * frames each, all sized as fractions of the screen's shorter side. load decodes every set, free
 * recycles them, and validateAndLoad reloads all six sets when any one fails Bitmaps.areValid. The
 * getters return the held arrays themselves, and load assigns new arrays, so callers must call a
 * getter again to see a reload.
 */
package eu.telridor.smasher;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import eu.telridor.dragopet.R;
import eu.telridor.dutils.tools.Bitmaps;
import eu.telridor.dutils.tools.Common;
import eu.telridor.smasher.components.SmasherBitmapManager;

public class DpSmasherBitmapManager implements SmasherBitmapManager {

    /**
     * Sizes are fractions of the shorter screen side: on a 1080 by 1920 screen blobs get 151,
     * bosses 194, splatters 237 and garbage 189 pixels.
     */
    private static final float BLOB_SIZE = 0.140f;
    private static final float BOSS_SIZE = 0.180f;
    private static final float SPLATTER_SIZE = 0.220f;
    private static final float GARBAGE_SIZE = 0.175f;
    
    private final Activity activity;

    /**
     * Three frames per set; indexes 0 to 2 match the drawable suffixes.
     */
    private Bitmap[] enemyResitant;
    private Bitmap[] enemyRegular;
    private Bitmap[] enemyFast;
    private Bitmap[] enemyBoss;
    private Bitmap[] splatters;
    private Bitmap[] garbage;

    public DpSmasherBitmapManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void load() {
        DisplayMetrics dm = Common.loadScreenMetrics(activity);
        Resources res = activity.getResources();
        BitmapFactory.Options options = getBitmapOptions();
        // Taking the shorter side keeps sprite sizes the same in portrait and landscape.
        float screenSize = dm.heightPixels < dm.widthPixels ? dm.heightPixels : dm.widthPixels;
        int blobSize = (int) (BLOB_SIZE * screenSize);
        int bossSize = (int) (BOSS_SIZE * screenSize);
        int splatterSize = (int) (SPLATTER_SIZE * screenSize);
        int garbageSize = (int) (GARBAGE_SIZE * screenSize);
        // enemies
        enemyRegular = new Bitmap[3];
        // Regular enemies use the purple frames, fast ones yellow, resistant ones green, and the
        // boss its own larger frames.
        enemyRegular[0] = Bitmaps.loadScaledBitmap(res, R.drawable.blob_purple_0, options, blobSize);
        enemyRegular[1] = Bitmaps.loadScaledBitmap(res, R.drawable.blob_purple_1, options, blobSize);
        enemyRegular[2] = Bitmaps.loadScaledBitmap(res, R.drawable.blob_purple_2, options, blobSize);
        enemyFast = new Bitmap[3];
        enemyFast[0] = Bitmaps.loadScaledBitmap(res, R.drawable.blob_yellow_0, options, blobSize);
        enemyFast[1] = Bitmaps.loadScaledBitmap(res, R.drawable.blob_yellow_1, options, blobSize);
        enemyFast[2] = Bitmaps.loadScaledBitmap(res, R.drawable.blob_yellow_2, options, blobSize);
        enemyResitant = new Bitmap[3];
        enemyResitant[0] = Bitmaps.loadScaledBitmap(res, R.drawable.blob_green_0, options, blobSize);
        enemyResitant[1] = Bitmaps.loadScaledBitmap(res, R.drawable.blob_green_1, options, blobSize);
        enemyResitant[2] = Bitmaps.loadScaledBitmap(res, R.drawable.blob_green_2, options, blobSize);
        enemyBoss = new Bitmap[3];
        enemyBoss[0] = Bitmaps.loadScaledBitmap(res, R.drawable.blob_boss_0, options, bossSize);
        enemyBoss[1] = Bitmaps.loadScaledBitmap(res, R.drawable.blob_boss_1, options, bossSize);
        enemyBoss[2] = Bitmaps.loadScaledBitmap(res, R.drawable.blob_boss_2, options, bossSize);
        // splatters
        splatters = new Bitmap[3];
        splatters[0] = Bitmaps.loadScaledBitmap(res, R.drawable.smasher_splatter_0, options, splatterSize);
        splatters[1] = Bitmaps.loadScaledBitmap(res, R.drawable.smasher_splatter_1, options, splatterSize);
        splatters[2] = Bitmaps.loadScaledBitmap(res, R.drawable.smasher_splatter_2, options, splatterSize);
        // garbage
        garbage = new Bitmap[3];
        garbage[0] = Bitmaps.loadScaledBitmap(res, R.drawable.img_but, options, garbageSize);
        garbage[1] = Bitmaps.loadScaledBitmap(res, R.drawable.img_czacha, options, garbageSize);
        garbage[2] = Bitmaps.loadScaledBitmap(res, R.drawable.img_noz, options, garbageSize);
    }

    /**
     * Full 32-bit ARGB keeps sprite transparency; the purgeable and input-shareable flags only
     * take effect on older Android releases, which could then reclaim decoded pixels.
     */
    private BitmapFactory.Options getBitmapOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inScaled = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return options;
    }

    @Override
    public void free() {
        // The fields keep their references after recycling, so load must run again before these
        // bitmaps are drawn.
        Bitmaps.recycleBitmaps(enemyResitant);
        Bitmaps.recycleBitmaps(enemyRegular);
        Bitmaps.recycleBitmaps(enemyFast);
        Bitmaps.recycleBitmaps(enemyBoss);
        Bitmaps.recycleBitmaps(splatters);
        Bitmaps.recycleBitmaps(garbage);
    }

    @Override
    public void validateAndLoad() {
        // A single invalid set triggers a full reload of all six, since load has no per-set
        // variant.
        if (!Bitmaps.areValid(enemyResitant) || !Bitmaps.areValid(enemyRegular) || !Bitmaps.areValid(enemyFast) || !Bitmaps.areValid(enemyBoss)
                || !Bitmaps.areValid(splatters) || !Bitmaps.areValid(garbage)) {
            load();
        }
    }

    @Override
    public Bitmap[] getEnemyBoss() {
        // Returns the held array, not a copy; its frames change only when load assigns a new
        // array.
        return enemyBoss;
    }

    @Override
    public Bitmap[] getEnemyRegular() {
        return enemyRegular;
    }

    @Override
    public Bitmap[] getEnemyFast() {
        return enemyFast;
    }

    @Override
    public Bitmap[] getEnemyResitant() {
        return enemyResitant;
    }

    @Override
    public Bitmap[] getSplatters() {
        return splatters;
    }

    @Override
    public Bitmap[] getGarbages() {
        return garbage;
    }
}
