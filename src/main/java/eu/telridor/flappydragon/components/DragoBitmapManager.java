/*
 * Builds every bitmap the game draws once, in the constructor, and keeps them until clean() is
 * called. The pet gets four animation frames, tinted with the saved base and part colours and
 * sized from the screen width. The two obstacle images are scaled from drawable resources. The
 * frame folder depends on the dragon's current stage, so each stage folder must contain files
 * 1.png to 4.png. The getters hand out the held bitmaps, and after clean() has recycled them they
 * must not be drawn.
 */
package eu.telridor.flappydragon.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dragopet.utilities.Images;

public class DragoBitmapManager implements BitmapManager {

    private Bitmap obstacleTop, obstacleBottom;
    private Bitmap[] petBitmaps;

    public DragoBitmapManager(Context context, int screenWidth, int screenHeight) {
        Resources rsc = context.getResources();

        // All sizes follow from the screen width alone; for a width of 1080 the frame is 189 px,
        // the obstacle width is 236 (236.25 truncated) and its height is 1510 (1510.4 truncated).
        int sizeFrame = (int) (screenWidth * 0.175f);
        int obsWidth = (int)(sizeFrame * 1.25f);
        int obsHeight = (int)(obsWidth * 6.4f);

        String fileName = getFramePath(context);
        DragonStatsData settings = DragonMem.loadDragonStats(context);
        int colorBase = settings.getColorBase();
        int colorParts = settings.getColorParts();

        // Pet cycles through however many frames this array holds, so its length sets the
        // animation length.
        petBitmaps = new Bitmap[4];
        // Each file name is the stage folder plus an index and .png, for example
        // gfx/flappy/teen/1.png.
        petBitmaps[0] = Images.prepareMiniatureTexture(context, fileName + "1.png", colorBase, colorParts, 128, sizeFrame);
        petBitmaps[1] = Images.prepareMiniatureTexture(context, fileName + "2.png", colorBase, colorParts, 128, sizeFrame);
        petBitmaps[2] = Images.prepareMiniatureTexture(context, fileName + "3.png", colorBase, colorParts, 128, sizeFrame);
        petBitmaps[3] = Images.prepareMiniatureTexture(context, fileName + "4.png", colorBase, colorParts, 128, sizeFrame);

        obstacleTop = loadBitmap(rsc, R.drawable.fd_obstacle_top, obsWidth, obsHeight);
        obstacleBottom = loadBitmap(rsc, R.drawable.fd_obstacle_bottom, obsWidth, obsHeight);
    }

    /**
     * Any stage not listed in the switch falls back to the baby folder set as the default.
     */
    private String getFramePath(Context context) {
        String path = "gfx/flappy/baby/";
        DragonStadium dragonStadium = DPSettGame.getDragonStadium(context);
        switch (dragonStadium) {
            case TEEN: path = "gfx/flappy/teen/"; break;
            case ADULT: path = "gfx/flappy/adult/"; break;
            case ELDER: path = "gfx/flappy/elder/"; break;
        }
        return path;
    }

    @Override
    public void clean() {
        clean(obstacleBottom);
        clean(obstacleTop);
        clean(petBitmaps);
    }

    /**
     * Failures are printed rather than rethrown, and Errors are caught as well, so cleanup never
     * aborts its caller.
     */
    private void clean(Bitmap[] arr) {
        try {
            for (Bitmap bitmap : arr) {
                clean(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch(Error e) {
            e.printStackTrace();
        }
    }

    private void clean(Bitmap image) {
        try {
            // Null and already recycled bitmaps are skipped, so calling clean() more than once
            // does no harm.
            if (image != null && !image.isRecycled()) {
                image.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    private Bitmap loadBitmap(Resources rsc, int resource, int width, int height) {
        // The full-size decode is only an intermediate and is recycled once the scaled copy has
        // been made.
        Bitmap temp = BitmapFactory.decodeResource(rsc, resource);
        Bitmap _b = Bitmap.createScaledBitmap(temp, width, height, true);
        temp.recycle();
        return _b;
    }

    @Override
    public Bitmap[] getPet() {
        // Returns the held array itself, so callers share the very frames that clean() recycles.
        return petBitmaps;
    }

    @Override
    public Bitmap getObstacleTop() {
        return obstacleTop;
    }

    @Override
    public Bitmap getObstacleBottom() {
        return obstacleBottom;
    }

}
