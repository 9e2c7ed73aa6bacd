package eu.telridor.hunter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dragopet.utilities.Images;
import eu.telridor.dutils.tools.Bitmaps;
import eu.telridor.dutils.tools.Common;
import eu.telridor.hunter.activities.HunterGameActivity;

/**
 * Holds every bitmap the hunter game draws. load() fills all fields, clean() recycles them, and
 * validate() reloads the whole set when a checked bitmap is not valid.
 */
public class HBitmapManagerImpl implements HBitmapManager {

    private final Activity activity;

    private Bitmap dsBackgroundBitmap;
    private Bitmap dsDragonBitmap;
    private Bitmap dsBasketBitmap;
    private Bitmap[] dsFireBall;

    private Bitmap[] dsFireShield;
    private Bitmap[] dsBlobPurple;
    private Bitmap[] dsBlobGreen;
    private Bitmap[] dsBlobYellow;
    private Bitmap[] dsBlobBoss;

    private Bitmap[] dsElementalPurple;
    private Bitmap[] dsElementalBlue;
    private Bitmap[] dsElementalYellow;
    private Bitmap[] dsElementalRed;
    private Bitmap[] dsElementalGreen;

    public HBitmapManagerImpl(Activity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void load() {
        int elementSize;
        int backgroundSize;

        // Sizes are taken from the screen in pixels, so the same drawable loads at different sizes
        // on different devices.
        DisplayMetrics dm = Common.loadScreenMetrics(activity);
        Resources r = activity.getResources();
        BitmapFactory.Options bitmapOptions;
        bitmapOptions = DPBitmaps.getBitmapOptions();
        // Shared options from DPBitmaps are preferred; the local options are built only when those
        // are null.
        if (Common.isNull(bitmapOptions)) {
            bitmapOptions = getBitmapOptions();
        }
        // The shorter screen side is used so sizes do not change with orientation. A 1080x1920
        // screen gives d = 1080 and dragonSize = (int) 124.2 = 124.
        int d = (dm.heightPixels < dm.widthPixels ? dm.heightPixels : dm.widthPixels);
        // Background tiles depend only on the stage size, not on the screen.
        backgroundSize = HunterGameActivity.STAGE_SIZE / 4;
        // All element sizes are derived from the dragon size
        int dragonSize = (int) (0.115f * d);
        dsDragonBitmap = loadDragon(activity, dragonSize);
        // Basket and fireballs are half the dragon: 124 gives 62 px.
        elementSize = (int) (dragonSize * 0.5f);
        dsBasketBitmap = Bitmaps.loadScaledBitmap(r, R.drawable.dragosnake_basket, bitmapOptions, elementSize);
        dsBackgroundBitmap = Bitmaps.loadScaledBitmap(r, R.drawable.bg_tile, bitmapOptions, backgroundSize);

        // The log lets the computed sizes be checked against CELL_SIZE on a device.
        DpDebug.printInfo("dragonSize=" + dragonSize + " backgroundSize=" + backgroundSize
                + " CELL_SIZE=" + HunterGameActivity.CELL_SIZE);

        dsFireBall = new Bitmap[3];
        dsFireBall[0] = Bitmaps.loadScaledBitmap(r, R.drawable.fire_ball_0, bitmapOptions, elementSize);
        dsFireBall[1] = Bitmaps.loadScaledBitmap(r, R.drawable.fire_ball_1, bitmapOptions, elementSize);
        dsFireBall[2] = Bitmaps.loadScaledBitmap(r, R.drawable.fire_ball_2, bitmapOptions, elementSize);

        // Shield frames are twice the dragon so they surround it: 124 gives 248 px.
        elementSize = (int) (dragonSize * 2.0f);
        dsFireShield = new Bitmap[3];
        dsFireShield[0] = Bitmaps.loadScaledBitmap(r, R.drawable.fire_shield_0, bitmapOptions, elementSize);
        dsFireShield[1] = Bitmaps.loadScaledBitmap(r, R.drawable.fire_shield_1, bitmapOptions, elementSize);
        dsFireShield[2] = Bitmaps.loadScaledBitmap(r, R.drawable.fire_shield_2, bitmapOptions, elementSize);

        /* Blobs */
        elementSize = (int) (dragonSize * 0.85f);
        // Blobs are 0.85 of the dragon: 124 gives (int) 105.4 = 105 px. Every animation array
        // holds three frames, indexed 0 to 2.
        dsBlobPurple = new Bitmap[3];
        dsBlobPurple[0] = Bitmaps.loadScaledBitmap(r, R.drawable.blob_purple_0, bitmapOptions, elementSize);
        dsBlobPurple[1] = Bitmaps.loadScaledBitmap(r, R.drawable.blob_purple_1, bitmapOptions, elementSize);
        dsBlobPurple[2] = Bitmaps.loadScaledBitmap(r, R.drawable.blob_purple_2, bitmapOptions, elementSize);

        dsBlobGreen = new Bitmap[3];
        dsBlobGreen[0] = Bitmaps.loadScaledBitmap(r, R.drawable.blob_green_0, bitmapOptions, elementSize);
        dsBlobGreen[1] = Bitmaps.loadScaledBitmap(r, R.drawable.blob_green_1, bitmapOptions, elementSize);
        dsBlobGreen[2] = Bitmaps.loadScaledBitmap(r, R.drawable.blob_green_2, bitmapOptions, elementSize);

        dsBlobYellow = new Bitmap[3];
        dsBlobYellow[0] = Bitmaps.loadScaledBitmap(r, R.drawable.blob_yellow_0, bitmapOptions, elementSize);
        dsBlobYellow[1] = Bitmaps.loadScaledBitmap(r, R.drawable.blob_yellow_1, bitmapOptions, elementSize);
        dsBlobYellow[2] = Bitmaps.loadScaledBitmap(r, R.drawable.blob_yellow_2, bitmapOptions, elementSize);

        /* Blob Boss */
        elementSize = (int) (dragonSize * 1.5f);
        // Boss blobs are 1.5 times the dragon: 124 gives 186 px.
        dsBlobBoss = new Bitmap[3];
        dsBlobBoss[0] = Bitmaps.loadScaledBitmap(r, R.drawable.blob_boss_0, bitmapOptions, elementSize);
        dsBlobBoss[1] = Bitmaps.loadScaledBitmap(r, R.drawable.blob_boss_1, bitmapOptions, elementSize);
        dsBlobBoss[2] = Bitmaps.loadScaledBitmap(r, R.drawable.blob_boss_2, bitmapOptions, elementSize);

        /* Elementals */
        elementSize = (int) (dragonSize * 0.75f);
        // Elementals are 0.75 of the dragon: 124 gives 93 px.
        dsElementalPurple = new Bitmap[3];
        dsElementalPurple[0] = Bitmaps.loadScaledBitmap(r, R.drawable.elem_purple_0, bitmapOptions, elementSize);
        dsElementalPurple[1] = Bitmaps.loadScaledBitmap(r, R.drawable.elem_purple_0, bitmapOptions, elementSize);
        dsElementalPurple[2] = Bitmaps.loadScaledBitmap(r, R.drawable.elem_purple_0, bitmapOptions, elementSize);

        dsElementalBlue = new Bitmap[3];
        dsElementalBlue[0] = Bitmaps.loadScaledBitmap(r, R.drawable.elem_blue_0, bitmapOptions, elementSize);
        dsElementalBlue[1] = Bitmaps.loadScaledBitmap(r, R.drawable.elem_blue_0, bitmapOptions, elementSize);
        dsElementalBlue[2] = Bitmaps.loadScaledBitmap(r, R.drawable.elem_blue_0, bitmapOptions, elementSize);

        dsElementalGreen = new Bitmap[3];
        dsElementalGreen[0] = Bitmaps.loadScaledBitmap(r, R.drawable.elem_green_0, bitmapOptions, elementSize);
        dsElementalGreen[1] = Bitmaps.loadScaledBitmap(r, R.drawable.elem_green_0, bitmapOptions, elementSize);
        dsElementalGreen[2] = Bitmaps.loadScaledBitmap(r, R.drawable.elem_green_0, bitmapOptions, elementSize);

        dsElementalRed = new Bitmap[3];
        dsElementalRed[0] = Bitmaps.loadScaledBitmap(r, R.drawable.elem_red_0, bitmapOptions, elementSize);
        dsElementalRed[1] = Bitmaps.loadScaledBitmap(r, R.drawable.elem_red_0, bitmapOptions, elementSize);
        dsElementalRed[2] = Bitmaps.loadScaledBitmap(r, R.drawable.elem_red_0, bitmapOptions, elementSize);

        dsElementalYellow = new Bitmap[3];
        dsElementalYellow[0] = Bitmaps.loadScaledBitmap(r, R.drawable.elem_yellow_0, bitmapOptions, elementSize);
        dsElementalYellow[1] = Bitmaps.loadScaledBitmap(r, R.drawable.elem_yellow_0, bitmapOptions, elementSize);
        dsElementalYellow[2] = Bitmaps.loadScaledBitmap(r, R.drawable.elem_yellow_0, bitmapOptions, elementSize);
    }

    @Override
    public void clean() {
        // Recycling does not clear the fields, so the getters keep returning these bitmaps until
        // load() runs again.
        Bitmaps.recycleBitmap(dsBackgroundBitmap);
        Bitmaps.recycleBitmap(dsDragonBitmap);
        Bitmaps.recycleBitmap(dsBasketBitmap);
        Bitmaps.recycleBitmaps(dsFireBall);
        Bitmaps.recycleBitmaps(dsFireShield);
        Bitmaps.recycleBitmaps(dsBlobPurple);
        Bitmaps.recycleBitmaps(dsBlobGreen);
        Bitmaps.recycleBitmaps(dsBlobYellow);
        Bitmaps.recycleBitmaps(dsBlobBoss);
        Bitmaps.recycleBitmaps(dsElementalPurple);
        Bitmaps.recycleBitmaps(dsElementalBlue);
        Bitmaps.recycleBitmaps(dsElementalYellow);
        Bitmaps.recycleBitmaps(dsElementalRed);
        Bitmaps.recycleBitmaps(dsElementalGreen);
    }

    @Override
    public void validate() {
        // One failed check reloads every bitmap, not just the one that failed.
        if (Bitmaps.isValid(dsDragonBitmap)
                && Bitmaps.isValid(dsBasketBitmap)
                && Bitmaps.isValid(dsBackgroundBitmap)
                && Bitmaps.areValid(dsBlobPurple)
                && Bitmaps.areValid(dsBlobGreen)
                && Bitmaps.areValid(dsBlobYellow)
                && Bitmaps.areValid(dsBlobBoss)
                && Bitmaps.areValid(dsElementalPurple)
                && Bitmaps.areValid(dsElementalBlue)
                && Bitmaps.areValid(dsElementalYellow)
                && Bitmaps.areValid(dsElementalRed)
                && Bitmaps.areValid(dsElementalGreen)
                && Bitmaps.areValid(dsFireShield)
                && Bitmaps.areValid(dsFireBall)) {
            return;
        }

        load();
    }

    /**
     * Loads Dragon bitmap
     */
    private Bitmap loadDragon(Context aContext, int aSize) {

        // Colours come from the stored dragon stats, so the dragon is rebuilt on every load().
        DragonStatsData dragonStats = DragonMem.loadDragonStats(aContext);

        Bitmap texture = Images.prepareDragoHunterTexture(
                aContext,
                dragonStats.getColorBase(),
                dragonStats.getColorParts());
        // The dragon is drawn square, aSize by aSize.
        Bitmap scaledTexture = Bitmap.createScaledBitmap(texture, aSize, aSize, true);
        // The unscaled texture is freed at once, so only the scaled copy stays in memory.
        texture.recycle();

        return scaledTexture;
    }

    /**
     * Bitmap options decoder
     *
     * @return BitmapFactory.Options object
     */
    private BitmapFactory.Options getBitmapOptions() {
        // Used only when DPBitmaps supplies no options. ARGB_8888 keeps full colour and the alpha
        // channel.
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inScaled = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        return options;
    }

    @Override
    public Bitmap getBackground() {
        return dsBackgroundBitmap;
    }

    @Override
    public Bitmap getDragon() {
        return dsDragonBitmap;
    }

    @Override
    public Bitmap getBasket() {
        return dsBasketBitmap;
    }

    @Override
    public Bitmap[] getFireball() {
        return dsFireBall;
    }

    @Override
    public Bitmap[] getShield() {
        return dsFireShield;
    }

    @Override
    public Bitmap[] getBlobPurple() {
        return dsBlobPurple;
    }

    @Override
    public Bitmap[] getBlobGreen() {
        return dsBlobGreen;
    }

    @Override
    public Bitmap[] getBlobYellow() {
        return dsBlobYellow;
    }

    @Override
    public Bitmap[] getBlobBoss() {
        return dsBlobBoss;
    }

    @Override
    public Bitmap[] getElementalPurple() {
        return dsElementalPurple;
    }

    @Override
    public Bitmap[] getElementalBlue() {
        return dsElementalBlue;
    }

    @Override
    public Bitmap[] getElementalYellow() {
        return dsElementalYellow;
    }

    @Override
    public Bitmap[] getElementalRed() {
        return dsElementalRed;
    }

    @Override
    public Bitmap[] getElementalGreen() {
        return dsElementalGreen;
    }
}
