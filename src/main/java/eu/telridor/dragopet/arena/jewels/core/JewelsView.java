/*
 * Runs the arena battle's match-three board on a SurfaceView, where each frame step advances the
 * clock and then draws. The same draw path also drives the game logic. A touch selects a gem and
 * swaps it with a neighbour: doSwap queues GemShift animations, and when they land shiftGems calls
 * checkBoard, which marks matched cells in goners and may turn a long run into a colour destroyer.
 * updateShrinking shrinks the marked gems over several frames, then wipeBoard credits them to
 * BattleStats and fillEmpties drops gems down, after which shiftGems checks for cascades, rebuilds
 * a board with no moves, or reverses a failed swap. shiftMode tells shiftGems which of these
 * phases the landed pieces belong to, and the touch listener and frame step lock the same holder
 * object, so their board changes never interleave.
 */
package eu.telridor.dragopet.arena.jewels.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.arena.ArenaHelper;
import eu.telridor.dragopet.arena.ArenaResources;
import eu.telridor.dragopet.arena.activities.ArenaOffline;
import eu.telridor.dragopet.arena.jewels.BattleActivity;
import eu.telridor.dragopet.arena.jewels.BattleJewelsGame;
import eu.telridor.dragopet.arena.jewels.BattleStats;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.petjewels.activities.GameActivity;
import eu.telridor.petjewels.base.components.GemChange;
import eu.telridor.petjewels.base.components.GemShift;
import eu.telridor.petjewels.base.components.Hint;
import eu.telridor.petjewels.base.components.Mediator;
import eu.telridor.petjewels.base.enums.FXType;
import eu.telridor.petjewels.base.enums.Restrictions;
import eu.telridor.petjewels.base.interfaces.BitmapManager;
import eu.telridor.petjewels.base.utils.Checker;
import eu.telridor.petjewels.base.utils.HighQualityRandom;
import eu.telridor.petjewels.base.utils.Jewels;
import eu.telridor.petjewels.surface.SurfaceGameView;
import eu.telridor.petjewels.system.Config;
import eu.telridor.petjewels.system.FXEffect;
import eu.telridor.petjewels.system.Gem;
import eu.telridor.petjewels.system.MissionConfig;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Serves as the battle game, the frame target and the Mediator handed to Checker, supplying random
 * numbers, random gems, hint control and the special-gem count through the overridden methods
 * below.
 */
public class JewelsView extends SurfaceView implements SurfaceHolder.Callback, ThreadView, BattleJewelsGame, Mediator {

    /**
     * Indices into bombsBitmaps, read only by getBitmap.
     */
    private final static int BOMB_COLOR_IDX = 0;
    private final static int BOMB_CIRCLE_IDX = 1;
    private final static int BOMB_HORIZONTAL_IDX = 2;
    private final static int BOMB_VERTICAL_IDX = 3;
    /**
     * Codes for the four special gems; they lie above every upgraded code (7..27), so type >=
     * GEM_TYPES and type / GEM_TYPES > 0 also hold for them.
     */
    private final static int JEWEL_BOMB_DESTROYER = 30;
    private final static int JEWEL_BOMB_CIRCLE = 31;
    private final static int JEWEL_BOMB_HORIZONTAL = 32;
    private final static int JEWEL_BOMB_VERTICAL = 33;
    /**
     * Number of extra same-colour cells after the first that findSchemes needs before placing a
     * colour destroyer; 4 therefore means a run of five.
     */
    private static final int SIZE_CONNECTION_SUPER = 4;
    /**
     * Ranges for canGenerateSpecial: the wider the range, the rarer the draw of
     * SPECIALS_RANDOM_DRAW_VALUE, about 1 in 15 while building a board and 1 in 6 while refilling
     * with no specials counted.
     */
    private static final int SPECIALS_RANDOM_RANGE_DURING_CREATION = 15;
    private static final int SPECIALS_RANDOM_RANGE_DURING_GAMEPLAY = 6;
    private static final int SPECIALS_RANDOM_DRAW_VALUE = 5;
    /**
     * Cap on specialsOnScreen; once it is reached, canGenerateSpecial refuses every further bomb.
     */
    private static final int BOMBS_ON_SCREEN = 2;
    /**
     * Colour count used in modulo arithmetic: plain gems are 0..6, and upgraded codes keep their
     * colour as type % 7.
     */
    private static final int GEM_TYPES = 7;

    /**
     * Seconds without a touch after which updateGame shows the stored hint.
     */
    public static final int HINT_TRIGGER = 6;

    /**
     * Static geometry shared with other classes; init overwrites gemSize, gemSizeHalf,
     * gemSparkleMiddle, gemGapMultiplier and margin on every construction, so the most recently
     * built view sets them.
     */
    public static int boardWidth = 9;
    public static int boardHeigth = 9;
    public static float gemSize = 30;
    public static float gemSizeHalf = gemSize / 2;
    public static float gemSparkleMiddle = 15;
    public static int gemGap = 2;
    public static int gapMultiply = 1;
    public static int gemGapMultiplier;
    public static float margin;

    /**
     * Sized from the static board dimensions at construction and only passed to Checker together
     * with tiles; nothing in this class writes to them.
     */
    private final int[][] breakables = new int[boardWidth][boardHeigth];
    private final boolean[][] cages = new boolean[boardWidth][boardHeigth];
    /**
     * Effects drawn every frame until checkBoard finds no match or wipeBoard clears the list.
     */
    private final ArrayList<FXEffect> fxList = new ArrayList<>();

    private MissionConfig config;
    private boolean isGameOver;
    private int tgemSize;
    private int tileSize;
    /**
     * Tile codes indexed [row][column], the reverse of board; isBoard treats 0..19 as playable
     * cells.
     */
    private int[][] tiles;
    private Gem[][] board;
    private final Paint paint = new Paint();
    private final Paint gemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fxPaint = new Paint();
    private final Paint selectionPaint = new Paint();
    private Rect src = new Rect();
    private RectF dst = new RectF();
    private Rect ssrc = new Rect();
    private RectF sdst = new RectF();

    private HighQualityRandom randomGenerator;
    private int touchX;
    private int touchY;
    /**
     * 1 while a player swap is in flight, 2 while a failed swap is reversed, 3 while a refill
     * falls, 0 after a refill settles; shiftGems acts on 1 and 3 once every piece has landed.
     */
    private int shiftMode;
    /**
     * Pieces currently animating, null when none are moving; updateGame ends the round only when
     * Jewels.isShiftingsEmpty reports this as empty.
     */
    private Vector<GemShift> shiftingGems;
    /**
     * Copy of shiftingGems whose members are removed as they land, so each arrival triggers the
     * fill sound no more than once.
     */
    private Vector<GemShift> shiftingGemsVoices;
    private int specialGemNr = -1;
    /**
     * Cells marked for removal in the current clear; while non-null, updateShrinking animates them
     * and wipeBoard counts them.
     */
    private boolean[][] goners;
    private int specialGemX;
    private int specialGemY;

    private JewelsThread gameThread;
    private Config.State gameState = Config.State.FINISHED;
    /**
     * Wall-clock milliseconds; resumeGame moves timerStart, timeCounter and timeLastAction forward
     * by the pause length, so paused time never counts.
     */
    private long timeCounter;
    private long timeLastAction;
    private long timerStart;
    private long timerPaused;
    private int maxTime;

    private boolean isHintVisible;
    private int gemTypes;
    private BattleStats battleStats;
    private DragonStatsData dragonStatsData;
    private BattleActivity activity;
    private int countedHeight;
    private Hint hint;

    private Bitmap[] gemBitmaps = null;
    private Bitmap[] bombsBitmaps = null;
    private Bitmap[] sparkleBitmaps = null;
    private Bitmap[] promptBitmaps = null;
    private Bitmap[] tileBitmaps = null;
    private Bitmap selection = null;

    /**
     * Pulse for upgraded and special gems: spSize moves between about -3 and 0 by spSizeStep per
     * frame, and drawGems and drawHint use it as an inset or offset.
     */
    private boolean spGrow = false;
    private boolean isSpecialGem = false;
    private float spSize = 0;                //zerowy rozmiar promperow
    private float spSizeStep = ArenaOffline.screenDpi * .25f;
    private float shrinkStep = 2;
    /**
     * Pixels by which each marked gem is inset on every side; checkBoard sets it to 1 and
     * wipeBoard resets it to 0.
     */
    private float shrinked;
    private boolean isSelected;

    /**
     * lastA holds the swap target and lastB the originally selected cell, so a failed swap can be
     * reversed and findSchemes can place a destroyer after a swap.
     */
    private int specialsOnScreen;
    private int lastAX;
    private int lastAY;
    private int lastBX;
    private int lastBY;

    /**
     * Every constructor runs init, which casts the Context to BattleActivity and reads its
     * configuration, so the view needs that activity as its host.
     */
    public JewelsView(Context context) {
        super(context);
        init();

    }

    public JewelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JewelsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private SurfaceHolder surfaceHolder;

    /**
     * Caches the holder and registers the surface callbacks; updateSurfaceView does nothing until
     * this has run.
     */
    public void SurfaceGameView_OnResume() {
        surfaceHolder = getHolder();
        getHolder().addCallback(this);
    }

    /**
     * Clears the thread's running flag, then blocks until the thread ends, trying the join again
     * after each interruption.
     */
    public void SurfaceGameView_OnPause() {
        boolean retry = true;
        gameThread.setRunning(false);
        while (retry) {
            try {
                gameThread.join();
                retry = false;
            } catch (InterruptedException e) {
                // we will try it again and again...
                e.printStackTrace();
            }
        }
    }

    /**
     * One frame: locks the canvas, then under the holder's monitor advances the game and draws.
     * ShiftTouchListener locks the same object, so a touch can't land between the update and the
     * draw.
     */
    public void updateSurfaceView() {
        if (surfaceHolder != null) {
            Canvas c = null;
            try {
                // lockCanvas returns null while the surface is unavailable; updateGame still runs,
                // onDraw returns at once and the finally block skips the unlock.
                c = surfaceHolder.lockCanvas();
                synchronized (surfaceHolder) {

                    this.updateGame();
                    this.onDraw(c);
                }
            } finally {
                // do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                if (c != null) {
                    surfaceHolder.unlockCanvasAndPost(c);
                }
            }
        }
    }

    /**
     * Resets counters, timers and the hint, builds a fresh board through Checker with this view as
     * the Mediator, stores a hidden hint, shows attack and defence, then sets STARTED and starts a
     * new thread.
     */
    public void startNewGame() {
        gemTypes = config.getGemTypes();
        specialsOnScreen = 0;
        initializeBattleStats();
        battleStats.reset();
        isGameOver = false;
        isHintVisible = false;
        isSelected = false;
        timeCounter = System.currentTimeMillis();
        timeLastAction = System.currentTimeMillis();
        hint = null;
        maxTime = config.getMaxTime();
        timerStart = System.currentTimeMillis();

        activity.updateTime(maxTime);

        tiles = config.getTiles();       //ustawianie bloków

        if (!Jewels.isShiftingsEmpty(shiftingGems))   //zerowanie tablic (jeśli są)
            shiftingGems.clear();

        // Every cell first gets an empty gem (type -1) at its own coordinates, which Checker then
        // fills.
        board = new Gem[boardWidth][boardHeigth];

        for (int x = 0; x < boardWidth; x++)
            for (int y = 0; y < boardHeigth; y++)
                board[x][y] = new Gem(x, y, -1);

        board = Checker.createBoard(this, board, tiles, breakables, cages, gemSize, margin, gemGapMultiplier, boardWidth, boardHeigth, gemTypes, true, true);

        try {
            // The chosen hint stays hidden until the player is idle for more than HINT_TRIGGER
            // seconds.
            Vector<GemShift> hints = Checker.isGameOver(board, tiles, breakables, cages, gemSize, margin, gemGapMultiplier, boardWidth, boardHeigth, gemTypes);
            updateHint(hints);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateCounters();
        gameState = Config.State.STARTED;
        startThread();
    }

    /**
     * Only a running game pauses; the moment is stored for resumeGame, and the thread is told to
     * stop without waiting for it.
     */
    public void pauseGame() {
        if (gameState == Config.State.STARTED) {
            gameState = Config.State.PAUSED;
            timerPaused = System.currentTimeMillis();
            stopThread();
        }
    }

    public void resumeGame() {
        if (gameState != Config.State.PAUSED)
            return;
        gameState = Config.State.STARTED;
        // Example: a 5000 ms pause moves timerStart, timeCounter and timeLastAction 5000 ms later,
        // so timeLeft and the hint delay continue where they stopped.
        long pauseTime = System.currentTimeMillis() - timerPaused;
        timerStart += pauseTime;
        timeCounter += pauseTime;
        timeLastAction += pauseTime;
        updateCounters();
        startThread();
    }

    public void stopGame() {
        stopThread();
    }

    /**
     * A new JewelsThread is created on each start, since a thread object that has run can't be
     * started a second time.
     */
    public void startThread() {
        gameThread = new JewelsThread(this);
        gameThread.setRunning(true);
        gameThread.start();
    }

    /**
     * Only clears the running flag; unlike SurfaceGameView_OnPause it doesn't wait for the thread
     * to end.
     */
    public void stopThread() {
        try {
            gameThread.setRunning(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isGameOver makes validateMove return false, so ShiftTouchListener ignores every further
     * move.
     */
    public void makeGameOver() {
        isGameOver = true;
        gameState = Config.State.FINISHED;
        stopGame();
    }

    /**
     * Bitmaps are loaded at tgemSize and tileSize, which init computes first; onDraw draws nothing
     * until the gem and tile arrays are set.
     */
    public void setBitmapManager(BitmapManager bitmapManager) {
        bitmapManager.validateAndLoad(getContext(), tgemSize, tileSize);
        gemBitmaps = bitmapManager.getGems();
        tileBitmaps = bitmapManager.getTiles();
        selection = bitmapManager.getSelection();
        promptBitmaps = bitmapManager.getPrompts();
        sparkleBitmaps = bitmapManager.getSparkles();
        bombsBitmaps = bitmapManager.getBombs();
    }

    /**
     * Creates the stats objects only when missing, so startNewGame can call this repeatedly and
     * keep the existing ones.
     */
    private void initializeBattleStats() {
        if (dragonStatsData == null)
            dragonStatsData = new DragonStatsData(getContext());
        if (battleStats == null)
            battleStats = new BattleStats(dragonStatsData);
    }

    /**
     * Computes the cell geometry from the screen width, publishes it to the shared statics, fixes
     * the view size and installs the touch listener.
     */
    private void init() {
        initializeBattleStats();
        randomGenerator = new HighQualityRandom();
        activity = ((BattleActivity) getContext());
        config = activity.getConfig();
        maxTime = config.getMaxTime();
        gemTypes = config.getGemTypes();
        tiles = config.getTiles();       //ustawianie bloków

        // Example for screenWidth 720 on a 9 by 9 board: gemGapMultiplier 2, gap 18, bwidth 702,
        // gsize 702 / 9 - 2 = 76, tileSize 78.
        gemGapMultiplier = gemGap * gapMultiply;
        int gap = boardHeigth * gemGapMultiplier;
        int bwidth = ArenaOffline.screenWidth - gap;
        int gsize = (bwidth / boardWidth) - gemGapMultiplier;
        tgemSize = gsize;
        tileSize = bwidth / boardWidth;

        // Continuing the example: 702 % 76 = 18 and 702 / 76 = 9, which is not above 9, so margin
        // becomes 9 and column x starts at 9 + 78 * x.
        margin = bwidth % gsize;
        int dr = bwidth / gsize;
        // When more gems than columns would fit, the surplus gem widths are added to the margin,
        // which the halving below splits to keep the board centred.
        if (dr > boardWidth) {
            margin += (dr - boardWidth) * gsize;
        }
        margin /= 2;     //odsunięcie od lewej krawędzi

        gemSize = gsize;
        gemSizeHalf = gsize / 2f;
        gemSparkleMiddle = .65f * gsize;
        // GemShift and FXEffect, shared with Pet Jewels, read these.
        GameActivity.screenDpi = ArenaOffline.screenDpi;
        SurfaceGameView.gemSize = gemSize;
        // Twenty steps per gem size; with the 0.45 threshold in isReadyForWipe, a clear at gemSize
        // 76 (step 3.8) ends on the ninth frame, when the inset reaches 35.2.
        shrinkStep = gemSize / 20f;
        DpDebug.print("gemSize=" + gemSize + " shrinkStep=" + shrinkStep);

        // In the layout editor a fixed 320 square is measured and countedHeight stays 0.
        if (isInEditMode()) {
            measure(320, 320);
        } else {
            // Rows of gems plus the full gap; with the example sizes 9 * 76 + 18 = 702, the height
            // onMeasure reports.
            countedHeight = (int) ((boardHeigth * gemSize) + gap);
            measure(ArenaOffline.screenWidth, countedHeight);
        }


        board = new Gem[boardWidth][boardHeigth];

        for (int x = 0; x < boardWidth; x++)
            for (int y = 0; y < boardHeigth; y++)
                board[x][y] = new Gem(x, y, -1);



        // Source rectangle for scaled gem draws: a tgemSize square from the bitmap's top-left
        // corner.
        src.set(0, 0, tgemSize, tgemSize);

        selectionPaint.setStyle(Paint.Style.STROKE);


        fxPaint.setColor(Color.WHITE);
        fxPaint.setStyle(Paint.Style.STROKE);
        fxPaint.setStrokeWidth(Math.round(ArenaOffline.screenDpi) * 2);

        // Touches are handled by ShiftTouchListener instead of onTouchEvent.
        setOnTouchListener(new ShiftTouchListener());

        // NOT_STARTED keeps onDraw blank until startNewGame sets STARTED.
        gameState = Config.State.NOT_STARTED;
    }

    /**
     * Ignores the parent's measure specs and always reports the screen width and the computed
     * board height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(ArenaOffline.screenWidth, countedHeight);
    }

    /**
     * Clears the surface to transparent each frame, then draws only while STARTED and once bitmaps
     * are loaded; an exception while drawing is printed, leaving that frame partly drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // rysuj tło...
        if (canvas == null) return; // bezpieczenstwo
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (gameState == Config.State.STARTED) {
            if (gemBitmaps != null && tileBitmaps != null) {

                try {
                    drawBoard(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Drawing and game stepping are interleaved here: updateShrinking may wipe the board and queue
     * falling gems, a tapped bomb is detonated through checkBoard, and shiftGems both animates and
     * resolves landed moves, so this order decides what each frame shows.
     */
    private void drawBoard(Canvas canvas) {
        drawGems(canvas);
        try {
            drawFxEffects(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateShrinking();
        drawSelection(canvas);
        if (isSpecialGem)
            checkBoard();
        shiftGems(canvas);
        drawHint(canvas);
    }

    /**
     * Bounds-checked form of isBoard; false for any coordinate outside the grid.
     */
    private boolean isBoardPart(int x, int y) {
        if ((x >= boardWidth) || (y >= boardHeigth) || (x < 0) || (y < 0))
            return false;
        try {
            return this.isBoard(board[x][y]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Codes 0..19 are playable; any other code, negatives included, is not.
     */
    private boolean isBoard(Gem tmp) {
        int val = tiles[tmp.getY()][tmp.getX()];
        return ((val >= 0) && (val < 20));
    }

    /**
     * Bomb codes are mapped before the gemBitmaps lookup because 30..33 lie past the gem codes.
     * Upgraded gems (7..27) take the bitmap of their colour, gemNr % GEM_TYPES. Other codes return
     * null, and callers skip them.
     */
    private Bitmap getBitmap(int gemNr) {
        if (gemNr < 0)
            return null;
        switch (gemNr) {
            case JEWEL_BOMB_DESTROYER:
                return bombsBitmaps[BOMB_COLOR_IDX];
            case JEWEL_BOMB_CIRCLE:
                return bombsBitmaps[BOMB_CIRCLE_IDX];
            case JEWEL_BOMB_HORIZONTAL:
                return bombsBitmaps[BOMB_HORIZONTAL_IDX];
            case JEWEL_BOMB_VERTICAL:
                return bombsBitmaps[BOMB_VERTICAL_IDX];
        }

        // Example: code 17 gives 17 % 7 = 3, the colour-3 bitmap; codes 28 and 29 fall outside and
        // return null.
        if (gemBitmaps != null && gemNr < 4 * GEM_TYPES)
            return gemBitmaps[gemNr % GEM_TYPES];
        return null;
    }

    /**
     * Cell (x, y) sits at x * (gemSize + gap) + margin, y * (gemSize + gap); with 76, 2 and margin
     * 9, cell (2, 1) is drawn at 165, 78.
     */
    private void drawGems(Canvas canvas) {
        float left;
        float top;
        for (int x = 0; x < boardWidth; x++) {
            for (int y = 0; y < boardHeigth; y++) {
                Gem tmp = board[x][y];
                if (tmp == null)
                    continue;
                int nr = tmp.getType();
                if (nr < 0)
                    continue;

                Bitmap bitmap = getBitmap(nr);
                if (bitmap == null)
                    continue;

                left = (x * gemSize) + (x * gemGapMultiplier) + margin;
                top = (y * gemSize) + (y * gemGapMultiplier);
                // Marked cells are inset by shrinked on every side, so they shrink toward their
                // centre until wipeBoard runs.
                if (goners != null && goners[x][y]) {
                    dst.set(left + shrinked, top + shrinked, left + gemSize - shrinked, top + gemSize - shrinked);
                    canvas.drawBitmap(bitmap, src, dst, gemPaint);
                } else {
                    // Codes 7 and up (upgraded gems and bombs) use the spSize pulse; spSize is
                    // zero or negative, so they pulse inward from the cell's edges.
                    if (nr >= GEM_TYPES) {

                        dst.set(left - spSize, top - spSize, left + gemSize + spSize, top + gemSize + spSize);
                        canvas.drawBitmap(bitmap, src, dst, gemPaint);
                    } else {
                        // Plain gems are drawn unscaled at the bitmap's own size, which
                        // setBitmapManager requested as tgemSize.
                        canvas.drawBitmap(bitmap, left, top, gemPaint);

                    }
                }
            }
        }
    }

    /**
     * Loops over a shallow copy of fxList, so effects added or cleared meanwhile don't disturb the
     * loop.
     */
    private void drawFxEffects(Canvas canvas) {
        @SuppressWarnings("unchecked")
        ArrayList<FXEffect> tfx = (ArrayList<FXEffect>) fxList.clone();
        for (FXEffect fx : tfx) {
            FXType type = fx.getType();

            if (type == FXType.BOLD_LINE_HORIZONTAL) {
                Path path = fx.getEffectPath();
                fxPaint.setColor(fx.color);
                canvas.drawPath(path, fxPaint);
            } else if (type == FXType.BOLD_LINE_VERTICAL) {
                Path path = fx.getEffectPath();
                fxPaint.setColor(fx.color);
                canvas.drawPath(path, fxPaint);
            } else if (type == FXType.POINT)
                fx.draw(canvas, DPBitmaps.bitmapManager);
            else {
                // Every other type, LINE and CIRCLE included, is stroked twice with the white
                // shadow on opposite sides to form a glow.
                Path path = fx.getEffectPath();
                float sparkleRadius = fx.getEffectSparkleRadius();

                fxPaint.setStrokeWidth(fx.fontSize * 2 * Math.round(ArenaOffline.screenDpi));
                fxPaint.setShadowLayer(sparkleRadius, fx.sparkleOffsetX * ArenaOffline.screenDpi, fx.sparkleOffsetY * ArenaOffline.screenDpi, Color.WHITE);
                fxPaint.setColor(fx.color);
                canvas.drawPath(path, fxPaint);

                fxPaint.setShadowLayer(sparkleRadius, -fx.sparkleOffsetX * ArenaOffline.screenDpi, -fx.sparkleOffsetY * ArenaOffline.screenDpi, Color.WHITE);
                canvas.drawPath(path, fxPaint);
            }
        }
    }

    /**
     * Draws the selection frame over the chosen cell and two small sparkles at fresh random spots
     * each frame.
     */
    private void drawSelection(Canvas canvas) {
        if (!isSelected)
            return; // nie ma wybranych klejnotow

        float left = (touchX * gemSize) + (touchX * gemGapMultiplier);
        float top = (touchY * gemSize) + (touchY * gemGapMultiplier);
        if (selection != null && !selection.isRecycled())
            canvas.drawBitmap(selection, left + margin, top, paint);
        Bitmap sparkle = sparkleBitmaps[0];
        if (sparkle != null && !sparkle.isRecycled()) {
            int h = sparkle.getHeight();
            int w = sparkle.getWidth();
            ssrc.set(0, 0, w, h);
            // Sparkles are drawn at 30% of their bitmap size and kept inside the cell: with a 100
            // px sparkle and gemSize 76, each left edge falls within 0..46 px of the cell.
            int ww = (int) (w * .3f);
            int hh = (int) (h * .3f);
            for (int i = 0; i < 2; i++) {
                float lf = (float) ((left + margin) + (getRandom() * (gemSize - ww)));
                float tp = (float) ((top) + (getRandom() * (gemSize - hh)));
                sdst.set(lf, tp, lf + ww, tp + hh);
                canvas.drawBitmap(sparkle, ssrc, sdst, gemPaint);
            }
        }
    }

    /**
     * Draws the two prompt arrows, each inset a quarter gem from its cell corner and nudged by the
     * pulse.
     */
    private void drawHint(Canvas canvas) {
        if (isHintVisible && hint != null) {

            float correction = gemSize / 4;

            float xA = (hint.getAx() * gemSize) + (hint.getAx() * gemGapMultiplier) + margin + correction;
            float yA = (hint.getAy() * gemSize) + (hint.getAy() * gemGapMultiplier) + correction;
            float xB = (hint.getBx() * gemSize) + (hint.getBx() * gemGapMultiplier) + margin + correction;
            float yB = (hint.getBy() * gemSize) + (hint.getBy() * gemGapMultiplier) + correction;
            float offset = spSize * 1.25f;
            try {
                // A horizontal pair gives the left cell prompt 3 and the right prompt 2; a
                // vertical pair gives the upper cell prompt 0 and the lower prompt 1.
                if (xA < xB) {
                    canvas.drawBitmap(promptBitmaps[3], xA + offset, yA, paint);
                    canvas.drawBitmap(promptBitmaps[2], xB - offset, yB, paint);
                } else if (xA > xB) {
                    canvas.drawBitmap(promptBitmaps[2], xA - offset, yA, paint);
                    canvas.drawBitmap(promptBitmaps[3], xB + offset, yB, paint);
                } else if (yA < yB) {
                    canvas.drawBitmap(promptBitmaps[0], xA, yA + offset, paint);
                    canvas.drawBitmap(promptBitmaps[1], xB, yB - offset, paint);
                } else {
                    canvas.drawBitmap(promptBitmaps[1], xA, yA - offset, paint);
                    canvas.drawBitmap(promptBitmaps[0], xB, yB + offset, paint);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Marks matches in goners and returns whether any cell is marked. A tapped bomb is detonated
     * on its own; otherwise every three-in-a-row is found in both directions, with its bombs set
     * off. findSchemes may then place a colour destroyer; when nothing is marked, goners and the
     * effects are dropped.
     */
    public boolean checkBoard() {


        validateGoners();

        if (isSpecialGem) { //jeśli zaznaczony klejnot to bomba
            isSpecialGem = false;
            // selectGem sets isSpecialGem only for the three explosive codes, and detonate
            // dispatches on the gem's own type in each case.
            switch (specialGemNr) {
                case JEWEL_BOMB_CIRCLE:        //bomba kolista
                    detonate(this.board[specialGemX][specialGemY]);
                    break;

                case JEWEL_BOMB_HORIZONTAL:        //bomba pozioma
                    detonate(this.board[specialGemX][specialGemY]);
                    break;

                case JEWEL_BOMB_VERTICAL:        //bomba pionowa
                    detonate(this.board[specialGemX][specialGemY]);
                    break;
            }

        } else {
            int idc = 0;

            // Windows overlap, so a run of four matches at y and y + 1; marking twice is harmless,
            // but each window adds its own sound index and line effect.
            for (int x = 0; x < boardWidth; x++)      //szukanie po X
                for (int y = 0; y < (boardHeigth - 2); y++)
                    if (Jewels.isSameType(board[x][y], board[x][y + 1]) && Jewels.isSameType(board[x][y], board[x][y + 2])) {

                        // Only the first bomb found in the triple is detonated here; destroyGem
                        // below reaches the same bomb again, and detonate's goners guard keeps it
                        // from firing twice.
                        for (int k = 0; k <= 2; k++) {
                            Gem tmpGem = this.board[x][y + k];
                            if (isExplosive(tmpGem)) {
                                detonate(tmpGem);
                                break;
                            }
                        }
                        destroyGem(this.board[x][y]);
                        destroyGem(this.board[x][y + 1]);
                        destroyGem(this.board[x][y + 2]);


                        // The line runs between the sparkle points of the first and third cells,
                        // coloured by the first cell's code, which marking leaves unchanged.
                        addFxEffect(new FXEffect((x * gemSize) + (x * gemGapMultiplier) + margin + gemSparkleMiddle, (y * gemSize) + (y * gemGapMultiplier) + gemSparkleMiddle, (x * gemSize) + (x * gemGapMultiplier) + margin + gemSparkleMiddle, ((y + 2) * gemSize) + ((y + 2) * gemGapMultiplier) + gemSparkleMiddle, this.board[x][y].getType(), FXType.LINE));

                        ArenaHelper.playSoundDzzzt(idc);
                        idc++;
                    }

            // Same test along rows, sharing goners with the column pass, so a gem in both a row
            // and a column match is simply marked once.
            for (int x = 0; x < (boardWidth - 2); x++)       //szukanie po Y
                for (int y = 0; y < boardHeigth; y++)
                    if (Jewels.isSameType(board[x][y], board[x + 1][y]) && Jewels.isSameType(board[x][y], board[x + 2][y])) {

                        for (int k = 0; k <= 2; k++) {
                            Gem tmpGem = this.board[x + k][y];
                            if (isExplosive(tmpGem)) {
                                detonate(tmpGem);
                                break;
                            }
                        }
                        destroyGem(this.board[x][y]);
                        destroyGem(this.board[x + 1][y]);
                        destroyGem(this.board[x + 2][y]);
                        addFxEffect(new FXEffect((x * gemSize) + (x * gemGapMultiplier) + margin + gemSparkleMiddle, (y * gemSize) + (y * gemGapMultiplier) + gemSparkleMiddle, ((x + 2) * gemSize) + ((x + 2) * gemGapMultiplier) + margin + gemSparkleMiddle, (y * gemSize) + (y * gemGapMultiplier) + gemSparkleMiddle, this.board[x][y].getType(), FXType.LINE));

                        ArenaHelper.playSoundDzzzt(idc);
                        idc++;
                    }
        }
        // Counted before findSchemes runs.
        int count = 0; // brak znaleziskow

        for (int x = 0; x < boardWidth; x++)
            for (int y = 0; y < boardHeigth; y++)
                if (goners[x][y])
                    count++;

        findSchemes();
        // With no match, nulling goners stops updateShrinking, which returns early on null.
        if (count == 0) {
            goners = null;
            fxList.clear();
            shrinked = 1;
            return false; // nie bylo pojedncyz znalezisk

        }
        shrinked = 1;
        return true; // znalezisko bylo
    }

    /**
     * Any code other than the three explosives, the colour destroyer included, does nothing. Each
     * detonateX marks its own cell first, which stops chains from re-entering the same bomb.
     */
    private void detonate(Gem gem) {
        int cx = gem.getX();
        int cy = gem.getY();

        switch (gem.getType()) {
            case JEWEL_BOMB_HORIZONTAL:
                detonateHorizontal(goners, cx, cy);
                break;
            case JEWEL_BOMB_VERTICAL:
                detonateVertical(goners, cx, cy);
                break;
            case JEWEL_BOMB_CIRCLE:
                detonateCircle(goners, cx, cy);
                break;
        }
    }

    /**
     * Coordinate form used by blasts: skips cells off the grid or already marked, which also ends
     * recursive chains.
     */
    private void destroyGem(int x, int y) {
        if (isInBoard(x, y) && !goners[x][y]) {
            Gem gem = board[x][y];
            destroyGem(gem);
        }
    }

    /**
     * A bomb is detonated instead of marked directly (its detonation marks it); any other gem is
     * marked unless Jewels.isDropDown excludes it.
     */
    private void destroyGem(Gem gem) {
        if (isExplosive(gem)) {
            detonate(gem);
        } else if (!Jewels.isDropDown(gem)) {
            goners[gem.getX()][gem.getY()] = true;
        }
    }

    /**
     * Looks for runs of five or more of one plain colour, starting each only at its first cell,
     * and queues at most one colour destroyer per start. During a refill the destroyer goes on the
     * first run cell a falling piece lands on; after a swap it goes on whichever swapped cell has
     * the run's colour, the target before the selected cell. A horizontal run wins over a vertical
     * one from the same start cell.
     */
    private void findSchemes() {
        LinkedList<GemChange> changes = new LinkedList<>();
        for (int x = 0; x < boardWidth; x++) {
            for (int y = 0; y < boardHeigth; y++) {
                Gem actual = board[x][y];
                // Upgraded gems and bombs never start a run.
                if (actual.getType() / GEM_TYPES > 0) {// bomby, superbomby itp
                    continue;
                }
                int atype = actual.getType() % GEM_TYPES;
                int vertical = checkVerticalLineSize(atype, boardHeigth, x, y);
                int horizontal = checkHorizontalLineSize(atype, boardWidth, x, y);
                boolean searching = true;
                // horizontal counts only the cells after (x, y): gems at x = 2..6 give horizontal
                // = 4 at x = 2, reaching the threshold.
                if (horizontal >= SIZE_CONNECTION_SUPER) {
                    // A start cell preceded by the same colour is skipped, so each run is handled
                    // once, from its left end.
                    if (!isPreviousSame(atype, x - 1, y)) {

                        if (shiftingGems != null) {
                            // i runs to horizontal inclusive, covering every cell of the run;
                            // searching ends the scan after the first hit.
                            for (int i = 0; i <= horizontal && searching; i++) {
                                for (GemShift moving : shiftingGems) {
                                    Gem gem = board[actual.getX() + i][actual.getY()];
                                    if (gem.getX() == moving.getDestX() && gem.getY() == moving.getDestY()) {
                                        changes.add(new GemChange(gem, JEWEL_BOMB_DESTROYER));
                                        searching = false;
                                        break;
                                    }
                                }
                            }
                        } else {
                            // shiftingGems is null after a landed player swap, because shiftGems
                            // clears it before calling checkBoard.
                            if (board[lastAX][lastAY].getType() % GEM_TYPES == atype) {
                                changes.add(new GemChange(board[lastAX][lastAY], JEWEL_BOMB_DESTROYER));
                            } else if (board[lastBX][lastBY].getType() % GEM_TYPES == atype) {
                                changes.add(new GemChange(board[lastBX][lastBY], JEWEL_BOMB_DESTROYER));
                            }
                        }
                    }
                } else if (vertical >= SIZE_CONNECTION_SUPER && !isPreviousSame(atype, x, y - 1)) {

                    if (shiftingGems != null) {
                        for (int i = 0; i <= vertical && searching; i++) {
                            for (GemShift moving : shiftingGems) {
                                Gem gem = board[actual.getX()][actual.getY() + i];
                                if (gem.getX() == moving.getDestX() && gem.getY() == moving.getDestY()) {
                                    changes.add(new GemChange(gem, JEWEL_BOMB_DESTROYER));
                                    searching = false;
                                    break;
                                }
                            }
                        }
                    } else {
                        if (board[lastAX][lastAY].getType() % GEM_TYPES == atype) {
                            changes.add(new GemChange(board[lastAX][lastAY], JEWEL_BOMB_DESTROYER));
                        } else if (board[lastBX][lastBY].getType() % GEM_TYPES == atype) {
                            changes.add(new GemChange(board[lastBX][lastBY], JEWEL_BOMB_DESTROYER));
                        }
                    }
                }
            }
        }
        // Applied only after the whole scan, so the scan reads the board as it was.
        while (changes.size() > 0) {
            changes.poll().makeChange(goners);
        }
    }

    /**
     * Recursively counts consecutive cells below (x, y) with colour atype, not counting (x, y)
     * itself; the parameter shadows the static height.
     */
    private int checkVerticalLineSize(int atype, int boardHeigth, int x, int y) {
        if (y + 1 < boardHeigth && Jewels.isSameType(board[x][y + 1], atype)) {
            return 1 + checkVerticalLineSize(atype, boardHeigth, x, y + 1);
        }
        return 0;
    }

    /**
     * Same count to the right of (x, y).
     */
    private int checkHorizontalLineSize(int atype, int boardWidth, int x, int y) {
        if (x + 1 < boardWidth && Jewels.isSameType(board[x + 1][y], atype)) {
            return 1 + checkHorizontalLineSize(atype, boardWidth, x + 1, y);
        }
        return 0;
    }

    /**
     * Only negative coordinates need checking, since callers pass x - 1 or y - 1 of a cell inside
     * the grid.
     */
    private boolean isPreviousSame(int atype, int x, int y) {
        if (x < 0 || y < 0) {
            return false;
        }
        return Jewels.isSameType(board[x][y], atype);
    }

    /**
     * Marks itself before spreading, so a neighbouring bomb that chains back stops at the guard,
     * then hits the eight surrounding cells through the bounds-checked destroyGem.
     */
    private void detonateCircle(boolean[][] goners, int x, int y) {
        if (goners[x][y]) {
            return;
        }
        DUtilsSfx.playSound(ArenaResources.soundF01, DPResources.volumeSound, DPResources.isSoundEnabled);
        goners[x][y] = true;
        destroyGem(x - 1, y - 1);
        destroyGem(x, y - 1);
        destroyGem(x + 1, y - 1);
        destroyGem(x - 1, y);
        destroyGem(x + 1, y);
        destroyGem(x - 1, y + 1);
        destroyGem(x, y + 1);
        destroyGem(x + 1, y + 1);

        float fx = (x * gemSize) + (x * gemGapMultiplier) + margin + .5f * gemSize;
        float fy = (y * gemSize) + (y * gemGapMultiplier) + .5f * gemSize;
        addFxEffect(new FXEffect(fx, fy, this.board[x][y].getType(), FXType.CIRCLE));
    }

    /**
     * Clears the whole row y; the bomb's own cell is already marked, so destroyGem skips it in the
     * loop.
     */
    private void detonateHorizontal(boolean[][] goners, int x, int y) {
        if (goners[x][y]) {
            return;
        }
        goners[x][y] = true;

        ArenaHelper.playSoundExplosion();

        for (int i = 0; i < boardWidth; i++) {
            destroyGem(i, y);
        }

        // The line spans from the first column's sparkle point to the last; gemGap * gapMultiply
        // equals gemGapMultiplier.
        float sx = (0 * gemSize) + (0 * gemGap * gapMultiply) + margin + gemSparkleMiddle;
        float sy = (y * gemSize) + (y * gemGap * gapMultiply) + gemSparkleMiddle;
        float ex = ((boardWidth - 1) * gemSize) + ((boardWidth - 1) * gemGap * gapMultiply) + margin + gemSparkleMiddle;
        float ey = (y * gemSize) + (y * gemGap * gapMultiply) + gemSparkleMiddle;
        addFxEffect(new FXEffect(sx, sy, ex, ey, this.board[x][y].getType(), FXType.LINE));
    }

    /**
     * Clears the whole column x the same way, with a line effect from the top row to the bottom.
     */
    private void detonateVertical(boolean[][] goners, int x, int y) {
        if (goners[x][y]) {
            return;
        }
        goners[x][y] = true;
        ArenaHelper.playSoundExplosion();
        for (int i = 0; i < boardHeigth; i++) {
            destroyGem(x, i);
        }
        float sx = (x * gemSize) + (x * gemGap * gapMultiply) + margin + gemSparkleMiddle;
        float sy = (0 * gemSize) + (0 * gemGap * gapMultiply) + gemSparkleMiddle;
        float ex = (x * gemSize) + (x * gemGap * gapMultiply) + margin + gemSparkleMiddle;
        float ey = ((boardHeigth - 1) * gemSize) + ((boardHeigth - 1) * gemGap * gapMultiply) + gemSparkleMiddle;
        addFxEffect(new FXEffect(sx, sy, ex, ey, this.board[x][y].getType(), FXType.LINE));
    }

    /**
     * Grows the inset once per drawn frame while a clear is pending; with 76 px gems and step 3.8,
     * the inset starts at 1 and passes 34.2 on the ninth frame, when wipeBoard runs.
     */
    private void updateShrinking() {
        if (goners == null)
            return;
        shrinked += shrinkStep;

        if (isReadyForWipe(shrinked))
            wipeBoard();
    }

    private boolean isReadyForWipe(float shrinkValue) {
        return shrinkValue > 0.45f * gemSize;
    }

    /**
     * Credits marked cells to BattleStats, then pushes defence and attack to the activity.
     */
    private void updateCounters() {
        updateCampaignElementalCounters();
        activity.updateDef(battleStats.getDef());
        activity.updateAtk(battleStats.getAtk());
    }

    /**
     * Counters are updated first because updateCampaignElementalCounters reads the codes that the
     * loop below overwrites.
     */
    private void wipeBoard() {

        updateCounters();

        Gem tpm;
        // obsluga pustych miejsc, jak usunac klejnoty, co idą w dół

        for (int x = 0; x < boardWidth; x++) {
            for (int y = 0; y < boardHeigth; y++) {
                if (goners[x][y]) {
                    tpm = board[x][y];
                    // An upgraded gem stays on the board with its new code; its mark and upgrade
                    // bookkeeping are cleared, so fillEmpties leaves it in place.
                    if (tpm.wasUpgraded()) {
                        goners[x][y] = false;
                        tpm.setUpgraded(false);
                        tpm.setPreviousType(-1);
                    } else {
                        tpm.setType(-1);
                    }
                }
            }
        }

        shrinked = 0;

        // A fresh vector receives the falling pieces; shiftMode 3 makes shiftGems look for
        // cascades once they land.
        shiftingGems = new Vector<>();
        fillEmpties();
        timeLastAction = System.currentTimeMillis();

        shiftMode = 3; // kontynuowanie checkBoard
        goners = null;
        fxList.clear(); // czyszczenie dekoracji
        shrinked = 0;
    }

    /**
     * For each column, walks upward from the bottom and pulls the nearest filled playable cell
     * above into each empty playable cell, emptying the source at once so later empties search
     * past it. When none is left, a new gem is generated with a negative source row, so it starts
     * above the board.
     */
    private void fillEmpties() {
        Gem main;
        for (int x = 0; x < boardWidth; x++) {
            // 11 only needs to exceed every y - 1, so the first empty cell resets idx to the row
            // above it.
            int idx = 11;
            for (int y = boardHeigth - 1; y >= 0; y--) {
                main = this.board[x][y];
                if ((main.getType() < 0) && (isBoardPart(x, y))) {             //Jeśli to miejsce jest puste (<0) i jest blokiem planszy
                    // Example: rows 7 and 8 cleared beneath seven gems; rows 8 down to 2 take the
                    // gems from rows 6 to 0, then rows 1 and 0 get new gems starting at rows -1
                    // and -2.
                    idx = (idx >= (y - 1)) ? (y - 1) : idx;
                    int nr = -1;

                    while (true) {

                        if (idx < 0) {
                            nr = generateRandomGemNr(gemTypes, x, y);
                            break;
                        } else if ((this.board[x][idx].getType() > -1) && (isBoardPart(x, idx))) {
                            nr = this.board[x][idx].getType();
                            break;
                        }
                        idx--;
                    }
                    // For a new gem idx is negative here, and GemShift receives it as the starting
                    // row.
                    this.shiftingGems.addElement(new GemShift(x, idx, x, y, nr, gemSize, margin, gemGapMultiplier, boardHeigth));
                    if (idx > -1) {
                        this.board[x][idx].setType(-1);                //czyszczenie pozycji spadającego klocka
                        Gem source = this.board[x][idx];

                        boolean sourceTimed = source.hasTimeBonus();
                        boolean mainTimed = main.hasTimeBonus();

                        if (sourceTimed && mainTimed) {
                            source.setTimeBonus(true);
                            main.setTimeBonus(true);

                        } else if (sourceTimed) {
                            main.setTimeBonus(true);
                            source.setTimeBonus(false);        //czyszczenie pozycji spadającego klocka
                        } else if (mainTimed) {
                            source.setTimeBonus(true);
                            main.setTimeBonus(false);
                        }
                    } else if (config.getRestriction() == Restrictions.INCREMENTAL_TIME) {
                        // round(r * 10) is 0 only for r below 0.05, so about one new gem in twenty
                        // carries a time bonus.
                        int rnd = (int) Math.round(getRandom() * 10);
                        if (rnd == 0)
                            this.board[x][y].setTimeBonus(true);
                    }
                    idx--;
                }
            }
        }
    }

    /**
     * Counts each marked cell by its previous code if it was upgraded, otherwise by its current
     * code.
     */
    private void updateCampaignElementalCounters() {
        if (goners == null)
            return;
        Gem tmp;
        for (int x = 0; x < boardWidth; x++) {
            for (int y = 0; y < boardHeigth; y++) {
                if (goners[x][y]) {
                    tmp = board[x][y];
                    if (tmp.wasUpgraded()) {
                        updateCollected(tmp.getPreviousType());
                    } else
                        updateCollected(tmp.getType());
                }
            }
        }
    }

    private void updateCollected(int nr) {
        battleStats.updateStats(nr);
    }

    /**
     * Advances and draws every moving piece, plays the fill sound as pieces arrive, and once all
     * have landed writes their codes into the board and acts on shiftMode.
     */
    private void shiftGems(Canvas canvas) {                  //jeśli shiftingGems nie jest puste to rysuj przesuwające się klocki

        if (shiftingGems == null)
            return;

        if (shiftingGemsVoices == null) {
            try {
                // Made once per batch of shifts, not once per frame.
                shiftingGemsVoices = new Vector<>();
                shiftingGemsVoices.addAll(shiftingGems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        boolean zoneHint = false;
        // Stays true only if every piece reports isInPlace, which triggers the landing step below.
        boolean gameOver = true;
        int len = shiftingGems.size();
        for (int i = 0; i < len; i++) {
            GemShift tmp = shiftingGems.elementAt(i);
            tmp.shiftPiece();
            float xx = tmp.getShowX();
            float yy = tmp.getShowY();
            try {
                int nr = tmp.getGemNumber();
                if (nr >= 0) {
                    Bitmap bitmap = getBitmap(nr);
                    if (bitmap == null || bitmap.isRecycled())
                        continue;
                    canvas.drawBitmap(getBitmap(nr), xx, yy, gemPaint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!tmp.isInPlace()) {
                gameOver = false;
            } else {
                try {
                    if ((shiftingGemsVoices != null))
                        if (shiftingGemsVoices.remove(tmp))
                            zoneHint = true;        // klejnot dotarł na miejsce - zagraj dźwięk
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // One sound per frame however many pieces arrived; the copy is dropped once empty, so the
        // next batch builds a new one.
        if (len > 0 && zoneHint) {
            DUtilsSfx.playSound(ArenaResources.soundFill, DPResources.volumeSound - .2f, DPResources.isSoundEnabled);

            try {
                if (shiftingGemsVoices.isEmpty())
                    shiftingGemsVoices = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (gameOver) {             // cala tablica przesunieta
            // wstaw obliczone wartosci shiftowanych klejnotow
            len = shiftingGems.size();
            for (int i = 0; i < len; i++) {
                GemShift tmp = shiftingGems.elementAt(i);

                // Codes are written only now; until then the destination cells hold -1 and
                // drawGems skips them.
                this.board[tmp.getDestX()][tmp.getDestY()].setType(tmp.getGemNumber());
            }
            // After a refill, another match starts a new clear; otherwise the move is over, and a
            // board with no possible move is rebuilt by Checker before a new hint is picked.
            if (shiftMode == 3) {
                if (!checkBoard()) // nie bylo kolejnego znaleziska po przesunieciu klejnotow, ktore nastąpiło po znalezisku
                {
                    shiftMode = 0;
                    Vector<GemShift> hints = Checker.isGameOver(this.board, tiles, breakables, cages, gemSize, margin, gemGapMultiplier, boardWidth, boardHeigth, gemTypes);
                    if (hints == null || hints.isEmpty()) {
                        openRefillDialog();
                        this.board = Checker.createBoard(this, this.board, tiles, breakables, cages, gemSize, margin, gemGapMultiplier, boardWidth, boardHeigth, gemTypes, true, false);
                        hints = Checker.isGameOver(this.board, tiles, breakables, cages, gemSize, margin, gemGapMultiplier, boardWidth, boardHeigth, gemTypes);
                    }
                    updateHint(hints);
                }

            }
            // Cleared before the swap test, whose checkBoard call needs it null so findSchemes
            // uses the last swap cells, and which builds its own vector for the reversal.
            shiftingGems = null;

            // obsluga powrotu, gdy nie bylo znaleziska
            if (shiftMode == 1) {
                // A player swap that made no match is reversed with two opposite shifts; nothing
                // acts on shiftMode 2, so when they land the board simply rests.
                if (!checkBoard()) {

                    ArenaHelper.playSoundWhoosh();
                    shiftingGems = new Vector<>();
                    Gem tmp = this.board[lastAX][lastAY];
                    Gem tmp2 = this.board[lastBX][lastBY];
                    GemShift puff1 = new GemShift(tmp, tmp2, gemSize, margin, gemGapMultiplier);
                    GemShift puff2 = new GemShift(tmp2, tmp, gemSize, margin, gemGapMultiplier);

                    // Time bonuses move back with the gems, as in processTimeBonuses.
                    boolean tmpSprite = tmp.hasTimeBonus();
                    boolean tmpSprite2 = tmp2.hasTimeBonus();

                    if (tmpSprite && tmpSprite2) {
                        tmp.setTimeBonus(true);
                        tmp2.setTimeBonus(true);
                    } else if (tmpSprite) {
                        tmp2.setTimeBonus(true);
                        tmp.setTimeBonus(false);        //czyszczenie pozycji spadającego klocka
                    } else if (tmpSprite2) {
                        tmp.setTimeBonus(true);
                        tmp2.setTimeBonus(false);
                    }

                    shiftingGems.addElement(puff1);
                    shiftingGems.addElement(puff2);
                    shiftMode = 2;
                    tmp.setType(-1);
                    tmp2.setType(-1);
                }
            }
        }
    }

    /**
     * Hides the hint and picks one candidate move at random; with no candidates it only hides.
     */
    private void updateHint(Vector<GemShift> hints) {
        try {
            hideHint();
            if (hints == null || hints.isEmpty())
                return;
            else {

                int idx = (int) (getRandom() * hints.size());

                GemShift tmp = hints.elementAt(idx);

                Hint retVal = new Hint(tmp.getSrcX(), tmp.getSrcY(), tmp.getDestX(), tmp.getDestY());
                setHint(retVal);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once per frame before drawing. Example with maxTime 60: at 60.9 s timeLeft is 0 and
     * play goes on; at 61 s it is -1, and the round ends once no pieces are moving.
     */
    public void updateGame() {

        try {
            // The cast applies to the millisecond difference, then integer division gives whole
            // seconds.
            int timePassed = (int) (System.currentTimeMillis() - timerStart) / 1000;
            int timeLeft = maxTime - timePassed;

            boolean zeroTime = (timeLeft < 0);
            boolean noFalls = Jewels.isShiftingsEmpty(shiftingGems);

            if (noFalls && zeroTime) {
                makeGameOver();
                activity.showRoundEnd();
                activity.updateTime(timeLeft);
            } else {
                activity.updateTime(timeLeft);
                updateSpecialSize();
                timePassed = (int) (System.currentTimeMillis() - timeLastAction) / 1000;
                // Each touch resets timeLastAction, so the hint appears after more than six idle
                // seconds.
                if (timePassed > HINT_TRIGGER && !isGameOver) {
                    showHint();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example with spSizeStep 0.5 (screenDpi 2): six frames down from 0 to -3, six frames back up
     * to 0, where it is clamped and starts shrinking again.
     */
    private void updateSpecialSize() {
        if (spGrow) {
            spSize += spSizeStep;
            if (spSize >= 0) {
                spGrow = false;
                spSize = 0;
            }
        } else {
            spSize -= spSizeStep;
            if (spSize <= -3) {
                spGrow = true;
            }
        }
    }

    /**
     * (touchX, touchY) is the selected gem and (x, y) its neighbour. Bomb combinations are
     * resolved before both cells are emptied, while their real codes can still be read; the cells
     * stay -1 until the shifts land and write the codes back crosswise.
     */
    public void doSwap(int x, int y) {
        Gem tmp = this.board[touchX][touchY];
        Gem tmp2 = this.board[x][y];

        shiftMode = 1;
        isSelected = false;
        GemShift swp1 = new GemShift(tmp, tmp2, gemSize, margin, gemGapMultiplier);
        GemShift swp2 = new GemShift(tmp2, tmp, gemSize, margin, gemGapMultiplier);

        if (Jewels.isShiftingsEmpty(shiftingGems))
            shiftingGems = new Vector<>();
        shiftingGems.addElement(swp1);
        shiftingGems.addElement(swp2);
        processSpecialSituations(tmp, tmp2);
        tmp.setType(-1);
        tmp2.setType(-1);
        // lastA is the target and lastB the original selection, used to reverse the swap and by
        // findSchemes.
        lastAX = x;
        lastAY = y;
        lastBX = touchX;
        lastBY = touchY;
    }

    private void processSpecialSituations(Gem tmp, Gem tmp2) {
        processTimeBonuses(tmp, tmp2);
        processJewelDestroying(tmp, tmp2);
    }

    /**
     * Moves a single time-bonus flag to the other cell so it follows its gem across the swap; when
     * both or neither carry one, the flags stay as they are.
     */
    private void processTimeBonuses(Gem tmp, Gem tmp2) {
        boolean tmpSprite = tmp.hasTimeBonus();
        boolean tmpSprite2 = tmp2.hasTimeBonus();
        if (tmpSprite && tmpSprite2) {
            tmp.setTimeBonus(true);
            tmp2.setTimeBonus(true);
        } else if (tmpSprite) {
            tmp2.setTimeBonus(true);
            tmp.setTimeBonus(false);        //czyszczenie pozycji spadającego klocka
        } else if (tmpSprite2) {
            tmp.setTimeBonus(true);
            tmp2.setTimeBonus(false);
        }
    }

    /**
     * Two explosives take precedence over a colour destroyer combination.
     */
    private void processJewelDestroying(Gem tmp, Gem tmp2) {
        if (isConnectingExplosives(tmp, tmp2)) {
            processConnectingExplosives(tmp, tmp2);
        } else if (isColorDestroying(tmp, tmp2)) {
            processColorDestroying(tmp, tmp2);
        }
    }

    /**
     * Destroyer swapped with a bomb: every gem of the derived colour not excluded by isDropDown
     * becomes code 7 * (k + 1) + colour, with random k in 0..2, e.g. colour 3 and k 1 give 17.
     * Destroyer swapped with a plain gem: every gem of that colour is marked, bombs among them
     * detonate, and each gets a point effect. Both swapped cells are marked in either case.
     */
    private void processColorDestroying(Gem tmp, Gem tmp2) {
        validateGoners();
        boolean isCD1 = isColorDestroyer(tmp);
        boolean isCD2 = isColorDestroyer(tmp2);

        if (isExplosive(tmp) && isCD2 || isExplosive(tmp2) && isCD1) {

            // The partner is a bomb here, so its code gives the colour: 31, 32 and 33 map to 3, 4
            // and 5.
            int type = isCD1 ? tmp2.getType() : tmp.getType();
            type = type % GEM_TYPES;
            for (int x = 0; x < boardWidth; x++) {
                for (int y = 0; y < boardHeigth; y++) {
                    Gem actual = board[x][y];
                    if (actual.getType() % GEM_TYPES == type && !Jewels.isDropDown(actual)) {

                        int ibomb = (int) (Math.random() * 3);
                        if (ibomb >= 3) {
                            ibomb = 2;
                        }
                        actual.setType(GEM_TYPES * (ibomb + 1) + type);
                    }
                }
            }
        } else {
            // Here the partner is a plain gem, so its code already is the colour.
            int type = isColorDestroyer(tmp) ? tmp2.getType() : tmp.getType();
            for (int x = 0; x < boardWidth; x++) {
                for (int y = 0; y < boardHeigth; y++) {
                    Gem actual = board[x][y];
                    if (actual.getType() % GEM_TYPES == type && !Jewels.isDropDown(actual)) {
                        if (isExplosive(actual)) {
                            detonate(actual);
                        }
                        goners[x][y] = true;
                        addFxEffect(new FXEffect(actual.getX(), actual.getY(), type, gemSize, gemGapMultiplier, margin, FXType.POINT));
                    }
                }
            }
        }
        ArenaHelper.playSoundColorDestroying();
        goners[tmp.getX()][tmp.getY()] = true;
        goners[tmp2.getX()][tmp2.getY()] = true;
    }

    /**
     * True when exactly one cell is the colour destroyer and the other is a plain gem or one of
     * the three bombs; two destroyers or an upgraded gem give false.
     */
    private boolean isColorDestroying(Gem tmp, Gem tmp2) {
        if (!isInBoard(tmp.getX(), tmp2.getY())) {
            return false;
        }
        boolean ableToChange = !isColorDestroyer(tmp2);
        if (ableToChange) {
            ableToChange = (tmp2.getType() < GEM_TYPES || isExplosive(tmp2)) && isColorDestroyer(tmp);
        }
        if (ableToChange) {
            return true;
        }
        ableToChange = !isColorDestroyer(tmp);
        if (ableToChange) {
            ableToChange = (tmp.getType() < GEM_TYPES || isExplosive(tmp)) && isColorDestroyer(tmp2);
        }
        return ableToChange;
    }

    /**
     * Both bombs are marked first. A line bomb paired with a circle bomb goes to
     * processSuperExplosion; two line bombs or two circle bombs go to processCrossExplosion, and
     * both use tmp2's column and row.
     */
    private void processConnectingExplosives(Gem tmp, Gem tmp2) {
        validateGoners();

        makeGoner(tmp);
        makeGoner(tmp2);

        boolean lineExplosive1 = isLineExplosive(tmp);
        boolean lineExplosive2 = isLineExplosive(tmp2);
        if (lineExplosive1 && !lineExplosive2 || !lineExplosive1 && lineExplosive2) {
            processSuperExplosion(tmp2);
        } else {
            processCrossExplosion(tmp2);
        }
    }

    private void makeGoner(Gem tmp) {
        goners[tmp.getX()][tmp.getY()] = true;
    }

    /**
     * Clears tmp2's whole column and row through destroyGem, so bombs hit along them chain; tmp2's
     * own cell is already marked by the caller.
     */
    private void processCrossExplosion(Gem tmp2) {
        int x;
        x = tmp2.getX();
        for (int y = 0; y < boardHeigth; y++) {
            destroyGem(board[x][y]);
        }
        int y = tmp2.getY();
        for (int i = 0; i < boardWidth; i++) {
            destroyGem(board[i][y]);
        }
        ArenaHelper.playSoundExplosion();

        addFxEffect(new FXEffect(tmp2.getX(), 0, tmp2.getX(), boardHeigth, tmp2.getType(), FXType.LINE_VERTICAL, gemSize, gemGapMultiplier, margin, gemSparkleMiddle));

        addFxEffect(new FXEffect(0, tmp2.getY(), boardWidth, tmp2.getY(), tmp2.getType(), FXType.LINE_HORIZONTAL, gemSize, gemGapMultiplier, margin, gemSparkleMiddle));
    }

    /**
     * Clears tmp2's column and row the same way, with vertical and horizontal line effects.
     */
    private void processSuperExplosion(Gem tmp2) {
        int x;
        x = tmp2.getX();
        for (int y = 0; y < boardHeigth; y++) {
            destroyGem(board[x][y]);
        }
        int y = tmp2.getY();
        for (int i = 0; i < boardWidth; i++) {
            destroyGem(board[i][y]);
        }
        ArenaHelper.playSoundExplosion();

        addFxEffect(new FXEffect(tmp2.getX(), 0, tmp2.getX(), boardHeigth, tmp2.getType(), FXType.LINE_VERTICAL, gemSize, gemGapMultiplier, margin, gemSparkleMiddle));

        addFxEffect(new FXEffect(0, tmp2.getY(), boardWidth, tmp2.getY(), tmp2.getType(), FXType.LINE_HORIZONTAL, gemSize, gemGapMultiplier, margin, gemSparkleMiddle));
    }

    private boolean isConnectingExplosives(Gem tmp, Gem tmp2) {
        return isExplosive(tmp) && isExplosive(tmp2);
    }

    private boolean isColorDestroyer(Gem tmp) {
        return tmp.getType() == JEWEL_BOMB_DESTROYER;
    }

    private boolean isInBoard(final int x, final int y) {
        return (x < boardWidth) && (y < boardHeigth) && (x >= 0) && (y >= 0);
    }

    private boolean isExplosive(Gem tmp) {
        return isLineExplosive(tmp) || isCircleExplosive(tmp);
    }

    private boolean isLineExplosive(Gem tmp) {
        return isVerticalExplosive(tmp) || isHorizontalExplosive(tmp);
    }

    private boolean isVerticalExplosive(Gem tmp) {
        return tmp.getType() == JEWEL_BOMB_VERTICAL;
    }

    private boolean isHorizontalExplosive(Gem tmp) {
        return tmp.getType() == JEWEL_BOMB_HORIZONTAL;
    }

    private boolean isCircleExplosive(Gem tmp) {
        return tmp.getType() == JEWEL_BOMB_CIRCLE;
    }

    /**
     * Creates goners only when absent; swap combinations mark cells through it before checkBoard
     * runs.
     */
    private void validateGoners() {
        if (goners == null) goners = new boolean[boardWidth][boardHeigth];
    }

    private void addFxEffect(FXEffect fx) {
        if (fxList == null || fx == null)
            return;

        fxList.add(fx);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean validateMove() {
        return !isGameOver;
    }

    /**
     * With a gem selected, tapping it again deselects and tapping another playable cell goes to
     * tryToShift; otherwise the tap selects. Example: x = 200 with margin 9 and step 78 gives (200
     * - 9) / 78 = 2.45, so column 2.
     */
    @SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
    public void actionDown(MotionEvent event) {

        if (isSelected) {
            int x = (int) ((event.getX() - margin) / (gemSize + gemGapMultiplier));
            int y = (int) ((event.getY()) / (gemSize + gemGapMultiplier));
            if (x == touchX && y == touchY) {
                isSelected = false;
                return;
            }

            if (isBoardPart(x, y)) {
                tryToShift(event);
            }
        } else {
            // The int cast truncates toward zero, so a touch inside the left margin still maps to
            // column 0.
            touchX = (int) ((event.getX() - margin) / (gemSize + gemGapMultiplier));
            touchY = (int) ((event.getY()) / (gemSize + gemGapMultiplier));
            selectGem(touchX, touchY);
        }
    }

    /**
     * Also runs on ACTION_MOVE, so dragging onto a side neighbour swaps; a diagonal or distant
     * playable cell becomes the new selection instead.
     */
    private void tryToShift(MotionEvent event) {
        int x = (int) ((event.getX() - margin) / (gemSize + gemGapMultiplier));
        int y = (int) ((event.getY()) / (gemSize + gemGapMultiplier));

        if (isSelected && (x != touchX || y != touchY) && (x < boardWidth) && (y < boardHeigth) && isBoardPart(x, y)) {

            if ((x == touchX - 1 || x == touchX + 1) && y == touchY) {
                try {
                    doSwap(x, y);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ((y == touchY - 1 || y == touchY + 1) && x == touchX) {
                try {
                    doSwap(x, y);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                selectGem(x, y);
            }
        }
    }

    /**
     * Only playable, non-empty cells can be selected. An explosive is not kept selected: it is
     * flagged as the special gem and drawBoard's checkBoard call detonates it on the next frame.
     */
    private void selectGem(int x, int y) {
        if (isInBoard(x, y) && isBoardPart(x, y) && (board[x][y].getType() >= 0)) {
            isSelected = true;
            touchX = x;
            touchY = y;
            if (isExplosive(this.board[x][y])) {
                setSpecialGemCoords(x, y);
                isSpecialGem = true;
                Gem v = this.board[x][y];
                if (v != null) {
                    specialGemNr = v.getType();
                    isSelected = false;
                }
            }
            ArenaHelper.playSoundSelectGem();
        }
    }

    private void setSpecialGemCoords(int x, int y) {
        specialGemX = x;
        specialGemY = y;
    }

    @Override
    public void showHint() {
        isHintVisible = true;
    }

    @Override
    public void hideHint() {
        isHintVisible = false;
    }

    @Override
    public void setHint(Hint hint) {
        this.hint = hint;
    }

    /**
     * Shared source for hints, sparkles, refills and time bonuses; bomb kind and destroyer
     * upgrades use Math.random instead.
     */
    @Override
    public double getRandom() {
        return randomGenerator.nextDouble();
    }

    @Override
    public int getSpecials() {
        return specialsOnScreen;
    }

    @Override
    public void setSpecials(int specialsOnScreen) {
        this.specialsOnScreen = specialsOnScreen;
    }

    /**
     * Example with gemNrs 6: r = 0.9 gives round(4.9) = 5, and r near 0 gives round(-0.5) = 0, so
     * results span 0..5.
     */
    public int generateRandomGemNr(final int gemNrs, int x, int y) {
        int randomNr;
        if (canGenerateSpecial(x, y, SPECIALS_RANDOM_RANGE_DURING_GAMEPLAY)) {
            specialsOnScreen++;
            randomNr = generateBombType();
        } else {
            randomNr = (int) Math.round((getRandom() * gemNrs) - 0.5);
            if (randomNr < 0) {
                randomNr = 0;
            } else if (randomNr > gemNrs) {
                randomNr = gemNrs;
            }
        }

        return randomNr;
    }

    /**
     * Uses the wider creation range, so specials are rarer while a board is built; plain results
     * are clamped to 0..gemTypes - 1.
     */
    @Override
    public Gem changeToRandom(final Gem gem) {
        if (canGenerateSpecial(gem.getX(), gem.getY(), SPECIALS_RANDOM_RANGE_DURING_CREATION)) {
            specialsOnScreen++;
            gem.setType(generateBombType());
        } else {
            int randomNr = (int) Math.round((getRandom() * gemTypes) - .5);
            if (randomNr < 0) {
                randomNr = 0;
            } else if (randomNr >= gemTypes) {
                randomNr = gemTypes - 1;
            }
            gem.setType(randomNr);
        }
        return gem;
    }

    /**
     * round(r * 2) gives 0 for r below 0.25, 1 up to 0.75 and 2 above, so circle 25%, horizontal
     * 50%, vertical 25%; the colour destroyer is never produced here.
     */
    private int generateBombType() {
        int isBonus = (int) Math.round(Math.random() * 2);
        switch (isBonus) {
            case 1:
                isBonus = JEWEL_BOMB_HORIZONTAL;
                break;
            case 2:
                isBonus = JEWEL_BOMB_VERTICAL;
                break;
            default:
                isBonus = JEWEL_BOMB_CIRCLE;
        }
        return isBonus;
    }

    /**
     * Never on the bottom row or past two counted specials. Each counted special widens the draw
     * by 3.5: during gameplay with none, round(r * 6) is 5 for r in [0.75, 0.917), about 1 in 6;
     * with one, round(r * 9.5) is 5 about 1 in 9.5.
     */
    private boolean canGenerateSpecial(int x, int y, int range) {
        if (specialsOnScreen >= BOMBS_ON_SCREEN ||
                (y >= boardHeigth - 1)) {
            return false;
        }

        int randomNr = (int) Math.round(getRandom() * (range + (specialsOnScreen * 3.5f)));
        return (randomNr == SPECIALS_RANDOM_DRAW_VALUE);
    }

    @Override
    public void refreshBoard() {

    }

    @Override
    public BattleStats getBattleStats() {
        return battleStats;
    }

    @Override
    public void updateView() {
        updateSurfaceView();
    }

    @Override
    public void startRound(int idx) {
        SurfaceGameView_OnResume();
        startNewGame();
    }

    @Override
    public void end() {

    }

    @Override
    public void pause() {
        pauseGame();
    }

    @Override
    public void resume() {
        resumeGame();
    }

    @Override
    public void openRefillDialog() {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }


    /**
     * Any touch hides the hint and restarts the idle timer, even after game over; moves run under
     * the same holder lock as the frame step and are ignored once validateMove returns false.
     */
    class ShiftTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            final int action = event.getAction();
            isHintVisible = false;
            timeLastAction = System.currentTimeMillis();
            synchronized (getHolder()) {
                if (validateMove()) {
                    if (action == MotionEvent.ACTION_DOWN) {
                        actionDown(event);
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        tryToShift(event);
                    }
                }
            }
            // Consuming the down event keeps the rest of the gesture's events coming to this
            // listener, which the drag-to-swap path needs.
            return true;
        }
    }
}
