/*
 * Runs a touch-driven cleaning scene: a sponge dragged through a SingleControllerBase, with
 * short-lived bubbles spawned around it. The constructor sets the controller as the view's touch
 * listener, decodes both bitmaps, asks the subclass for the sponge and registers the game with the
 * view. Each draw calls update first, which lets the subclass update hygiene, spawns a bubble when
 * the last one is over 30 ms old, then ages and drops bubbles before every sprite is drawn. Each
 * bubble sits in both bubbles and sprites, so removal has to touch both lists.
 */
package eu.telridor.feature.cleaning;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import eu.telridor.feature.cleaning.items.Bubble;
import eu.telridor.feature.cleaning.items.Sponge;
import eu.telridor.game.GameBase;
import eu.telridor.game.SingleControllerBase;
import eu.telridor.game.Sprite;
import eu.telridor.game.ViewBase;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class CleaningGame extends GameBase {
	private Bitmap bitmapBubble;
	private Bitmap bitmapSponge;
	private Sponge sponge;
	
	private List<Sprite> sprites;
	private List<Bubble> bubbles;

	private ViewBase view;
	private Activity activity;
	private long lastCreation = 0L;

	private SingleControllerBase controller;

	public CleaningGame(ViewBase view, Activity activity, final int RESOURCE_BUBBLE, final int RESOURCE_SPONGE) {
		this.activity = activity;
		this.view = view;
		sprites = new ArrayList<Sprite>();
		bubbles = new LinkedList<Bubble>();

		controller = new SingleControllerBase();
		view.setOnTouchListener(controller);

		bitmapSponge = BitmapFactory.decodeResource(activity.getResources(), RESOURCE_SPONGE);
		bitmapBubble = BitmapFactory.decodeResource(activity.getResources(), RESOURCE_BUBBLE);

		// getSpongeObject runs inside this constructor, before the subclass's own fields are
		// initialised, but bitmapSponge is already decoded above.
		sponge = getSpongeObject();
		sprites.add(sponge);
		controller.addMovable(sponge);

		view.setGame(this);
		lastCreation = System.currentTimeMillis();
	}
	
	@Override
	public void startThread() {
		thread = new CleaningThread(view);
		thread.startThread();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		update();

		for (Sprite sprite : sprites) {
			sprite.draw(canvas);
			sprite.drawDebug(canvas, false);
		}
	}

	public void update() {
		updateHygiene();
		long now = System.currentTimeMillis();
		// At most one bubble is spawned per draw, and only when more than 30 ms have passed since
		// the last one.
		if (lastCreation < now - 30) {
			Bubble bubble = createRandomBubble();
			bubbles.add(bubble);
			sprites.add(bubble);
			lastCreation = now;
			playBubblesSound(now);
		}

		// Dead bubbles are gathered first and removed after the loop, because removing inside the
		// for-each would throw ConcurrentModificationException.
		Queue<Bubble> dead = new LinkedList<Bubble>();
		for (Bubble bubble : bubbles) {
			bubble.updateLife();
			if (!bubble.validateLife()) {
				dead.add(bubble);
			}
		}
		while (dead.size() > 0) {
			Bubble bubble = dead.poll();
			bubbles.remove(bubble);
			sprites.remove(bubble);
		}
	}

	private Bubble createRandomBubble() {
		float width = sponge.getWidth() * 0.35f;
		float height = sponge.getHeight() * 0.35f;

		// Size runs from 0.25 to under 0.9, the offset from the sponge centre from -0.9 to +1.0 of
		// width (35% of the sponge), and life from 40 to 79 ticks.
		float size = Math.max(0.35f, (float) Math.random());
		size = size - 0.1f;
		double x = width * (2.0 * Math.max(0.05f, Math.random()));
		double y = height * (2.0 * Math.max(0.05f, Math.random()));
		int life = Math.max(40, (int) (80 * Math.random()));

		return new Bubble(bitmapBubble, sponge.getCx() + ((float) x - width), sponge.getCy() + ((float) y - height), size, life);
	}
	
	public abstract Sponge getSpongeObject();
	public abstract void updateHygiene();
	public abstract void playBubblesSound(long now);
	
	public Activity getActivity() {
		return activity;
	}
	
	public ViewBase getView() {
		return view;
	}
	
	public Bitmap getBitmapBubble() {
		return bitmapBubble;
	}
	
	public Bitmap getBitmapSponge() {
		return bitmapSponge;
	}
	
	public Sponge getSponge() {
		return sponge;
	}
	
	public List<Sprite> getSprites() {
		return sprites;
	}
	
	public List<Bubble> getBubbles() {
		return bubbles;
	}
	
	public long getLastCreation() {
		return lastCreation;
	}
	
	public SingleControllerBase getController() {
		return controller;
	}
}
