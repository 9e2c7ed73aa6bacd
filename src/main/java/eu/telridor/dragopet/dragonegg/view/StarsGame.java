/*
 * Plays a timed burst of star particles with squash sounds on a ViewBase, painted by a
 * ParticleThread. startParticleGame sets the remaining time, shows the view and starts the thread.
 * Each draw call then runs update, which spawns, moves and culls particles. It also plays
 * throttled sounds and paints every particle. When the time runs out, update calls
 * stopParticleGame, which hides the view and stops the thread. Visibility changes are posted
 * through runOnUiThread.
 */
package eu.telridor.dragopet.dragonegg.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.Sfx;
import eu.telridor.dutils.sfx.Sound;
import eu.telridor.feature.particles.ParticleThread;
import eu.telridor.feature.particles.ScreenParticle;
import eu.telridor.game.GameBase;
import eu.telridor.game.ThreadBase;
import eu.telridor.game.ViewBase;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class StarsGame extends GameBase {

    private Activity activity;
    private ViewBase view;
    
    /**
     * Two squash sounds; a load failure is only printed and leaves entries null.
     */
    private Sound[] sounds=new Sound[2];
    private int screenWidth;
    private int screenHeight;

    private long lastCreation = 0;
    /**
     * Remaining run time in ms, counted down by update from the time between calls.
     */
    private long gameLifeTime = 0;
    private long creationLimit = 0;
    private long lastSoundCreated = 0;
    /**
     * Time of the last update, used as the base for the next countdown step.
     */
    private long startTime = 0;
    private int soundsPlayed=0;

    private Bitmap bitmap;

    private List<ScreenParticle> particles;

    public StarsGame(Activity activity, ViewBase view, Bitmap bitmap, int screenWidth, int screenHeight) {
        this.activity = activity;
        this.view = view;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.bitmap = bitmap;
        view.setGame(this);
        this.lastCreation = System.currentTimeMillis();
        particles = new ArrayList<>();
        try {
            AndroidAudio audio=new AndroidAudio(activity);
            this.sounds[0] = Sfx.loadSound(audio, "sounds/smasher/squash_02.mp3");
            this.sounds[1] = Sfx.loadSound(audio, "sounds/smasher/squash_03.mp3");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void startThread() {
        // Each start creates a fresh ParticleThread for the view.
        thread = new ParticleThread(view);
        thread.startThread();
    }

    public void startParticleGame(long lifeTime) {
        gameLifeTime = lifeTime;
        // Spawning continues only while the remaining time exceeds this limit, which is the first
        // 35% of the run. For example, 2000 ms gives a limit of 1300, so stars spawn for about 700
        // ms and then die out.
        creationLimit = (long) (lifeTime * 0.65f);
        startTime = System.currentTimeMillis();
        // Resets the cap of six sounds per run.
        soundsPlayed = 0;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        });
        startThread();
    }

    public void stopParticleGame() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        });
        stopThread();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        update();
        playSounds();
        for (ScreenParticle p : particles) {
            p.draw(canvas);
            p.drawDebug(canvas, false);
        }
    }

    private void playSounds() {
        try {
            long current = System.currentTimeMillis();
            // Allows at most one sound per 300 ms and six per run. The index is the integer part
            // of a value below 2, so 0 or 1. The second argument lies in [1, 2), and any random
            // value under 1 is raised to 1.
            if (lastSoundCreated < current - 300&&soundsPlayed<6) {
                Sfx.playSound(sounds[(int)Math.min((Math.random() * 2), 1)], Math.max((float) Math.random() * 2,1f), DPResources.isSoundEnabled);
                lastSoundCreated = current;
                soundsPlayed++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private ScreenParticle createRandomBubble() {
        // Sizes fall in [0.25, 0.9), and every random value below 0.35 gives 0.25. The last
        // argument is 40 to 79, with half of all draws clamped to 40.
        float size = Math.max(0.35f, (float) Math.random())-0.1f;
        ScreenParticle bubble = new ScreenParticle(bitmap,
                (float) (Math.random() * screenWidth),
                (float) (Math.random() * screenHeight),
                size,
                Math.max(40,(int)(Math.random()*80)));
        return bubble;
    }

    public void update() {
        long currentTime = System.currentTimeMillis();
        // Adds six particles whenever more than 20 ms have passed since the last batch and the
        // spawn window is still open.
        if (lastCreation < currentTime - 20 && gameLifeTime > creationLimit) {
            for (int i = 0; i < 6; i++) {
                ScreenParticle bubble = createRandomBubble();
                particles.add(bubble);
            }
            lastCreation = currentTime;
        }

        // Removal is deferred to a queue because removing from the list inside the for-each loop
        // would throw ConcurrentModificationException.
        Queue<ScreenParticle> destroyList = new LinkedList<>();
        for (ScreenParticle p : particles) {
            p.updateLife();
            p.updatePosition();
            if (!p.validateLife()) {
                destroyList.add(p);
            }
        }
        while (destroyList.size() > 0) {
            ScreenParticle b = destroyList.poll();
            particles.remove(b);
        }
        // Subtracts only the time since the previous update and then moves startTime forward, so
        // each interval is counted once. For example, 1000 ms left and 16 ms elapsed leaves 984.
        gameLifeTime -= (currentTime - startTime);
        if (gameLifeTime <= 0) {
            stopParticleGame();
        }else{
            startTime=currentTime;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public ViewBase getView() {
        return view;
    }

    public long getLastCreation() {
        return lastCreation;
    }

    @Override
    public ThreadBase getThread() {
        return thread;
    }

}
