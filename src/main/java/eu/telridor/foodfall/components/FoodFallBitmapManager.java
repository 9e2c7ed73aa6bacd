/*
 * Loads and holds the game's item pictures (ten foods, three uneatables and the bag), sized from
 * the screen's smaller side. The constructor loads them at once; validateBitmaps reloads the whole
 * set when any bitmap fails the validity check, and clean recycles them all. Getters hand out the
 * same arrays that loading writes into, so a caller holding an array sees reloaded food and
 * uneatable bitmaps, while the bag is a new object after each reload.
 */
package eu.telridor.foodfall.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.R;
import eu.telridor.dutils.tools.Bitmaps;
import eu.telridor.dutils.tools.Common;

public class FoodFallBitmapManager implements BitmapManager {

    private final Context context;
    private Bitmap bag;
    private Bitmap[] foods = new Bitmap[10];
    private Bitmap[] uneatables = new Bitmap[3];

    private final int screenDpi;
    private final int screenWidth;
    private final int screenHeight;
    private final float screenDensity;

    public FoodFallBitmapManager(Context context,
                                 int screenWidth, int screenHeight, float screenDensity, int screenDpi) {
        this.context = context;
        this.screenDpi = screenDpi;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.screenDensity = screenDensity;

        loadBitmaps();
    }

    private void loadBitmaps() {
        Resources res = this.context.getResources();
        // Shared decode options are used when DPBitmaps provides them; the local set is only a
        // fallback.
        BitmapFactory.Options options = DPBitmaps.getBitmapOptions();
        if (Common.isNull(options)) {
            options = getBitmapOptions();
        }

        // Sizing from the smaller side keeps items the same size in portrait and landscape.
        int basicMeas = screenHeight < screenWidth ? screenHeight : screenWidth;

        // Example: on 1080x1920 the bag target is 270 px and each item 182 px, since 270 * 0.675 =
        // 182.25 truncates.
        int width = (int) (basicMeas * 0.25f);
        int innerFoodWidth = (int) (width * 0.675f);

        // Array order sets the index used by getFoodBitmap; all ten share the item target width.
        foods[0]  = Bitmaps.loadScaledBitmap(res, R.drawable.img_arbuz, options, innerFoodWidth);
        foods[1]  = Bitmaps.loadScaledBitmap(res, R.drawable.img_banany, options, innerFoodWidth);
        foods[2]  = Bitmaps.loadScaledBitmap(res, R.drawable.img_brokul, options, innerFoodWidth);
        foods[3]  = Bitmaps.loadScaledBitmap(res, R.drawable.img_burger, options, innerFoodWidth);
        foods[4]  = Bitmaps.loadScaledBitmap(res, R.drawable.img_ciacho, options, innerFoodWidth);
        foods[5]  = Bitmaps.loadScaledBitmap(res, R.drawable.img_dynia, options, innerFoodWidth);
        foods[6]  = Bitmaps.loadScaledBitmap(res, R.drawable.img_hotdog, options, innerFoodWidth);
        foods[7]  = Bitmaps.loadScaledBitmap(res, R.drawable.img_jablko, options, innerFoodWidth);
        foods[8]  = Bitmaps.loadScaledBitmap(res, R.drawable.img_marchewy, options, innerFoodWidth);
        foods[9]  = Bitmaps.loadScaledBitmap(res, R.drawable.img_pomarancza, options, innerFoodWidth);

        uneatables[0]  = Bitmaps.loadScaledBitmap(res, R.drawable.img_but, options, innerFoodWidth);
        uneatables[1]  = Bitmaps.loadScaledBitmap(res, R.drawable.img_czacha, options, innerFoodWidth);
        uneatables[2]  = Bitmaps.loadScaledBitmap(res, R.drawable.img_noz, options, innerFoodWidth);

        // The bag gets the full quarter width, larger than the items it catches.
        bag = Bitmaps.loadScaledBitmap(res, R.drawable.img_worek, options, width);
    }

    private BitmapFactory.Options getBitmapOptions() {
        new BitmapFactory.Options();
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inScaled = true;
        // ARGB_8888 keeps the alpha channel at four bytes per pixel; inScaled lets decoding from
        // resources apply density scaling.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        return options;
    }

    @Override
    public void validateBitmaps() {
        // One failed check reloads every bitmap, not just the failed one.
        if (!Bitmaps.isValid(bag) || !Bitmaps.areValid(foods) ||
                !Bitmaps.areValid(uneatables)) {
            loadBitmaps();
        }
    }

    @Override
    public void clean() {
        Bitmaps.recycleBitmap(bag);
        Bitmaps.recycleBitmaps(foods);
        Bitmaps.recycleBitmaps(uneatables);
    }

    @Override
    public Bitmap getBagBitmap() {
        return bag;
    }

    @Override
    public Bitmap[] getFoodBitmaps() {
        return foods;
    }

    @Override
    public Bitmap[] getUneatableBitmaps() {
        return uneatables;
    }

    @Override
    public int getFoodsSize() {
        return foods.length;
    }

    @Override
    public int getUneatablesSize() {
        return uneatables.length;
    }

    @Override
    public Bitmap getFoodBitmap(int i) {
        // Index must be 0 to 9 (getFoodsSize); anything else throws
        // ArrayIndexOutOfBoundsException.
        return foods[i];
    }

    @Override
    public Bitmap getUneatableBitmap(int i) {
        // Index must be 0 to 2 (getUneatablesSize).
        return uneatables[i];
    }

    @Override
    public int getItemWidth() {
        // All items are loaded with the same target width, so the first food's width stands for
        // all; foods[0] must not be null.
        return getFoodBitmap(0).getWidth();
    }

    /** Metody okreslajace rozdzielczosc. */
    public int getScreenDpi() {
        return this.screenDpi;
    }

    public float getScreenDensity() {
        return this.screenDensity;
    }
}
