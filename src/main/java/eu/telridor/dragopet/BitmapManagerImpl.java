/*
 * Caches bitmaps by key in native holders, loading asset files on a miss and building dragon
 * textures through Images.prepareTexture. Lookups check the map first, create and store a holder
 * when the key is absent, and read the bitmap back from the holder on a hit. When the native
 * library cannot be linked, each path catches UnsatisfiedLinkError and returns a freshly loaded,
 * uncached bitmap. On a dragon miss, every entry whose key starts with DragonTextureId_ is freed
 * first.
 */
package eu.telridor.dragopet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.jni.bitmap_operations.JniBitmapHolder;

import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.utilities.Images;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class BitmapManagerImpl implements BitmapManager {
    /**
     * A key counts as cached whenever it is present here, even if its holder yields a null bitmap.
     */
    private final Map<String, JniBitmapHolder> bitmaps;

    public BitmapManagerImpl() {
        bitmaps = new HashMap<>();
    }

    /**
     * Logs every key, then runs getBitmap for each, which reloads from assets any entry whose
     * holder returns null; any Exception or Error is only printed.
     */
    @Override
    public void showContent(Context context) {
        try {
            Set<String> keys = bitmaps.keySet();
            Log.e("textures", "----> content | keys:");


            for(String key : keys) {
                Log.e("textures", "key=" + key);
            }

            Log.e("textures", "----> content | bitmaps:");
            for(String key : keys) {
                getBitmap(key, context);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error er) {
            er.printStackTrace();
        }
    }



    /**
     * Leaves an existing entry untouched; if the native library is missing, nothing is stored.
     */
    private void addDragonTexture(final String key, Bitmap bitmap) {
        try {
            if (hasBitmap(key)) {
                return;
            }
        } catch (UnsatisfiedLinkError usl) {
            usl.printStackTrace();
            return;
        }
        try {
            bitmaps.put(key, new JniBitmapHolder(bitmap));
        } catch (UnsatisfiedLinkError usl) {
            usl.printStackTrace();
        }
    }

    @Override
    public void removeDragonTexture() {
        try {
            // Keys are gathered first and removed afterwards, because removing from the map while
            // iterating its key set would throw ConcurrentModificationException.
            Queue<String> forRemove = new LinkedList<>();

            for (String key : bitmaps.keySet()) {
                if (!key.startsWith("DragonTextureId_")) {
                    continue;
                }
                forRemove.add(key);
            }
            while (!forRemove.isEmpty()) {
                String key = forRemove.poll();
                JniBitmapHolder bitmapHolder = bitmaps.remove(key);
                // Frees the native copy held for the removed key.
                bitmapHolder.freeBitmap();
            }
        } catch (Error er) {
            er.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void removeAll(final ArrayList<String> keys) {
    }

    /**
     * A hit returns the holder's bitmap, or rebuilds it when that is null. A miss clears the
     * prefixed dragon textures, then builds, caches and returns the new one. A missing native
     * library falls back to building the texture without caching it.
     */
    @Override
    public Bitmap getDragonTexture(String key, Context context, DragonStadium dragonStadium, int partIndex, int partsCount) {
        try {
            try {
                if (!hasBitmap(key)) {
                    removeDragonTexture();
                    Bitmap bitmap = Images.prepareTexture(context, dragonStadium, partIndex, partsCount);
                    addDragonTexture(key, bitmap);
                    return bitmap;
                }
            } catch (UnsatisfiedLinkError usl) {
                usl.printStackTrace();
                return Images.prepareTexture(context, dragonStadium, partIndex, partsCount);
            }

            try {
                JniBitmapHolder holder = bitmaps.get(key);
                Bitmap bitmap = holder.getBitmap();
                if (bitmap == null) {
                    bitmap = Images.prepareTexture(context, dragonStadium, partIndex, partsCount);
                    addDragonTexture(key, bitmap);
                }
                return bitmap;
            } catch (UnsatisfiedLinkError usl) {
                usl.printStackTrace();
                return Images.prepareTexture(context, dragonStadium, partIndex, partsCount);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error er) {
            er.printStackTrace();
        }

        // Reached only when an Exception or Error was caught above; the texture is built again
        // without caching.
        return Images.prepareTexture(context, dragonStadium, partIndex, partsCount);
    }


    /**
     * Same flow as getDragonTexture but keyed by asset path and without clearing other entries: a
     * miss loads and caches, and a hit returns the stored bitmap or reloads it when null.
     */
    @Override
    public Bitmap getBitmap(String key, Context context) {
        try {
            try {
                if (!hasBitmap(key)) {
                    Bitmap bitmap = loadAssetBitmap(context, key);
                    add(key, bitmap);
                    return bitmap;
                }
            } catch (UnsatisfiedLinkError usl) {
                usl.printStackTrace();
                return loadAssetBitmap(context, key);
            }

            try {
                JniBitmapHolder holder = bitmaps.get(key);
                Bitmap bitmap = holder.getBitmap();
                if (bitmap == null) {
                    bitmap = loadAssetBitmap(context, key);
                    add(key, bitmap);
                }
                return bitmap;
            } catch (UnsatisfiedLinkError usl) {
                usl.printStackTrace();
                return loadAssetBitmap(context, key);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error er) {
            er.printStackTrace();
        }

        return loadAssetBitmap(context, key);
    }


    /**
     * Preloads an asset into the cache without returning it; an already present key is left as is.
     */
    @Override
    public void add(String key, Context context) {
        try {
            try {
                if (hasBitmap(key)) {
                    return;
                }
            }  catch (UnsatisfiedLinkError usl) {
                usl.printStackTrace();
                return;
            }
            try {
                Bitmap bitmap = loadAssetBitmap(context, key);
                bitmaps.put(key, new JniBitmapHolder(bitmap));
            } catch (UnsatisfiedLinkError usl) {
                usl.printStackTrace();
            }
        } catch (Exception ex) {
           ex.printStackTrace();
        } catch (Error er) {
           er.printStackTrace();
        }
    }

    /**
     * Removes the entry and frees its native bitmap; an unknown key does nothing.
     */
    @Override
    public void remove(String key) {
        try {
            if (!hasBitmap(key)) {
                return;
            }
            JniBitmapHolder bitmapHolder = bitmaps.remove(key);
            bitmapHolder.freeBitmap();
        } catch (Error er) {
            er.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void removeAll() {
        Set<String> keys = bitmaps.keySet();
        // iterate over a copy, remove() modifies the map
        for(String key : new ArrayList<>(keys)) {
            remove(key);
        }
    }

    /**
     * Removing first frees the old native copy before the new bitmap is wrapped; unlike the other
     * paths, errors from the private add are not caught here.
     */
    @Override
    public void replace(String key, Bitmap bitmap) {
        if (hasBitmap(key)) {
            remove(key);
        }
        add(key, bitmap);
    }

    /**
     * Try-with-resources closes the asset stream; a missing or unreadable file is printed and
     * yields null.
     */
    @Override
    public Bitmap loadAssetBitmap(Context context, String filePath) {
        try (InputStream stream = context.getAssets().open(filePath)) {
            return BitmapFactory.decodeStream(stream, null, DPBitmaps.getBitmapOptions8888());
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes with default options and does not touch the cache.
     */
    @Override
    public Bitmap loadResourceBitmap(Context context, int resourceId) {
        Resources resources = context.getResources();
        return BitmapFactory.decodeResource(resources, resourceId);
    }

    @Override
    public boolean hasBitmap(String key) {
        return bitmaps.containsKey(key);
    }

    /**
     * Used by getBitmap and replace; it skips present keys and lets native link errors reach the
     * caller.
     */
    private void add(String key, Bitmap bitmap) {
        if (hasBitmap(key)) {
            return;
        }
        bitmaps.put(key, new JniBitmapHolder(bitmap));
    }

    @Override
    public Bitmap cropBitmap(String key, int xStart, int yStart, int width, int height) {
        return null;
    }

    @Override
    public Bitmap scaleBitmap(String key, int width, int height) {
        return null;
    }


}
