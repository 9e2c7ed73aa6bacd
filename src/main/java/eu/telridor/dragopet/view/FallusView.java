/*
 * Text view drawn on top of a decorated frame: a translucent black rounded rectangle behind it,
 * then a rounded ring filled with a red-green-blue sweep gradient. Both shapes share the same
 * outer corner radii and a composed corner-plus-discrete path effect, so their outlines look
 * jittered and softened. init builds the two drawables once at construction, and onDraw sizes them
 * to the visible rectangle on each pass before letting TextView draw the text over them.
 */
package eu.telridor.dragopet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DiscretePathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.TextView;

import eu.telridor.dragopet.DPResources;

public class FallusView extends TextView {
    private final Rect rect = new Rect();
    private FallusDrawable drawable;
    private FallusDrawable drawableTransparent;

    public FallusView(Context context) {
        super(context);
        init();
    }

    public FallusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FallusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        //creates the backround with the sweep effect

        RectF innerRect = new RectF(6, 6, 6, 6);

        // Radii come in x/y pairs for the corners clockwise from top-left: 12 for the top two
        // corners and 6 for the bottom two.
        float[] outterCornerRadious = new float[]{12, 12, 12, 12, 6, 6, 6, 6};
        // Inner hole radii: 12 on the top-left and bottom-right corners, 0 (square) on the
        // top-right and bottom-left.
        float[] innerCornerRadious = new float[]{12, 12, 0, 0, 12, 12, 0, 0};

        // The inset rectangle makes this shape a ring 6 pixels thick on each side rather than a
        // solid fill.
        drawable = new FallusDrawable(new RoundRectShape(outterCornerRadious, innerRect, innerCornerRadious));
        drawable.getPaint().setShader(makeSweep());

        //we can set some Effects to the rectangle so its path is discretized
        DiscretePathEffect disEffect = new DiscretePathEffect(10, 4);
        // ComposePathEffect applies the discrete effect first and then rounds its corners with
        // this effect; the same objects are reused on both paints.
        CornerPathEffect cornerEffect = new CornerPathEffect(4);
        //this will make 2 effects at the same time
        drawable.getPaint().setPathEffect(new ComposePathEffect(cornerEffect, disEffect));

        //creates the semi-transparent background behind the sweep shape
        Paint pt = new Paint();
        // #88000000 is black at roughly half alpha, so the content behind shows through.
        pt.setColor(Color.parseColor("#88000000"));
        // No inset here, so this shape is a solid rounded rectangle that fills the whole frame.
        drawableTransparent = new FallusDrawable(new RoundRectShape(outterCornerRadious, null, null));
        // Paint.set copies every attribute from pt, so the path effect must be set afterwards or
        // it would be overwritten.
        drawableTransparent.getPaint().set(pt);
        drawableTransparent.getPaint().setPathEffect(new ComposePathEffect(cornerEffect, disEffect));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //we need to set the bounds so the drawables can be draw in the view size
        try{
            // Visible rectangle in the view's own coordinates; when the view is partly clipped,
            // the frame shrinks to the visible area.
            getLocalVisibleRect(rect);

            // The translucent layer is drawn first so the gradient ring sits on top of it.
            drawableTransparent.setBounds(rect.left, rect.top, rect.right, rect.bottom);
            drawableTransparent.draw(canvas);

            drawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
            drawable.draw(canvas);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // Called last so the text is painted over both backgrounds.
        super.onDraw(canvas);
    }

    private static Shader makeSweep() {

        // Sweep centre in density-independent units, scaled to pixels below; it does not depend on
        // the view size, so on a 2.0-density screen the gradient centres at (230, 70) whatever the
        // view's width.
        float x = 115;
        float y = 35;

        try{
            if(DPResources.screenDensity > 0){
                x *= DPResources.screenDensity;
                y *= DPResources.screenDensity;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // The first colour repeats at the end so the sweep closes without a seam; null positions
        // spread the four colours evenly around the circle.
        Shader sweep = new SweepGradient((int) x, (int) y, new int[]{
                Color.RED,
                Color.GREEN,
                Color.BLUE,
                Color.RED
        }, null);

        return sweep;
    }

    /**
     * ShapeDrawable that draws its shape twice, once with the fill paint and once with its own
     * stroke paint.
     */
    private static class FallusDrawable extends ShapeDrawable {
        private Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public FallusDrawable(Shape s) {
            super(s);
            mStrokePaint.setStyle(Paint.Style.STROKE);
            // Stroke colour is fully transparent, so the outline pass draws nothing visible unless
            // the paint from getStrokePaint is changed.
            mStrokePaint.setColor(Color.parseColor("#00000000"));
        }

        public Paint getStrokePaint() {
            return mStrokePaint;
        }

        @Override
        protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
            shape.draw(canvas, paint);
            shape.draw(canvas, mStrokePaint);
        }
    }
}
