/*
 * Runs a timed full-screen burst of fading particles. startParticleGame sets a time budget, shows
 * the view on the UI thread and starts the loop thread. Each draw then calls update, which spawns
 * six particles every 20 ms while the remaining budget is above 65% of its start, then ages, moves
 * and drops dead particles and subtracts the elapsed time. Once the budget reaches zero,
 * stopParticleGame hides the view and stops the thread.
 */
package eu.telridor.feature.particles;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import eu.telridor.game.GameBase;
import eu.telridor.game.ThreadBase;
import eu.telridor.game.ViewBase;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * This is the generic particle game.
 * 
 * 
 */
public abstract class ParticleGame extends GameBase {
	private ViewBase view;
	private Activity activity;
	private Bitmap bitmap;
	private List<ScreenParticle> particles;
	private long lastCreation = 0L;
	private long gameLifeTime = 0L;
	private long creationLimit = 0L;
	private long startTime = 0L;
	private int screenWidth;
	private int screenHeight;

	public ParticleGame(Activity activity, ViewBase view, final int RESOURCE_BUBBLE, 
			int screenWidth, int screenHeight) {
		this.activity = activity;
		this.view = view;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		bitmap = BitmapFactory.decodeResource(activity.getResources(), RESOURCE_BUBBLE);
		view.setGame(this);
		lastCreation = System.currentTimeMillis();
		particles = new ArrayList<ScreenParticle>();
	}

	@Override
	public void startThread() {
		thread = new ParticleThread(view);
		thread.startThread();
	}

	public void startParticleGame(long gameLifeTime) {
		this.gameLifeTime = gameLifeTime;
		// Spawning only runs for about the first 35% of the lifetime; for example 2000 ms gives a
		// limit of 1300, so particles spawn for about 700 ms.
		creationLimit = (long) (gameLifeTime * 0.65f);
		startTime = System.currentTimeMillis();
		// The visibility change is posted to the UI thread through the activity.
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

		for (ScreenParticle particle : particles) {
			particle.draw(canvas);
			particle.drawDebug(canvas, false);
		}
	}

	private ScreenParticle createRandomBubble() {
		// Position is uniform over the screen, size runs from 0.25 to under 0.9 and life from 40
		// to 79 ticks.
		float size = Math.max(0.35f, (float) Math.random());
		size = size - 0.1f;
		double x = Math.random();
		x = x * screenWidth;
		double y = Math.random();
		y = y * screenHeight;
		int life = Math.max(40, (int) (80 * Math.random()));
		return new ScreenParticle(bitmap, (float) x, (float) y, size, life);
	}

	public void update() {
		long now = System.currentTimeMillis();
		if (lastCreation < now - 20 && gameLifeTime > creationLimit) {
			for (int i = 0; i < 6; i++) {
				ScreenParticle bubble = createRandomBubble();
				particles.add(bubble);
			}
			lastCreation = now;
		}

		Queue<ScreenParticle> dead = new LinkedList<ScreenParticle>();
		for (ScreenParticle particle : particles) {
			particle.updateLife();
			particle.updatePosition();
			if (!particle.validateLife()) {
				dead.add(particle);
			}
		}
		while (dead.size() > 0) {
			ScreenParticle particle = dead.poll();
			particles.remove(particle);
		}

		// The budget drops by the time since the last update, and startTime then moves to now so
		// each interval is counted once.
		gameLifeTime = gameLifeTime - (now - startTime);
		if (gameLifeTime <= 0L) {
			stopParticleGame();
		} else {
			startTime = now;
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
