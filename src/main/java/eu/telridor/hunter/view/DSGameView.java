/*
 * A custom view that renders a running DSGame and also advances it. Each onDraw first checks that
 * setDSGame has supplied a game and a bitmap manager and that the game state is STARTED. It then
 * paints the layers in a fixed order, later ones over earlier ones: tiled background, snake,
 * blobs, elementals, fireballs and fire shield. After drawing, it steps the game with
 * updateComponents followed by gameUpdate. updateGameView scrolls the view so that a given world
 * point sits at its centre.
 */
package eu.telridor.hunter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import eu.telridor.foodfall.State;
import eu.telridor.hunter.HBitmapManager;
import eu.telridor.hunter.components.game.DSGame;
import eu.telridor.hunter.components.items.FireBall;
import eu.telridor.hunter.components.items.blobs.Blob;
import eu.telridor.hunter.components.items.blobs.BossBlob;
import eu.telridor.hunter.components.items.elementals.Elemental;
import eu.telridor.hunter.components.old.Cell;
import eu.telridor.hunter.components.old.DragoSnake;
import eu.telridor.hunter.components.old.FireShield;

import java.util.ArrayList;
import java.util.LinkedList;

public class DSGameView extends View {

    private HBitmapManager bitmapManager;
    private DSGame dsGame;
    /**
     * These hold half the basket bitmap size and are cached by setDSGame for centring tail cells;
     * they stay 0 if the basket bitmap was null.
     */
    private float basketHalfWidth;
    private float basketHalfHeight;
    /**
     * This is the rotation in degrees that updateAngle derives, applied to the snake head and the
     * fire shield.
     */
    private float angle = 0;
    /**
     * The transparent paints are used when DSGame.TRANSPARENT is set, and their alpha is set in
     * init.
     */
    private Paint paintHeadTransparent = new Paint();
    private Paint paintTailTransparent = new Paint();
    private Paint paintTail = new Paint();
    private Paint paintHead = new Paint();
    private Paint paintDebug = new Paint();
    private Paint paintBackground = new Paint();

    public DSGameView(Context context) {
        super(context);
        init(context);
    }

    public DSGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DSGameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The head gets alpha 180 of 255 and the tail alpha 100, so tail cells look fainter than the
     * head; the debug paint draws red outlines.
     */
    private void init(Context context) {
        paintHeadTransparent.setAlpha(180);
        paintTailTransparent.setAlpha(100);
        paintDebug.setColor(Color.RED);
        paintDebug.setStyle(Paint.Style.STROKE);
    }

    /**
     * This must be called before onDraw will draw anything. If the basket bitmap is null, the half
     * sizes keep their previous values.
     */
    public void setDSGame(DSGame dsGame, HBitmapManager bitmapManager) {
        this.bitmapManager = bitmapManager;
        this.dsGame = dsGame;
        if (bitmapManager.getBasket() != null) {
            this.basketHalfWidth = bitmapManager.getBasket().getWidth() / 2f;
            this.basketHalfHeight = bitmapManager.getBasket().getHeight() / 2f;
        }
    }

    public void updateAngle(float angle) {
        // This flips the heading about 180 degrees and negates it: 90 gives -((-90) % 360) = 90,
        // 270 gives -(90) = -90 and 0 gives 180. Java's % keeps the sign of the dividend, so
        // inputs in [0, 360) map into (-180, 180].
        this.angle = -((angle - 180) % 360);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmapManager == null || dsGame == null || dsGame.getState() != State.STARTED) {
            return;
        }

        // The angle is re-read from the static DSGame.ANGLE every frame, which overrides any value
        // set earlier through updateAngle.
        updateAngle(DSGame.ANGLE);
        drawBackground(canvas);
        drawDragoSnake(canvas);
        drawBlobs(canvas);
        drawElementals(canvas);
        drawFireBalls(canvas);
        drawFireShield(canvas, this.angle);

        // The game is updated after drawing, so each frame shows the state from before this step.
        dsGame.updateComponents();
        dsGame.gameUpdate();
    }

    private void drawBackground(Canvas canvas) {
        // The width is used as both the horizontal and the vertical step, so tiles are laid out as
        // squares in a 4x4 grid from (0,0).
        int wh = bitmapManager.getBackground().getWidth();
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                canvas.drawBitmap(bitmapManager.getBackground(), (i * wh), (j * wh), paintBackground);
            }
        }
    }

    private void drawFireBalls(Canvas canvas) {
        if (dsGame == null) {
            return;
        }
        final ArrayList<FireBall> fireBalls = dsGame.getFireBalls();
        if (fireBalls == null || fireBalls.isEmpty()) {
            return;
        }
        for (FireBall fireBall : fireBalls) {
            fireBall.draw(canvas);
        }
    }

    private void drawFireShield(Canvas canvas, float angle) {
        // The shield is read from a static field of DSGame rather than from the dsGame instance.
        final FireShield fireShield = DSGame.fireShield;
        if (fireShield == null || fireShield.isDepleated()) {
            return;
        }
        fireShield.draw(canvas, angle, bitmapManager);
    }

    private void drawDragoSnake(Canvas canvas) {
        if (dsGame == null) {
            return;
        }
        // The snake draws itself with the angle first, and its cells are then drawn over it.
        final DragoSnake snake = dsGame.getSnake();
        snake.draw(canvas, angle);
        final LinkedList<Cell> cells = snake.getCells();
        for (Cell cell : cells) {
            final RectF rect = cell.getRect();
            final float centerX = rect.centerX();
            final float centerY = rect.centerY();
            // Only the head uses the dragon bitmap, rotated about its own centre; every other cell
            // draws the basket bitmap unrotated, centred with the cached half sizes.
            if (cell.isHead()) {

                final int width = bitmapManager.getDragon().getWidth();
                final int height = bitmapManager.getDragon().getHeight();
                final float left = centerX - width / 2f;
                final float top = centerY - height / 2f;

                // The save/restore pair limits the rotation to the head so later cells and layers
                // are not rotated.
                canvas.save();
                canvas.rotate(angle, centerX, centerY);
                if (DSGame.TRANSPARENT) {
                    canvas.drawBitmap(bitmapManager.getDragon(), left, top, paintHeadTransparent);
                } else {
                    canvas.drawBitmap(bitmapManager.getDragon(), left, top, paintHead);
                }

                canvas.restore();
            } else if (DSGame.TRANSPARENT) {
                canvas.drawBitmap(bitmapManager.getBasket(),
                        centerX - basketHalfWidth, centerY - basketHalfHeight, paintTailTransparent);
            } else {
                canvas.drawBitmap(bitmapManager.getBasket(),
                        centerX - basketHalfWidth, centerY - basketHalfHeight, paintTail);
            }
        }
    }

    private void drawBlobs(Canvas canvas) {
        if (dsGame == null) {
            return;
        }

        final ArrayList<Blob> blobs = dsGame.getBlob();
        for (Blob blob : blobs) {
            blob.draw(canvas);
            // Boss blobs get extra drawing that depends on the snake.
            if (blob instanceof BossBlob) {
                ((BossBlob) blob).drawBossThings(canvas, dsGame.getSnake());
            }
        }
    }

    private void drawElementals(Canvas canvas) {
        if (dsGame == null) {
            return;
        }

        final ArrayList<Elemental> elementals = dsGame.getElementals();
        for (Elemental elemental : elementals) {
            elemental.draw(canvas);
        }
    }

    public void updateGameView(final float x, final float y) {
        // For example, with x = 500 and a view width of 400, scrollX becomes 300, placing that
        // point at the horizontal centre.
        final int scrollX = Math.round(x - getWidth() / 2f);
        final int scrollY = Math.round(y - getHeight() / 2f);
        // The scroll is queued with post, so it runs later on the view's message queue rather than
        // inside the caller.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(scrollX, scrollY);
            }
        });
    }
}
