/*
 * Declares a string-keyed bitmap store. Entries are added by key with a Context, read with
 * getBitmap or checked with hasBitmap, reshaped through cropBitmap and scaleBitmap, and removed by
 * key, by list or all at once. The load methods take a file path or resource id directly, and the
 * dragon texture has its own getter and remover.
 */
package eu.telridor.dragopet;

import android.content.Context;
import android.graphics.Bitmap;

import eu.telridor.dragopet.commons.enums.DragonStadium;

import java.util.ArrayList;

/**
 * Cache of bitmaps keyed by asset path or texture id.
 */
public interface BitmapManager {
    void showContent(Context context);
    void removeDragonTexture();
    void removeAll(ArrayList<String> keys);
    void removeAll();
    Bitmap getDragonTexture(String key, Context context, DragonStadium dragonStadium, int partIndex, int partsCount);
    Bitmap getBitmap(String key, Context context);
    void add(String key, Context context);
    void remove(String key);
    void replace(String key, Bitmap bitmap);
    Bitmap loadAssetBitmap(Context context, String filePath);
    Bitmap loadResourceBitmap(Context context, int resourceId);
    boolean hasBitmap(String key);
    Bitmap cropBitmap(String key, int xStart, int yStart, int width, int height);
    Bitmap scaleBitmap(String key, int width, int height);
}
