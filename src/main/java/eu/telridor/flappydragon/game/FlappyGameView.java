/*
 * Hosts the game on a SurfaceView and holds the pet, the obstacle list, the score and the
 * distance. FlappyThread calls updateSurfaceView in a loop, which locks the canvas, steps the game
 * and draws under the holder lock. setBitmapManager must be called before startGame, because the
 * pet and the obstacles take their bitmaps from it. FlappyGameView_OnResume must have run, or
 * every frame is skipped. Both halves of a pair score, so the score reported to the parent is
 * halved. Game over plays the crash sound and stops the parent.
 */
package eu.telridor.flappydragon.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import eu.telridor.flappydragon.FlappyActivity;
import eu.telridor.flappydragon.components.BitmapManager;
import eu.telridor.flappydragon.components.items.Obstacle;
import eu.telridor.flappydragon.components.items.ObstacleBottom;
import eu.telridor.flappydragon.components.items.ObstacleTop;
import eu.telridor.flappydragon.components.items.Pet;
import eu.telridor.game.enums.GameState;

import java.util.ArrayList;
import java.util.LinkedList;

public class FlappyGameView extends SurfaceView implements SurfaceHolder.Callback {

    private FlappyThread gameThread = null;
    private SurfaceHolder surfaceHolder;

    private FlappyActivity parent;
    private BitmapManager bitmapManager;

    private ArrayList<Obstacle> obstacles = new ArrayList<Obstacle>();
    private Pet dragoPet;
    protected GameState gameState;
    private boolean isGameOver = false;

    /**
     * Base spawn interval of 2000 ms, shortened by 5 ms per internal score point down to 1000 ms.
     */
    private static final long DEFAULT_DELAY_BETWEEN_OBSTACLES = 2000;
    /**
     * Half the gap height as a fraction of the screen height.
     */
    private static final float OBSTACLE_DIFF_FACTOR = 0.145f;

    private long timePause = 0;
    private long timeLastObstacleGenerated = 0;
    private float distance = 0;
    private int score = 0;

    /**
     * Static, so every instance shares these; they stay 100 until setBitmapManager copies the
     * activity's sizes.
     */
    private static int screenWidth = 100, screenHeight = 100;

    public FlappyGameView(Context context) {
        super(context);
        init(context);
    }

    public FlappyGameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public FlappyGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

    }

    /**
     * Until the holder is stored here, updateSurfaceView returns without doing anything.
     */
    public void FlappyGameView_OnResume() {
        surfaceHolder = getHolder();
        getHolder().addCallback(this);
    }

    public void FlappyGameView_OnPause() {
        gameThread.setRunning(false);
    }

    public void startGame() {
        initStates();
        initObjects();
        startThread();
    }

    public void resumeGame() {
        // Shifts the spawn clock forward by the paused time so the time spent paused does not
        // count toward the next spawn.
        timeLastObstacleGenerated += System.currentTimeMillis() - timePause;
        startThread();
    }

    public void pauseGame() {
        timePause = System.currentTimeMillis();
    }

    public void stopGame() {
        stopThread();
    }

    /**
     * A new thread is created on each start because a finished Java Thread cannot be started
     * again.
     */
    private void startThread() {
        gameThread = new FlappyThread(this);
        gameThread.setRunning(true);
        gameThread.start();
    }

    private void stopThread() {
        try {
            // Only clears the flag; the loop ends after the frame it is currently running.
            gameThread.setRunning(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    public void updateSurfaceView() {
        if (surfaceHolder == null) {
            return;
        }
        Canvas c = null;
        try {
            c = surfaceHolder.lockCanvas();
            // Stepping and drawing under the holder lock keeps one frame's state consistent with
            // what is drawn.
            synchronized (surfaceHolder) {
                updateGame();
                draw(c);
            }
        } finally {
            if (c != null) {
                surfaceHolder.unlockCanvasAndPost(c);
            }
        }
    }

    public void updateGame() {
        if (parent != null) {
            try {
                parent.updateDistance(distance);
                parent.updateScore(score / 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Once the game is over, the state is no longer stepped; only the sound and the parent
        // stop run each frame.
        if (isGameOver) {
            if (parent != null) {
                parent.playSoundCrash();
            }
            parent.stop();
            return;
        }
        updateObstacles();

        if (dragoPet != null) {
            dragoPet.update();
        }

        validateScore();
        validateCollisions();
    }

    private void validateScore() {
        if (dragoPet == null) {
            return;
        }
        int tmpScore = score;
        for (Obstacle obs : obstacles) {
            // Both halves of a pair are reached on the same frame, so a pair adds 2 to the score
            // while the sound plays once.
            if (obs.isReached(dragoPet)) {
                obs.setReached(true);
                score++;
            }
        }
        if (tmpScore != score && parent != null) {
            parent.playSoundScore();
        }
        distance += 0.1f;
    }

    private void validateCollisions() {
        for (Obstacle obs : obstacles) {
            if (obs.isColliding(dragoPet)) {
                isGameOver = true;
                break;
            }
        }
        if (dragoPet == null) {
            return;
        }
        // Falling below the activity's screen height ends the game; the top edge is already
        // handled by the clamp in Pet.
        if (dragoPet.getBottom() > FlappyActivity.screenHeight) {
            isGameOver = true;
        }
    }

    private void updateObstacles() {
        long currentTime = System.currentTimeMillis();
        // The first call after a reset starts the clock, so the first pair appears after a full
        // interval.
        if (timeLastObstacleGenerated == 0) {
            timeLastObstacleGenerated = currentTime;
        }
        long deltaTime = currentTime - timeLastObstacleGenerated;
        long factorTimeBetweenObstacles = 0;
        if (score > 0) {
            // For example, a score of 40 removes 200 ms, giving 1800 ms; from a score of 200 on,
            // the interval stays at 1000 ms.
            factorTimeBetweenObstacles = score * 5;
            if (factorTimeBetweenObstacles > 1000) {
                factorTimeBetweenObstacles = 1000;
            }
        }
        long timeBetweenObstacles = DEFAULT_DELAY_BETWEEN_OBSTACLES - factorTimeBetweenObstacles;
        if (deltaTime >= timeBetweenObstacles) {
            timeLastObstacleGenerated = currentTime;

            // The gap centre is random within the middle 55% of the height; for a height of 1920
            // it falls in [432, 1488) and the gap spans 278.4 px on each side of it.
            float edgeSpacer = screenHeight * 0.225f;
            float center = edgeSpacer + (int) (Math.random() * (double) (screenHeight - (2.0f * edgeSpacer)));
            obstacles.add(new ObstacleTop(bitmapManager.getObstacleTop(), screenWidth, screenHeight, 0,
                    center - screenHeight * OBSTACLE_DIFF_FACTOR));
            obstacles.add(new ObstacleBottom(bitmapManager.getObstacleBottom(), screenWidth, screenHeight,
                    center + screenHeight * OBSTACLE_DIFF_FACTOR, screenHeight));
        }

        // Removal is deferred so the list is not modified while it is being iterated; an obstacle
        // goes once its right edge passes x = 0.
        LinkedList<Obstacle> toRemove = new LinkedList<Obstacle>();
        for (Obstacle obs : obstacles) {
            if (obs.getX() + obs.getWidth() < 0) {
                toRemove.add(obs);
            } else {
                obs.update();
            }
        }
        while (!toRemove.isEmpty()) {
            Obstacle o = toRemove.poll();
            obstacles.remove(o);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // Clears to transparent every frame, so after game over the surface stays empty.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        if (isGameOver) {
            return;
        }
        if (dragoPet != null) {
            dragoPet.draw(canvas);
        }
        for (Obstacle obstacle : obstacles) {
            obstacle.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press counts, so holding a finger down gives one flap; returning true keeps the
        // gesture's later events coming here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tapAction(event);
        }
        return true;
    }

    private void tapAction(MotionEvent event) {
        if (dragoPet != null) {
            dragoPet.updateLiftForce();
        }
        if (parent != null) {
            parent.playSoundTap();
        }
    }

    private void initStates() {
        isGameOver = false;
        timePause = 0;
        timeLastObstacleGenerated = 0;
        score = 0;
        distance = 0;
    }

    private void initObjects() {
        // The pet's start position uses the activity's current screen size.
        dragoPet = new Pet(bitmapManager.getPet(), FlappyActivity.screenWidth, FlappyActivity.screenHeight);
        obstacles.clear();
    }

    public void setParent(FlappyActivity parent) {
        this.parent = parent;
    }

    /**
     * Also copies the screen size into the static fields that obstacle spawning uses.
     */
    public void setBitmapManager(BitmapManager bitmapManager) {
        this.bitmapManager = bitmapManager;
        screenWidth = FlappyActivity.screenWidth;
        screenHeight = FlappyActivity.screenHeight;
    }

    public GameState getGameState() {
        return gameState;
    }

    /**
     * Halved as in updateGame, giving one point per pair.
     */
    public int getScore() {
        return score / 2;
    }

    public float getDistance() {
        return distance;
    }

}
