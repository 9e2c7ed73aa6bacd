/*
 * Player's bag item, which catches with a central rectangle rather than its whole bitmap and
 * follows the finger only sideways.
 */
package eu.telridor.foodfall.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Bag extends Item {

    /**
     * The catch area spans half the bag's height and 60% of its width, both centred on the bitmap.
     */
    private static final float CATCH_HEIGTH_FACTOR = 0.25f;
    private static final float CATCH_WIDTH_FACTOR = 0.3f;

    public Bag(Bitmap bitmap, float x, float y, float speed, int screenDpi) {
        super(bitmap, x, y, speed, screenDpi);
    }

    @Override
    public void drawSource(Canvas canvas) {
        Paint paint = new Paint();

        float cx = this.x + width * 0.5f;
        float cy = this.y + height * 0.5f;

        float top = cy - height * CATCH_HEIGTH_FACTOR;
        float bot = cy + height * CATCH_HEIGTH_FACTOR;
        float left = cx - width * CATCH_WIDTH_FACTOR;
        float right = cx + width * CATCH_WIDTH_FACTOR;

        paint.setColor(Color.MAGENTA);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(left, top, right, bot, paint);

        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, 10, paint);
    }

    /**
     * Example: a 270x300 bag at (100,500) has centre (235,650) and accepts points with x 154..316
     * and y 575..725, edges included.
     */
    public boolean validateTouch(float x, float y) {
        float cx = this.x + width * 0.5f;
        float cy = this.y + height * 0.5f;

        float top = cy - height * CATCH_HEIGTH_FACTOR;
        float bot = cy + height * CATCH_HEIGTH_FACTOR;
        float left = cx - width * CATCH_WIDTH_FACTOR;
        float right = cx + width * CATCH_WIDTH_FACTOR;

        return x >= left && x <= right && y >= top && y <= bot;
    }

    /**
     * Centres the bag on px; py is not used, so y stays where it was.
     */
    public void update(float px, float py) {
        this.x = px - width / 2.f;
    }
}
