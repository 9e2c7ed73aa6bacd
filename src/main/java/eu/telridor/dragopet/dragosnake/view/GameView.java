/*
 * Draws a snake game board on an Android View: a tiled background, the snake, monsters and food,
 * with positions read from a GameManager. init must run with a Context before any drawing, because
 * it decodes every bitmap and sets the source rectangles and half sizes that the draw methods use.
 * setController must supply the manager before onDraw, since each draw method asks it for cells.
 * Bitmaps and rectangles are static, so all instances share them. cleanUp nulls them, and the
 * bitmap null checks in the draw methods then skip those parts until init runs again.
 */
package eu.telridor.dragopet.dragosnake.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.dragosnake.system.Cell;
import eu.telridor.dragopet.dragosnake.system.DragoSnake;
import eu.telridor.dragopet.dragosnake.system.GameManager;
import eu.telridor.dragopet.memory.GameMemory;

import java.util.ArrayList;
import java.util.LinkedList;

public class GameView extends View {
    public static final String TAG = "GameView";
    /**
     * Roughly 180/π, used to turn a radian angle into degrees.
     */
    public static final float RADIAN_FACTOR = 57.295776F;
    /**
     * Equals the 4 × 256 square that drawBackground tiles.
     */
    public static final int STAGE_SIZE = 1024;

    /**
     * Kept unrotated so each rotation starts from the same source image rather than from an
     * already rotated one.
     */
    private static Bitmap dragoSnakeOriginal = null;
    private static Bitmap dragoSnake = null;
    private static Bitmap monsterBitmap = null;
    private static Bitmap itemMeatBitmap = null;
    private static Bitmap itemCarrotBitmap = null;
    private static Bitmap itemWatermellonBitmap = null;
    private static Bitmap itemBurgerBitmap = null;
    private static Bitmap basketBitmap = null;
    private static Bitmap background = null;

    /**
     * src spans the whole background tile bitmap; dst is moved to each tile position in turn.
     */
    private static Rect src = new Rect();
    private static Rect dst = new Rect();

    private static Rect dragoSrc = new Rect();
    private static RectF dragoDst = new RectF();

    private static Rect monsterSrc = new Rect();
    private static RectF monsterDst = new RectF();

    private static Rect foodSrc = new Rect();
    private static RectF foodDst = new RectF();

    private static Rect basketSrc = new Rect();
    private static RectF basketDst = new RectF();

    private GameManager manager;

    /**
     * Half sizes let each bitmap be centered on a cell's center point instead of its corner.
     */
    private float dragoHalfWidth;
    private float dragoHalfHeight;

    private float monsterHalfWidth;
    private float monsterHalfHeight;

    private float foodHalfWidth;
    private float foodHalfHeight;

    private float basketHalfWidth;
    private float basketHalfHeight;

    private Paint backgroundPaint = new Paint();
    private Paint snakePaint = new Paint();
    private Paint headPaint = new Paint();
    private Paint monsterPaint = new Paint();
    private Paint foodPaint = new Paint();
    /**
     * Head rotation in degrees, as produced by setAngle and applied in drawDragoSnake.
     */
    private float angle = 0;

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(Context context) {
        // Must come first: after cleanUp the static rectangles are null, and the set calls below
        // would throw without fresh objects.
        initRemovableObjects();

        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.DKGRAY);

        snakePaint.setStyle(Paint.Style.FILL);
        snakePaint.setColor(Color.CYAN);

        headPaint.setStyle(Paint.Style.FILL);
        headPaint.setColor(Color.BLUE);

        monsterPaint.setStyle(Paint.Style.FILL);
        monsterPaint.setColor(Color.RED);

        foodPaint.setStyle(Paint.Style.FILL);
        foodPaint.setColor(Color.GREEN);

        background = BitmapFactory.decodeResource(context.getResources(),
            R.drawable.bg_tile);
        src.set(0, 0, background.getWidth(), background.getHeight());
        // Tile size 256 × 256; drawBackground resets dst for every tile anyway.
        dst.set(0, 0, 256, 256);

        dragoSnakeOriginal = loadProperDragonSkinColor(context);

        // A zero rotation gives an initial head bitmap, so dragoSrc and the half sizes hold valid
        // values before the first rotateDragon call.
        Matrix matrix = new Matrix();
        matrix.postRotate(0);
        dragoSnake = Bitmap.createBitmap(dragoSnakeOriginal, 0, 0,
                dragoSnakeOriginal.getWidth(), dragoSnakeOriginal.getHeight(),
                matrix, false);

        dragoSrc.set(0, 0, dragoSnake.getWidth(), dragoSnake.getHeight());
        dragoHalfWidth = dragoSnake.getWidth() / 2f;
        dragoHalfHeight = dragoSnake.getHeight() / 2f;

        monsterBitmap = BitmapFactory.decodeResource(context.getResources(),
            R.drawable.dragosnake_monster);

        monsterSrc.set(0, 0, monsterBitmap.getWidth(), monsterBitmap.getHeight());
        monsterHalfWidth = monsterBitmap.getWidth() / 2f;
        monsterHalfHeight = monsterBitmap.getHeight() / 2f;

        itemMeatBitmap = BitmapFactory.decodeResource(context.getResources(),
            R.drawable.dragosnake_meat_item);
        itemCarrotBitmap = BitmapFactory.decodeResource(
            context.getResources(), R.drawable.dragosnake_carrot_item);
        itemWatermellonBitmap = BitmapFactory.decodeResource(
            context.getResources(), R.drawable.dragosnake_arbuz_item);
        itemBurgerBitmap = BitmapFactory.decodeResource(
            context.getResources(), R.drawable.dragosnake_burger_item);

        foodSrc.set(0, 0, itemMeatBitmap.getWidth(), itemMeatBitmap.getHeight());
        foodHalfWidth = itemMeatBitmap.getWidth() / 2f;
        foodHalfHeight = itemMeatBitmap.getHeight() / 2f;

        basketBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.dragosnake_basket);
        basketSrc.set(0, 0, basketBitmap.getWidth(), basketBitmap.getHeight());
        basketHalfWidth = basketBitmap.getWidth() / 2f;
        basketHalfHeight = basketBitmap.getHeight() / 2f;
    }

    public void initRemovableObjects() {
        src = new Rect();
        dst = new Rect();
        dragoSrc = new Rect();
        dragoDst = new RectF();
        monsterSrc = new Rect();
        monsterDst = new RectF();
        foodSrc = new Rect();
        foodDst = new RectF();
        basketSrc = new Rect();
        basketDst = new RectF();
    }

    /**
     * Maps the stored skin value, compared against drawable resource ids, to a dragon bitmap; any
     * value not listed falls back to the green skin, the same one the third case picks.
     */
    public Bitmap loadProperDragonSkinColor(Context context) {
        Bitmap skin = null;
        int color = GameMemory.getDragonSkinColor(context);

        switch (color) {
            case R.drawable.cane_long:
                skin = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.dragosnake_red);
                break;

            case R.drawable.cane_fragment:
                skin = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.dragosnake_purple);
                break;

            case R.drawable.cane_bg:
                skin = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.dragosnake_green);
                break;

            case R.drawable.button_washing_normal_disabled:
                skin = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.dragosnake_black);
                break;

            case R.drawable.button_washing_selected:
                skin = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.dragosnake_blue);
                break;

            default:
                skin = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.dragosnake_green);
                break;
        }

        return skin;
    }

    public void setController(GameManager manager) {
        this.manager = manager;
    }

    /**
     * Converts radians to degrees, negates the result and subtracts 180. For example, 0 gives
     * -180, and π/2 (about 1.5708) gives -90 - 180 = -270.
     */
    public void setAngle(float angle) {
        this.angle = -angle * RADIAN_FACTOR - 180f;
    }

    /**
     * Rebuilds the head bitmap from the unrotated original at the given angle. A rotated bitmap
     * takes the size of the rotated image's bounding box (a 64 × 64 image at 45° becomes about 91
     * × 91), so the source rectangle and half sizes are recomputed to keep the head centered on
     * its cell.
     */
    public void rotateDragon(float angle, Cell snakeHead) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle, snakeHead.getX(), snakeHead.getY());
        dragoSnake = Bitmap.createBitmap(dragoSnakeOriginal, 0, 0,
                dragoSnakeOriginal.getWidth(), dragoSnakeOriginal.getHeight(),
                matrix, false);
        dragoSrc.set(0, 0, dragoSnake.getWidth(), dragoSnake.getHeight());
        dragoHalfWidth = dragoSnake.getWidth() / 2f;
        dragoHalfHeight = dragoSnake.getHeight() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order sets layering: each later call paints over the earlier ones, so food ends up on
        // top and the background at the bottom.
        drawBackground(canvas);
        drawDragoSnake(canvas);
        drawMonsters(canvas);
        drawFood(canvas);
    }

    private void drawBackground(Canvas canvas) {
        if (background != null) {
            // Four by four tiles of 256 pixels fill a 1024 × 1024 area; for example, x = 1, y = 2
            // gives dst (256, 512, 512, 768).
            for (int x = 0; x < 4; x++) {
                for (int y = 0; y < 4; y++) {
                    dst.set(x * 256, y * 256, (x * 256) + 256, (y * 256) + 256);
                    canvas.drawBitmap(background, src, dst, backgroundPaint);
                }
            }
        }
    }

    /**
     * Draws the head cell as the rotated dragon and every other cell as a basket, each centered on
     * its cell's rectangle.
     */
    private void drawDragoSnake(Canvas canvas) {
        if (dragoSnake != null && basketBitmap != null) {
            DragoSnake snake = manager.getSnake();
            LinkedList<Cell> cells = snake.getCells();
            for (Cell cell : cells) {
                RectF rect = cell.getRect();
                float x = rect.centerX();
                float y = rect.centerY();
                if (cell.isHead()) {
                    // Called on every frame the head is drawn, so a new rotated bitmap is created
                    // each frame from the current angle.
                    rotateDragon(angle, cell);
                    dragoDst.set(x - dragoHalfWidth, y - dragoHalfHeight,
                        x + dragoHalfWidth, y + dragoHalfHeight);
                    canvas.drawBitmap(dragoSnake, dragoSrc, dragoDst, headPaint);
                } else {
                    basketDst.set(x - basketHalfWidth, y - basketHalfHeight,
                        x + basketHalfWidth, y + basketHalfHeight);
                    canvas.drawBitmap(basketBitmap, basketSrc, basketDst, snakePaint);
                }
            }
        }
    }

    private void drawMonsters(Canvas canvas) {
        // Each monster bitmap is drawn at its natural size, centered on its cell.
        if (monsterBitmap != null) {
            ArrayList<Cell> monsters = manager.getMonsters();
            for (Cell cell : monsters) {
                RectF rect = cell.getRect();
                float x = rect.centerX();
                float y = rect.centerY();
                monsterDst.set(x - monsterHalfWidth, y - monsterHalfHeight,
                    x + monsterHalfWidth, y + monsterHalfHeight);
                canvas.drawBitmap(monsterBitmap, monsterSrc, monsterDst,
                    monsterPaint);
            }
        }
    }

    private void drawFood(Canvas canvas) {
        if (itemMeatBitmap != null && itemCarrotBitmap != null &&
                itemBurgerBitmap != null && itemWatermellonBitmap != null) {
            ArrayList<Cell> food = manager.getFood();
            for (Cell cell : food) {
                RectF rect = cell.getRect();
                float x = rect.centerX();
                float y = rect.centerY();
                // foodSrc and the half sizes come from the meat bitmap, so every item is drawn
                // with the meat bitmap's dimensions.
                foodDst.set(x - foodHalfWidth, y - foodHalfHeight, x
                    + foodHalfWidth, y + foodHalfHeight);

                switch (cell.getFoodType()) {
                    case MEAT:
                        canvas.drawBitmap(itemMeatBitmap, foodSrc, foodDst, monsterPaint);
                        break;

                    case CARROT:
                        canvas.drawBitmap(itemCarrotBitmap, foodSrc, foodDst,
                            monsterPaint);
                        break;

                    case WATERMELON:
                        canvas.drawBitmap(itemWatermellonBitmap, foodSrc,
                            foodDst, monsterPaint);
                        break;

                    case BURGER:
                        canvas.drawBitmap(itemBurgerBitmap, foodSrc, foodDst,
                            monsterPaint);
                        break;

                    // Any other food type draws nothing for that cell.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Because these fields are static, this clears them for every GameView instance, not only this
     * one.
     */
    public void cleanUp() {
        dragoSnakeOriginal = null;
        dragoSnake = null;
        monsterBitmap = null;
        itemMeatBitmap = null;
        itemCarrotBitmap = null;
        itemWatermellonBitmap = null;
        itemBurgerBitmap = null;
        basketBitmap = null;
        background = null;

        src = null;
        dst = null;

        dragoSrc = null;
        dragoDst = null;

        monsterSrc = null;
        monsterDst = null;

        foodSrc = null;
        foodDst = null;

        basketSrc = null;
        basketDst = null;
    }
}
