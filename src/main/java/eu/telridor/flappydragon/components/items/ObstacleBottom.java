/*
 * Lower half of an obstacle pair: the image is drawn with its top edge at yt, the bottom of the
 * gap, and extends downward from there.
 */
package eu.telridor.flappydragon.components.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ObstacleBottom extends Obstacle {

    public ObstacleBottom(Bitmap bitmap, float screenWidth, float screenHeight, float yt, float yb) {
        super(bitmap, screenWidth, screenHeight, yt, yb);
    }

    @Override
    protected void drawBitmap(Canvas canvas) {
        canvas.drawBitmap(bitmap, x, yt, paint);
    }
}
