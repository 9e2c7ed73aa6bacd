package eu.telridor.petjewels.base.interfaces;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Bitmaps of a jewels board: gems, bombs, effects and board parts, loaded at a given gem and tile
 * size.
 */
public interface BitmapManager {

    void free();

    void validateAndLoad(Context context, int size, int tileSize);

    void load(Context context, LoaderProgress loaderProgress, int size, int tileSize);

    Bitmap[] getBombs();

    Bitmap[] getAnimFlame();

    Bitmap[] getGems();

    Bitmap[] getSparkles();

    Bitmap[] getPrompts();

    Bitmap getSelection();

    Bitmap[] getObstacles();

    Bitmap[] getTiles();

    Bitmap[] getBreakables();

    Bitmap getClockIcon();
}
