/*
 * Hosts the game on a SurfaceView. A SmasherThread calls updateSurfaceView each frame, which locks
 * the canvas and, under the holder's lock, advances the game state and then redraws it. Taps
 * arrive on the UI thread and are queued in a lock-guarded list, which the game thread drains one
 * tap per frame. ItemsGenerator feeds blobs and Disturber items; each blob batch advances the
 * wave, and every seventh batch advances the round, which speeds up spawning. The game ends when a
 * tap hits a Disturber or a blob reaches the bottom edge. Call FlappyGameView_OnResume before
 * startGame; pauseGame and resumeGame keep the spawn timers in step with paused time.
 */
package eu.telridor.smasher.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import eu.telridor.dutils.tools.Common;
import eu.telridor.game.enums.GameState;
import eu.telridor.smasher.Smasher;
import eu.telridor.smasher.activities.SmasherGameActivity;
import eu.telridor.smasher.components.ItemsGenerator;
import eu.telridor.smasher.components.SmasherBitmapManager;
import eu.telridor.smasher.components.events.TapEvent;
import eu.telridor.smasher.game.items.Disturber;
import eu.telridor.smasher.game.items.SmasherItem;
import eu.telridor.smasher.game.items.Splatter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

public class SmasherGameView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Damage one tap deals to every blob it hits.
     */
    private final static float USER_DAMAGE = 100;

    protected SurfaceHolder surfaceHolder;
    protected SmasherGameActivity activity;
    protected SmasherThread gameThread = null;
    protected GameState gameState;
    protected SmasherBitmapManager bitmapManager;

    private boolean isGameOver = false;
    private long timePause = 0;
    /**
     * The wave runs 1 to 7 within a round; both values are passed to the generator to pick spawn
     * delay and batch size.
     */
    private int gameRound = 1, roundWave = 1;
    private int gameScore = 0, smashedEnemies = 0;
    /**
     * Per-frame sound requests: raised while handling a tap, played once by playSounds and then
     * reset to zero.
     */
    private int playSmash = 0, playSplash = 0, playMiss = 0;

    private final ItemsGenerator itemsGenerator = new ItemsGenerator();
    private final Random random = new Random();
    /**
     * The ToRemove lists collect items found during a for-each pass and are drained afterwards,
     * because removing from a list while iterating it would throw ConcurrentModificationException.
     */
    private final LinkedList<Splatter> splattersToRemove = new LinkedList<>();
    private final LinkedList<Splatter> splatters = new LinkedList<>();
    private final LinkedList<TapEvent> events = new LinkedList<>();
    private final ArrayList<Disturber> disturbers = new ArrayList<>();
    private final LinkedList<Disturber> disturbersToRemove = new LinkedList<>();
    private final LinkedList<SmasherItem> blobsToRemove = new LinkedList<>();
    private final ArrayList<SmasherItem> blobs = new ArrayList<>();

    public SmasherGameView(Context context) {
        super(context);
        init(context);
    }

    public SmasherGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmasherGameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * updateSurfaceView draws nothing while surfaceHolder is null, so this must run before frames
     * can appear.
     */
    public void FlappyGameView_OnResume() {
        surfaceHolder = getHolder();
        getHolder().addCallback(this);
    }

    /**
     * Assumes a thread was already started by startGame or resumeGame.
     */
    public void FlappyGameView_OnPause() {
        gameThread.setRunning(false);
    }

    public void startGame() {
        initStates();
        startThread();
    }

    /**
     * Relies on pauseGame having recorded the pause time; the generator's timers move forward by
     * the paused span before a new thread starts.
     */
    public void resumeGame() {
        itemsGenerator.updateTimestamps(timePause);
        startThread();
    }

    public void pauseGame() {
        timePause = System.currentTimeMillis();
    }

    public void stopGame() {
        stopThread();
    }

    /**
     * A new thread is created each time, because a Java Thread cannot be started twice.
     */
    private void startThread() {
        gameThread = new SmasherThread(this);
        gameThread.setRunning(true);
        gameThread.start();
    }

    /**
     * Only clears the flag: the loop exits after its current frame, and this method does not wait
     * for it.
     */
    private void stopThread() {
        try {
            gameThread.setRunning(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The canvas is posted in finally only when locking succeeded, so an exception during update
     * or draw still releases it.
     */
    public void updateSurfaceView() {
        if (surfaceHolder == null) {
            return;
        }

        Canvas canvas = null;

        try {
            canvas = surfaceHolder.lockCanvas();
            synchronized (surfaceHolder) {
                updateGame();
                draw(canvas);
            }
        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * The score display is refreshed even after game over. The steps run in this order so that a
     * tap is resolved against the current blob list before dead blobs are removed and survivors
     * move.
     */
    public void updateGame() {
        if (activity != null) {
            try {
                activity.updateSmashed(smashedEnemies);
                activity.updateScore(gameScore);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Once the flag is set, each frame asks the activity to stop and skips all game updates.
        if (isGameOver) {
            activity.stop();
            return;
        }

        generateBlobs();
        generateItems();
        checkIfNotSmashed();
        smashBlobs();
        updateSplatters();
        updateBlobs();
        updateDisturbers();
        playSounds();
        validateBlobsMaxPosition();
        validateDisturbersMaxPosition();
    }

    private void playSounds() {
        if (isGameOver || Common.isNull(activity)) {
            return;
        }

        if (playMiss > 0) {
            activity.playSoundMiss();
        }

        if (playSmash > 0) {
            activity.playSoundSmash();
        }

        if (playSplash > 0) {
            activity.playSoundSplash();
        }

        resetSoundsToPlay();
    }

    private void generateBlobs() {
        ArrayList<SmasherItem> item = itemsGenerator.generateBlobs(gameRound, roundWave);

        // A null result means the spawn delay has not elapsed; only a real batch counts as a wave.
        if (item != null && !item.isEmpty()) {
            blobs.addAll(item);
            updateWave();
        }
    }

    private void generateItems() {
        ArrayList<Disturber> item = itemsGenerator.generateGoodItems(gameRound, roundWave);

        if (item != null && !item.isEmpty()) {
            disturbers.addAll(item);
        }
    }

    /**
     * Example: the batch spawned in wave 7 makes the wave 8, which rolls over to round + 1, wave
     * 1, so each round spans seven batches.
     */
    private void updateWave() {
        roundWave++;

        if (roundWave > 7) {
            updateRound();
            roundWave = 1;
        }
    }

    private void updateRound() {
        gameRound++;
    }

    /**
     * Only one queued tap is handled per frame; the rest wait for later frames. A single tap can
     * damage several overlapping blobs. The sound counters were reset in the last frame, so a miss
     * is counted only when this tap hit no blob.
     */
    private void checkIfNotSmashed() {
        TapEvent e;
        synchronized (events) {
            if (events.isEmpty()) {
                return;
            }

            e = events.poll();
        }

        for (SmasherItem blob : blobs) {
            if (!blob.isHit(e)) {
                continue;
            }

            blob.doDamage(USER_DAMAGE);

            if (!blob.isDead()) {
                playSmash++;
                continue;
            }
            blobsToRemove.add(blob);
            playSplash++;
        }

        if (playSmash <= 0 && playSplash <= 0) {
            playMiss++;
        }

        // Hitting a Disturber ends the game even if the same tap also smashed blobs.
        for (Disturber disturber : disturbers) {
            if (disturber.isHit(e)) {
                isGameOver = true;
                break;
            }
        }
    }

    /**
     * Each dead blob is removed, counted, adds its score and leaves a splatter where it died.
     */
    private void smashBlobs() {
        if (blobsToRemove.isEmpty()) {
            return;
        }

        while (!blobsToRemove.isEmpty()) {
            final SmasherItem obs = blobsToRemove.poll();
            blobs.remove(obs);
            smashedEnemies++;
            gameScore += obs.getScore();
            splatters.add(createSplatter(obs));
        }
    }

    private Splatter createSplatter(SmasherItem blob) {
        // Picks one of the first three splatter bitmaps, so the manager must supply at least
        // three.
        return new Splatter(bitmapManager.getSplatters()[random.nextInt(3)], blob.getX(), blob.getY());
    }

    /**
     * Splatters advance each frame, and those reporting themselves invalid are removed in a second
     * pass.
     */
    private void updateSplatters() {
        if (splatters.isEmpty()) {
            return;
        }

        for (Splatter splatter : splatters) {
            splatter.update();
            if (!splatter.isValid()) {
                splattersToRemove.add(splatter);
            }
        }

        if (splattersToRemove.isEmpty()) {
            return;
        }

        while (!splattersToRemove.isEmpty()) {
            Splatter obs = splattersToRemove.poll();
            splatters.remove(obs);
        }
    }

    private void validateBlobsMaxPosition() {
        for (SmasherItem blob : blobs) {
            // Written as not-less-than so that a y at or past the screen height, or a NaN y, ends
            // the game.
            if (!(blob.getY() < Smasher.getScreenHeight())) {
                isGameOver = true;
                break;
            }
        }
    }

    private void updateDisturbers() {
        for (Disturber disturber : disturbers) {
            disturber.update(null);
        }
    }

    /**
     * Disturbers that fall past the bottom are just dropped; unlike blobs, they do not end the
     * game.
     */
    private void validateDisturbersMaxPosition() {
        for (Disturber disturber : disturbers) {
            if (disturber.getY() > Smasher.getScreenHeight()) {
                disturbersToRemove.add(disturber);
            }
        }

        while (!disturbersToRemove.isEmpty()) {
            Disturber disturber = disturbersToRemove.poll();
            disturbers.remove(disturber);
        }
    }

    private void updateBlobs() {
        for (SmasherItem blob : blobs) {
            // Every blob receives the current Disturber list during its update.
            blob.update(disturbers);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        // The surface is cleared to transparent every frame, so after game over it stays blank;
        // otherwise splatters are drawn under blobs, and blobs under Disturbers.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (isGameOver) {
            return;
        }

        for (Splatter splatter : splatters) {
            splatter.draw(canvas);
        }

        for (SmasherItem blob : blobs) {
            blob.draw(canvas);
        }

        for (Disturber disturber : disturbers) {
            disturber.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only finger-down events become taps; returning true consumes the event so the view keeps
        // receiving touch events.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tapAction(event);
        }

        return true;
    }

    private void tapAction(MotionEvent event) {
        if (Common.isNull(event)) {
            return;
        }

        // Runs on the UI thread while the game thread polls the same list, hence the shared lock.
        synchronized (events) {
            events.add(new TapEvent(event.getX(), event.getY()));
        }
    }

    /**
     * Puts the game back to round 1, wave 1 with empty lists and cleared spawn timers; events is
     * cleared under its lock because the UI thread may still be adding taps.
     */
    private void initStates() {
        isGameOver = false;
        timePause = 0;
        itemsGenerator.reset();
        gameRound = 1;
        roundWave = 1;
        gameScore = 0;
        smashedEnemies = 0;
        resetSoundsToPlay();

        blobs.clear();
        synchronized (events) {
            events.clear();
        }
        blobsToRemove.clear();
        splatters.clear();
        splattersToRemove.clear();
        disturbers.clear();
        disturbersToRemove.clear();
    }

    private void resetSoundsToPlay() {
        playSmash = 0;
        playSplash = 0;
        playMiss = 0;
    }

    public void setBitmapManager(SmasherBitmapManager bitmapManager) {
        this.bitmapManager = bitmapManager;

        if (itemsGenerator == null) {
            return;
        }

        // The generator needs the same manager to build blobs and Disturbers.
        this.itemsGenerator.setBitmapManager(bitmapManager);
    }

    public GameState getGameState() {
        return gameState;
    }

    public int getScore() {
        return gameScore;
    }

    public int getSmashedBlobs() {
        return smashedEnemies;
    }

    public void setParentActivity(SmasherGameActivity activity) {
        this.activity = activity;
    }

    private void init(Context context) {
    }

}
