/*
 * View whose background is a fixed loader drawable, loaded once at construction, with a height
 * derived from the measured width so the image keeps its own aspect ratio.
 */
package eu.telridor.dragopet.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import eu.telridor.dragopet.R;

public class PetLoaderView extends View {
    private int resId = R.drawable.loader_bg;
    private Drawable logo;

    public PetLoaderView(Context context) {
        super(context);
        init(context);
    }

    public PetLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PetLoaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        try {
            Resources resources = context.getResources();
            // A failure here is only logged and leaves logo null, which onMeasure then handles
            // through its fallback.
            logo = resources.getDrawable(resId);
            setBackgroundDrawable(logo);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            //makes sure that the dimensions of the bg images will look good
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // A 400-pixel width with a 200x100 image gives height 200; multiplying before dividing
            // keeps precision in integer math, and the height spec is ignored.
            int height = width * logo.getIntrinsicHeight() / logo.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        }
        catch (Exception e) {
            e.printStackTrace();
            // Reached when logo is null or its intrinsic width is zero; the standard measurement
            // is used instead.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
