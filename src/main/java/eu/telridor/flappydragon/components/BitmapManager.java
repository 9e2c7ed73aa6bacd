package eu.telridor.flappydragon.components;

import android.graphics.Bitmap;

/**
 * Bitmaps of the flappy game: the pet's animation frames and the two obstacle halves.
 */
public interface BitmapManager {

    void clean();

    Bitmap[] getPet();

    Bitmap getObstacleTop();

    Bitmap getObstacleBottom();
}
