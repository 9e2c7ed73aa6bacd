/*
 * Builds and draws one short-lived visual effect on the gem board. Most types produce a randomised
 * Path (a jagged line, a bold line or a ring) that the caller strokes itself, while POINT draws a
 * bitmap animation directly. Each constructor fills a different set of fields: the ten-argument
 * one takes grid indices, which countValue turns into pixels using gemSize, gemGapMultiplier,
 * margin and gemSparkleMiddle, and the others take pixel positions. getEffectPath rebuilds the one
 * shared Path with fresh Math.random jitter on every call, so the shape changes each frame, and
 * draw advances the animation counters as a side effect.
 */
package eu.telridor.petjewels.system;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import eu.telridor.petjewels.activities.GameActivity;
import eu.telridor.petjewels.base.enums.FXType;
import eu.telridor.petjewels.base.interfaces.BitmapManager;
import eu.telridor.petjewels.base.interfaces.GemColor;
import eu.telridor.petjewels.base.interfaces.GemColorImpl;
import eu.telridor.petjewels.surface.SurfaceGameView;

public class FXEffect {

    /**
     * Bold line jitter along the line: each point gets 0 to 7.5 px on top of a fixed 10 px step
     * (BOLD_STATIC_SHIFT).
     */
    private static final float BOLD_RANDOM_SHIFT = 7.5f;
    /**
     * Bold spread across the line is gemSize * 1.5 * 0.5, so for 80 px gems points fall within 60
     * px either side of the centre line.
     */
    private static final float BOLD_RANGE_SHIFT = 1.5f;
    private static final float BOLD_STATIC_SHIFT = 10f;
    private static final float BOLD_GEM_FACTOR = 0.50f; /* 50% of tile */
    /**
     * Degrees-to-radians factor (pi / 180) used by the circle effect.
     */
    private static final float RADIANS = 0.017453292f;

    private final Paint paint = new Paint();
    private final Path path = new Path();
    private final GemColor gColor = new GemColorImpl();
    /**
     * Taken from GemColorImpl for gemNr; the centre-point constructor leaves it at the blue
     * default.
     */
    public int color = Color.BLUE;

    /**
     * The sparkle offsets are set per type by the constructors and only read from outside; path
     * building never uses them.
     */
    public int sparkleOffsetX = 0;
    public int sparkleOffsetY = 2;
    public int sparkleOffsetRange = 3;
    public float sparkleLineRadius = 3.0f;
    public float sparkleCircleRadius = 1.2f;
    /**
     * Animation state: fxFrame is the frame to show, the counter grows by 30 on each update, and
     * each frame lasts fxFrameDelimiter counts.
     */
    public int fxFrame = 0;
    public int fxFrameCounter = 0;
    public int fxFrameDelimiter = 75;

    /**
     * Geometry read by countValue and drawPointFX; it stays 0 unless the ten-argument or grid-cell
     * constructor sets it.
     */
    private float gemSize = 0;
    private float margin = 0;
    private float gemSparkleMiddle = 0;
    private int gemGapMultiplier = 0;
    public int fontSize = 1;

    /**
     * Start and end of the effect: grid indices for the ten-argument constructor, which countValue
     * converts, and pixels for the others.
     */
    public float sx;
    public float sy;
    public float ex;
    public float ey;
    public int gemNr;
    public FXType type;
    /**
     * Set only by the six-argument constructor; it picks the branch in getLineEffect.
     */
    private boolean horizontal;
    private int x;
    private int y;

    /**
     * Coordinates stay as cell numbers until getEffectPath converts them. Bold types set both
     * sparkle offsets to 6 and fontSize to 10, while CIRCLE and POINT keep the defaults. The
     * switch dereferences type, so type must not be null.
     */
    public FXEffect (float sx, float sy, float ex, float ey, int gemNr, FXType type, float gemSize
            , int gemGapMultiplier, float margin, float gemSparkleMiddle) {
        this.sx = sx;
        this.sy = sy;
        this.ex = ex;
        this.ey = ey;
        this.gemNr = gemNr;
        this.type = type;
        this.gemSize = gemSize;
        this.margin = margin;
        this.gemSparkleMiddle = gemSparkleMiddle;
        this.gemGapMultiplier = gemGapMultiplier;
        color = gColor.getColor(gemNr);

        switch (type) {
            case LINE:
                break;
            case LINE_HORIZONTAL:
                sparkleOffsetY = sparkleOffsetX = sparkleOffsetRange;
                break;
            case LINE_VERTICAL:
                sparkleOffsetX = sparkleOffsetY = sparkleOffsetRange;
                break;
            case BOLD_LINE_HORIZONTAL:
                fontSize = 10;
                sparkleOffsetX = sparkleOffsetRange * 2;
                sparkleOffsetY = sparkleOffsetRange * 2;
                break;
            case BOLD_LINE_VERTICAL:
                fontSize = 10;
                sparkleOffsetY = sparkleOffsetRange * 2;
                sparkleOffsetX = sparkleOffsetRange * 2;
                break;
        }
    }

    /**
     * The start point moves up and left by 0.375 of the shared SurfaceGameView.gemSize, e.g. 30 px
     * for 80 px gems. gemNr, color and the instance gemSize keep their defaults.
     */
    public FXEffect (float centerX, float centerY, FXType type) {
        float shift = SurfaceGameView.gemSize * 0.75f * 0.5f;
        sx = centerX - shift;
        sy = centerY - shift;
        this.type = type;
    }

    /**
     * This is the only constructor that calls initPaint, since paint is used only by drawPointFX
     * for the POINT bitmap.
     */
    public FXEffect (int x, int y, int gemNr, float gemSize, int gemGapMultiplier, float margin, FXType type) {
        this.x = x;
        this.y = y;
        this.gemNr = gemNr;
        this.gemSize = gemSize;
        this.margin = margin;
        this.type = type;
        this.gemGapMultiplier = gemGapMultiplier;
        color = gColor.getColor(gemNr);
        initPaint();
    }

    /**
     * An equal start and end y marks the line horizontal; any other pair makes getLineEffect run
     * it vertically from sy to ey.
     */
    public FXEffect (float sx, float sy, float ex, float ey, int gemNr, FXType type) {
        this.sx = sx;
        this.sy = sy;
        this.ex = ex;
        this.ey = ey;
        this.gemNr = gemNr;
        this.type = type;
        color = gColor.getColor(gemNr);
        horizontal = sy == ey;
        if (horizontal) {
            sparkleOffsetY = sparkleOffsetX = sparkleOffsetRange;
        }
        else {
            sparkleOffsetX = sparkleOffsetY = sparkleOffsetRange;
        }
    }

    public FXEffect (float sx, float sy, int gemNr, FXType type) {
        this.sx = sx;
        this.sy = sy;
        this.gemNr = gemNr;
        this.type = type;
        color = gColor.getColor(gemNr);
        sparkleOffsetY = sparkleOffsetX = sparkleOffsetRange;
    }

    private void initPaint () {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width is the screen dpi rounded, with a minimum of 1 px.
        paint.setStrokeWidth(Math.max(1, Math.round(GameActivity.screenDpi)));
    }

    /**
     * Advances at most one frame per call. Example with delimiter 75 and 4 frames: the counter
     * reaches 90 on the third call, and 90 / 75 = 1 > 0 gives frame 1. At 300, ++fxFrame reaches 4
     * and wraps to 0, and the counter is reduced modulo 300 back to 0.
     */
    public void updateAnimationFrame (int frames) {
        fxFrameCounter += 30;
        if (fxFrameCounter / fxFrameDelimiter > fxFrame) {
            if (++fxFrame >= frames) {
                fxFrame = 0;
            }
        }
        if (fxFrameCounter >= frames * fxFrameDelimiter) {
            fxFrameCounter = fxFrameCounter % (frames * fxFrameDelimiter);
        }
    }

    /**
     * Resets first because the same Path instance is returned on every call, so a held reference
     * changes on the next call. POINT matches no case and yields an empty path.
     */
    public Path getEffectPath () {
        path.reset();
        switch (type) {
            case LINE:
                getLineEffect();
                break;
            case CIRCLE:
                getCircleEffect();
                break;
            case LINE_HORIZONTAL:
                getLineHorizontal();
                break;
            case LINE_VERTICAL:
                getLineVertical();
                break;
            case BOLD_LINE_HORIZONTAL:
                getBoldLineHorizontal();
                break;
            case BOLD_LINE_VERTICAL:
                getBoldLineVertical();
                break;
        }
        return path;
    }

    /**
     * Only CIRCLE uses the smaller circle radius; every other type falls back to the line radius.
     */
    public float getEffectSparkleRadius () {
        switch (type) {
            case LINE:
                return sparkleLineRadius;
            case CIRCLE:
                return sparkleCircleRadius;
            case LINE_HORIZONTAL:
            case LINE_VERTICAL:
                return sparkleLineRadius;
        }
        return sparkleLineRadius;
    }

    /**
     * Walks right in 8 px steps plus 0 to 5 px jitter, lifting each point up to 0.35 of gemSize
     * above the row's pixel y.
     */
    private void getLineHorizontal () {
        float sx1 = countValue(sx) + getRandomValue(5);
        float sy1 = countValue(sy) - getRandomValue(SurfaceGameView.gemSize * 0.35f);
        path.moveTo(sx1, sy1);
        float ex1 = countValue(ex);
        int e = 0;
        // The test runs before each new point, so the last point added is the first one past ex1.
        // If the start already lies past ex1, the path holds only the moveTo.
        while (sx1 <= ex1) {
            sx1 = countValue(sx) + e * 8 + getRandomValue(5);
            sy1 = countValue(sy) - getRandomValue(SurfaceGameView.gemSize * 0.35f);
            path.lineTo(sx1, sy1);
            e++;
        }
    }

    private void getLineVertical () {
        float sy1 = countValue(sy) + getRandomValue(5);
        float sx1 = countValue(sx) - getRandomValue(SurfaceGameView.gemSize * 0.35f);
        path.moveTo(sx1, sy1);
        float ey1 = countValue(ey);
        int e = 0;
        while (sy1 <= ey1) {
            sy1 = countValue(sy) + e * 8 + getRandomValue(5);
            sx1 = countValue(sx) - getRandomValue(SurfaceGameView.gemSize * 0.35f);
            path.lineTo(sx1, sy1);
            e++;
        }
    }

    /**
     * s becomes the vertical spread. The path starts at x = 0, not at the start column, so the
     * first segment crosses from the left edge of the canvas.
     */
    private void getBoldLineHorizontal () {
        float s = SurfaceGameView.gemSize * BOLD_RANGE_SHIFT * 0.5f;
        float sx1 = countValue(sx) + getRandomValue(BOLD_RANDOM_SHIFT);
        // s minus a random value in [0, 2s) gives an offset in (-s, s] around the row.
        float sy1 = countValue(sy) + s - getRandomValue(s) * 2;
        path.moveTo(0, sy1);
        float ex1 = countValue(ex);
        int i = 0;
        while (sx1 <= ex1) {
            sx1 = countValue(sx) + i * BOLD_STATIC_SHIFT + getRandomValue(BOLD_RANDOM_SHIFT);
            sy1 = countValue(sy) + s - getRandomValue(s) * 2;
            path.lineTo(sx1, sy1);
            i++;
        }
    }

    private void getBoldLineVertical () {
        float s = SurfaceGameView.gemSize * BOLD_RANGE_SHIFT * 0.5f;
        float sy1 = countValue(sy) + getRandomValue(BOLD_RANDOM_SHIFT);
        float sx1 = countValue(sx) + s - getRandomValue(s) * 2;
        // Mirrors the horizontal case, starting at y = 0 and spreading x by up to s on either side
        // of the column.
        path.moveTo(sx1, 0);
        float ey1 = countValue(ey);
        int i = 0;
        while (sy1 <= ey1) {
            sy1 = countValue(sy) + i * BOLD_STATIC_SHIFT + getRandomValue(BOLD_RANDOM_SHIFT);
            sx1 = countValue(sx) + s - getRandomValue(s) * 2;
            path.lineTo(sx1, sy1);
            i++;
        }
    }

    /**
     * Works on raw pixel coordinates without countValue and stops with a strict comparison. Points
     * are lifted up, or shifted left for vertical lines, by up to 0.35 of gemSize.
     */
    private void getLineEffect () {
        int e = 0;
        if (horizontal) {
            float sx1 = sx + getRandomValue(5);
            float sy1 = sy - getRandomValue(SurfaceGameView.gemSize * 0.35f);
            path.moveTo(sx1, sy1);
            while (sx1 < ex) {
                sx1 = sx + e * 8 + getRandomValue(5);
                sy1 = sy - getRandomValue(SurfaceGameView.gemSize * 0.35f);
                path.lineTo(sx1, sy1);
                e++;
            }
        }
        else {
            float sy1 = sy + getRandomValue(5);
            float sx1 = sx - getRandomValue(SurfaceGameView.gemSize * 0.35f);
            path.moveTo(sx1, sy1);
            while (sy1 < ey) {
                sy1 = sy + e * 8 + getRandomValue(5);
                sx1 = sx - getRandomValue(SurfaceGameView.gemSize * 0.35f);
                path.lineTo(sx1, sy1);
                e++;
            }
        }
    }

    /**
     * A jittered ring of 40 points around sx, sy, with radius 0.85 of gemSize plus 0 to 15 px per
     * coordinate.
     */
    private void getCircleEffect () {
        path.reset();
        int n = 40;
        float r = SurfaceGameView.gemSize * 0.85f;
        // start angle in radians
        double start = 0.94247776f;
        // Sine feeds x and cosine feeds y, so angle 0 points straight down the screen.
        float sx1 = sx + (getRandomValue(15) + r) * (float) Math.sin(start);
        float sy1 = sy + (getRandomValue(15) + r) * (float) Math.cos(start);
        path.moveTo(sx1, sy1);
        for (int i = 0; i < n; i++) {
            // The angle in degrees is i * 9 + 45, so i = 0 gives 45 and i = 39 gives 396. No
            // close() is called.
            double angle = ((float) i * 360 / (float) n + 45) * RADIANS;
            sx1 = sx + (getRandomValue(15) + r) * (float) Math.sin(angle);
            sy1 = sy + (getRandomValue(15) + r) * (float) Math.cos(angle);
            path.lineTo(sx1, sy1);
        }
    }

    public FXType getType () {
        return type;
    }

    /* ---------------- EFFECTS DRAWING ------------- */

    public int getFxFrame () {
        return fxFrame;
    }

    /**
     * Only POINT draws here; every other type is drawn by the caller from getEffectPath.
     */
    public void draw (Canvas canvas, BitmapManager bitmapManager) {
        switch (type) {
            case POINT:
                drawPointFX(canvas, bitmapManager.getAnimFlame());
                break;
        }
    }

    private void drawPointFX (Canvas canvas, Bitmap[] animFlame) {
        if (animFlame == null) {
            return;
        }
        // Captured before updateAnimationFrame runs, so this call draws the frame current on entry
        // and the next call sees the advanced one.
        int fxFrame = getFxFrame();
        if (animFlame[fxFrame] == null) {
            return;
        }

        updateAnimationFrame(animFlame.length);

        // cX is half a tile truncated to an integer. With gemSize 100, gap 2, margin 10 and x = 3:
        // posX = 300 + 50 + 6 + 10 = 366. Margin is added only on the x axis.
        float cX = (int) (gemSize / 2);
        float posX = x * gemSize + cX + x * gemGapMultiplier + margin;
        float posY = y * gemSize + cX + y * gemGapMultiplier;
        // Half the bitmap width centres it on both axes.
        int aCenter = animFlame[fxFrame].getWidth() / 2;
        canvas.drawBitmap(animFlame[fxFrame], posX - aCenter, posY - aCenter, paint);
    }

    /* ---------------- COMMON ------------------- */

    private float getRandomValue (float v) {
        // Uniform in [0, v); v = 0 gives 0.
        return (float) (Math.random() * v);
    }

    private float countValue (float f) {
        // Cell index to pixel: f * (gemSize + gap) + margin + gemSparkleMiddle. Example: gemSize
        // 80, gap 4, margin 12, middle 40 and f = 2 give 220.
        return gemSize * f + f * gemGapMultiplier + margin + gemSparkleMiddle;
    }
}
