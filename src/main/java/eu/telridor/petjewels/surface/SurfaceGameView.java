package eu.telridor.petjewels.surface;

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

import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Sound;
import eu.telridor.petjewels.EJApp;
import eu.telridor.petjewels.EJResources;
import eu.telridor.petjewels.activities.GameActivity;
import eu.telridor.petjewels.base.components.GemChange;
import eu.telridor.petjewels.base.components.GemShift;
import eu.telridor.petjewels.base.components.Hint;
import eu.telridor.petjewels.base.components.Mediator;
import eu.telridor.petjewels.base.enums.FXType;
import eu.telridor.petjewels.base.enums.Goals;
import eu.telridor.petjewels.base.enums.Restrictions;
import eu.telridor.petjewels.base.interfaces.BitmapManager;
import eu.telridor.petjewels.base.utils.Checker;
import eu.telridor.petjewels.base.utils.HighQualityRandom;
import eu.telridor.petjewels.base.utils.JewelMath;
import eu.telridor.petjewels.base.utils.Jewels;
import eu.telridor.petjewels.memory.stats.Stats;
import eu.telridor.petjewels.system.Config;
import eu.telridor.petjewels.system.FXEffect;
import eu.telridor.petjewels.system.Gem;
import eu.telridor.petjewels.system.MissionConfig;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

public class SurfaceGameView extends SurfaceView implements SurfaceHolder.Callback, Mediator {

	/**
	 * Points for each field layer removed in specialAbilitiesValidator; cages add
	 * SCORE_DESTROY_CAGE in removeCage, and SCORE_LEFT_TIME is added every frame while a TIME
	 * mission drains its leftover clock in updateGame.
	 */
	public static final int SCORE_DESTROY_FIELD = 50;
	public static final int SCORE_DESTROY_CAGE = 100;
	public static final int SCORE_LEFT_TIME = 50;
	public static final int HINT_TRIGGER = 1;
	public static final int FX_DELAY = 30;

	/**
	 * Indexes into obstaclesBitmap: the field overlay and the cage overlay.
	 */
	private static final int OBSTACLE_FIELD = 0;
	private static final int OBSTACLE_CAGE = 1;

	/**
	 * Ranges for canGenerateSpecial, which rounds random × (range + 3.5 × specialsOnScreen) and
	 * needs exactly SPECIALS_RANDOM_DRAW_VALUE. With no bombs on screen, range 6 gives a chance of
	 * 1/6 per refilled gem and range 15 gives 1/15 per created gem.
	 */
	private static final int SPECIALS_RANDOM_RANGE_DURING_GAMEPLAY = 6;
	private static final int SPECIALS_RANDOM_RANGE_DURING_CREATION = 15;
	private static final int SPECIALS_RANDOM_DRAW_VALUE = 5;

	/**
	 * Seconds given back by incrementTimer when a gem with a time bonus is removed in
	 * INCREMENTAL_TIME missions.
	 */
	private static final int TIME_INCREMENTER_VALUE = 5;
	
	/**
	 * Gem type codes above the colour range: 30 is the colour destroyer and 31, 32, 33 the circle,
	 * horizontal and vertical bombs. Plain colours are 0..6 and getBitmap maps 7..27 back to a
	 * colour with type % 7.
	 */
	private static final int JEWEL_BOMB_DESTROYER = 30;
	private static final int JEWEL_BOMB_CIRCLE = 31;
	private static final int JEWEL_BOMB_HORIZONTAL = 32;
	private static final int JEWEL_BOMB_VERTICAL = 33;

	/**
	 * Points per removed gem before the wave multiplier in checkBoard.
	 */
	private static final int GEM_BASIC_SCORE = 10;

	/**
	 * Static, so every instance overwrites it in init, as it does the static flags and board sizes
	 * below.
	 */
	public static Config.Mode gameMode;

	/**
	 * Set from the mission restriction in init: MOVES turns on MOVES_MODE, every other restriction
	 * turns on TIME_MODE. REFILLING_MODE is set true in init, so a board without moves is rebuilt
	 * instead of ending the game.
	 */
	public static boolean TIME_MODE;
	public static boolean MOVES_MODE;
	public static boolean REFILLING_MODE;

	/**
	 * Upper limit on specialsOnScreen; once reached, canGenerateSpecial refuses every new bomb.
	 */
	private static final int BOMBS_ON_SCREEN = 2;

	/**
	 * Board size in cells, replaced from the mission config in init. board, goners, cages, fields
	 * and breakables are indexed [x][y], while tiles is indexed [y][x].
	 */
	public static int boardWidth = 9;
	public static int boardHeigth = 9;
	/**
	 * Their product becomes gemGapMultiplier, the pixel gap added after every cell in both
	 * directions.
	 */
	public static int gemGap = 2;
	public static int gapMultiply = 1;

	public static int gemGapMultiplier;

	/**
	 * Indexes into bombsBitmaps for the destroyer and the three bomb kinds.
	 */
	private static final int BOMB_COLOR_IDX = 0;
	private static final int BOMB_CIRCLE_IDX = 1;
	private static final int BOMB_HORIZONTAL_IDX = 2;
	private static final int BOMB_VERTICAL_IDX = 3;

	/**
	 * Number of colours; getBitmap uses it as the modulus and as the bound 4 × 7 = 28 for drawable
	 * gem types.
	 */
	private static final int GEM_TYPES = 7;
	private static final int SIZE_CONNECTION_SUPER = 4;

	/**
	 * Pixel geometry recomputed in init; a cell's top-left corner is (x × (gemSize + gap) +
	 * margin, y × (gemSize + gap)).
	 */
	public static float gemSize = 30;
	public static float gemSizeHalf = 15; // changes
	public static float margin;
	public static float gemSparkleMiddle = 15; // changes

	/**
	 * tgemSize is the integer gem size copied into gemSize; tileSize also includes one gap. Both
	 * go to bitmapManager.validateAndLoad.
	 */
	private int tileSize;
	private int tgemSize;

	/**
	 * Selected cell in board coordinates: touchX is the column, touchY the row.
	 */
	private boolean isSelected;
	private int touchX;
	private int touchY;

	/**
	 * 1 after a player swap, 2 while a swap without a match moves back, 3 after wipeBoard drops
	 * gems, 0 once a refill has settled; shiftGems acts on 1 and 3 when all moves have landed.
	 */
	private int shiftMode;
	/**
	 * Moves in flight; null means the board is idle and validateMove accepts input.
	 * shiftingGemsVoices keeps the moves that have not yet triggered the landing sound.
	 */
	private Vector<GemShift> shiftingGems;
	private Vector<GemShift> shiftingGemsVoices;

	/**
	 * Cells of the last swap: lastA is the cell the selected gem moved to, lastB the selected
	 * cell. They are used to undo a swap and, in findSchemes, to place a destroyer when no shift
	 * list exists.
	 */
	private int lastAX;
	private int lastAY;
	private int lastBX;
	private int lastBY;

	private int score;
	private int level;
	private int gemTypes;

	/**
	 * spSize swings between 0 and about -3 px in updateSpecialSize; spGrow tells which way it is
	 * moving. Negative values draw special gems smaller and shift the hint arrows.
	 */
	private boolean spGrow = false;
	private boolean missionCompleted = false;

	private boolean isSpecialGem = false;
	private int specialGemX;
	private int specialGemY;
	private float spSize = 0f;
	private float spSizeStep = GameActivity.screenDpi * 0.25f;

	/**
	 * Inset per side for gems being removed. Example: gemSize 40 gives shrinkStep 2; starting from
	 * 1, shrinked passes 18 (45% of 40) after 9 frames, and then wipeBoard runs.
	 */
	private float shrinked;
	private float shrinkStep = 2f;

	private HighQualityRandom randomGenerator;
	private GameActivity parent;

	/**
	 * timeCounter feeds timeSpent and timeLastAction the idle hint; both, like timerStart, are
	 * moved forward by the paused span in resumeGame.
	 */
	private long timeCounter;
	private long timeLastAction;
	private int scoreBonus = 1;
	private int timeSpent = 0;
	private int countedHeight = 0;
	private int maxTime;
	private int moves;

	private boolean isHintVisible;
	private Hint hint;
	private Gem[][] board;

	/**
	 * Type of the bomb last selected; drawBoard calls checkBoard while isSpecialGem is set, and
	 * checkBoard detonates the bomb at specialGemX, specialGemY.
	 */
	private int specialGemNr = -1;
	private Stats stats;
	/**
	 * Divisor for field transparency: getFieldAlpha returns layers × 255 / fieldMaxStructure.
	 */
	private int fieldMaxStructure;
	/**
	 * Per-cell layers from the config, changed in place during play: fields holds remaining
	 * layers, tiles a tile index (playable only in 0..19), cages a flag, breakables remaining hit
	 * points.
	 */
	private int[][] fields;
	private int[][] tiles;
	private boolean[][] cages;
	private int[][] breakables;

	/**
	 * Score that triggers the next levelUp in INFINITE_LEVELING missions.
	 */
	private int scoreLevelChange;

	/**
	 * Effects drawn over the board; cleared whenever the goners mask is dropped.
	 */
	private final ArrayList<FXEffect> fxList = new ArrayList<FXEffect>();
	/**
	 * Cells marked for removal in the current wave; null means no removal is pending, and
	 * validateGoners creates it on demand.
	 */
	private boolean[][] goners;
	/**
	 * Rush state: after a destroyer meets a bomb, bombs of elementalRushJewelColor fire one per
	 * idle frame; the end-game flag marks the rush that fires the remaining bombs after the
	 * mission is completed.
	 */
	private boolean isElementalRushMode = false;
	private int elementalRushJewelColor = -1;
	/**
	 * Frame counter so MOVES missions convert a gem only on every sixth frame.
	 */
	private int fullfilledIterator = 0;
	private boolean isEndGameElementalRushMode = false;
	/**
	 * Gems still to collect per colour; updateCollected lowers them past zero, and
	 * getValidatedCollectValue turns them back into collected counts.
	 */
	private int remainingWater;
	private int remainingFire;
	private int remainingEarth;
	private int remainingAir;
	private int remainingElectricity;
	private int remainingIce;
	private int remainingPoison;
	private MissionConfig config;
	private Config.State gameState = Config.State.FINISHED;
	private final Paint paint = new Paint();
	private final Paint gemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * fieldPaint has its alpha rewritten for every field and is also used for cages and
	 * breakables; boardPaint draws tiles at alpha 140.
	 */
	private final Paint fieldPaint = new Paint();
	private final Paint boardPaint = new Paint();
	private final Paint fxPaint = new Paint();
	private final Paint selectionPaint = new Paint();
	private Bitmap[] gemBitmaps = null;
	private Bitmap[] bombsBitmaps = null;
	private Bitmap[] sparkleBitmaps= null;
	private Bitmap[] promptBitmaps= null;
	private Bitmap selection = null;
	private Bitmap clockIcon = null;
	private Bitmap[] obstaclesBitmap = null;
	private Bitmap[] tileBitmaps = null;
	private Bitmap[] breakablesBitmaps = null;
	/**
	 * Reused every frame: src covers a whole gem bitmap, dst its scaled target, ssrc and sdst the
	 * selection sparkles.
	 */
	private Rect src = new Rect();
	private RectF dst = new RectF();
	private Rect ssrc = new Rect();
	private RectF sdst = new RectF();

	/**
	 * Pending sound counts; updateGame plays at most one of each per frame after reducing the
	 * count modulo 4. Example: 6 cages give 6 % 4 = 2, so the cage sound plays on two frames.
	 */
	private int removingCagesSounds = 0;
	private int removingFieldSounds = 0;
	private int hittingBreakables = 0;
	private SurfaceHolder surfaceHolder;
	private SurfaceGameThread gameThread = null;

	/**
	 * Each constructor calls init, which reads the mission config from the hosting GameActivity.
	 */
	public SurfaceGameView(Context context) {
		super(context);
		init();
	}

	public SurfaceGameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SurfaceGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Stores the holder; until this runs, updateSurfaceView returns without drawing. The callbacks
	 * registered here are empty.
	 */
	public void SurfaceGameView_OnResume() {
		surfaceHolder = getHolder();
		getHolder().addCallback(this);
	}

	/**
	 * Clears the thread's running flag and joins it, retrying after interrupts, so no frame runs
	 * after this returns. startThread must have run, since gameThread is used without a null
	 * check.
	 */
	public void SurfaceGameView_OnPause() {
		boolean retry = true;
		gameThread.setRunning(false);
		while (retry) {
			try {
				gameThread.join();
				retry = false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * One frame: game logic, then drawing, both inside the holder lock that the touch listener
	 * also takes, so the board never changes halfway through a frame.
	 */
	public void updateSurfaceView() {
		if (surfaceHolder == null) {
			return;
		}
		Canvas canvas = null;

		try {
			// lockCanvas may return null; updateGame does not use the canvas and onDraw returns on
			// null, and the canvas is posted only when one was obtained.
			canvas = this.surfaceHolder.lockCanvas();
			synchronized (this.surfaceHolder) {
				updateGame(canvas);
				onDraw(canvas);
			}
		} finally {
			if (canvas != null) {
				this.surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * Raises the level and asks JewelMath for the next threshold from the new level and the
	 * config's required score, then refreshes the activity's time and level display.
	 */
	private void levelUp() {
		scoreLevelChange = JewelMath.countLevelLimit(++level, config.getReqScore());
		this.stats.setLevel(level);
		parent.updateTime(maxTime);
		this.parent.setLevel(level);
		// A six-colour game gains the seventh colour when it reaches level 6.
		if (level == 6 && gemTypes == 6) {
			gemTypes = 7;
		}
	}

	/**
	 * Resets all per-game state from the config, builds a board through Checker.createBoard, takes
	 * an initial hint from the moves Checker.isGameOver returns, then starts a new game thread.
	 * init must have run first, since config and parent come from it.
	 */
	public void startNewGame() {
		this.scoreLevelChange = this.config.getReqScore();
		this.level = 1;
		this.score = 0;
		this.scoreBonus = 1;
		this.gemTypes = this.config.getGemTypes();
		// Bomb count restarts at zero; canGenerateSpecial compares it with BOMBS_ON_SCREEN.
		this.specialsOnScreen = 0;
		if (stats == null) {
			stats = new Stats();
		}
		stats.reset();
		stats.setLevel(level);
		this.isGameOver = false;
		this.isHintVisible = false;
		this.isSelected = false;
		// All clocks start now; updateGame derives time left from timerStart and the idle hint
		// from timeLastAction.
		timeCounter = System.currentTimeMillis();
		timeLastAction = System.currentTimeMillis();
		remainingAir = this.config.getReqAir();
		remainingEarth = this.config.getReqEarth();
		remainingElectricity = this.config.getReqElectrical();
		remainingFire = this.config.getReqFire();
		remainingIce = this.config.getReqIce();
		remainingPoison = this.config.getReqPoison();
		remainingWater = this.config.getReqWater();
		this.hint = null;
		this.isElementalRushMode = false;
		this.isEndGameElementalRushMode = false;
		this.elementalRushJewelColor = -1;
		this.removingCagesSounds = 0;
		this.removingFieldSounds = 0;
		this.hittingBreakables = 0;
		this.missionCompleted = false;
		this.moves = config.getMaxMoves();
		this.maxTime = config.getMaxTime();
		this.timerStart = System.currentTimeMillis();
		parent.updateTime(maxTime);
		parent.restartCounters();
		this.parent.setLevel(level);
		// Layers are taken from the config again; play changes them in place (cages cleared,
		// fields and breakables lowered).
		this.fields = config.getFields();
		this.tiles = config.getTiles();
		this.cages = config.getCages();
		this.breakables = config.getBreakables();
		if (!Jewels.isShiftingsEmpty(shiftingGems)) {
			shiftingGems.clear();
		}
		// Placeholder gems of type -1 fill the grid first; createBoard receives this board and
		// returns the one to use.
		board = new Gem[boardWidth][boardHeigth];
		for (int x = 0; x < boardWidth; x++) {
			for (int y = 0; y < boardHeigth; y++) {
				board[x][y] = new Gem(x, y, -1);
			}
		}
		board = Checker.createBoard(this, board, tiles, breakables, cages, gemSize, margin, gemGapMultiplier, boardWidth,
				boardHeigth, gemTypes, SurfaceGameView.REFILLING_MODE, true);
		// A failure while finding moves only leaves the game without a hint; the game still
		// starts.
		try {
			Vector<GemShift> hints = Checker.isGameOver(board, tiles, breakables, cages, gemSize, margin, gemGapMultiplier,
					boardWidth, boardHeigth, gemTypes);
			updateHint(hints);
		} catch (Exception e) {
			e.printStackTrace();
		}

		updateCountersView();
		gameState = Config.State.STARTED;
		startThread();
	}

	/**
	 * Only a running game pauses; the pause moment lets resumeGame shift every time base forward.
	 */
	public void pauseGame() {
		if (gameState == Config.State.STARTED) {
			gameState = Config.State.PAUSED;
			timerPaused = System.currentTimeMillis();
		}
	}

	/**
	 * Sets STARTED without checking the previous state and moves the three time bases by the
	 * paused span. Example: a 4000 ms pause moves timerStart 4000 ms later, so the countdown
	 * continues where it stopped. A new thread is started each time.
	 */
	public void resumeGame() {
		gameState = Config.State.STARTED;
		long timePaused = System.currentTimeMillis() - timerPaused;
		this.timerStart += timePaused;
		this.timeCounter += timePaused;
		this.timeLastAction += timePaused;
		updateCountersView();
		startThread();
	}

	public void stopGame() {
		stopThread();
	}

	public void startThread() {
		gameThread = new SurfaceGameThread(this);
		gameThread.setRunning(true);
		gameThread.start();
	}

	/**
	 * Only clears the running flag; unlike SurfaceGameView_OnPause it does not wait for the thread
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
	 * isGameOver blocks input in validateMove and hints in updateGame; FINISHED makes onDraw clear
	 * the surface only.
	 */
	public void makeGameOver() {
		EJApp.print("--> makeGameOver <--");
		isGameOver = true;
		gameState = Config.State.FINISHED;
		stopGame();
	}

	/**
	 * Adds the value to the score instead of replacing it, and mirrors the total into stats.
	 */
	public void setScore(int score) {
		this.score += score;
		this.stats.setScore(this.score);
	}

	/**
	 * Loads bitmaps for tgemSize and tileSize; onDraw skips the board until gemBitmaps and
	 * tileBitmaps are set.
	 */
	public void setBitmapManager(BitmapManager bitmapManager) {
		bitmapManager.validateAndLoad(getContext(), this.tgemSize, tileSize);
		gemBitmaps = bitmapManager.getGems();
		tileBitmaps = bitmapManager.getTiles();
		breakablesBitmaps = bitmapManager.getBreakables();
		selection = bitmapManager.getSelection();
		clockIcon = bitmapManager.getClockIcon();
		promptBitmaps = bitmapManager.getPrompts();
		sparkleBitmaps = bitmapManager.getSparkles();
		obstaclesBitmap = bitmapManager.getObstacles();
		bombsBitmaps = bitmapManager.getBombs();
	}

	/**
	 * 
	 * Initialize common properties
	 * 
	 */
	private void init() {
		randomGenerator = new HighQualityRandom();
		if (!isInEditMode()) {
			// The context must be a GameActivity: parent supplies the config and receives every
			// score, time and counter update.
			this.parent = (GameActivity) this.getContext();
		}
		gameMode = GameActivity.GAME_MODE;
		this.config = parent.getConfig();
		boardWidth = this.config.getBoardWidth();
		boardHeigth = this.config.getBoardHeigth();
		maxTime = config.getMaxTime();

		// With refilling on, shiftGems rebuilds a board that has no moves left instead of ending
		// the game.
		REFILLING_MODE = true;
		this.gemTypes = config.getGemTypes();
		// Any restriction other than MOVES runs against the clock.
		switch (config.getRestriction()) {
		case MOVES:
			TIME_MODE = false;
			MOVES_MODE = true;
			break;
		case TIME:
			TIME_MODE = true;
			MOVES_MODE = false;
			break;
		case INCREMENTAL_TIME:
			TIME_MODE = true;
			MOVES_MODE = false;
			break;
		default:
			TIME_MODE = true;
			MOVES_MODE = false;
			break;
		}

		fieldMaxStructure = config.getMaxFieldsStructure();
		this.fields = config.getFields();
		this.tiles = config.getTiles();
		this.cages = config.getCages();
		this.breakables = config.getBreakables();
		gemGapMultiplier = gemGap * gapMultiply;
		// Width left for gems after one gap per column. Example: 480 px and 9 columns give 462, so
		// tgemSize = 462 / 9 - 2 = 49, tileSize 51, rest = 462 % 49 = 21, fit 9, and margin 10.5
		// centres the board.
		int tempGemSize = GameActivity.screenWidth - (boardWidth * gemGapMultiplier);
		this.tgemSize = (tempGemSize / boardWidth) - gemGapMultiplier;
		this.tileSize = ((tempGemSize / boardWidth));
		int rest = tempGemSize % tgemSize;
		int fit = tempGemSize / tgemSize;
		// gems that would fit beyond the board width are added to the margin
		if (fit > boardWidth) {
			// Example: on a 108 px screen with 9 columns, tempGemSize 90 and tgemSize 8 give fit
			// 11, so two spare gem widths (16 px) join the remainder 2 and margin becomes 9.
			int diff = fit - boardWidth;
			int extra = diff * tgemSize;
			rest += extra;
		}

		// Half the leftover on each side centres the board horizontally.
		margin = rest / 2f;
		gemSize = tgemSize;
		gemSizeHalf = tgemSize / 2f;
		// Effect lines are offset 65% into a cell, and removed gems shrink by one twentieth of a
		// gem per frame.
		gemSparkleMiddle = gemSize * 0.65f;
		shrinkStep = gemSize / 20f;
		EJApp.print("gemSize=" + gemSize + " shrinkStep=" + shrinkStep);
		if (isInEditMode()) {
			measure(320, 320);
		} else {
			// Height of all rows with their gaps; onMeasure reports it. Example: 9 rows of 49 px
			// plus 2 px gaps give 459.
			this.countedHeight = (int) ((boardHeigth * gemSize) + (boardHeigth * gemGapMultiplier));
			measure(GameActivity.screenWidth, this.countedHeight);
		}
		board = new Gem[boardWidth][boardHeigth];
		for (int x = 0; x < boardWidth; x++) {
			for (int y = 0; y < boardHeigth; y++) {
				board[x][y] = new Gem(x, y, -1);
			}
		}
		// One whole gem bitmap is the source; drawGems scales it into dst for shrinking and
		// pulsing gems.
		src.set(0, 0, tgemSize, tgemSize);
		selectionPaint.setStyle(Paint.Style.STROKE);
		fxPaint.setColor(Color.WHITE);
		fxPaint.setStyle(Paint.Style.STROKE);
		// Stroke width is twice the rounded screen density.
		fxPaint.setStrokeWidth(Math.round(GameActivity.screenDpi) * 2);
		setOnTouchListener(new ShiftTouchListener());
		// NOT_STARTED keeps onDraw clearing only, until startNewGame sets STARTED.
		gameState = Config.State.NOT_STARTED;
		boardPaint.setAlpha(140);
	}

	/**
	 * Calls super and then replaces the result: screen width by countedHeight, whatever the
	 * parent's specs.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(GameActivity.screenWidth, this.countedHeight);
	}

	/**
	 * Clears the whole surface to transparent every frame, so while not STARTED the view shows
	 * nothing. Drawing errors are printed and the rest of the frame is skipped.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (canvas == null) {
			return;
		}
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		if (gameState != Config.State.STARTED) {
			return;
		}
		if (gemBitmaps != null && tileBitmaps != null) {
			try {
				drawBoard(canvas);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Layer order: tiles, field overlays, gems, then cages and breakables over the gems, effects,
	 * selection, falling gems and the hint. Drawing also advances the game: updateShrinking may
	 * call wipeBoard, and shiftGems writes landed gems back and checks for matches.
	 */
	private void drawBoard(Canvas canvas) {
		drawTiles(canvas);
		drawFields(canvas);
		drawGems(canvas);
		drawCages(canvas);
		drawBreakables(canvas);
		try {
			drawFxEffects(canvas);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		updateShrinking();
		drawSelection(canvas);
		// Selecting a bomb sets isSpecialGem, so the next frame detonates it here.
		if (isSpecialGem) {
			checkBoard();
		}
		shiftGems(canvas);

		drawHint(canvas);
	}

	/**
	 * Field overlays appear only in FIELDS missions; each cell's transparency follows its
	 * remaining layers.
	 */
	private void drawFields(Canvas canvas) {
		if (config == null) {
			return;
		}
		if (config.getGoal() != Goals.FIELDS) {
			return;
		}
		for (int x = 0; x < boardWidth; x++) {
			for (int y = 0; y < boardHeigth; y++) {
				if (hasField(x, y)) {
					float top = y * gemSize + y * gemGapMultiplier;
					float left = x * gemSize + x * gemGapMultiplier + margin;
					// Example: 2 of 3 layers left give alpha 2 × 255 / 3 = 170.
					fieldPaint.setAlpha(getFieldAlpha(x, y, fieldMaxStructure));
					if (obstaclesBitmap[OBSTACLE_FIELD] != null && !obstaclesBitmap[OBSTACLE_FIELD].isRecycled()) {
						canvas.drawBitmap(obstaclesBitmap[OBSTACLE_FIELD], left, top, fieldPaint);
					}
				}
			}
		}
	}

	private void drawCages(Canvas canvas) {
		if (cages == null) {
			return;
		}
		for (int x = 0; x < boardWidth; x++) {
			for (int y = 0; y < boardHeigth; y++) {
				if (hasCage(x, y)) {
					float top = y * gemSize + y * gemGapMultiplier;
					float left = x * gemSize + x * gemGapMultiplier + margin;
					if (obstaclesBitmap[OBSTACLE_CAGE] != null && !obstaclesBitmap[OBSTACLE_CAGE].isRecycled()) {
						canvas.drawBitmap(obstaclesBitmap[OBSTACLE_CAGE], left, top, fieldPaint);
					}
				}
			}
		}

	}

	/**
	 * Breakable state is read through the gem at each cell, so a null gem draws nothing.
	 */
	private void drawBreakables(Canvas canvas) {
		if (breakables == null) {
			return;
		}
		for (int x = 0; x < boardWidth; x++) {
			for (int y = 0; y < boardHeigth; y++) {
				if (hasBreakable(board[x][y])) {
					float top = y * gemSize + y * gemGapMultiplier;
					float left = x * gemSize + x * gemGapMultiplier + margin;

					int bitmapIdx = 0;
					// Bitmap 0 shows a breakable at full hit points and bitmap 1 once it has been
					// hit. Example: with breakable hp 4, a value of 4 draws index 0 and 2 draws
					// index 1.
					if (breakables[x][y] < config.getBreakableHp()) {
						bitmapIdx = 1;
					}

					if (breakablesBitmaps[bitmapIdx] != null && !breakablesBitmaps[bitmapIdx].isRecycled()) {
						canvas.drawBitmap(breakablesBitmaps[bitmapIdx], left, top, fieldPaint);
					}

				}
			}
		}
	}

	private void drawTiles(Canvas canvas) {
		if (tiles == null) {
			return;
		}
		for (int x = 0; x < boardWidth; x++) {
			for (int y = 0; y < boardHeigth; y++) {
				if (hasTile(x, y)) {
					float top = y * gemSize + y * gemGapMultiplier;
					float left = x * gemSize + x * gemGapMultiplier + margin;
					// The tile value, read as [y][x], indexes tileBitmaps directly.
					if (tileBitmaps[tiles[y][x]] != null && !tileBitmaps[tiles[y][x]].isRecycled()) {
						canvas.drawBitmap(tileBitmaps[tiles[y][x]], left, top, boardPaint);
					}
				}
			}
		}
	}

	/**
	 * Out-of-range cells and failures give false; in range, the tile decides.
	 */
	private boolean isBoardPart(int x, int y) {
		if (x < boardWidth && y < boardHeigth && x >= 0 && y >= 0) {
			try {
				return isBoard(board[x][y]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * A cell is playable only when its tile index lies in 0..19.
	 */
	private boolean isBoard(Gem gem) {
		if (tiles[gem.getY()][gem.getX()] < 0 || tiles[gem.getY()][gem.getX()] >= 20) {
			return false;
		}
		return true;
	}

	/**
	 * Bounds-checked; the Gem overload below indexes cages without a check and relies on the gem's
	 * own coordinates.
	 */
	private boolean hasCage(int x, int y) {
		return isInBoard(x, y) ? cages[x][y] : false;
	}

	private boolean hasCage(Gem gem) {
		return cages[gem.getX()][gem.getY()];
	}

	/**
	 * Hit breakable by decreasing its value for defined HP
	 * 
	 * @param gem
	 *            gem on which breakable bonus is laying
	 */
	private void hitBreakable(Gem gem) {
		// Each hit removes 2 points whatever the configured hp, so a breakable with 4 lasts two
		// hits; at 0 or below hasBreakable treats the cell as free. hittingBreakables queues a
		// sound for updateGame.
		int hp = breakables[gem.getX()][gem.getY()];
		hp = hp - 2;
		breakables[gem.getX()][gem.getY()] = hp;
		hittingBreakables++;
	}

	private boolean hasBreakable(Gem gem) {
		if (gem == null) {
			return false;
		}
		return hasBreakable(gem.getX(), gem.getY());
	}

	/**
	 * Positive means a breakable is present; coordinates must be inside the board.
	 */
	private boolean hasBreakable(int x, int y) {
		return breakables[x][y] > 0;
	}

	/**
	 * Checks the cell and every cell above it in the column (smaller y is higher on screen);
	 * wipeBoard uses it to leave cells below a breakable empty.
	 */
	private boolean isBreakableUnderLine(int x, int y) {
		while (y < boardHeigth && y >= 0) {
			if (hasBreakable(x, y)) {
				return true;
			}
			y--;
		}
		return false;
	}

	private boolean hasField(int x, int y) {
		return fields[x][y] > 0;
	}

	/**
	 * structurePoints must be positive. Example: 1 layer of 2 gives alpha 127.
	 */
	private int getFieldAlpha(int x, int y, int structurePoints) {
		return (fields[x][y] * 255) / structurePoints;
	}

	/**
	 * Bombs map to bombsBitmaps. Gems and their upgraded kinds (7..27) take the bitmap of their
	 * colour, type % 7; other values give null, and callers skip null.
	 */
	private Bitmap getBitmap(int val) {
		if (val < 0) {
			return null;
		}
		switch(val) {
			case JEWEL_BOMB_DESTROYER:
				return bombsBitmaps[BOMB_COLOR_IDX];
			case JEWEL_BOMB_CIRCLE:
				return bombsBitmaps[BOMB_CIRCLE_IDX];
			case JEWEL_BOMB_HORIZONTAL:
				return bombsBitmaps[BOMB_HORIZONTAL_IDX];
			case JEWEL_BOMB_VERTICAL:
				return bombsBitmaps[BOMB_VERTICAL_IDX];
			default:
				// Example: type 23 is below 28 and is drawn with gemBitmaps[23 % 7], index 2.
				if (gemBitmaps != null && val < 4 * GEM_TYPES) {
					return gemBitmaps[val % GEM_TYPES];
				}
				return null;
		}
	}

	/**
	 * Empty cells (type below 0) and types without a bitmap are skipped. Marked gems shrink, types
	 * 7 and above (upgraded gems and bombs) pulse, plain gems are drawn unscaled with an optional
	 * clock icon.
	 */
	private void drawGems(Canvas canvas) {
		for (int x = 0; x < boardWidth; x++) {
			for (int y = 0; y < boardHeigth; y++) {
				Gem gem = board[x][y];
				if (gem != null) {
					int gemType = gem.getType();
					if (gemType >= 0) {
						Bitmap bitmap = getBitmap(gemType);
						if (bitmap != null) {
							float top = y * gemSize + y * gemGapMultiplier;
							float left = x * gemSize + x * gemGapMultiplier + margin;
							if (goners != null && goners[x][y]) {
								// Example: with gemSize 40 and shrinked 10, the gem is drawn 20 px
								// wide around the cell centre.
								dst.set(left+shrinked, top+shrinked, left + gemSize-shrinked, top + gemSize-shrinked);
								canvas.drawBitmap(bitmap, src, dst, gemPaint);
							} else if (gemType >= GEM_TYPES) {
								// special gems pulse by spSize
								dst.set(left - spSize, top - spSize, left + gemSize + spSize, top + gemSize + spSize);
								canvas.drawBitmap(bitmap, src, dst, gemPaint);
							} else {
								// Plain gems are drawn at the bitmap's own size, which is loaded
								// for tgemSize.
								canvas.drawBitmap(bitmap, left, top, gemPaint);
								if (gem.hasTimeBonus() && clockIcon != null && !clockIcon.isRecycled()) {
									canvas.drawBitmap(clockIcon, left, top, gemPaint);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Walks a copy of fxList, so effects added while iterating do not disturb the loop; drawBoard
	 * catches errors from here.
	 */
	private void drawFxEffects(Canvas canvas) {
		for (FXEffect fx : (ArrayList<FXEffect>) fxList.clone()) {
			FXType effectType = fx.getType();
			if (effectType == FXType.BOLD_LINE_HORIZONTAL) {
				Path effectBeam = fx.getEffectPath();
				fxPaint.setColor(fx.color);
				canvas.drawPath(effectBeam, fxPaint);
			} else if (effectType == FXType.BOLD_LINE_VERTICAL) {
				Path effectBeam = fx.getEffectPath();
				fxPaint.setColor(fx.color);
				canvas.drawPath(effectBeam, fxPaint);
			} else if (effectType == FXType.POINT) {
				fx.draw(canvas, EJResources.bitmapManager);
			} else {
				// Other effect types are drawn twice with mirrored white shadows for a glow; the
				// stroke width and shadow set here stay on fxPaint for later effects.
				Path effectBeam = fx.getEffectPath();
				float sparkleRadius = fx.getEffectSparkleRadius();
				float dpi = GameActivity.screenDpi;
				fxPaint.setStrokeWidth(fx.fontSize * 2 * (Math.round(GameActivity.screenDpi)));
				fxPaint.setShadowLayer(sparkleRadius, fx.sparkleOffsetX * dpi, fx.sparkleOffsetY * dpi, Color.WHITE);
				fxPaint.setColor(fx.color);
				canvas.drawPath(effectBeam, fxPaint);
				fxPaint.setShadowLayer(sparkleRadius, -fx.sparkleOffsetX * dpi, -fx.sparkleOffsetY * dpi, Color.WHITE);
				canvas.drawPath(effectBeam, fxPaint);
			}
		}
	}

	/**
	 * A selection mark plus two sparkles at fresh random spots every frame, so they flicker.
	 */
	private void drawSelection(Canvas canvas) {
		if (!isSelected) {
			return;
		}
		// top receives the column's horizontal offset and left the row's vertical offset; they are
		// passed as x and y in that order.
		float top = ((touchX * gemSize) + (touchX * gemGapMultiplier));
		float left = ((touchY * gemSize) + (touchY * gemGapMultiplier));
		if (selection != null && !selection.isRecycled()) {
			canvas.drawBitmap(selection, top + margin, left, paint);
		}
		if (sparkleBitmaps[0] != null && !sparkleBitmaps[0].isRecycled()) {
			int tempW = sparkleBitmaps[0].getWidth();
			int tempH = sparkleBitmaps[0].getHeight();
			ssrc.set(0, 0, tempW, tempH);
			// Sparkles are drawn at 30% of their bitmap size. Example: a 50 px sparkle is drawn 15
			// px wide.
			int mw = (int) (tempW * 0.3f);
			int mh = (int) (tempH * 0.3f);
			for (int i = 0; i < 2; i++) {
				float x = (float) (top + margin + getRandom() * (gemSize - mw));
				float y = (float) (left + getRandom() * (gemSize - mh));
				sdst.set(x, y, x + mw, y + mh);
				canvas.drawBitmap(sparkleBitmaps[0], ssrc, sdst, gemPaint);
			}
		}
	}

	/**
	 * Arrows point the two hinted cells at each other: prompts 3 and 2 for a horizontal pair, 0
	 * and 1 for a vertical pair, each inset by a quarter of a gem.
	 */
	private void drawHint(Canvas canvas) {
		if (this.isHintVisible) {
			if (this.hint != null) {
				float inset = (this.gemSize / 4);
				float xa = (this.hint.getAx() * this.gemSize) + (this.hint.getAx() * this.gemGapMultiplier)
						+ this.margin + inset;
				float ya = (this.hint.getAy() * this.gemSize) + (this.hint.getAy() * this.gemGapMultiplier) + inset;
				float xb = (this.hint.getBx() * this.gemSize) + (this.hint.getBx() * this.gemGapMultiplier)
						+ this.margin + inset;
				float yb = (this.hint.getBy() * this.gemSize) + (this.hint.getBy() * this.gemGapMultiplier) + inset;
				// The offset follows spSize, so the arrows move with the special-gem pulse.
				float offset = 1.25f * this.spSize;
				try {
					if (xa < xb) {
						canvas.drawBitmap(promptBitmaps[3], xa + offset, ya, this.paint);
						canvas.drawBitmap(promptBitmaps[2], xb - offset, yb, this.paint);
					} else if (xa > xb) {
						canvas.drawBitmap(promptBitmaps[2], xa - offset, ya, this.paint);
						canvas.drawBitmap(promptBitmaps[3], xb + offset, yb, this.paint);
					} else {
						if (ya < yb) {
							canvas.drawBitmap(promptBitmaps[0], xa, ya + offset, this.paint);
							canvas.drawBitmap(promptBitmaps[1], xb, yb - offset, this.paint);
						} else {
							canvas.drawBitmap(promptBitmaps[1], xa, ya - offset, this.paint);
							canvas.drawBitmap(promptBitmaps[0], xb, yb + offset, this.paint);
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Runs one match wave and returns whether anything was marked. With a selected bomb pending it
	 * only detonates that bomb; otherwise it scans vertical then horizontal triples, hits each
	 * triple's first bomb and all three gems through destroyGem, and adds a line effect and a
	 * rising combo sound. It then applies field and time abilities, creates destroyers through
	 * findSchemes and adds the score.
	 */
	public boolean checkBoard() {
		validateGoners();
		int comboWaves = 0;
		if (isSpecialGem) {
			isSpecialGem = false;
			switch (specialGemNr) {
			case JEWEL_BOMB_CIRCLE:
				this.detonate(board[specialGemX][specialGemY]);
				break;
			case JEWEL_BOMB_HORIZONTAL:
				this.detonate(board[specialGemX][specialGemY]);
				break;
			case JEWEL_BOMB_VERTICAL:
				this.detonate(board[specialGemX][specialGemY]);
				break;
			}
		} else {
			// Here y runs over columns and x over rows, so this pass finds vertical triples
			// board[y][x..x+2]. A run of four matches twice, but the goners mask holds each cell
			// once.
			for (int y = 0; y < boardWidth; y++) {
				for (int x = 0; x < boardHeigth - 2; x++) {
					if (Jewels.isSameType(board[y][x], board[y][x + 1]) &&
							Jewels.isSameType(board[y][x], board[y][x + 2])) {
						// Only the first bomb in a triple is detonated here; destroyGem handles
						// any others.
						for (int k = 0; k <= 2; k++) {
							if (isExplosive(board[y][x + k])) {
								detonate(board[y][x + k]);
								break;
							}
						}
						destroyGem(board[y][x]);
						destroyGem(board[y][x + 1]);
						destroyGem(board[y][x + 2]);
						FXEffect fxe = new FXEffect((y * gemSize + (y * gemGapMultiplier) + margin + gemSparkleMiddle),
								(x * gemSize + (x * gemGapMultiplier)) + gemSparkleMiddle,
								(y * gemSize + (y * gemGapMultiplier) + margin + gemSparkleMiddle),
								((x + 2) * gemSize + ((x + 2) * gemGapMultiplier) + gemSparkleMiddle),
								board[y][x].getType(), FXType.LINE);
						addFxEffect(fxe);
						DUtilsSfx.playSound(getIncreasingSound(comboWaves), 0.9f, EJResources.SOUNDS);
						comboWaves++;
					}
				}
			}
			// Second pass: horizontal triples with x as the column.
			for (int x = 0; x < boardWidth - 2; x++) {
				for (int y = 0; y < boardHeigth; y++) {
					if (Jewels.isSameType(board[x][y], board[x + 1][y]) &&
							Jewels.isSameType(board[x][y], board[x + 2][y])) {
						for (int k = 0; k <= 2; k++) {
							if (isExplosive(board[x + k][y])) {
								detonate(board[x + k][y]);
								break;
							}
						}
						destroyGem(board[x][y]);
						destroyGem(board[x + 1][y]);
						destroyGem(board[x + 2][y]);
						FXEffect fxe = new FXEffect((x * gemSize + (x * gemGapMultiplier) + margin + gemSparkleMiddle),
								(y * gemSize + (y * gemGapMultiplier)) + gemSparkleMiddle,
								((x + 2) * gemSize + ((x + 2) * gemGapMultiplier) + margin + gemSparkleMiddle),
								(y * gemSize + (y * gemGapMultiplier) + gemSparkleMiddle), board[x][y].getType(),
								FXType.LINE);
						addFxEffect(fxe);
						DUtilsSfx.playSound(getIncreasingSound(comboWaves), 0.9f, EJResources.SOUNDS);
						comboWaves++;
					}
				}
			}
		}
		// Every marked cell counts toward the score and is passed to specialAbilitiesValidator.
		int found = 0;
		for (int x = 0; x < boardWidth; x++) {
			for (int y = 0; y < boardHeigth; y++) {
				if (goners[x][y]) {
					found++;
					specialAbilitiesValidator(x, y);
				}
			}
		}
		findSchemes();
		isSelected = false;
		// Nothing matched: the mask and effects are dropped, and the false result tells shiftGems
		// that the board has settled or that a swap must be undone.
		if (found == 0) {
			goners = null;
			fxList.clear();
			shrinked=1f;
			return false;
		}
		// Example: a first wave of 3 gems scores 3 × 10 × (1 + 0) = 30; a cascade wave of 5 gems
		// then scores 5 × 10 × (2 + 1) = 150, since scoreBonus rises by one per wave and
		// getScoreBonus(5) is 1.
		updateScore(found * GEM_BASIC_SCORE * (scoreBonus++ + getScoreBonus(found)));
		// Starting the inset at 1 with a non-null mask lets updateShrinking run the removal
		// animation.
		shrinked=1f;
		return true;
	}

	private void updateScore(int score) {
		this.score += score;
		stats.setScore(this.score);
	}

	/**
	 * Only the three bomb types detonate; the destroyer and plain gems fall through.
	 */
	private void detonate(Gem gem) {
		int x = gem.getX();
		int y = gem.getY();
		switch (gem.getType()) {
		case JEWEL_BOMB_CIRCLE:
			detonateCircle(goners, x, y);
			break;
		case JEWEL_BOMB_HORIZONTAL:
			detonateHorizontal(goners, x, y);
			break;
		case JEWEL_BOMB_VERTICAL:
			detonateVertical(goners, x, y);
			break;
		}
	}

	private boolean hasTile(int x, int y) {
		if (!isInBoard(x, y)) {
			return false;
		}
		try {
			return tiles[y][x] >= 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Cells off the board or already marked are ignored, so overlapping blasts do not process a
	 * cell twice.
	 */
	private void destroyGem(int x, int y) {
		if (isInBoard(x, y) && !goners[x][y]) {
			destroyGem(board[x][y]);
		}
	}

	/**
	 * The first layer present absorbs the hit: a breakable loses hit points, otherwise a cage is
	 * removed, otherwise a bomb detonates (marking its own cell), otherwise the gem is marked
	 * unless Jewels.isDropDown holds. A caged gem therefore survives and only loses its cage.
	 * Neighbouring breakables are hit afterwards.
	 */
	private void destroyGem(Gem gem) {
		if (hasBreakable(gem)) {
			hitBreakable(gem);
		} else if (hasCage(gem)) {
			removeCage(gem);
		} else if (isExplosive(gem)) {
			detonate(gem);
		} else if (!Jewels.isDropDown(gem)) {
			goners[gem.getX()][gem.getY()] = true;
		}
		validateBreakables(gem);
	}

	/**
	 * When the destroyed cell holds no breakable, each of its four neighbours that holds one is
	 * hit once. Nothing happens when the config's breakable hp is 0 or less.
	 */
	private void validateBreakables(Gem gem) {
		if (breakables == null || config.getBreakableHp() <= 0 || gem == null) {
			return;
		}
		if (!hasBreakable(gem)) {
			final int x = gem.getX();
			final int y = gem.getY();
			int xa = x - 1;
			if (isInBoard(xa, y) && hasBreakable(xa, y)) {
				this.hitBreakable(board[xa][y]);
			}
			int xb = x + 1;
			if (isInBoard(xb, y) && hasBreakable(xb, y)) {
				this.hitBreakable(board[xb][y]);
			}
			int ya = y + 1;
			if (isInBoard(x, ya) && hasBreakable(x, ya)) {
				this.hitBreakable(board[x][ya]);
			}
			ya = y - 1;
			if (isInBoard(x, ya) && hasBreakable(x, ya)) {
				this.hitBreakable(board[x][ya]);
			}
		}
	}

	/**
	 * Frees the cage but leaves the gem in place; adds 100 points, a stat and a queued sound.
	 */
	private void removeCage(Gem gem) {
		cages[gem.getX()][gem.getY()] = false;
		updateScore(SCORE_DESTROY_CAGE);
		stats.updateCages();
		this.removingCagesSounds++;
	}

	/**
	 * Turns runs of five or more plain gems into colour destroyers. A queued GemChange per run is
	 * applied after the scan, so the scan sees unchanged types, and each change returns the score
	 * it earns.
	 */
	private void findSchemes() {
		LinkedList<GemChange> queue = new LinkedList<GemChange>();

		for (int x = 0; x < boardWidth; x++) {
			for (int y = 0; y < boardHeigth; y++) {
				Gem gem = board[x][y];
				// Upgraded gems and bombs (type 7 and above) never start a run.
				if (gem.getType() / 7 > 0) {
					continue;
				}
				int type = gem.getType() % 7;
				int verticalSize = checkVerticalLineSize(type, boardHeigth, x, y);
				int horizontalSize = checkHorizontalLineSize(type, boardWidth, x, y);
				int connectedGemsCount = horizontalSize;
				// horizontalSize counts the same-coloured gems after this one, so 4 means a line
				// of five. A horizontal run takes precedence and skips the vertical check.
				if (connectedGemsCount >= 4) {
					// Only the first gem of a run qualifies; later gems see a same-coloured
					// neighbour before them. Example: a row of one colour at columns 2..6
					// qualifies at column 2 only.
					if (!isPreviousSame(type, x - 1, y)) {
						if (shiftingGems != null) {
							boolean found = true;
							for (int k = 0; k < connectedGemsCount && found; k++) {
								for (GemShift sg : shiftingGems) {
									// k walks the run from its first gem; the first run cell that
									// is a move's destination becomes the destroyer and ends both
									// loops.
									Gem potentialBombGem = board[gem.getX() + k][gem.getY()];
									if (potentialBombGem.getX() == sg.getDestX()
											&& potentialBombGem.getY() == sg.getDestY()) {
										queue.add(new GemChange(potentialBombGem, JEWEL_BOMB_DESTROYER));
										found = false;
										break;
									}
								}
							}
						} else {
							// With no moves listed, the swap decides: lastA, where the selected
							// gem landed, if it holds this colour, otherwise lastB.
							if (board[lastAX][lastAY].getType() % 7 == type) {
								queue.add(new GemChange(board[lastAX][lastAY], JEWEL_BOMB_DESTROYER));
							} else {
								if (board[lastBX][lastBY].getType() % 7 == type) {
									queue.add(new GemChange(board[lastBX][lastBY], JEWEL_BOMB_DESTROYER));
								}
							}
						}
					}
					continue;
				}
				// The same rules for a vertical run, with the run walked downward.
				connectedGemsCount = verticalSize;
				if (connectedGemsCount >= 4) {
					if (!isPreviousSame(type, x, y - 1)) {
						if (shiftingGems != null) {
							boolean found = true;
							for (int k = 0; k < connectedGemsCount && found; k++) {
								for (GemShift sg : shiftingGems) {
									Gem potentialBombGem = board[gem.getX()][gem.getY() + k];
									if (potentialBombGem.getX() == sg.getDestX()
											&& potentialBombGem.getY() == sg.getDestY()) {
										queue.add(new GemChange(potentialBombGem, JEWEL_BOMB_DESTROYER));
										found = false;
										break;
									}
								}
							}
						} else {
							if (board[lastAX][lastAY].getType() % 7 == type) {
								queue.add(new GemChange(board[lastAX][lastAY], JEWEL_BOMB_DESTROYER));
							} else {
								if (board[lastBX][lastBY].getType() % 7 == type) {
									queue.add(new GemChange(board[lastBX][lastBY], JEWEL_BOMB_DESTROYER));
								}
							}
						}
					}
				}
			}
		}

		while (queue.size() > 0) {
			GemChange gc = queue.poll();
			int scoreGain = gc.makeChange(goners, fields, stats);
			updateScore(scoreGain);
		}
	}

	/**
	 * Counts same-type gems below (x, y), excluding the start. Example: one colour in rows 3..7
	 * gives 4 from row 3. Recursion depth is bounded by the board height.
	 */
	private int checkVerticalLineSize(int type, int boardHeigth, int x, int y) {
		y++;
		if (y < boardHeigth && Jewels.isSameType(board[x][y], type)) {
			return 1 + checkVerticalLineSize(type, boardHeigth, x, y);
		}
		return 0;
	}

	private int checkHorizontalLineSize(int type, int boardWidth, int x, int y) {
		x++;
		if (x < boardWidth && Jewels.isSameType(board[x][y], type)) {
			return 1 + checkHorizontalLineSize(type, boardWidth, x, y);
		}
		return 0;
	}

	/**
	 * Negative coordinates give false, so a run starting at the edge of the board qualifies.
	 */
	private boolean isPreviousSame(int type, int x, int y) {
		if (x < 0 || y < 0) {
			return false;
		}
		return Jewels.isSameType(board[x][y], type);
	}

	/**
	 * An already-marked bomb returns at once, which stops two bombs in each other's blast from
	 * recursing forever. The bomb's own cell is marked before its eight neighbours are hit through
	 * the bounds-checked destroyGem, so bombs among them chain.
	 */
	private void detonateCircle(boolean[][] goners, int x, int y) {
		if (goners[x][y]) {
			return;
		}
		this.stats.updateAreas();
		this.parent.vibrate(50);
		DUtilsSfx.playSound(EJResources.soundF01, 0.9f, EJResources.SOUNDS);
		goners[x][y] = true;
		destroyGem(x - 1, y - 1);
		destroyGem(x, y - 1);
		destroyGem(x + 1, y - 1);
		destroyGem(x - 1, y);
		destroyGem(x + 1, y);
		destroyGem(x - 1, y + 1);
		destroyGem(x, y + 1);
		destroyGem(x + 1, y + 1);
		float sparklesX = x * gemSize + (x * gemGapMultiplier) + (margin) + (gemSize * 0.5f);
		float sparklesY = y * gemSize + (y * gemGapMultiplier) + ((gemSize * 0.5f));
		Gem gem = board[x][y];
		FXEffect fxe = new FXEffect(sparklesX, sparklesY, gem.getType(), FXType.CIRCLE);
		addFxEffect(fxe);
	}

	/**
	 * Marks itself first, then hits every cell of its row; the effect runs from the first to the
	 * last column through the cell's sparkle point.
	 */
	private void detonateHorizontal(boolean[][] goners, int x, int y) {
		if (goners[x][y]) {
			return;
		}
		goners[x][y] = true;
		this.stats.updateHorizontals();
		this.parent.vibrate(50);
		DUtilsSfx.playSound(EJResources.soundF02, 0.9f, EJResources.SOUNDS);
		for (int i = 0; i < boardWidth; i++) {
			destroyGem(i, y);
		}
		float xa = 0 * gemSize + (0 * gemGap * gapMultiply) + (margin) + (gemSparkleMiddle);
		float ya = y * gemSize + (y * gemGap * gapMultiply) + (gemSparkleMiddle);
		float xb = (boardWidth - 1) * gemSize + (boardWidth - 1) * gemGap * gapMultiply + (margin)
				+ (gemSparkleMiddle);
		float yb = y * gemSize + (y * gemGap * gapMultiply) + (gemSparkleMiddle);
		Gem gem = board[x][y];
		FXEffect fxe = new FXEffect(xa, ya, xb, yb, gem.getType(), FXType.LINE);
		addFxEffect(fxe);
	}

	/**
	 * Same as the horizontal bomb, for every cell of its column.
	 */
	private void detonateVertical(boolean[][] goners, int x, int y) {
		if (goners[x][y]) {
			return;
		}
		goners[x][y] = true;
		this.stats.updateVerticals();
		this.parent.vibrate(50);
		DUtilsSfx.playSound(EJResources.soundF02, 0.9f, EJResources.SOUNDS);
		for (int i = 0; i < boardHeigth; i++) {
			destroyGem(x, i);
		}
		float xa = x * gemSize + (x * gemGap * gapMultiply) + (margin) + (gemSparkleMiddle);
		float ya = 0 * gemSize + (0 * gemGap * gapMultiply) + (gemSparkleMiddle);
		float xb = x * gemSize + (x * gemGap * gapMultiply) + (margin) + (gemSparkleMiddle);
		float yb = (boardHeigth - 1) * gemSize + (boardHeigth - 1) * gemGap * gapMultiply + (gemSparkleMiddle);
		Gem gem = board[x][y];
		FXEffect fxe = new FXEffect(xa, ya, xb, yb, gem.getType(), FXType.LINE);
		addFxEffect(fxe);
	}

	/**
	 * Runs only while a removal is pending; once the inset passes 45% of a gem, wipeBoard removes
	 * the marked gems.
	 */
	private void updateShrinking() {
		if (goners == null) {
			return;
		}
		if((shrinked+=shrinkStep)>gemSize*0.45f) wipeBoard();
	}

	/**
	 * Must run before wipeBoard clears types, since it reads the types of marked gems.
	 */
	private void updateCounters() {
		updateCampaignElementalCounters();
		updateCampaignElementalCountersView();
	}

	/**
	 * The score requirement is checked first. COLLECT needs every counter at or below zero, FIELDS
	 * needs no field layers left, and SCORE succeeds only when isTime is true, as
	 * validateCampaignGoals passes when time or moves run out. Success sets missionCompleted.
	 */
	private boolean validateGoals(boolean isTime) {
		if (!isEnoughScore())
			return false;
		if ((config.getGoal() == Goals.COLLECT && validateCountersFillage())
				|| (config.getGoal() == Goals.FIELDS && validateFields())
				|| (config.getGoal() == Goals.SCORE && isTime)) {
			missionCompleted();
			return true;
		}
		return false;
	}

	/**
	 * Like validateGoals without the score check; SCORE and every other goal give false.
	 */
	private boolean isGoalsFullfilled() {
		switch (config.getGoal()) {
		case COLLECT:
			return validateCountersFillage();
		case FIELDS:
			return validateFields();
		default:
			return false;
		}
	}

	private boolean isEnoughScore() {
		return score >= config.getReqScore();
	}

	/**
	 * The break only leaves the inner loop; the result stays true only when every entry is 0 or
	 * below.
	 */
	private boolean validateFields() {
		boolean clear = true;
		for (int[] obstacles : fields) {
			for (int n : obstacles) {
				if (n > 0) {
					clear = false;
					break;
				}
			}
		}
		return clear;
	}

	/**
	 * Goals other than COLLECT give true without looking at the board.
	 */
	public boolean isMissingOnlyScore() {
		if (config.getGoal() != Goals.COLLECT)
			return true;
		return validateCountersFillage();
	}

	private void updateCountersView() {
		updateCampaignElementalCountersView();
	}

	/**
	 * In INCREMENTAL_TIME missions a removed time-bonus gem gives 5 seconds back; in FIELDS
	 * missions the cell loses one field layer and scores 50.
	 */
	private void specialAbilitiesValidator(int x, int y) {
		if (config.getRestriction() == Restrictions.INCREMENTAL_TIME) {
			if (board[x][y].hasTimeBonus()) {
				board[x][y].setTimeBonus(false);
				incrementTimer(TIME_INCREMENTER_VALUE);
			}
		}
		if (config.getGoal() == Goals.FIELDS) {
			if (hasField(x, y)) {
				fields[x][y]--;
				updateScore(SCORE_DESTROY_FIELD);
				stats.updateFields();
				this.removingFieldSounds++;
			}
		}
	}

	/**
	 * Ends a removal wave: counts collected colours, clears marked gems, plans falling and new
	 * gems as GemShift moves, checks goals and hands the moves to shiftGems in mode 3.
	 */
	private void wipeBoard() {
		updateCounters();
		for (int x = 0; x < boardWidth; x++) {
			for (int y = 0; y < boardHeigth; y++) {
				if (goners[x][y]) {
					Gem gem = this.board[x][y];
					// A marked gem flagged as upgraded keeps its type; only its mark, flag and
					// previous type are reset.
					if (gem.wasUpgraded()) {
						goners[x][y] = false;
						gem.setUpgraded(false);
						gem.setPreviousType(-1);
					} else {
						gem.setType(-1);
						specialAbilitiesValidator(x, y);
					}
				}
			}
		}
		shrinked = 0f;
		shiftingGems = new Vector<GemShift>();
		// Column by column from the bottom, each empty playable cell without a breakable at or
		// above it takes the nearest gem above that is on the board and not caged; when none is
		// left a new gem is generated. Example: gems in rows 0 and 1 and holes in rows 2 and 3:
		// row 1 falls to 3, row 0 to 2, and new gems start at rows -1 and -2 for rows 1 and 0.
		for (int x = 0; x < boardWidth; x++) {
			// upper only decreases: it becomes y - 1 whenever that is not larger than its current
			// value, starting from 11.
			int upper = 11;
			for (int y = boardHeigth - 1; y >= 0; y--) {
				if (board[x][y].getType() >= 0) {
					continue;
				}
				// Cells off the board or under a breakable stay empty.
				if (isBoardPart(x, y) && !hasBreakable(x, y) && !isBreakableUnderLine(x, y)) {
					if (upper >= y - 1) {
						upper = y - 1; // to shift to upper
					}

					// look upwards for a gem to drop, or generate a new one above the board
					int ntype = -1;
					// Skips empty, caged and unplayable cells above; once upper is below zero a
					// new type is drawn, and the negative upper also serves as the start row of
					// the falling animation.
					do {
						if (upper < 0) {
							ntype = generateRandomGemNr(gemTypes, x, y);
						} else if (board[x][upper].getType() > -1 && !cages[x][upper] && isBoardPart(x, upper)) {
							ntype = board[x][upper].getType();
						} else {
							upper--;
						}
					} while (ntype < 0);

					// The move runs from row upper to row y; the destination stays empty until
					// shiftGems writes the type back.
					shiftingGems.addElement(new GemShift(x, upper, x, y, ntype, gemSize, margin, gemGapMultiplier,
							boardHeigth));

					// The source is emptied, and the two cells exchange their time-bonus flags so
					// the bonus falls with its gem.
					if (upper > -1) {
						board[x][upper].setType(-1);
						Gem old = board[x][upper];
						Gem current = board[x][y];
						boolean oldHasTimeB = old.hasTimeBonus();
						boolean newHasTimeB = current.hasTimeBonus();
						if (oldHasTimeB && newHasTimeB) {
							old.setTimeBonus(true);
							current.setTimeBonus(true);
						} else if (oldHasTimeB) {
							current.setTimeBonus(true);
							old.setTimeBonus(false);
						} else if (newHasTimeB) {
							old.setTimeBonus(true);
							current.setTimeBonus(false);
						}
					} else {
						// A new gem in an INCREMENTAL_TIME mission gets a time bonus when
						// round(random × 10) is 0, about a 5% chance.
						if (config.getRestriction() == Restrictions.INCREMENTAL_TIME
								&& (int) Math.round(getRandom() * 10) == 0) {
							board[x][y].setTimeBonus(true);
						}
					}
					upper--;
				}

			}
		}
		// Passing false means a SCORE goal cannot complete here.
		validateGoals(false);

		// Resetting timeLastAction postpones the hint; mode 3 makes shiftGems look for cascades
		// once the drop lands.
		timeLastAction = System.currentTimeMillis();
		shiftMode = 3;
		goners = null;
		fxList.clear();
		shrinked = 0f;
	}

	/**
	 * Moves timerStart later by value seconds, which adds time left, but never past now, so time
	 * left never exceeds maxTime. Negative values take time away: updateGame passes -1 every frame
	 * to drain a TIME mission's clock after its goals are met.
	 */
	private void incrementTimer(int value) {
		timerStart += (value * 1000);
		long currentTime = System.currentTimeMillis();
		if (timerStart > currentTime) {
			timerStart = currentTime;
		}
	}

	/**
	 * Marked gems are counted by colour; upgraded gems count as their previous type.
	 */
	private void updateCampaignElementalCounters() {
		for (int x = 0; x < boardWidth; x++) {
			for (int y = 0; y < boardHeigth; y++) {
				if (goners[x][y]) {
					Gem gem = board[x][y];
					if (gem.wasUpgraded()) {
						updateCollected(gem.getPreviousType());
					} else {
						updateCollected(gem.getType());
					}
				}
			}
		}
	}

	/**
	 * Colour codes: 0 ice, 1 fire, 2 air, 3 electricity, 4 poison, 5 water, 6 earth. Other types,
	 * such as bombs and upgraded gems, count toward nothing.
	 */
	private void updateCollected(int type) {
		switch (type) {
		case 0:
			remainingIce = validateCounterValue(this.remainingIce);
			break;
		case 1:
			remainingFire = validateCounterValue(this.remainingFire);
			break;
		case 2:
			remainingAir = validateCounterValue(this.remainingAir);
			break;
		case 3:
			remainingElectricity = validateCounterValue(this.remainingElectricity);
			break;
		case 4:
			remainingPoison = validateCounterValue(this.remainingPoison);
			break;
		case 5:
			remainingWater = validateCounterValue(this.remainingWater);
			break;
		case 6:
			remainingEarth = validateCounterValue(this.remainingEarth);
			break;
		}
	}

	/**
	 * Sends each colour's remaining and required count to the activity's counter animation.
	 */
	private void updateCampaignElementalCountersView() {
		parent.updateElementalCounterAnim(parent.getCounterAir(), this.remainingAir, this.config.getReqAir());
		parent.updateElementalCounterAnim(parent.getCounterEarth(), this.remainingEarth, this.config.getReqEarth());
		parent.updateElementalCounterAnim(parent.getCounterElectricity(), this.remainingElectricity,
				this.config.getReqElectrical());
		parent.updateElementalCounterAnim(parent.getCounterFire(), this.remainingFire, this.config.getReqFire());
		parent.updateElementalCounterAnim(parent.getCounterIce(), this.remainingIce, this.config.getReqIce());
		parent.updateElementalCounterAnim(parent.getCounterPoison(), this.remainingPoison, this.config.getReqPoison());
		parent.updateElementalCounterAnim(parent.getCounterWater(), this.remainingWater, this.config.getReqWater());
	}

	/**
	 * Every colour must be at or below zero; a colour that requires 0 passes at once.
	 */
	private boolean validateCountersFillage() {
		if (!validateFillage(remainingAir)) {
			return false;
		}
		if (!validateFillage(remainingEarth)) {
			return false;
		}
		if (!validateFillage(remainingElectricity)) {
			return false;
		}
		if (!validateFillage(remainingFire)) {
			return false;
		}
		if (!validateFillage(remainingIce)) {
			return false;
		}
		if (!this.validateFillage(remainingPoison)) {
			return false;
		}
		if (!this.validateFillage(remainingWater)) {
			return false;
		}
		return true;
	}

	/**
	 * Steps every move and draws it, writing the types back only when all have landed. On landing,
	 * mode 3 checks for cascades and, once settled, handles leveling, the score display and a new
	 * hint, refill or game over; mode 1 checks the player's swap and either undoes it or uses up a
	 * move. shiftingGems becomes null, which re-enables input.
	 */
	private void shiftGems(Canvas canvas) {
		if (shiftingGems == null) {
			return;
		}
		try {
			// The first frame of a move set copies it, so each move can trigger the landing sound
			// once.
			if (shiftingGemsVoices == null) {
				shiftingGemsVoices = new Vector<GemShift>();
				shiftingGemsVoices.addAll(shiftingGems);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		int playVoice = 0;
		boolean locked = true;
		int size = shiftingGems.size();
		GemShift gs;
		for (int i = 0; i < size; i++) {
			Bitmap bitmap;
			gs = shiftingGems.elementAt(i);
			gs.shiftPiece();
			float top = gs.getShowX();
			float left = gs.getShowY();
			try {
				int idx = gs.getGemNumber();
				if (idx >= 0) {
					bitmap = getBitmap(idx);
					if (bitmap == null || bitmap.isRecycled()) {
						// continue also skips the in-place test below, so a move whose type has no
						// bitmap never keeps locked false.
						continue;
					}
					canvas.drawBitmap(getBitmap(idx), top, left, gemPaint);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A move counts toward the landing sound only the first time it is seen in place.
			if (gs.isInPlace() == false) {
				locked = false;
			} else {
				try {
					if (shiftingGemsVoices != null && shiftingGemsVoices.remove(gs)) {
						playVoice++;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// One fill sound per frame in which at least one move newly landed.
		if (size > 0) {
			if (playVoice > 0) {
				DUtilsSfx.playSound(EJResources.soundFill, 0.7f, EJResources.SOUNDS);
				try {
					if (shiftingGemsVoices.isEmpty()) {
						shiftingGemsVoices = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Any move still travelling keeps the board as it is for another frame.
		if (locked == false)
			return;
		size = shiftingGems.size();

		for (int i = 0; i < size; i++) {
			gs = shiftingGems.elementAt(i);
			// Landed types are written to their destination cells, which were set to -1 while the
			// moves travelled.
			board[gs.getDestX()][gs.getDestY()].setType(gs.getGemNumber());
		}

		// A cascade makes checkBoard return true and start a new removal; shiftMode stays 3 for
		// the following drop.
		if (shiftMode == 3) {
			if (!checkBoard()) {
				shiftMode = 0;
				scoreBonus = 1;

				if (config.getGoal()==Goals.INFINITE_LEVELING) {
					// Up to ten level-ups per settle, each raising scoreLevelChange.
					if (score >= scoreLevelChange) {
						int i = 10;
						while (score >= this.scoreLevelChange) {
							if (i-- <= 0) {
								break;
							}
							levelUp();
						}
					}
				}
				parent.setScore(this.score);

				Vector<GemShift> hints = Checker
						.isGameOver(board, tiles, breakables, cages, gemSize, margin, gemGapMultiplier, boardWidth,
								boardHeigth, gemTypes);

				// No valid move left: with refilling the board is rebuilt and given a new hint,
				// otherwise the game ends.
				if (hints == null || hints.isEmpty()) {
					if (REFILLING_MODE) {
						openRefillDialog();

						board = Checker.createBoard(this, board, tiles, breakables, cages, gemSize, margin,
								gemGapMultiplier, boardWidth, boardHeigth, gemTypes, SurfaceGameView.REFILLING_MODE, false);
						Vector<GemShift> refilledHints = Checker
								.isGameOver(board, tiles, breakables, cages, gemSize, margin, gemGapMultiplier,
										boardWidth, boardHeigth, gemTypes);
						updateHint(refilledHints);
						
					} else {
						makeGameOver();
						parent.openGameOverDialog();
					}
				} else {
					updateHint(hints);
				}
			}
		}
		// Cleared before mode 1's check, so findSchemes, finding no moves listed, places a
		// destroyer at the swap cells.
		shiftingGems = null;
		if (shiftMode == 1) {
			// No match after a swap: both gems travel back in mode 2, their cells emptied until
			// they land.
			if (!checkBoard()) {
				// no match after the swap: move both gems back
				DUtilsSfx.playSound(EJResources.soundWrong, 0.9f, EJResources.SOUNDS);
				shiftingGems = new Vector<GemShift>();
				Gem gemA = board[lastAX][lastAY];
				Gem gemB = board[lastBX][lastBY];

				GemShift aToB = new GemShift(gemA, gemB, gemSize, margin, gemGapMultiplier);
				GemShift bToA = new GemShift(gemB, gemA, gemSize, margin, gemGapMultiplier);

				// The time-bonus flags are exchanged back, matching the exchange done on the swap.
				boolean aTimeB = gemA.hasTimeBonus();
				boolean bTimeB = gemB.hasTimeBonus();
				if (aTimeB && bTimeB) {
					gemA.setTimeBonus(true);
					gemB.setTimeBonus(true);
				} else if (aTimeB) {
					gemB.setTimeBonus(true);
					gemA.setTimeBonus(false);
				} else if (bTimeB) {
					gemA.setTimeBonus(true);
					gemB.setTimeBonus(false);
				}

				shiftingGems.addElement(aToB);
				shiftingGems.addElement(bToA);
				shiftMode = 2;
				gemA.setType(-1);
				gemB.setType(-1);
			} else if (shiftMode == 1) {
				moves--;
				stats.updateMoves();
			}
		}
	}

	/**
	 * Hides the current hint and picks one of the given moves at random; an empty or null list
	 * leaves no hint. Example: with 4 moves and random 0.6, index 2 is used.
	 */
	private void updateHint(Vector<GemShift> hints) {
		try {
			hideHint();
			if (hints == null) {
				return;
			}
			if (hints.isEmpty()) {
				return;
			}
			int hintNr = (int) (getRandom() * (hints.size()));
			GemShift gs = hints.elementAt(hintNr);
			setHint(new Hint(gs.getSrcX(), gs.getSrcY(), gs.getDestX(), gs.getDestY()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void missionCompleted() {
		missionCompleted = true;
	}

	/**
	 * True while any destroyer or bomb remains, which keeps the end-game rush going.
	 */
	private boolean canMakeElementalRush() {
		for (int x = 0; x < boardWidth; x++) {
			for (int y = 0; y < boardHeigth; y++) {
				if (isColorDestroyer(board[x][y]) || isExplosive(board[x][y])) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Blocks input and hints once makeGameOver has run; startNewGame resets it.
	 */
	private boolean isGameOver = false;

	/**
	 * Fires the first destroyer or bomb found, scanning column by column; a destroyer takes the
	 * colour of a random plain gem. One per call, so updateGame calls it again on later idle
	 * frames.
	 */
	private void makeElementalRush() {
		boolean found = true;
		for (int x = 0; x < boardWidth && found; x++) {
			for (int y = 0; y < boardHeigth && found; y++) {
				Gem gem = board[x][y];
				if (isColorDestroyer(gem)) {
					Gem jewel = getRandomBoardGem(gem);
					processColorDestroying(gem, jewel);
					found = false;
					break;
				}
				if (isExplosive(gem)) {
					detonate(gem);
					found = false;
					break;
				}
			}
		}
	}

	/**
	 * Looks for a gem that Jewels.isSameType matches to the colour and that is one of the three
	 * bomb types.
	 */
	private boolean canMakeColorDestroyerRush(int type) {
		for (int x = 0; x < boardWidth; x++) {
			for (int y = 0; y < boardHeigth; y++) {
				Gem gem = board[x][y];
				if (Jewels.isSameType(gem, type)) {
					if (isExplosive(gem)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Detonates the first such bomb, scanning column by column.
	 */
	private void makeColorDestroyerRush(int type) {
		boolean found = true;
		for (int x = 0; x < boardWidth && found; x++) {
			for (int y = 0; y < boardHeigth && found; y++) {
				Gem gem = board[x][y];
				if (Jewels.isSameType(gem, type)) {
					if (isExplosive(gem)) {
						detonate(gem);
						found = false;
						break;
					}
				}
			}
		}
	}

	/**
	 * Retries random cells until one holds a plain gem other than the given one; at least one such
	 * gem must be on the board, or the recursion never ends.
	 */
	private Gem getRandomBoardGem(Gem explosive) {
		int x = (int) (Math.random() * boardWidth);
		int y = (int) (Math.random() * boardHeigth);

		if (isInBoard(x, y) && board[x][y] != explosive
				&& board[x][y].getType() / 7 <= 0 && !isColorDestroyer(board[x][y])) {
			return board[x][y];
		}
		return getRandomBoardGem(explosive);
	}

	/**
	 * Creates the mask if needed, so goners is non-null afterwards and updateShrinking runs its
	 * countdown to wipeBoard even with nothing marked. Returns whether any cell is marked.
	 */
	private boolean hasGoners() {
		validateGoners();
		boolean check = false;
		for (int x = 0; x < boardWidth && !check; x++) {
			for (int y = 0; y < boardHeigth && !check; y++) {
				check = goners[x][y];
			}
		}
		return check;
	}

	/**
	 * Retries random cells until one is playable and holds a plain gem, then adds 7, 14 or 21 to
	 * its type, keeping its colour. Example: colour 3 with value 1 becomes 17, and 17 % 7 is 3.
	 */
	private void changeRandomGemToExplosive() {
		int x = (int) (Math.random() * boardWidth);
		int y = (int) (Math.random() * boardHeigth);
		if (isInBoard(x, y) && Jewels.isBoardPart(tiles[y][x]) && board[x][y].getType() / 7 <= 0
				&& !isColorDestroyer(board[x][y])) {
			Gem gem = board[x][y];
			int value = (int) (Math.random() * 3);
			if (value >= 3) {
				value = 2;
			}
			int newType = gem.getType() + ((value + 1) * 7);
			gem.setType(newType);
			playBrokenGlass(1f);
		} else {
			changeRandomGemToExplosive();
		}
	}

	/**
	 * Per-frame logic; the canvas is not used. It spends leftover budget after goals are met,
	 * drives rushes, ends the game on time or moves, plays queued sounds, updates the displays and
	 * shows the hint when idle. Errors are printed and the frame continues.
	 */
	public void updateGame(Canvas canvas) {
		try {
			long currentTime = System.currentTimeMillis();
			// The cast applies before the division, so the hint appears once at least 2000 ms have
			// passed since the last touch or wipe.
			int boardLockedTime = (int) (currentTime - timeLastAction) / 1000;
			boolean isBoardLocked = boardLockedTime > 1;
			int passedTime = (int) (currentTime - timerStart);
			// Example: maxTime 60 and 61500 ms passed give 60 - 61 = -1, so time is over.
			int timeLimitLeft = maxTime - (passedTime / 1000);
			boolean timeOver = timeLimitLeft < 0;
			boolean movesOver = moves <= 0;

			// Goals met with enough score: leftover budget turns into reward until both time and
			// moves are spent. Only COLLECT and FIELDS goals enter here, since isGoalsFullfilled
			// is false for the rest.
			if (!(timeOver && movesOver) && isGoalsFullfilled() && isEnoughScore()) {
				int frameInterval = 6;
				// True on frames 0, 6, 12 and so on.
				boolean convertNow = fullfilledIterator++ % frameInterval == 0;

				// MOVES missions trade one move for a converted gem; TIME missions drain one
				// second per frame for 50 points each; INCREMENTAL_TIME gets nothing.
				switch (config.getRestriction()) {
				case MOVES:
					if (convertNow) {
						moves--;
						changeRandomGemToExplosive();
					}
					break;
				case INCREMENTAL_TIME:
					break;
				case TIME:
					incrementTimer(-1);
					updateScore(SCORE_LEFT_TIME);
					break;
				default:
					break;
				}

			} else {
				// Rush after a destroyer met a bomb: one bomb per idle frame with nothing marked,
				// until none of that colour remains.
				if (isElementalRushMode) {
					if (Jewels.isShiftingsEmpty(shiftingGems)) {
						if (canMakeColorDestroyerRush(elementalRushJewelColor)) {
							if (!hasGoners()) {
								makeColorDestroyerRush(elementalRushJewelColor);
							}
						} else {
							isElementalRushMode = false;
							elementalRushJewelColor = -1;
						}
					}
				} else if (Jewels.isShiftingsEmpty(shiftingGems)) {
					// After the mission is completed, the first idle frame with bombs left opens
					// the rush dialog and pauses music; bombs then fire one at a time, and once
					// none remain the game over dialog opens.
					if (missionCompleted) {
						boolean canRush = canMakeElementalRush();
						if (!isEndGameElementalRushMode && canRush) {
							isEndGameElementalRushMode = true;
							parent.openElementalRushDialog();
							parent.pauseMusic();
						}
						if (canMakeElementalRush() && canRush) {
							if (!hasGoners()) {
								makeElementalRush();
							}
						} else {
							makeGameOver();
							parent.openGameOverDialog();
						}
					} else if (!isGameOver) {
						// Out of time or moves: pending marks or a just-completed goal postpone
						// the end; otherwise the game is over.
						if (TIME_MODE && timeOver) {
							if (validateCampaignGoals() || hasGoners()) {
								return;
							}
							makeGameOver();
							parent.openGameOverDialog();
						} else if (MOVES_MODE && movesOver) {
							if (validateCampaignGoals() || hasGoners()) {
								return;
							}
							makeGameOver();
							parent.openGameOverDialog();
						}
					}
				}
			}

			// A backlog of sounds plays over several frames rather than all at once.
			if (this.removingCagesSounds > 0) {
				removingCagesSounds %= 4;
				removingCagesSounds--;
				DUtilsSfx.playSound(EJResources.soundCage, 1.1f, EJResources.SOUNDS);
			}

			if (this.removingFieldSounds > 0) {
				removingFieldSounds %= 4;
				removingFieldSounds--;
				DUtilsSfx.playSound(EJResources.soundField, 0.9f, EJResources.SOUNDS);
			}

			if (this.hittingBreakables > 0) {
				this.hittingBreakables %= 4;
				this.hittingBreakables--;
				DUtilsSfx.playSound(EJResources.soundBreak, 0.59999996f, EJResources.SOUNDS);
			}

			if (TIME_MODE) {
				parent.updateTime(timeLimitLeft);
			}

			if (MOVES_MODE) {
				parent.updateMoves(moves);
			}

			this.updateSpecialSize();

			// Seconds since the game started, pauses excluded.
			this.timeSpent = (int) (System.currentTimeMillis() - timeCounter) / 1000;

			// Idle play shows the stored hint; any touch hides it again.
			if (isBoardLocked && !isGameOver) {
				showHint();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * On success a remaining bomb or destroyer fires first; otherwise, once no moves are
	 * travelling, the final dialog opens. true tells updateGame to wait instead of ending the
	 * game.
	 */
	private boolean validateCampaignGoals() {
		if (this.validateGoals(true)) {
			if (canMakeElementalRush()) {
				makeElementalRush();
				return true;
			}
			boolean shiftingsEmpty = Jewels.isShiftingsEmpty(shiftingGems);
			if (shiftingsEmpty) {
				parent.openGameOverDialog();
				return true;
			}
		}
		return false;
	}

	/**
	 * Countdown base: time left is maxTime - (now - timerStart) / 1000 seconds; pauses and time
	 * bonuses move it.
	 */
	private long timerStart;
	private long timerPaused;

	/**
	 * Example: at density 2 the step is 0.5, so spSize falls from 0 to -3 in 6 frames, climbs back
	 * in 6 and snaps to 0, a 12-frame cycle.
	 */
	private void updateSpecialSize() {
		if (spGrow) {
			if ((spSize += spSizeStep) >= 0) {
				spGrow = false;
				spSize = 0;
			}
		} else {
			if ((spSize -= spSizeStep) <= (-3)) {
				spGrow = true;
			}
		}
	}

	/**
	 * Every touch hides the hint and restarts the idle clock; down selects or swaps, move tries a
	 * drag swap, other actions are ignored. Events are always consumed.
	 */
	class ShiftTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();

			// Same lock as updateSurfaceView, so a touch never changes the board during a frame.
			synchronized (getHolder()) {
				isHintVisible = false;
				timeLastAction = System.currentTimeMillis();
				if (validateMove()) {
					if (action == MotionEvent.ACTION_DOWN) {
						actionDown(event);
					} else if (action == MotionEvent.ACTION_MOVE) {
						tryToShift(event);
					}
				}
			}

			return true;
		}
	}

	/**
	 * Starts a swap between the selected cell and (x, y): both travel as moves in mode 1, and a
	 * cage or breakable on either cell cancels it.
	 */
	public void doSwap(int x, int y) {
		Gem gemA = board[touchX][touchY];
		Gem gemB = board[x][y];
		if (hasCage(gemA) || hasCage(gemB)) {
			return;
		}
		if (hasBreakable(gemA) || hasBreakable(gemB)) {
			return;
		}
		stats.updateSwaps();
		shiftMode = 1;
		isSelected = false;
		shiftingGems = new Vector<GemShift>();
		GemShift aToB = new GemShift(gemA, gemB, gemSize, margin, gemGapMultiplier);
		GemShift bToA = new GemShift(gemB, gemA, gemSize, margin, gemGapMultiplier);

		if (Jewels.isShiftingsEmpty(shiftingGems)) {
			shiftingGems = new Vector<>();
		}

		shiftingGems.addElement(aToB);
		shiftingGems.addElement(bToA);
		// Must run before the types are cleared, since the combo checks read both gems' types.
		processSpecialSituations(gemA, gemB);
		// Both cells stay empty until shiftGems writes the moved types back.
		gemA.setType(-1);
		gemB.setType(-1);
		lastAX = x;
		lastAY = y;
		lastBX = touchX;
		lastBY = touchY;
	}

	private void processSpecialSituations(Gem gemA, Gem gemB) {
		processTimeBonuses(gemA, gemB);
		processJewelDestroying(gemA, gemB);
	}

	/**
	 * The two gems exchange time-bonus flags, so a bonus travels with its gem.
	 */
	private void processTimeBonuses(Gem gemA, Gem gemB) {
		boolean aTimeB = gemA.hasTimeBonus();
		boolean bTimeB = gemB.hasTimeBonus();
		if (aTimeB && bTimeB) {
			gemA.setTimeBonus(true);
			gemB.setTimeBonus(true);
		} else if (aTimeB) {
			gemB.setTimeBonus(true);
			gemA.setTimeBonus(false);
		} else if (bTimeB) {
			gemA.setTimeBonus(true);
			gemB.setTimeBonus(false);
		}
	}

	/**
	 * Two bombs make a combined blast; otherwise a destroyer with a plain gem or a bomb clears a
	 * colour.
	 */
	private void processJewelDestroying(Gem gemA, Gem gemB) {
		if (isConnectingExplosives(gemA, gemB)) {
			processConnectingExplosives(gemA, gemB);
		} else if (isColorDestroying(gemA, gemB)) {
			processColorDestroying(gemA, gemB);
		}
	}

	/**
	 * Destroyer with a bomb turns every gem of a colour into an upgraded gem and starts the rush;
	 * destroyer with a plain gem marks every gem of that colour, detonating bombs among them. Both
	 * swap cells are marked at the end.
	 */
	private void processColorDestroying(Gem gemA, Gem gemB) {
		validateGoners();
		boolean doTypeValidation = true;
		boolean destroyerA = isColorDestroyer(gemA);
		boolean destroyerB = isColorDestroyer(gemB);
		if (isExplosive(gemA) && destroyerB) {
			if(isHorizontalExplosive(gemA))
			{
				stats.updateHorizontals();
			}
			else if(isVerticalExplosive(gemA))
			{
				stats.updateVerticals();
			}
			else stats.updateAreas();
			doTypeValidation = false;
		} else if (isExplosive(gemB) && destroyerA) {
			if(isHorizontalExplosive(gemB))
			{
				stats.updateHorizontals();
			}
			else if(isVerticalExplosive(gemB))
			{
				stats.updateVerticals();
			}
			else stats.updateAreas();
			doTypeValidation = false;
		}
		// Example: a destroyer swapped with a horizontal bomb (32) gives colorType 32 % 7 = 4.
		int colorType = (destroyerA ? gemB.getType() : gemA.getType()) % 7;
		// Every gem whose type % 7 matches becomes 7, 14 or 21 plus the colour; gems for which
		// Jewels.isDropDown holds are left alone.
		if (!doTypeValidation) {
			// destroyer combined with an explosive turns every gem of that color into an explosive
			for (int x = 0; x < boardWidth; x++) {
				for (int y = 0; y < boardHeigth; y++) {
					Gem gem = board[x][y];
					if (gem.getType() % 7 == colorType) {
						if(!Jewels.isDropDown(gem)){
						int value = (int) (Math.random() * 3);
						if (value >= 3) {
							value = 2;
						}
						int newType = (value + 1) * 7 + colorType;
						gem.setType(newType);
						}
					}
				}
			}
			isElementalRushMode = true;
			elementalRushJewelColor = colorType;
			parent.openElementalRushDialog();
		} else {
			// Each colour clear adds 2 to the wave multiplier used in checkBoard.
			scoreBonus += 2;
			// type is the other gem's full type and is compared with each gem's type % 7, so
			// upgraded gems of that colour are marked too.
			int type = isColorDestroyer(gemA) ? gemB.getType() : gemA.getType();
			for (int x = 0; x < boardWidth; x++) {
				for (int y = 0; y < boardHeigth; y++) {
					Gem gem = board[x][y];
					int gemType = gem.getType() % 7;
					if (gemType == type) {
						if(!Jewels.isDropDown(gem)){
						if (isExplosive(gem)) {
							detonate(gem);
						}
						goners[x][y] = true;
						FXEffect fxe = new FXEffect(gem.getX(), gem.getY(), type, gemSize, gemGapMultiplier, margin,
								FXType.POINT);
						addFxEffect(fxe);
						}
					}
				}
			}
		}
		DUtilsSfx.playSound(EJResources.soundColorDestroying, 1f, 1f, EJResources.SOUNDS);
		stats.updateDestroyers();
		goners[gemA.getX()][gemA.getY()] = true;
		goners[gemB.getX()][gemB.getY()] = true;
	}

	/**
	 * True when one gem is the destroyer and the other a plain colour or a bomb; two destroyers or
	 * an upgraded gem give false.
	 */
	private boolean isColorDestroying(Gem gemA, Gem gemB) {
		if (!isInBoard(gemA.getX(), gemB.getY())) {
			return false;
		}
		return isColorDestroyer(gemA) && (gemB.getType() < GEM_TYPES || isExplosive(gemB))
				|| isColorDestroyer(gemB) && (gemA.getType() < GEM_TYPES || isExplosive(gemA));
	}

	/**
	 * Both bombs are marked first, so hitting them again through destroyGem does not detonate them
	 * a second time. processSuperExplosion clears the same row and column as
	 * processCrossExplosion; the cases differ only in the stats counted. Both are centred on gemB,
	 * the cell the selected gem was dragged onto.
	 */
	private void processConnectingExplosives(Gem gemA, Gem gemB) {
		validateGoners();
		makeGoner(gemA);
		makeGoner(gemB);
		boolean typeAIsLine = isLineExplosive(gemA);
		boolean typeBIsLine = isLineExplosive(gemB);
		// Exactly one line bomb: the other is the circle.
		if (typeAIsLine && !typeBIsLine || !typeAIsLine && typeBIsLine) {
			if (typeAIsLine) {
				if (isVerticalExplosive(gemA)) {
					stats.updateVerticals();
				} else {
					stats.updateHorizontals();
				}
			} else {
				if (isVerticalExplosive(gemB)) {
					stats.updateVerticals();
				} else {
					stats.updateHorizontals();
				}
			}
			stats.updateAreas();
			processSuperExplosion(gemB);
		} else {
			processCrossExplosion(gemB);
			stats.updateVerticals();
			stats.updateHorizontals();
		}
	}

	private void makeGoner(Gem gem) {
		goners[gem.getX()][gem.getY()] = true;
	}

	/**
	 * Hits every cell in the bomb's column and row through destroyGem, so bombs there chain;
	 * effects are built in cell units with the geometry passed along.
	 */
	private void processCrossExplosion(Gem explosion) {
		int x = explosion.getX();
		for (int y = 0; y < boardHeigth; y++) {
			destroyGem(board[x][y]);
		}
		int y = explosion.getY();
		for (x = 0; x < boardWidth; x++) {
			destroyGem(board[x][y]);
		}
		DUtilsSfx.playSound(EJResources.soundF02, 0.9f, EJResources.SOUNDS);
		FXEffect fxe = new FXEffect(explosion.getX(), 0, explosion.getX(), boardHeigth, explosion.getType(),
				FXType.LINE_VERTICAL, gemSize, gemGapMultiplier, margin, gemSparkleMiddle);
		addFxEffect(fxe);
		fxe = new FXEffect(0, explosion.getY(), boardWidth, explosion.getY(), explosion.getType(),
				FXType.LINE_HORIZONTAL, gemSize, gemGapMultiplier, margin, gemSparkleMiddle);
		addFxEffect(fxe);
	}

	/**
	 * Same blast as processCrossExplosion: the full column and row of the bomb.
	 */
	private void processSuperExplosion(Gem explosion) {
		int x = explosion.getX();
		for (int y = 0; y < boardHeigth; y++) {
			destroyGem(board[x][y]);
		}
		int y = explosion.getY();
		for (x = 0; x < boardWidth; x++) {
			destroyGem(board[x][y]);
		}
		DUtilsSfx.playSound(EJResources.soundF02, 0.9f, EJResources.SOUNDS);
		FXEffect fxe = new FXEffect(explosion.getX(), 0, explosion.getX(), boardHeigth, explosion.getType(),
				FXType.LINE_VERTICAL, gemSize, gemGapMultiplier, margin, gemSparkleMiddle);
		addFxEffect(fxe);
		fxe = new FXEffect(0, explosion.getY(), boardWidth, explosion.getY(), explosion.getType(),
				FXType.LINE_HORIZONTAL, gemSize, gemGapMultiplier, margin, gemSparkleMiddle);
		addFxEffect(fxe);
	}

	private boolean isConnectingExplosives(Gem gemA, Gem gemB) {
		return isExplosive(gemA) && isExplosive(gemB);
	}

	/**
	 * Type predicates compare exact codes, so upgraded types 7..27 match none of them.
	 */
	private boolean isColorDestroyer(Gem gem) {
		return gem.getType() == JEWEL_BOMB_DESTROYER;
	}

	private boolean isInBoard(int x, int y) {
		return x < boardWidth && y < boardHeigth && x >= 0 && y >= 0;
	}

	private boolean isExplosive(Gem gem) {
		return isLineExplosive(gem) || isCircleExplosive(gem);
	}

	private boolean isLineExplosive(Gem gem) {
		return isVerticalExplosive(gem) || isHorizontalExplosive(gem);
	}

	private boolean isVerticalExplosive(Gem gem) {
		return gem.getType() == JEWEL_BOMB_VERTICAL;
	}

	private boolean isHorizontalExplosive(Gem gem) {
		return gem.getType() == JEWEL_BOMB_HORIZONTAL;
	}

	private boolean isCircleExplosive(Gem gem) {
		return gem.getType() == JEWEL_BOMB_CIRCLE;
	}

	/**
	 * The mask lives until checkBoard finds nothing or wipeBoard ends the wave.
	 */
	private void validateGoners() {
		if (goners == null) {
			goners = new boolean[boardWidth][boardHeigth];
		}
	}

	private void addFxEffect(FXEffect fxe) {
		if (fxList != null && fxe != null) {
			fxList.add(fxe);
		}
	}

	/**
	 * Input is accepted only with no moves in flight, no game over, no removal shrinking past its
	 * start value of 1, no rush and no completed mission.
	 */
	public boolean validateMove() {
		return shiftingGems == null && !isGameOver && !(this.shrinked > 1.1f) && !this.isElementalRushMode
				&& !this.isEndGameElementalRushMode && !this.missionCompleted;
	}

	/**
	 * A tap on the selected cell deselects it; a tap on another playable cell tries a swap; with
	 * nothing selected the tapped cell is selected.
	 */
	public void actionDown(MotionEvent event) {
		if (isSelected) {
			// Example: margin 10.5, gemSize 49 and gap 2 map x = 120 to (120 - 10.5) / 51 = 2.1,
			// column 2. Casts truncate toward zero, so a touch less than one cell left of the
			// board still maps to column 0.
			int posX = (int) ((event.getX() - margin) / (gemSize + gemGapMultiplier));
			int posY = (int) ((event.getY() / (gemSize + gemGapMultiplier)));
			if (posX == touchX && posY == touchY) {
				isSelected = false;
				return;
			}
			if (isBoardPart(posX, posY)) {
				tryToShift(event);
			}
		} else {
			touchX = (int) ((event.getX() - margin) / (gemSize + gemGapMultiplier));
			touchY = (int) ((event.getY() / (gemSize + gemGapMultiplier)));
			selectGem(touchX, touchY);
		}
	}

	/**
	 * Only a playable orthogonal neighbour of the selection swaps; any other playable cell becomes
	 * the new selection.
	 */
	private void tryToShift(MotionEvent event) {
		int posX = (int) ((event.getX() - margin) / (gemSize + gemGapMultiplier));
		int posY = (int) ((event.getY() / (gemSize + gemGapMultiplier)));
		if (isSelected && (posX != touchX || posY != touchY)) {
			if (posX < boardWidth && posY < boardHeigth) {
				if (isBoardPart(posX, posY)) {
					if ((posX == touchX - 1 || posX == touchX + 1) && posY == touchY) {
						try {
							doSwap(posX, posY);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if ((posY == touchY - 1 || posY == touchY + 1) && posX == touchX) {
						try {
							doSwap(posX, posY);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						selectGem(posX, posY);
					}
				}
			}
		}
	}

	/**
	 * Caged, breakable, empty, unplayable and off-board cells cannot be selected. Selecting a bomb
	 * sets isSpecialGem, so drawBoard detonates it on the next frame.
	 */
	private void selectGem(int x, int y) {
		if (isInBoard(x, y) && !hasCage(board[x][y]) && !hasBreakable(x, y) && isBoardPart(x, y)
				&& board[x][y].getType() >= 0) {
			isSelected = true;
			touchX = x;
			touchY = y;
			if (isExplosive(board[x][y])) {
				EJApp.print("selecting special gem");
				setSpecialGemCoords(x, y);
				isSpecialGem = true;
				Gem gem = board[x][y];
				if (gem != null)
					specialGemNr = gem.getType();
			}
			DUtilsSfx.playSound(EJResources.soundSelect, 0.49999997f, EJResources.SOUNDS);
		}
	}

	private void setSpecialGemCoords(int x, int y) {
		specialGemX = x;
		specialGemY = y;
	}

	public int getScore() {
		return score;
	}

	/**
	 * The callbacks do nothing; updateSurfaceView relies only on the stored holder.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	public Config.State getGameState() {
		return this.gameState;
	}

	/**
	 * Does nothing without a hosting activity.
	 */
	@Override
	public void openRefillDialog() {
		if (parent == null) {
			return;
		}
		parent.openRefillDialog();
	}

	@Override
	public void showHint() {
		this.isHintVisible = true;
	}

	@Override
	public void hideHint() {
		this.isHintVisible = false;
	}

	@Override
	public void setHint(Hint hint) {
		this.hint = hint;
	}



	@Override
	public double getRandom() {
		return this.randomGenerator.nextDouble();
	}

	/**
	 * Bombs currently counted on the board; raised whenever a bomb is generated and compared with
	 * BOMBS_ON_SCREEN.
	 */
	private int specialsOnScreen;

	@Override
	public int getSpecials() {
		return this.specialsOnScreen;
	}

	@Override
	public void setSpecials(int sps) {
		this.specialsOnScreen = sps;
	}

	/**
	 * Wave 0 plays the first sound and waves 1..4 the next four; wave 5 starts over.
	 */
	private Sound getIncreasingSound(int level) {
		switch (level % 5) {
		case 1:
			return EJResources.soundEl02;
		case 2:
			return EJResources.soundEl03;
		case 3:
			return EJResources.soundEl04;
		case 4:
			return EJResources.soundEl05;

		default:
			return EJResources.soundEl01;
		}
	}

	private void playBrokenGlass(float pitch) {
		DUtilsSfx.playSound(EJResources.soundGlassBrokenShort, 0.9f, pitch, EJResources.SOUNDS);
	}

	/**
	 * Fields is the number of colours. A bomb comes first when canGenerateSpecial allows one;
	 * otherwise a colour index is drawn.
	 */
	public int generateRandomGemNr(int Fields, int x, int y) {
		int d = SPECIALS_RANDOM_RANGE_DURING_GAMEPLAY;
		if (canGenerateSpecial(x, y, d)) {
			specialsOnScreen++;
			return generateBombType();
		} else {
			// Example: with 6 colours and random 0.4, round(2.4 - 0.5) = 2. The result is clamped
			// to 0..Fields.
			int result = (int) (Math.round(getRandom() * (double)(Fields) - 0.5000000d));
			if (result < 0)
				result = 0;
			else if (result > Fields)
				result = Fields;
			return result;
		}
	}

	@Override
	public Gem changeToRandom(Gem gem) {
		if (canGenerateSpecial(gem.getX(), gem.getY(), SPECIALS_RANDOM_RANGE_DURING_CREATION)) {
			specialsOnScreen++;
			gem.setType(generateBombType());
		} else {
			// In INCREMENTAL_TIME missions about 5% of plain gems get a time bonus, the rest lose
			// it.
			int result = (int) (Math.round(getRandom() * ((double)gemTypes) - 0.5000000d));
			if (result < 0)
				result = 0;
			else if (result >= gemTypes)
				result = gemTypes - 1;
			gem.setType(result);
			if (config.getRestriction() == Restrictions.INCREMENTAL_TIME) {
				if ((int) Math.round(getRandom() * 10) == 0) {
					gem.setTimeBonus(true);
				} else {
					gem.setTimeBonus(false);
				}
			}
		}
		return gem;
	}

	/**
	 * round(random × 2) is 0 below 0.25, 1 up to 0.75 and 2 above, so circle 25%, horizontal 50%,
	 * vertical 25%.
	 */
	private int generateBombType() {
		int r = (int) Math.round(Math.random() * 2d);
		switch (r) {
		case 1:
			return JEWEL_BOMB_HORIZONTAL;
		case 2:
			return JEWEL_BOMB_VERTICAL;
		default:
			return JEWEL_BOMB_CIRCLE;
		}
	}

	/**
	 * No bomb once the limit is reached or on the bottom row.
	 */
	private boolean canGenerateSpecial(int x, int y, int level) {
		if (specialsOnScreen >= BOMBS_ON_SCREEN)
			return false;
		if (y < boardHeigth - 1) {
			// More bombs on screen lower the chance. Example: one bomb and range 6 need round(r ×
			// 9.5) = 5, which holds for r × 9.5 in [4.5, 5.5), a chance of 1/9.5.
			return (int) (Math.round(getRandom() * (level + (specialsOnScreen * 3.5f)))) == SPECIALS_RANDOM_DRAW_VALUE;
		}
		return false;
	}

	public int getSpentTime() {
		return this.timeSpent;
	}

	public int getUsedMoves() {
		return stats.getMoves();
	}

	public int getSwapCount() {
		return this.stats.getSwaps();
	}

	public boolean isMissionCompleted() {
		return this.missionCompleted;
	}

	public int getDestroyedFields() {
		return this.stats.getFields();
	}

	public int getDestroyedCages() {
		return this.stats.getCages();
	}

	public int getDropDowns() {
		return this.stats.getDropDowns();
	}

	public int getAreaExplosives() {
		return this.stats.getAreas();
	}

	public int getHorizontalExplosives() {
		return this.stats.getHorizontals();
	}

	public int getVerticalExplosives() {
		return this.stats.getVerticals();
	}

	public int getDestroyersCount() {
		return this.stats.getDestroyers();
	}

	/**
	 * Collected counts come from the required and remaining values through
	 * getValidatedCollectValue.
	 */
	public int getCollectedWater() {
		return getValidatedCollectValue(config.getReqWater(), this.remainingWater);
	}

	public int getCollectedFire() {
		return getValidatedCollectValue(config.getReqFire(), this.remainingFire);
	}

	public int getCollectedEarth() {
		return getValidatedCollectValue(config.getReqEarth(), this.remainingEarth);
	}

	public int getCollectedAir() {
		return getValidatedCollectValue(config.getReqAir(), this.remainingAir);
	}

	public int getCollectedIce() {
		return getValidatedCollectValue(config.getReqIce(), this.remainingIce);
	}

	public int getCollectedPoison() {
		return getValidatedCollectValue(config.getReqPoison(), this.remainingPoison);
	}

	public int getCollectedElectricity() {
		return getValidatedCollectValue(config.getReqElectrical(), this.remainingElectricity);
	}

	/**
	 * Writes the seven collected counts in the order air, earth, electricity, fire, ice, poison,
	 * water, plus the seconds spent, into stats and returns the same object.
	 */
	public Stats getGameStats() {
		stats.setGem0(getCollectedAir());
		stats.setGem1(getCollectedEarth());
		stats.setGem2(getCollectedElectricity());
		stats.setGem3(getCollectedFire());
		stats.setGem4(getCollectedIce());
		stats.setGem5(getCollectedPoison());
		stats.setGem6(getCollectedWater());
		stats.setTime(getSpentTime());
		return stats;
	}

	/**
	 * All three branches equal requiredValue - value. Example: required 10 and remaining -3 give
	 * 13; remaining 4 gives 6.
	 */
	private int getValidatedCollectValue(int requiredValue, int value) {
		if (value == 0) {
			return requiredValue;
		} else if (value > 0) {
			return requiredValue - value;
		}
		return Math.abs(value) + requiredValue;
	}

	/**
	 * Counts thresholds of 4, 5, 6, 8, 10 and so on, each 1.35 times the last, truncated, while
	 * gems remain; at most nine rounds. Example: 9 gems pass 4 and 5 and give 2; 3 gems give 0.
	 */
	private int getScoreBonus(int gemsFound) {
		int result = 0;
		int value = 4;
		int i = 10;
		while (gemsFound > 0 && --i > 0) {
			gemsFound -= value;
			if (gemsFound >= 0) result++;
			value = (int) (value * 1.35f);
		}
		return result;
	}

	/**
	 * Lowers a remaining count by one, below zero too.
	 */
	private int validateCounterValue(int i) {
		return --i;
	}

	/**
	 * A colour counts as filled once its remaining count is 0 or below.
	 */
	private boolean validateFillage(int valA) {
		return valA <= 0;
	}

}
