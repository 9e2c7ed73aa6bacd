/*
 * View that sizes itself from whatever background is set on it, taking the full offered width and
 * a height that keeps the background's aspect ratio.
 */
package eu.telridor.dragopet.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class PropView extends View {

    public PropView(Context context) {
        super(context);
    }

    public PropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Drawable logo = getBackground();

            //makes sure that the dimensions of the bg images will look good
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Width 300 with a 150x50 background gives height 100; the height spec is not
            // consulted.
            int height = logo.getIntrinsicHeight() * width / logo.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        }
        catch (Exception e) {
            e.printStackTrace();
            // Without a background, or with a zero intrinsic width, the exception lands here and
            // the default measurement is used.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
