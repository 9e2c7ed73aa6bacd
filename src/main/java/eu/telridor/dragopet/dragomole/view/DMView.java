/*
 * Draws one grid cell: a mound bitmap, plus a mole or fake sprite that rises out of it frame by
 * frame, or an angel or dead sprite that floats up and fades. Every onDraw call moves the
 * animation one frame, so it runs at the pace of the redraws that update() requests. setMode and
 * makeDead start a new animation by resetting the counter, the height and the phase. The draw
 * methods put the view back to MOUND once the last phase ends. init() loads the bitmaps and cell
 * size from the game object and static activity sizes, and only then marks the view READY.
 */
package eu.telridor.dragopet.dragomole.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.dragomole.activity.DMGameActivity;
import eu.telridor.dragopet.dragomole.system.DMGame;

public class DMView
        extends View {

    public enum Anim {
        UP, DOWN, STAY
    }

    /**
     * Per-speed frame counts for one phase, divided by screen density in setLevelParams; a larger
     * value means more, smaller steps and so a slower mole.
     */
    private static final float SLOW_COUNTER = 18.0f;
    private static final float NORMAL_COUNTER = 16.0f;
    private static final float FAST_COUNTER = 14.0f;
    private static final float VFAST_COUNTER = 12.0f;
    private Anim anim;
    private float animHeight;
    /**
     * Frames drawn since the last setMode, compared with the three cumulative phase ends below.
     */
    private int animationCounter;
    /**
     * Pixels the sprite rises or sinks per frame, equal to moleHeight / animStepDelimiter.
     */
    private float animStep;
    private float animStepDelimiter;
    /**
     * Cumulative frame counts at which rising stops, staying stops and sinking stops.
     */
    private int animPhase1;
    private int animPhase2;
    private int animPhase3;
    private DMGame dmGame;
    private Bitmap bmpMound, bmpMole, bmpFake, bmpAngel, bmpDead;
    private Paint paintMound, paintMole, paintDead;
    private Mode mode;

    public enum Mode {
        MOUND,
        MOLE,
        ANGEL,
        DEAD,
        FAKE
    }

    public enum Status {
        READY, LOADING
    }

    public enum Speed {
        SLOW, NORMAL, FAST, VERY_FAST
    }

    private Rect src;
    private RectF dst;
    private Status state;
    private int moleWidth;
    private int moundWidth;
    private int moleHeight;
    private int gap;
    private int size;

    public DMView(Context context, DMGame dmGamePlay) {
        super(context);
        paintMound = new Paint();
        paintMole = new Paint();
        paintDead = new Paint();
        src = new Rect();
        dst = new RectF();
        state = Status.LOADING;
        mode = Mode.MOUND;
        anim = Anim.UP;
        animationCounter = 0;
        animStep = 0;
        animHeight = 0;
        // With the default 8, the mole rises for 8 frames, stays for 8 and sinks for 8, which
        // matches the phase values 8, 16 and 24.
        animStepDelimiter = 8.0f;
        animPhase1 = 8;
        animPhase2 = 16;
        animPhase3 = 24;
        dmGame = dmGamePlay;
        init();
    }

    public DMView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paintMound = new Paint();
        paintMole = new Paint();
        paintDead = new Paint();
        src = new Rect();
        dst = new RectF();
        state = Status.LOADING;
        mode = Mode.MOUND;
        anim = Anim.UP;
        animStepDelimiter = 8.0f;
        animPhase1 = 8;
        animPhase2 = 16;
        animPhase3 = 24;
        init();
    }

    public DMView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintMound = new Paint();
        paintMole = new Paint();
        paintDead = new Paint();
        src = new Rect();
        dst = new RectF();
        state = Status.LOADING;
        mode = Mode.MOUND;
        anim = Anim.UP;
        animStepDelimiter = 8.0f;
        animPhase1 = 8;
        animPhase2 = 16;
        animPhase3 = 24;
        init();
    }

    private void init() {
        // Each bitmap is read once here; the mound and mole widths are used later to centre the
        // mole horizontally over the mound.
        bmpMound = dmGame.getBitmapManager().getBmpMound();
        bmpMole = dmGame.getBitmapManager().getBmpMole();
        bmpFake = dmGame.getBitmapManager().getBmpFake();
        bmpAngel = dmGame.getBitmapManager().getBmpAngel();
        bmpDead = dmGame.getBitmapManager().getBmpDead();

        moundWidth = bmpMound.getWidth();
        moleHeight = bmpMole.getHeight();
        moleWidth = bmpMole.getWidth();

        // This step applies until setLevelParams runs; for example, moleHeight 80 with delimiter 8
        // gives 10 px per frame.
        animStep = countAnimStep(moleHeight, animStepDelimiter);

        src.set(0, 0, moleWidth, moleHeight);
        gap = DMGameActivity.sizeCellGap;
        // Cell edge length: the cell plus a gap on each side, used by onMeasure and by StageView's
        // layout.
        size = DMGameActivity.sizeCell + gap * 2;
        state = Status.READY;
    }

    public void setLevelParams(Speed speed) {
        // Density below 1 is clamped to 1, so the delimiter never exceeds the constant; NORMAL at
        // density 2 gives 8.0, the same as the defaults.
        final float mull = Math.max(1.0f, DPResources.screenDensity);
        if (speed == Speed.SLOW) {
            animStepDelimiter = SLOW_COUNTER / mull;
        } else if (speed == Speed.NORMAL) {
            animStepDelimiter = NORMAL_COUNTER / mull;
        } else if (speed == Speed.FAST) {
            animStepDelimiter = FAST_COUNTER / mull;
        } else if (speed == Speed.VERY_FAST) {
            animStepDelimiter = VFAST_COUNTER / mull;
        }

        // The phase ends use the truncated delimiter while animStep uses the float value. With
        // 4.67, the phases end at 4, 8 and 12, and four rising frames reach 4 × moleHeight / 4.67 ≈ 0.86 ×
        // moleHeight.
        animPhase1 = (int) animStepDelimiter;
        animPhase2 = ((int) animStepDelimiter) * 2;
        animPhase3 = ((int) animStepDelimiter) * 3;
        animStep = countAnimStep(moleHeight, animStepDelimiter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec is ignored and the view is always a size×size square.
        setMeasuredDimension(size, size);
    }

    public void update() {
        // postInvalidate can be called off the UI thread; each redraw it causes advances the
        // animation by one frame.
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // While LOADING nothing is drawn at all.
        if (state == Status.READY) {
            drawMound(canvas);

            if (mode == Mode.MOLE || mode == Mode.FAKE) {
                drawMole(canvas);
            } else if (mode == Mode.ANGEL || mode == Mode.DEAD) {
                drawAngel(canvas);
            }
        }
    }

    private void drawMound(Canvas canvas) {
        canvas.drawBitmap(bmpMound, gap, gap, paintMound);
    }

    private void drawMole(Canvas canvas) {
        // Half the width difference, e.g. mound 100 and mole 60 give 20 px of left offset.
        final float moveToRightBy = (moundWidth - moleWidth) / 2.0f;

        // The counter rises before the phase checks, so with animPhase1 = 8 the eighth frame is
        // the last one that adds height.
        animationCounter++;

        if (anim == Anim.UP) {
            animHeight += animStep;

            if (animationCounter >= animPhase1) {
                anim = Anim.STAY;
            }

        } else if (anim == Anim.STAY) {
            if (animationCounter >= animPhase2) {
                anim = Anim.DOWN;
            }

        } else if (anim == Anim.DOWN) {
            animHeight -= animStep;

            if (animationCounter >= animPhase3) {
                // setMode resets the counter and height; the rest of this method still runs, but
                // MOUND matches neither draw branch, so no mole is drawn.
                setMode(Mode.MOUND);
            }
        }

        final float left = gap + moveToRightBy;
        // At least one row is kept so the source rectangle never gets zero or negative height.
        final int animH = (int) Math.max(1.0f, animHeight);
        final int top = gap + moleHeight;
        final int right = moleWidth;
        final int bottom = animH;

        // Takes the top animH rows of the mole and anchors them at the mound line gap + moleHeight, so the
        // head appears first as it emerges.
        src.set(0, 0, right, bottom);
        dst.set(left, top - animH, left + moleWidth, top);

        if (mode == Mode.MOLE) {
            canvas.drawBitmap(bmpMole, src, dst, paintMole);

        } else if (mode == Mode.FAKE) {
            canvas.drawBitmap(bmpFake, src, dst, paintMole);
        }
    }

    private void drawAngel(Canvas canvas) {
        final float moveToRightBy = (moundWidth - moleWidth) / 2.0f;

        animationCounter++;

        if (anim == Anim.UP) {
            // Half steps mean that, with the defaults, the sprite has risen only moleHeight / 2
            // when rising stops.
            animHeight += animStep / 2.0f;

            if (animationCounter >= animPhase1) {
                anim = Anim.STAY;
            }

        } else if (anim == Anim.STAY) {
            // Fades linearly during STAY; with phases 8 and 24, counter 9 gives (32 − 9) / 24 ×
            // 255 ≈ 244 and counter 24 gives 85, so alpha stays below 255.
            final int alpha = (int) ((animPhase1 + animPhase3 - animationCounter) / (float) animPhase3 * 255);
            paintDead.setAlpha(alpha);

            if (animationCounter >= animPhase3) {
                setMode(Mode.MOUND);
                // paintDead is shared by both sprites, so full opacity is restored for the next
                // angel or dead animation.
                paintDead.setAlpha(255);
            }
        }

        final float left = gap + moveToRightBy;
        // The top edge starts at gap plus the centring offset and moves up by animHeight, while
        // the whole bitmap is drawn at full height.
        final float top = gap + moveToRightBy - animHeight;
        final int bottom = moleHeight;
        final int right = moleWidth;

        src.set(0, 0, right, bottom);
        dst.set(left, top, left + moleWidth, top + moleHeight);

        if (mode == Mode.ANGEL) {
            canvas.drawBitmap(bmpAngel, src, dst, paintDead);

        } else if (mode == Mode.DEAD) {
            canvas.drawBitmap(bmpDead, src, dst, paintDead);
        }
    }

    /**
     * Starts a new animation from frame zero, rising, whatever phase the previous one was in.
     */
    synchronized public void setMode(Mode modeNew) {
        mode = modeNew;
        animationCounter = 0;
        animHeight = 0;
        anim = Anim.UP;
    }

    synchronized public int makeDead() {
        // Math.random() is in [0, 1), so rand is 0 (ANGEL) or 1 (DEAD), and the caller is told
        // which one was chosen.
        final int rand = (int) (Math.random() * 2d);

        if (rand == 0) {
            setMode(Mode.ANGEL);

        } else if (rand == 1) {
            setMode(Mode.DEAD);
        }

        return rand;
    }

    public Mode getMode() {
        return mode;
    }

    public Status getState() {
        return state;
    }

    public int getSize() {
        return size;
    }

    private float countAnimStep(float moleHeight, float delimiter) {
        return moleHeight / delimiter;
    }
}
