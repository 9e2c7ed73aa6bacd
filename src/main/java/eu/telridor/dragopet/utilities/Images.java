/*
 * Builds tinted dragon textures from bitmap layers in the app's assets and caches them as PNG
 * files on external storage. prepareTexture and prepareArenaTexture derive an asset folder and a
 * file name from the stage and two colours. They try the cached file first and otherwise compose
 * the base, parts and eyes layers through getTexture; only prepareTexture writes the result back.
 * The DragoHunter and miniature paths load one template, make it mutable, tint it through the
 * single-layer getMergedTexture and never touch storage. Source bitmaps read from assets are
 * recycled once merged.
 */
package eu.telridor.dragopet.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.memory.capsules.DragonSkin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Images {

    /**
     * Edge length in pixels of the square dragon texture composed by getTexture; every layer is
     * drawn through a rect of this size.
     */
    private static final int TEXTURE_SIZE = 512;
    /**
     * Edge length of the square DragoHunter template tint.
     */
    private static final int DH_IMG_SIZE = 64;
    /**
     * Cache folder, relative to the external storage root; getTexturePath and saveTexture prepend
     * that root.
     */
    private static final String FILE_DIR ="/DragoPet/textures/";

    // DragoPet
    public static Bitmap drawableToBitmap(Drawable d) {
        // A BitmapDrawable already holds a bitmap, so that bitmap is returned as is rather than
        // redrawn, and the caller shares it with the drawable.
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }

        // Other drawables are rendered at their intrinsic size onto a new ARGB_8888 bitmap; a
        // drawable with no intrinsic size (-1) makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),
                d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        d.draw(canvas);

        return bitmap;
    }

    public static Bitmap prepareTexture(final Context context, final DragonStadium dragonStadium, final DragonSkin skin) {
        return prepareTexture(context, dragonStadium, skin.getBase(), skin.getParts());
    }

    /**
     * Example: ADULT with baseColor 10 and pColor 5 reads its layers from 3d/dragons/adult/ and is
     * cached as texAdult105.png in the textures folder.
     */
    public static Bitmap prepareTexture(final Context context, final DragonStadium dragonStadium, final int baseColor, final int pColor) {
        final String path = getStadiumPath(dragonStadium);
        final String file = getTextureName(dragonStadium, baseColor, pColor) + ".png";
        final String fullFileName = getTexturePath()+file;
        DpDebug.printError(path);
        DpDebug.printError(file);
        DpDebug.printError(fullFileName);

        // A cached file wins, so a texture is composed only once per stage and colour pair for as
        // long as the file stays on storage.
        Bitmap savedTexture = loadSavedTexture(context, fullFileName);
        if(savedTexture != null) {
            DpDebug.printError("prepareTexture | DP | savedTexture size=" + savedTexture.getWidth() + "x" + savedTexture.getHeight());
            return savedTexture;
        }
        // getTexture returns null if an asset fails to open; saveTexture skips a null texture, and
        // the null is passed on to the caller.
        Bitmap texture = getTexture(context, path, baseColor, pColor);
        saveTexture(texture, file);
        return texture;
    }

    public static Bitmap prepareArenaTexture(final Context context, final DragonStadium dragonStadium, final DragonSkin skin) {
        return prepareArenaTexture(context, dragonStadium, skin.getBase(), skin.getParts());
    }

    /**
     * Same lookup as prepareTexture, but a freshly composed texture is returned without being
     * written to storage, so the next call composes it again unless prepareTexture has cached it.
     */
    public static Bitmap prepareArenaTexture(final Context context, final DragonStadium dragonStadium, final int baseColor, final int pColor) {
        final String path = getStadiumPath(dragonStadium);
        final String file = getTextureName(dragonStadium, baseColor, pColor) + ".png";
        final String fullFileName = getTexturePath()+file;
        DpDebug.printInfo("prepareArenaTexture | fullFileName="+fullFileName);

        Bitmap savedTexture = loadSavedTexture(context, fullFileName);
        if(savedTexture != null) {
            DpDebug.printInfo("prepareTexture | DP | savedTexture size=" + savedTexture.getWidth() + "x" + savedTexture.getHeight());
            return savedTexture;
        }

        return getTexture(context, path, baseColor, pColor);
    }


    // DragoHunter
    public static Bitmap prepareDragoHunterTexture(final Context context, final int baseColor, final int pColor) {
        // The template is read from gfx/graphics/drago_hunter_template.png in the assets.
        final String path = "gfx/graphics/";
        return getDragoHunterTexture(context, path, baseColor, pColor);
    }

    public static Bitmap prepareMiniatureTexture(final Context context, final String path, final int baseColor,
            final int pColor, int size, int finalSize) {

        return getMiniatureTexture(context, path, baseColor, pColor, size, finalSize);
    }

    /**
     * Loads the asset at path as is, tints it at size pixels and scales the result to a finalSize
     * square; it returns null if the asset cannot be opened.
     */
    private static Bitmap getMiniatureTexture(final Context context, final String path, final int baseColor,
            final int pColor, int size, int finalSize) {
        Bitmap mainTexture, bmpTemplate, resizedBitmap;

        try {

            BitmapFactory.Options options = DPBitmaps.getBitmapOptions565();

            bmpTemplate = loadBitmap(context, path, options);

            // setPixels in getMergedTexture needs a mutable bitmap, which makeMutable supplies as
            // an ARGB_8888 copy.
            bmpTemplate = makeMutable(bmpTemplate);

            mainTexture = getMergedTexture(context, bmpTemplate, baseColor, size);

            // Scaling is filtered, so downsized miniatures stay smooth.
            resizedBitmap = Bitmap.createScaledBitmap(mainTexture, finalSize, finalSize, true);

            bmpTemplate.recycle();
            return resizedBitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static Bitmap getDragoHunterTexture(final Context context, final String path, final int baseColor,
            final int pColor) {
        Bitmap mainTexture, bmpTemplate;

        try {

            BitmapFactory.Options options = DPBitmaps.getBitmapOptions565();

            bmpTemplate = loadBitmap(context, path, "drago_hunter_template.png", options);

            bmpTemplate = makeMutable(bmpTemplate);

            // Both source and destination rect are 64x64, so only the template's top-left 64x64
            // area is used.
            mainTexture = getMergedTexture(context, bmpTemplate, baseColor, DH_IMG_SIZE);

            bmpTemplate.recycle();
            return mainTexture;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static Bitmap loadSavedTexture(Context context, final String fullFileName) {
        if(!checkIfExtists(fullFileName)) {
            return null;
        }
        return loadBitmap(context, fullFileName);
    }

    /**
     * Composes the three layer assets from path into one opaque 512x512 texture; any IOException
     * makes it return null.
     */
    private static Bitmap getTexture(final Context context, final String path, final int baseColor,
            final int pColor) {
        Bitmap mainTexture, bmpBase, bmpEyes;
        Bitmap bmpPower;

        try {
            BitmapFactory.Options options = DPBitmaps.getBitmapOptions8888();

            bmpBase = loadBitmap(context, path, "base.png", options);
            bmpEyes = loadBitmap(context, path, "eyes.png", options);
            bmpPower = loadBitmap(context, path, "parts.png", options);
            // Only the parts layer is recoloured in place by setPixels, so it is the only layer
            // that must be mutable.
            bmpPower = makeMutable(bmpPower);

            mainTexture = getMergedTexture(bmpBase, bmpPower, bmpEyes,
                    baseColor, pColor, TEXTURE_SIZE);

            bmpBase.recycle();
            bmpEyes.recycle();
            bmpPower.recycle();
            return mainTexture;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Concatenates the stage prefix and both colours as decimal text; for example, BABY with -1
     * and 255 gives texBaby-1255.
     */
    private static String getTextureName(DragonStadium dragonStadium, int baseColor, int pColor) {
        return getStadiumName(dragonStadium)+getColorName(baseColor)
            +getColorName(pColor);
    }

    /**
     * Layer order decides the look: base, then a translucent base-colour wash over the whole
     * square, then parts, then parts recoloured to the parts colour, then eyes last so they are
     * never tinted.
     */
    private static Bitmap getMergedTexture(Bitmap bmpBase, Bitmap bmpPower, Bitmap bmpEyes,
            int baseColor, int pColor, int size) {

        Paint basePaint = new Paint();
        basePaint.setColor(baseColor);
        // setAlpha rewrites the alpha byte of the paint colour, so getColor later returns
        // baseColor with alpha 120.
        basePaint.setAlpha(120);

        Paint pPaint = new Paint();
        pPaint.setColor(pColor);
        // At alpha 140 the parts colour blends with what lies below instead of hiding it;
        // getPixels writes this 140-alpha colour into the parts bitmap.
        pPaint.setAlpha(140);

        Rect fullRect = new Rect(0, 0, size, size);

        // RGB_565 has no alpha channel, so the composed texture is fully opaque whatever
        // transparent areas the layers have.
        Bitmap template = Bitmap.createBitmap(size, size,
                Bitmap.Config.RGB_565);
        DpDebug.printInfo("getMergedTexture | DP | template size="+template.getWidth()+"x"+template.getHeight());
        Canvas tCanvas = new Canvas(template);
        tCanvas.drawBitmap(bmpBase, fullRect, fullRect, null);
        // Filling the whole rect tints every pixel, including areas the base layer leaves
        // transparent.
        tCanvas.drawRect(fullRect, basePaint);
        tCanvas.drawBitmap(bmpPower, fullRect, fullRect, null);
        // getPixels first draws the parts once more with pPaint onto the canvas, then overwrites
        // every non-transparent parts pixel with the parts colour; bmpPower must be mutable here.
        bmpPower.setPixels(getPixels(bmpPower, tCanvas, pPaint, fullRect,
                size, size), 0, size, 0, 0, size, size);
        // Each recoloured pixel carries alpha 140, and the paint scales it by 140/255 again, so it
        // lands at about 77 of 255 over the earlier two parts draws.
        tCanvas.drawBitmap(bmpPower, fullRect, fullRect, pPaint);
        tCanvas.drawBitmap(bmpEyes, fullRect, fullRect, null);

        return template;
    }

    /**
     * Single-layer variant for templates: no full-square wash is drawn, and the result is
     * ARGB_8888, so areas the template leaves transparent stay transparent.
     */
    private static Bitmap getMergedTexture(Context context, Bitmap bmpBase,
            int baseColor, int size) {

        Paint basePaint = new Paint();
        basePaint.setColor(baseColor);
        basePaint.setAlpha(120);

        Rect fullRect = new Rect(0, 0, size, size);

        Bitmap template = Bitmap.createBitmap(size, size,
                Bitmap.Config.ARGB_8888);
        DpDebug.printInfo("getMergedTexture | DH | template size="+template.getWidth()+"x"+template.getHeight());
        Canvas tCanvas = new Canvas(template);
        tCanvas.drawBitmap(bmpBase, fullRect, fullRect, null);
        bmpBase.setPixels(getPixels(bmpBase, tCanvas, basePaint, fullRect,
                size, size), 0, size, 0, 0, size, size);
        // Drawn through basePaint, the recoloured pixels at alpha 120 are scaled again by the
        // paint's alpha, to roughly 56 of 255.
        tCanvas.drawBitmap(bmpBase, fullRect, fullRect, basePaint);

        return template;
    }

    /**
     * Draws bmpSource onto the canvas with paint as a side effect, then returns its pixels with
     * every pixel whose alpha is above zero set to the paint colour, while fully transparent
     * pixels keep their value. The list holds listWidth x listHeight entries, read with stride
     * listWidth.
     */
    private static int[] getPixels(Bitmap bmpSource, Canvas tCanvas, Paint paint, Rect rect, int listWidth, int listHeight) {
        int currentColor;
        int listSize = listWidth*listHeight;
        int[] list = new int[listSize];
        int colorToReplace = paint.getColor();
        tCanvas.drawBitmap(bmpSource, rect, rect, paint);
        bmpSource.getPixels(list, 0, listWidth, 0, 0, listWidth, listHeight);


        for(int i=0; i<listSize; i++) {
            currentColor = list[i];
            // Alpha is the top byte of an ARGB int: 0x80FF0000 gives 0x80 = 128 and is replaced,
            // while 0x00FFFFFF gives 0 and is kept.
            int alpha = (currentColor >> 24) & 0xff;
            if(alpha > 0) {
                list[i] = colorToReplace;
            }
        }

        return list;
    }

    /**
     * Reads path + imgName from the APK assets; an IOException from open reaches the caller, and a
     * failed decode returns null.
     */
    private static Bitmap loadBitmap(Context context, final String path, final String imgName, BitmapFactory.Options options) throws IOException {
        InputStream is = null;
        Bitmap bitmap;

        try {
            is = context.getAssets().open(path + imgName);
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) { /* NO-OP */ }
        }

        return bitmap;
    }

    private static Bitmap loadBitmap(Context context, final String path, BitmapFactory.Options options) throws IOException {
        InputStream is = null;
        Bitmap bitmap;

        try {
            is = context.getAssets().open(path);
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) { /* NO-OP */ }
        }

        return bitmap;
    }

    /**
     * Reads an absolute file path on storage, not an asset; decodeFile returns null if the file
     * cannot be decoded.
     */
    private static Bitmap loadBitmap(Context context, String filePath) {
        return BitmapFactory.decodeFile(filePath, DPBitmaps.getBitmapOptions8888());
    }

    /**
     * Copies into a mutable ARGB_8888 bitmap and recycles the source, so the argument must not be
     * used afterwards and callers must keep the returned copy.
     */
    private static Bitmap makeMutable(Bitmap template) {
        Bitmap mutable = template.copy(Bitmap.Config.ARGB_8888, true);
        template.recycle();
        return mutable;
    }

    private static String getStadiumName(DragonStadium dragonStadium) {
        switch(dragonStadium) {
            case BABY:
                return "texBaby";
            case TEEN:
                return "texTeen";
            case ADULT:
                return "texAdult";
            case ELDER:
                return "texElder";
        }
        // Stages outside the four cases give an empty prefix, so the file name holds only the two
        // colours.
        return "";
    }

    private static String getColorName(int baseColor) {
        return ""+baseColor;
    }

    // Storage methods
    private static String getTexturePath() {
        // Absolute cache directory with a trailing slash; it builds the full name that
        // loadSavedTexture checks.
        return Environment.getExternalStorageDirectory()+FILE_DIR;
    }

    /**
     * Writes the texture as PNG under the cache directory and reports true once compress has run,
     * even if flushing or closing fails. It reports false for a null or recycled texture or when
     * the file cannot be opened.
     */
    private static boolean saveTexture(Bitmap texture, String fileName) {
        FileOutputStream out;
        String extStorageDirectory;

        try {
            if (texture != null && !texture.isRecycled()) {
                extStorageDirectory = Environment.getExternalStorageDirectory()+FILE_DIR;
                if(!checkIfExtists(FILE_DIR)) {
                    createDirectory(FILE_DIR);
                }
                out = new FileOutputStream(extStorageDirectory+fileName);
                // PNG is lossless, so this quality value does not change the output.
                int quality = 90;
                texture.compress(Bitmap.CompressFormat.PNG, quality, out);
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    private static boolean checkIfExtists(final String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    private static boolean createDirectory(final String dirName){
        File dir = new File(Environment.getExternalStorageDirectory()+dirName);
        return dir.mkdirs();
    }

    /**
     * Asset folder holding base.png, eyes.png and parts.png for each stage; an unmatched stage
     * yields the empty path, which is the asset root.
     */
    private static String getStadiumPath(DragonStadium dragonStadium) {
        switch(dragonStadium) {
            case BABY:
                return "3d/dragons/baby/";
            case TEEN:
                return "3d/dragons/teen/";
            case ADULT:
                return "3d/dragons/adult/";
            case ELDER:
                return "3d/dragons/elder/";
        }
        return "";
    }
}
