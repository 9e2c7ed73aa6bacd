/*
 * Upper half of an obstacle pair: the image is drawn so that its bottom edge sits at yb, the top
 * of the gap, hanging down from above.
 */
package eu.telridor.flappydragon.components.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ObstacleTop extends Obstacle {

    public ObstacleTop(Bitmap bitmap, float screenWidth, float screenHeight, float yt, float yb) {
        super(bitmap, screenWidth, screenHeight, yt, yb);
    }

    @Override
    public void drawBitmap(Canvas canvas) {
        canvas.drawBitmap(bitmap, x, yb - bitmap.getHeight(), paint);
    }
}
