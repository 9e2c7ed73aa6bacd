/*
 * Runs a whack-a-mole round on the thread that built it, using a Handler that reposts this
 * Runnable. The constructor builds one DMView per cell, all sharing one click listener. startGame
 * resets the counters, loads level parameters and posts the first tick. Each tick finds the mound
 * cells, may pop a mole, recomputes the seconds left, updates the activity and views, and reposts
 * every GAME_DELAY ms while state is PLAY. Clicks change score and hits, and reaching hitsMax
 * raises the level, which restarts the timer and reloads the parameters. Pausing only changes
 * state, so the next tick stops the loop; resuming shifts timeStart past the pause and reposts.
 */
package eu.telridor.dragopet.dragomole.system;

import android.os.Handler;
import android.view.View;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.dragomole.activity.DMGameActivity;
import eu.telridor.dragopet.dragomole.view.DMView;
import eu.telridor.dutils.sfx.DUtilsSfx;

import java.util.ArrayList;

public class DMGame implements Runnable {
    /**
     * Milliseconds between two ticks of run().
     */
    public static int GAME_DELAY = 36;
    private DMGameActivity activity;
    private int cells;
    private BitmapManager bitmapManger;
    /**
     * Indexes into dmViews of the views in MOUND mode, rebuilt at the start of every tick.
     */
    private ArrayList<Integer> emptyCells;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the constructing
     * thread, and all ticks run there.
     */
    private Handler handler = new Handler();
    private ArrayList<DMView> dmViews;
    private State state = State.END;
    private boolean GAME_OVER = false;
    /**
     * Most cells that may be out of MOUND mode at once; tossMoles only adds a mole while fewer
     * cells than this are occupied.
     */
    private int molesMax = 2;
    /**
     * Earliest wall-clock time in ms at which the next mole may be generated.
     */
    private long lastGenerate = 0l;
    private int level = 1;
    private int score = 0;
    /**
     * Hits toward the current level goal; hitsAll counts every real hit across levels and
     * hitsWrong counts fake hits.
     */
    private int hits = 0;
    private int hitsMax = 10;
    private int hitsAll = 0;
    private int hitsWrong = 0;
    /**
     * Seconds left in the current level, recomputed from timeStart on every tick.
     */
    private int time = 0;
    private int timeMax = 30;
    private int generateBaseDelay = 200;
    /**
     * timePause and timeStart are System.currentTimeMillis() timestamps; timeStart is moved
     * forward on resume and reset on level-up.
     */
    private long timePause = 0;
    private long timeStart = 0;

    /**
     * The activity must already accept label updates, because prepareLabels writes to it before
     * any game has started.
     */
    public DMGame(DMGameActivity dmGameActivity, BitmapManager bitmapManager,
                  int cells) {
        this.activity = dmGameActivity;
        this.bitmapManger = bitmapManager;
        this.cells = cells;
        this.dmViews = new ArrayList<>();
        this.emptyCells = new ArrayList<>();

        prepareViews(cells);
        prepareLabels();
    }

    private void prepareViews(int cells) {
        for (int i = 0; i < cells; i++) {
            DMView view = new DMView(this.activity.getApplicationContext(),
                    DMGame.this);
            view.setOnClickListener(this.clickListener);
            // Ids 1000 + i are what the click listener matches against to find the tapped view.
            view.setId(1000 + i);
            dmViews.add(view);
        }
    }

    /**
     * The level-dependent values set here are overwritten by loadLevelParams right after, which
     * startGame calls next.
     */
    private void resetValues() {
        level = 1;
        score = 0;
        hits = 0;
        hitsMax = 10;
        hitsAll = 0;
        hitsWrong = 0;
        time = 0;
        timeMax = 30;
        timePause = 0;
        timeStart = 0;
    }

    private void prepareLabels() {
        activity.setHits(hits, hitsMax);
        activity.setLevel(level);
        activity.setScore(score);
        activity.setTime(time);
        activity.setTimeMax(timeMax);
    }

    /**
     * Order matters: loadLevelParams sets hitsMax and timeMax for level 1 (5 and 40), which
     * prepareLabels then shows; timeStart is taken just before the first tick.
     */
    public void startGame() {
        resetValues();
        loadLevelParams(level);
        prepareLabels();

        DUtilsSfx.playMusic(DPResources.musicGame3, DPResources.volumeMusic * 0.6f,
                DPResources.isMusicEnabled);
        state = State.PLAY;
        GAME_OVER = false;
        timeStart = System.currentTimeMillis();
        handler.post(this);
    }

    public void pauseGame() {
        state = State.PAUSED;
        timePause = System.currentTimeMillis();
        DUtilsSfx.pauseMusic(DPResources.musicGame3);
    }

    public void resumeGame() {
        state = State.PLAY;
        // Example: paused at 10,000 ms and resumed at 13,000 ms moves timeStart 3,000 ms later, so
        // the paused span is not counted as elapsed time.
        timeStart += System.currentTimeMillis() - timePause;
        // Removes any tick still pending from before the pause, so two loops never run at once.
        this.handler.removeCallbacks(this);
        this.handler.postDelayed(this, 25l);
        DUtilsSfx.playMusic(DPResources.musicGame3, DPResources.volumeMusic * 0.6f,
                DPResources.isMusicEnabled);
    }

    /**
     * Does not remove callbacks; run() checks state after calling this, so the current tick does
     * not repost.
     */
    public void makeGameOver() {
        state = State.END;
        GAME_OVER = true;
        DUtilsSfx.pauseMusic(DPResources.musicGame3);
        activity.openDialogGameOver();
    }

    public void stopGame() {
        state = State.END;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        collectEmptyCells(dmViews);
        tossMoles();

        // The cast applies to the millisecond difference and the division is integer, e.g. timeMax
        // 40 and 12,345 ms elapsed give 40 - 12 = 28.
        time = timeMax - (int) (System.currentTimeMillis() - timeStart) / 1000;

        activity.setTime(time);
        activity.updatePulseView(time, timeMax);

        // Runs before the state check, so the tick that reaches zero ends the loop and skips
        // updateViews.
        if (time <= 0) {
            makeGameOver();
        }

        if (state == State.PLAY) {
            updateViews();
            this.handler.postDelayed(this, DMGame.GAME_DELAY);
        }
    }

    public void updateViews() {
        for (DMView dmView : dmViews) {
            dmView.update();
        }
    }

    /**
     * i is the index into dmViews, kept by hand because the loop is for-each.
     */
    private void collectEmptyCells(ArrayList<DMView> dmViews) {
        emptyCells.clear();
        int i = 0;
        for (DMView dmView : dmViews) {
            if (dmView.getMode() == DMView.Mode.MOUND) {
                emptyCells.add(i);
            }
            i++;
        }
    }

    private void tossMoles() {
        // cells - emptysSize is the count of occupied cells, e.g. with 9 cells and molesMax 2 a
        // mole comes only while at least 8 are mounds; isEnoughTime is last in the && so
        // lastGenerate only moves when a mole is actually generated.
        int emptysSize = emptyCells.size();
        if (emptysSize > 0 && emptysSize > cells - molesMax
                && isEnoughTime(System.currentTimeMillis())) {
            generateMole(emptysSize);
        }
    }

    /**
     * l is 0 for levels 1 to 9 and 1 for levels 10 to 19, widening the roll; returns z, the
     * position within emptyCells, not the dmViews index.
     */
    private int generateMole(int emptysSize) {
        int l = level / 10;
        int z = (int) (Math.random() * emptysSize);
        int r = (int) (Math.random() * (l + 3));
        int cell = emptyCells.get(z);

        // a fake mole comes up with a chance of 1 in (l + 3), otherwise a real one
        DMView view = dmViews.get(cell);
        if (r < l + 2) {
            view.setMode(DMView.Mode.MOLE);
        } else if (r == l + 2) {
            view.setMode(DMView.Mode.FAKE);
        }

        return z;
    }

    /**
     * Allows a mole once now passes lastGenerate and pushes the next allowed time ahead by a
     * random delay.
     */
    private boolean isEnoughTime(long now) {
        if (now > lastGenerate) {
            lastGenerate = now + getRandomDelay(level);
            return true;
        }
        return false;
    }

    public void increaseScore() {
        // Points per hit scale with the level, e.g. level 3 adds 30.
        score += level * 10;
        activity.setScore(score);
    }

    public void increaseHits() {
        hits++;
        hitsAll++;

        // Reaching the goal triggers increaseLevel, which sets hits back to 0 before the label
        // below is written.
        if (hits >= hitsMax) {
            hits = hitsMax;
            increaseLevel();
        }

        activity.setHits(hits, hitsMax);
    }

    public void decreaseHits() {
        hitsWrong++;
        // A fake hit costs two progress hits, floored at 0.
        hits -= 2;
        if (hits < 0) {
            hits = 0;
        }
        activity.setHits(hits, hitsMax);
    }

    /**
     * Restarts the level timer, so time equals the new timeMax right after loadLevelParams;
     * lastGenerate is left as it was.
     */
    public void increaseLevel() {
        level++;
        hits = 0;
        timeStart = System.currentTimeMillis();
        loadLevelParams(level);
        time = timeMax - (int) (System.currentTimeMillis() - timeStart) / 1000;
        prepareLabels();
    }

    public void updateViewsLevelParams(DMView.Speed speed) {
        for (DMView view : dmViews) {
            view.setLevelParams(speed);
        }
    }

    private long getRandomDelay(int level) {
        // 1000 / level is integer division and level starts at 1, e.g. level 4 with base 400 gives
        // 650, so the delay is in 0 to 649 ms.
        int baseDelay = generateBaseDelay + 1000 / level;
        long randomDelay = (long) (Math.random() * baseDelay);
        return randomDelay;
    }

    /**
     * Finds the tapped view by id and acts on its mode; sound failures are caught and printed so
     * they do not stop the score updates.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            for (DMView dmView : dmViews) {
                if (vId == dmView.getId()) {
                    if (dmView.getMode() == DMView.Mode.MOLE) {
                        // makeDead's result picks the sound: 0 plays the angel sound, anything
                        // else the splash.
                        int angelChance = dmView.makeDead();
                        // Scoring runs before increaseHits, so the hit that completes a level
                        // still scores at the old level.
                        increaseScore();
                        increaseHits();

                        try {
                            if (angelChance == 0) {
                                DUtilsSfx.playSound(DPResources.soundAngel,
                                        DPResources.volumeSound, DPResources.isSoundEnabled);
                            } else {
                                DUtilsSfx.playSound(DPResources.soundSplash,
                                        DPResources.volumeSound, DPResources.isSoundEnabled);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (dmView.getMode() == DMView.Mode.FAKE) {
                        decreaseHits();
                        try {
                            DUtilsSfx.playSound(DPResources.soundFake,
                                    DPResources.volumeSound, DPResources.isSoundEnabled);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (dmView.getMode() == DMView.Mode.MOUND) {
                        try {
                            DUtilsSfx.playSound(DPResources.soundMiss,
                                    DPResources.volumeSound, DPResources.isSoundEnabled);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }
        }
    };

    public ArrayList<DMView> getDMViews() {
        return dmViews;
    }

    public BitmapManager getBitmapManager() {
        return bitmapManger;
    }

    public State getState() {
        return state;
    }

    public boolean isGameOver() {
        return GAME_OVER;
    }

    public int getScore() {
        return score;
    }

    public int getLevel() {
        return level;
    }

    public int getHitsAll() {
        return hitsAll;
    }

    public int getHitsWrong() {
        return hitsWrong;
    }

    public enum State {
        END, PLAY, PAUSED
    }

    /**
     * From level 13 on, timeMax is max(42 - level, 8), e.g. 29 at level 13, 22 at level 20 and 8
     * from level 34; cases 13 to 15 match the default except that the default uses VERY_FAST.
     */
    private void loadLevelParams(int level) {
        switch (level) {
            case 1:
                hitsMax = 5;
                timeMax = 40;
                molesMax = 1;
                generateBaseDelay = 300;
                updateViewsLevelParams(DMView.Speed.SLOW);
                break;
            case 2:
                hitsMax = 7;
                timeMax = 40;
                molesMax = 1;
                generateBaseDelay = 200;
                updateViewsLevelParams(DMView.Speed.NORMAL);
                break;
            case 3:
                hitsMax = 10;
                timeMax = 35;
                molesMax = 1;
                generateBaseDelay = 200;
                updateViewsLevelParams(DMView.Speed.NORMAL);
                break;
            case 4:
                hitsMax = 10;
                timeMax = 35;
                molesMax = 2;
                generateBaseDelay = 400;
                updateViewsLevelParams(DMView.Speed.NORMAL);
                break;
            case 5:
                hitsMax = 10;
                timeMax = 35;
                molesMax = 2;
                generateBaseDelay = 300;
                updateViewsLevelParams(DMView.Speed.NORMAL);
                break;
            case 6:
                hitsMax = 10;
                timeMax = 30;
                molesMax = 2;
                generateBaseDelay = 200;
                updateViewsLevelParams(DMView.Speed.NORMAL);
                break;
            case 7:
                hitsMax = 10;
                timeMax = 30;
                molesMax = 2;
                generateBaseDelay = 200;
                updateViewsLevelParams(DMView.Speed.NORMAL);
                break;
            case 8:
                hitsMax = 10;
                timeMax = 30;
                molesMax = 2;
                generateBaseDelay = 200;
                updateViewsLevelParams(DMView.Speed.NORMAL);
                break;
            case 9:
                hitsMax = 10;
                timeMax = 30;
                molesMax = 2;
                generateBaseDelay = 200;
                updateViewsLevelParams(DMView.Speed.FAST);
                break;
            case 10:
                hitsMax = 12;
                timeMax = 30;
                molesMax = 2;
                generateBaseDelay = 200;
                updateViewsLevelParams(DMView.Speed.FAST);
                break;
            case 11:
                hitsMax = 14;
                timeMax = 30;
                molesMax = 2;
                generateBaseDelay = 100;
                updateViewsLevelParams(DMView.Speed.FAST);
                break;
            case 12:
                hitsMax = 15;
                timeMax = 30;
                molesMax = 2;
                generateBaseDelay = 100;
                updateViewsLevelParams(DMView.Speed.FAST);
                break;
            case 13:
                hitsMax = 15;
                timeMax = Math.max(42 - level, 8);
                molesMax = 3;
                generateBaseDelay = 100;
                updateViewsLevelParams(DMView.Speed.FAST);
                break;
            case 14:
                hitsMax = 15;
                timeMax = Math.max(42 - level, 8);
                molesMax = 3;
                generateBaseDelay = 100;
                updateViewsLevelParams(DMView.Speed.FAST);
                break;
            case 15:
                hitsMax = 15;
                timeMax = Math.max(42 - level, 8);
                molesMax = 3;
                generateBaseDelay = 100;
                updateViewsLevelParams(DMView.Speed.FAST);
                break;
            default:
                hitsMax = 15;
                timeMax = Math.max(42 - level, 8);
                molesMax = 3;
                generateBaseDelay = 100;
                updateViewsLevelParams(DMView.Speed.VERY_FAST);
                break;
        }
    }
}
