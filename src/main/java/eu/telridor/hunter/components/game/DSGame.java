/*
 * Runs one round of the dragon game, and every call to draw advances the whole simulation once
 * through gameUpdate. Each update turns the heading, then moves the shield, snake, elementals and
 * blobs relative to the snake's last cell, then recomputes energy, score, level and level type.
 * Much of the state is static and shared (heading, life, energy, fireballs, shield, boss count,
 * transparency), so a new round needs both restartStats and initParams, which start runs in that
 * order. start, pause, resume and end drive a DSThread and keep the level timer in step.
 * validateHitSituation decides whether a hit costs a life or ends the game.
 */
package eu.telridor.hunter.components.game;

import android.graphics.Canvas;
import android.graphics.RectF;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.commons.enums.LevelTypes;
import eu.telridor.dragopet.lib.Game;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.foodfall.State;
import eu.telridor.foodfall.components.EndType;
import eu.telridor.hunter.HBitmapManager;
import eu.telridor.hunter.activities.HunterGameActivity;
import eu.telridor.hunter.components.BlobFactory;
import eu.telridor.hunter.components.ElementalFactory;
import eu.telridor.hunter.components.items.FireBall;
import eu.telridor.hunter.components.items.blobs.Blob;
import eu.telridor.hunter.components.items.blobs.BossBlob;
import eu.telridor.hunter.components.items.elementals.Elemental;
import eu.telridor.hunter.components.old.Cell;
import eu.telridor.hunter.components.old.DragoSnake;
import eu.telridor.hunter.components.old.FireShield;
import eu.telridor.hunter.view.DSGameView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

public class DSGame implements Game{
	// CONST
    private static float RANGE_ESCAPE = 200 * DPResources.screenDensity;
    public static float RANGE_SHIELD_RADIUS = 48 * DPResources.screenDensity;
    /**
     * A blob whose centre is closer than this to the dragon centre counts as a collision.
     */
    public static float RANGE_MONSTER_DISTANCE_HIT = 38 * DPResources.screenDensity;
    /**
     * Blobs farther than this from the dragon are not updated, so they stay still.
     */
    public static float RANGE_MONSTER_DISTANCE_FAR = 350 * DPResources.screenDensity;
    public static float RANGE_MONSTER_DISTANCE_CLOSE = 100 * DPResources.screenDensity;


    // ------------------ Statuses

    private boolean gameOver = false;
    /**
     * Passed to ElementalFactory on every update.
     */
    private Random random = new Random();
    private State state = State.NOT_STARTED;

    // ------------------- ANGLES
    private float sin = 0;
    private float cos = 0;
    public static final float TWO_PI = (float) (2 * Math.PI);
    public static final float DEF_ANGLE = 180;

	// ------------------- SCORES/STATS
    private int collectedEPurple = 0;
    private int collectedEBlue = 0;
    private int collectedEYellow = 0;
    private int collectedERed = 0;
    private int collectedEGreen = 0;
    private int collectedElementals = 0;
    private int score = 0;
    private int destroyedBlobs = 0;
    private int destroyedMini = 0;
    private int destroyedBoss = 0;
    /**
     * While this is above zero, updateLevel does not advance the level. A boss kill decrements it.
     */
    public static int BOSS_ON_SCREEN = 0;
    private int gameLevel = 1;
    /**
     * Counts updates of post-hit invulnerability; see validateTransparency.
     */
    private int transparencyCounter = 0;
    
    // ------------------ ELEMENTS
    private DragoSnake snake;
    private ArrayList<Blob> blobs;
    private ArrayList<Elemental> elementals;
    /**
     * Static and shared: restartStats replaces the list and initParams clears it.
     */
    public static ArrayList<FireBall> fireBalls;
    /**
     * Set to null by initParams, then created or refilled by createShield.
     */
    public static FireShield fireShield;

	// ------------- Dimensions
    private final int dragonWidth;
    private final int dragonHeight;

    // --------------------- PHYSIC PARAMS
    public static float SPEED_GLOBAL = .5f * DPResources.screenDensity;
    public static float SPEED_BLOB = SPEED_GLOBAL* .9f;
    public static float SPEED_ELEMENTAL = SPEED_GLOBAL*1.f;
	public static float SPEED_FIREBALL = SPEED_GLOBAL * 1.1f;
	
    /**
     * Current heading in degrees. It starts at 180 and moves by PARAM_AGILITY on each update while
     * a turn key is held.
     */
    public static float ANGLE = DEF_ANGLE;
    public static float PARAM_AGILITY = 7.5f;
    public static float PARAM_SPEED = SPEED_GLOBAL * .875f;
    public static float PARAM_MAX_LIFE = 2;
    public static float PARAM_MAX_ENERGY = 100;
    public static float PARAM_FIREBALL_RANGE_MAX = 55;
    public static float PARAM_FIREBALL_DAMAGE = 10;
    /**
     * Energy gained per update: at 0.1, an empty bar of 100 refills in 1000 updates, and one
     * fireball's cost of 5 takes 50 updates.
     */
    public static float PARAM_ENERGY_REGENARATION = .1f;
    public static int PARAM_SHIELD_LIFE_MAX = 75;
    /**
     * With PARAM_MAX_LIFE at 2, the first unprotected hit leaves 1 life and grants
     * invulnerability, and the second hit ends the game.
     */
    public static float CURRENT_LIFE = PARAM_MAX_LIFE;
    public static float CURRENT_ENERGY = PARAM_MAX_ENERGY;
    public static float COST_FIREBALL = 5;
    public static float COST_SHIELD = 30;

    
	// ------------- LEVELS/TIME PROPERTIES
    private LevelTypes LEVEL_TYPE = LevelTypes.COLLECT;
	/**
	 * Seconds a COLLECT level lasts before gameLevel advances.
	 */
	private int maxTime = 28;
	/**
	 * Wall-clock start of the current level in milliseconds. resume pushes it forward by the
	 * paused time.
	 */
	private long timerStart;
	private long timerPaused;
	private long timeCounter;

	// ------------- FX PROPERTIES
    public static boolean TRANSPARENT = false;
    
    private final HBitmapManager bitmapManager;

    private HunterGameActivity activity;
    private DSGameView dsView;
	
    private DSThread thread;
    
    /**
     * Needs the manager's dragon bitmap already loaded, because its size is read here. It resets
     * the stats but not the static player parameters, which initParams handles.
     */
    public DSGame(HunterGameActivity activity, DSGameView dsView, HBitmapManager manager){
        this.bitmapManager = manager;
        this.activity = activity;
        this.dsView = dsView;

        this.dragonWidth = bitmapManager.getDragon().getWidth();
        this.dragonHeight = bitmapManager.getDragon().getHeight();
        this.restartStats();
    }

    /**
     * Restart Game stats
     */
    public void restartStats(){
        // Collections are replaced rather than cleared, so any list obtained earlier through a
        // getter no longer reflects the game. Life, energy and transparency are not touched here.
        fireBalls = new ArrayList<FireBall>();
        snake = new DragoSnake();
        blobs = new ArrayList<Blob>();
        elementals = new ArrayList<Elemental>();

        gameOver = false;
        gameLevel = 1;

        collectedEPurple = 0;
        collectedEBlue = 0;
        collectedEYellow = 0;
        collectedERed = 0;
        collectedEGreen = 0;
        collectedElementals = 0;

        destroyedBlobs = 0;
        destroyedBoss = 0;
        destroyedMini = 0;
        score = 0;
        BOSS_ON_SCREEN = 0;
        LEVEL_TYPE = LevelTypes.COLLECT;

        timerStart = System.currentTimeMillis();
        timeCounter =  System.currentTimeMillis();
    }

    /**
     * Resets the static player state shared with other classes: full life and energy, no
     * invulnerability, no fireballs and no shield.
     */
    public void initParams(){
        BOSS_ON_SCREEN = 0;
        LEVEL_TYPE = LevelTypes.COLLECT;
        CURRENT_LIFE = PARAM_MAX_LIFE;
        CURRENT_ENERGY = PARAM_MAX_ENERGY;
        TRANSPARENT = false;
        this.transparencyCounter = 0;
        if(DSGame.fireBalls != null)
            DSGame.fireBalls.clear();
        if(DSGame.fireShield != null)
            DSGame.fireShield = null;
    }

    /**
     * It will be called during the game thread. Game Logic.
     */
    public void gameUpdate() {
        // The order matters. The angle is set first so sin and cos are current before the snake
        // moves, and elementals are updated before the snake so that elementals caught this update
        // grow it at once. The head cell is read once and passed to every step. If updateBlobs
        // ends the game, the remaining steps of this update still run.
        updateAngle(DSGame.ANGLE);
        Cell sh = snake.getCells().getLast();
        updateShield(sh);
        valiteElementalsNumber(sh);
        updateSnake(updateElementals(sh));
        generateBlobs(sh);
        updateBlobs(sh);
        validateTransparency();
        validateFireBalls();
        updateEnergy();
        updateScore();
        updateLevel();
        updateLevelType();

        DpDebug.print("" + LEVEL_TYPE);
    }

    /**
     * Later checks override earlier ones, so every multiple of five is a BOSS level and all other
     * levels are COLLECT. For example, level 3 gives COLLECT and level 10 gives BOSS. Level 0 also
     * ends as BOSS.
     */
    public void updateLevelType() {
        if (this.gameLevel == 0) {
            this.LEVEL_TYPE = LevelTypes.COLLECT;
        }
        if (this.gameLevel % 5 != 0) {
            this.LEVEL_TYPE = LevelTypes.COLLECT;
        }
        if (this.gameLevel % 5 == 0) {
            this.LEVEL_TYPE = LevelTypes.BOSS;
        }
    }

    /**
     * Regenerates energy and clamps it at PARAM_MAX_ENERGY, so 99.95 + 0.1 becomes 100.
     */
    public void updateEnergy() {
        DSGame.CURRENT_ENERGY += DSGame.PARAM_ENERGY_REGENARATION;
        if(DSGame.CURRENT_ENERGY > DSGame.PARAM_MAX_ENERGY){
            DSGame.CURRENT_ENERGY = DSGame.PARAM_MAX_ENERGY;
        }
    }

    /**
     * Turning left adds the agility and turning right subtracts it; if both are set, left wins.
     * Wrapping snaps to the edge instead of carrying over: 358 + 7.5 = 365.5 becomes 0, and 3 -
     * 7.5 = -4.5 becomes 359. countAngles runs even when not turning.
     */
    private void updateAngle(float newAngle){
        if(HunterGameActivity.turningLeft || HunterGameActivity.turningRight){
            if(HunterGameActivity.turningLeft){
                newAngle += DSGame.PARAM_AGILITY;
            }else if(HunterGameActivity.turningRight){
                newAngle -= DSGame.PARAM_AGILITY;
            }
            if (newAngle > 360) {
                newAngle = 0;
            } else if (newAngle < 0) {
                newAngle = 359;
            }
            DSGame.ANGLE = newAngle;
        }
        countAngles();
    }

    /**
     * Converts ANGLE from degrees to radians and caches its sine and cosine. For example, 180
     * degrees gives pi, with sin about 0 and cos -1. It returns the radian value.
     */
    public float countAngles() {
        float angle = DSGame.ANGLE * (float) (Math.PI / 180.0f);
        this.sin = (float) Math.sin(angle);
        this.cos = (float) Math.cos(angle);
        return angle;
    }

    /**
     * The score is rebuilt from the counters on every update rather than accumulated. For example,
     * 2 purple plus 1 mini kill gives 200 + 1000 = 1200.
     */
    private void updateScore() {
        score = collectedEPurple * 100 + collectedEBlue * 250 + collectedEYellow * 500 + collectedEGreen * 750 + collectedERed * 1000;
        score += destroyedMini * 1000 + destroyedBoss * 2500;
    }

    /**
     * Whole seconds left equal maxTime minus elapsed milliseconds divided by 1000. After 30500 ms
     * that is 28 - 30 = -2, so the level advances and the timer restarts. In a BOSS level the
     * timer is forced to 0, so the level advances on the first update with no boss counted on
     * screen.
     */
    private void updateLevel() {
        if (BOSS_ON_SCREEN > 0) {
            return;
        }
        int timer = this.maxTime - (int) (System.currentTimeMillis() - timerStart) / 1000;
        if(this.LEVEL_TYPE == LevelTypes.BOSS){
            timer = 0;
        }
        if (timer <= 0) {
            gameLevel++;
            this.timerStart = System.currentTimeMillis();
            DUtilsSfx.playSound(DPResources.soundDiscipline, DPResources.volumeSound, DPResources.isSoundEnabled);
        }
    }

    /**
     * Pushes the current stats into the activity's text views and bars.
     */
    public void updateComponents() {
        activity.getTextScore().setText(String.valueOf(this.score));
        activity.getTextRound().setText(String.valueOf(this.gameLevel));
        activity.getTextCollected().setText(String.valueOf(collectedElementals));
        activity.getTextDestroyed().setText(String.valueOf(this.destroyedBlobs));
        activity.updateLifeBar(CURRENT_LIFE);
        activity.updateEnergyBar(DSGame.CURRENT_ENERGY);
    }

    private void generateBlobs(Cell sh) {
    	BlobFactory.generate(bitmapManager, blobs, this.LEVEL_TYPE, sh,
				gameLevel);
    }

    /**
     * Move blobs based on dragon position, handle hits and end the game
     * when the dragon is hit without protection.
     */
    private void updateBlobs(Cell cell) {
        // For each blob, fireball hits are checked before shield hits. A blob hit by either skips
        // its collision and movement handling for this update.
        RectF rect = cell.getRect();
        float dragoCenterX = rect.centerX();
        float dragoCenterY = rect.centerY();

        LinkedList<Blob> toRemove = new LinkedList<Blob>();
        for (Blob b : blobs) {

            float x = b.getX();
            float y = b.getY();
            if (validateFireballHit(toRemove, b, x, y)) continue;
            if (validateFireShieldHit(toRemove, b, x, y)) continue;

            float distanceX = dragoCenterX - x;
            float distanceY = dragoCenterY - y;
            float distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY);

            // On a fatal collision the game ends and the loop breaks, so the remaining blobs are
            // not processed. The removals collected so far are still applied below.
            if (distance < DSGame.RANGE_MONSTER_DISTANCE_HIT) {
                // Collision
                if (validateHitSituation()) {
                    end(EndType.USER_EXIT);
                    break;
                }
            }

            if (distance < DSGame.RANGE_MONSTER_DISTANCE_FAR) {
                b.update(distance, distanceX, distanceY);
            }
        }

        // Removal waits until after the for-each loop, because removing from an ArrayList while
        // iterating it throws ConcurrentModificationException.
        while (toRemove.size() > 0) {
            Blob b = toRemove.poll();
            this.blobs.remove(b);
        }
    }

    /**
     * Let the factory generate elementals for the current level.
     */
    private void valiteElementalsNumber(Cell cell) {
        ElementalFactory.generate(this.LEVEL_TYPE, elementals, random, cell,
				gameLevel, bitmapManager);
    }

    /**
     * Move elementals relative to the dragon and collect the caught ones.
     *
     * @param sh
     * @return number of collected elementals
     */
    private int updateElementals(Cell sh) {
        // In BOSS levels elementals are neither moved nor collected, and 0 is returned, so the
        // snake does not grow.
        if(this.LEVEL_TYPE == LevelTypes.BOSS){
            return 0;
        }

        int collected = 0;
        RectF rect = sh.getRect();
        float dragoCenterX = rect.centerX();
        float dragoCenterY = rect.centerY();

        LinkedList<Elemental> toRemove = new LinkedList<Elemental>();
        for (Elemental model : elementals) {
            if (model.validateCatch(sh, dragonWidth, dragonHeight)) {
            	
                DUtilsSfx.playSound(DPResources.soundDSEat, DPResources.volumeSound, DPResources.isSoundEnabled);

                collected++;

                switch (model.getType()) {
                    case PURPLE:
                        collectedEPurple++;
                        break;
                    case BLUE:
                        collectedEBlue++;
                        break;
                    case YELLOW:
                        collectedEYellow++;
                        break;
                    case RED:
                        collectedERed++;
                        break;
                    case GREEN:
                        collectedEGreen++;
                        break;
                    // A type outside these five still counts toward collected and
                    // collectedElementals, but adds nothing to the score.
                    default:
                }
               
                toRemove.add(model);
                continue;
            }

            float x = model.getX();
            float y = model.getY();

            float distanceX = dragoCenterX - x;
            float distanceY = dragoCenterY - y;
            float distance = (float) Math.sqrt(distanceX * distanceX + distanceY
                    * distanceY);

            if (distance < RANGE_ESCAPE) {
                model.update(distance, distanceX, distanceY);
            }
        }

        // Caught elementals are removed after the loop for the same iteration reason as in
        // updateBlobs.
        while (toRemove.size() > 0) {
            Elemental b = toRemove.poll();
            this.elementals.remove(b);
        }
        collectedElementals += collected;
        return collected;
    }

    /**
     * Create new fireball.
     */
    public void createFireball() {
        // Firing needs at least COST_FIREBALL energy: 4.9 is refused, while 5 fires and leaves 0.
        if (DSGame.CURRENT_ENERGY < DSGame.COST_FIREBALL) {
            return;
        }
        Cell sh = snake.getCells().getLast();
        float x = sh.getX();
        float y = sh.getY();
        // The fireball starts at the head cell and uses the heading and the sin and cos cached by
        // the last countAngles.
        fireBalls.add(new FireBall(bitmapManager.getFireball(), x, y, ANGLE, sin, cos));
        DSGame.CURRENT_ENERGY = (DSGame.CURRENT_ENERGY - DSGame.COST_FIREBALL);

        DUtilsSfx.playSound(DPResources.soundFireBall, DPResources.volumeSound+.15f, DPResources.isSoundEnabled);
    }

    /**
     * Create or regeneration of the shield.
     */
    public void createShield() {
        // Costs COST_SHIELD energy. An existing shield object, even a depleted one, is refilled in
        // place rather than replaced.
        if (DSGame.CURRENT_ENERGY < DSGame.COST_SHIELD) {
            return;
        }
        Cell sh = snake.getCells().getLast();
        float x = sh.getX();
        float y = sh.getY();
        if (fireShield == null) {
            fireShield = new FireShield(x, y, PARAM_SHIELD_LIFE_MAX, bitmapManager);
        } else { // regenerate
            fireShield.regenerateFireShield(x, y, PARAM_SHIELD_LIFE_MAX);
        }
        DSGame.CURRENT_ENERGY = (DSGame.CURRENT_ENERGY - DSGame.COST_SHIELD);
        DUtilsSfx.playSound(DPResources.soundFireShield, DPResources.volumeSound+.15f, DPResources.isSoundEnabled);
    }

    private void updateSnake(int grow){
        snake.move(sin, cos, grow);
    }

    /**
     * Only the first fireball that hits a blob counts in an update. A boss loses
     * PARAM_FIREBALL_DAMAGE per hit and is tallied only when hitFireball reports it destroyed. The
     * method returns true for any hit, so even a surviving boss skips movement that update.
     */
    private boolean validateFireballHit(LinkedList<Blob> toRemove, Blob b, float x, float y){
        for(FireBall fball : DSGame.fireBalls){
            if(fball.validateHit(b)){
                if(b instanceof BossBlob){
                    BossBlob bb = (BossBlob) b;
                    if(bb.hitFireball(toRemove, PARAM_FIREBALL_DAMAGE)){
                        destroyedBoss++;
                        destroyedBlobs++;
                        --BOSS_ON_SCREEN;
                        DUtilsSfx.playSound(DPResources.soundBlobBossDie, 1.5f+DPResources.volumeSound, DPResources.isSoundEnabled);
                    }
                }else{
                    toRemove.add(b);
                    destroyedMini++;
                    destroyedBlobs++;
                    DUtilsSfx.playSound(DPResources.soundBlobDie, DPResources.volumeSound, DPResources.isSoundEnabled);
                }
                return true;
            }
        }
        return false;
    }

    private boolean validateFireShieldHit(LinkedList<Blob> toRemove, Blob b, float x, float y){
        // Bosses are unaffected by the shield and can only be hurt by fireballs.
        if(b instanceof BossBlob) return false;

        if(fireShield != null){
            if(!fireShield.isDepleated()){
                if(fireShield.validateHit(toRemove, b)){
                    //destroyed blob because hit by shield
                    destroyedMini++;
                    destroyedBlobs++;
                    DUtilsSfx.playSound(DPResources.soundBlobDie, DPResources.volumeSound, DPResources.isSoundEnabled);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Before game over validate it with shield power and remaining life.
     * @return true if the hit ends the game
     */
    private boolean validateHitSituation(){
        // While invulnerable after a hit, collisions are ignored entirely.
        if(DSGame.TRANSPARENT){
            return false;
        }
        if(fireShield != null){
            if(!fireShield.isDepleated()){
                return false; // active shield absorbs the hit
            }
        }
        // With 2 lives, a hit leaves 1, starts invulnerability, vibrates 40 ms and is not fatal.
        // The next hit leaves 0, vibrates 65 ms and is fatal. If life is already 0, any hit is
        // fatal.
        if(DSGame.CURRENT_LIFE > 0){
            DSGame.CURRENT_LIFE--;
            DSGame.TRANSPARENT = true;
            if(DSGame.CURRENT_LIFE <= 0) {
                activity.getVibrator().vibrate(65);
                return true;
            }
            activity.getVibrator().vibrate(40);
            return false;
        }
        
        return true;
    }

    /**
     * Invulnerability lasts 76 updates, counting the update in which the hit happened, because the
     * counter must exceed 75 before it resets.
     */
    private void validateTransparency(){
        if(DSGame.TRANSPARENT == false) return;
        this.transparencyCounter++;
        if(this.transparencyCounter > 75){
            this.transparencyCounter = 0;
            DSGame.TRANSPARENT = false;
        }
    }

    /**
     * Fireballs that report themselves unused are gathered first and removed afterwards. The
     * contains check keeps duplicates out of the removal queue.
     */
    private void validateFireBalls() {
        if(fireBalls == null) return;
        if(fireBalls.size() == 0) return;

        LinkedList<FireBall> toRemove = new LinkedList<FireBall>();
        for(FireBall fb : DSGame.fireBalls){
            if(fb.isUnused())
                if(!toRemove.contains(fb))
                    toRemove.add(fb);
        }
        while(toRemove.size() > 0){
            FireBall fb = toRemove.poll();
            DSGame.fireBalls.remove(fb);
        }
    }

    /**
     * A depleted shield stops following the head and keeps its last coordinates.
     */
    private void updateShield(Cell c){
        if(fireShield == null) return;
        if(!fireShield.isDepleated()){
            fireShield.updateCoordinates(c.getX(), c.getY());
        }
    }
    
    public int getDestroyedBlobs() {
		return destroyedBlobs;
	}

	public int getCollectedEPurple() {
		return collectedEPurple;
	}

	public int getCollectedEBlue() {
		return collectedEBlue;
	}

	public int getCollectedEYellow() {
		return collectedEYellow;
	}

	public int getCollectedERed() {
		return collectedERed;
	}

	public int getCollectedEGreen() {
		return collectedEGreen;
	}

	public int getCollectedElementals() {
		return collectedElementals;
	}

	public int getScore() {
		return score;
	}

	public int getRound() {
		return gameLevel;
	}

	public boolean isGameOver() {
		return gameOver;
	}

	public DragoSnake getSnake() {
		return snake;
	}

	public ArrayList<Blob> getBlob() {
		return blobs;
	}

	public ArrayList<Elemental> getElementals() {
		return elementals;
	}

	public ArrayList<FireBall> getFireBalls() {
		return fireBalls;
	}
    
	// ------------ Methods implementing Game interface

	private void resumeMusic(){
    	// Loads the music once into the shared DPResources field, then plays it. Any exception is
    	// printed and swallowed, so a music failure does not stop start or resume.
    	try {
			if(DPResources.isMusicEnabled){
				if(DPResources.musicGame3 == null)
					DPResources.musicGame3 = DUtilsSfx.loadMusic(new AndroidAudio(activity), "music/music_3.mp3", true);
				DUtilsSfx.playMusic(DPResources.musicGame3, DPResources.volumeMusic, DPResources.isMusicEnabled);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
    }
	
    private void startThread(){
    	// A new thread is created every time, because a Java Thread cannot be started a second
    	// time.
    	this.thread = new DSThread(this, dsView);
		this.thread.setRunning(true);
		this.thread.start();
    }
    
    private void stopThread(){
    	try {
			// This only clears the loop flag, so the thread finishes its current tick and exits
			// without being joined. If no thread was ever started, the NullPointerException is
			// caught here.
			this.thread.setRunning(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	@Override
	public void start() {
		// restartStats must come before initParams, so the fresh fireball list is the one that
		// gets cleared and the static player state is reset last.
		restartStats();
		initParams();
		this.state = State.STARTED;
		this.gameOver = false;
		this.startThread();
		resumeMusic();
	}

	@Override
	public void resume() {
		this.state = State.STARTED;
		// Shifts the level timer by the paused span so the pause does not count. Paused at 10000
		// ms and resumed at 13000 ms moves timerStart forward 3000 ms.
		long len = System.currentTimeMillis()-this.timerPaused;
		this.timerStart += len;
		this.timeCounter += len;
		this.startThread();
		resumeMusic();
		if(this.dsView != null)
			this.dsView.postInvalidate();
	}

	@Override
	public void pause() {
		this.state = State.PAUSED;
		// Recorded so resume can exclude the paused time from the level timer.
		this.timerPaused = System.currentTimeMillis();
    	DUtilsSfx.pauseMusic(DPResources.musicGame3);
		this.stopThread();
	}

	@Override
	public void end(EndType type) {
		// The final stats are pushed to the UI before the thread stops. The state and gameOver are
		// set before the end dialog opens.
		DUtilsSfx.playSound(DPResources.soundDSBreath, DPResources.volumeSound, DPResources.isSoundEnabled);
    	DUtilsSfx.pauseMusic(DPResources.musicGame3);
    	updateComponents();
    	this.stopThread();
    	this.state = State.END;
    	this.gameOver = true;
		activity.openDialogGameEnd();
	}

	@Override
	public void touch(int action, float x, float y) {
	}

	@Override
	public void draw(Canvas c) {
        // The canvas is ignored: each draw call runs one simulation step, so game speed follows
        // the rate at which draw is called.
        this.gameUpdate();
	}

	@Override
	public State getState() {
		return this.state;
	}
}
