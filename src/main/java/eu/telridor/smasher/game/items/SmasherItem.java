/*
 * Base class for falling game items. Each constructor sets full life and a random speed, then init
 * picks a move type and a starting side. Each frame, update moves the item down or sideways and
 * pushes it away from nearby Disturbers. draw paints the current sprite frame, shows a life bar
 * once the item is damaged and advances the animation. doDamage lowers life, isDead reports when
 * it reaches zero, and isHit tests a tap against the item's bounds.
 */
package eu.telridor.smasher.game.items;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import eu.telridor.dutils.tools.Bitmaps;
import eu.telridor.smasher.Smasher;
import eu.telridor.smasher.components.Directions;
import eu.telridor.smasher.components.Moves;
import eu.telridor.smasher.components.events.TapEvent;

import java.util.ArrayList;
import java.util.Random;

public abstract class SmasherItem extends SmasherElement {
	/**
	 * Life bar sizes in pixels, computed from the screen density once when the class loads. The
	 * black bar is LB_BORDER_TOP tall and the red fill runs from LB_BORDER down to
	 * LB_BORDER_LIFE_TOP inside it.
	 */
	protected static final float LB_BORDER_LIFE_TOP = 4f * Smasher.getScreenDensity();
	protected static final float LB_BORDER_TOP = 5f * Smasher.getScreenDensity();
	protected static final float LB_BORDER = 1f * Smasher.getScreenDensity();
	
	protected final Paint paintBlack = new Paint();
	protected final Paint paintRed = new Paint();
	protected final Random random = new Random();
	/* Life and speed */
	protected float maxLife;
	protected float life;
	protected float speed;
	/* Motion */
	protected Moves moveType;
	protected Directions direction;
	
	/**
	 * Example: a baseSpeed of 3.5 gives a speed from 3.5 up to, but not including, 7.
	 */
	public SmasherItem(Bitmap bitmap, float startX, float startY, float maxLife, float baseSpeed) {
		super(bitmap, startX, startY);
		/* Set attributes */
		this.maxLife = maxLife;
		this.life = maxLife;
		/* The speed is generated randomly between [baseSpeed, baseSpeed * 2) */
		this.speed = baseSpeed + getRandomSpeed(baseSpeed);
		init();
	}
	
	public SmasherItem(Bitmap[] bitmapAnimationSet, float startX, float startY, float maxLife, float baseSpeed) {
		super(bitmapAnimationSet, startX, startY);
		/* Set attributes */
		this.maxLife = maxLife;
		this.life = maxLife;
		/* The speed is generated randomly between [baseSpeed, baseSpeed * 2) */
		this.speed = baseSpeed + getRandomSpeed(baseSpeed);
		init();
	}
	
	protected void init() {
		moveType = getMoveType();
		direction = (random.nextBoolean())? Directions.LEFT : Directions.RIGHT;
						
		// Life bar
		paintBlack.setColor(Color.BLACK);
		paintRed.setColor(Color.RED);
	}
	
	protected Moves getMoveType() {
		Moves type = null;
		
		// Only case 1 of the values 0 to 3 gives SIDEWAYS, so about one item in four drifts
		// sideways and the rest fall straight.
		switch (random.nextInt(4)) {
		case 1: 
			type = Moves.SIDEWAYS;
			break;			
		default: 
			type = Moves.STRAIGHT;
		}
		
		return type;
	}
	
	@Override
	public void draw(Canvas canvas) {
		final Bitmap frameBitmap = getBitmap();
		
		// Check if there is no bitmap to draw
		if (!Bitmaps.isValid(frameBitmap)) {
			// Returning here also skips updateFrame, so the animation does not advance while there
			// is no valid frame.
			return;
		}
		// Draw the bitmap on the canvas
		canvas.drawBitmap(frameBitmap, x - halfWidth, y - halfHeight, paint);
		// Invoke default draw method
		debugDraw(canvas);
		drawLife(canvas);
		// Update the animation to the next frame of the sprite bitmap
		updateFrame();
	}
	
	/**
	 * The bar shows only on a damaged item that is still alive. It sits just below the sprite and
	 * is as wide as the sprite, and the red fill scales with life/maxLife. Example: halfWidth 20,
	 * LB_BORDER 2 and life 25 of 100 give a 40-wide bar with a fill (40 - 2) * 0.25 = 9.5 wide.
	 */
	protected void drawLife(Canvas canvas) {
		if (life >= maxLife || life <= 0) {
			return;
		}

		float left = getLeft();
		float top = y + halfHeight * 1.15f;
		float lifeBarWidth = halfWidth * 2;
		float rectAreaWidth = lifeBarWidth - LB_BORDER;
		float width = life / maxLife;
		// Draw black border
		canvas.drawRect(left, top, left + lifeBarWidth, top + LB_BORDER_TOP, paintBlack);
		// Draw life
		canvas.drawRect(left + LB_BORDER, top + LB_BORDER, left + LB_BORDER + rectAreaWidth * width, top + LB_BORDER_LIFE_TOP, paintRed);
	}
	
	/**
	 * A null moveType moves the item straight down. Null or empty disturbers apply no forces.
	 */
	public void update(ArrayList<Disturber> disturbers) {		
		if (moveType == null) {
			walkDown(disturbers);
			return;
		}
		
		switch(moveType) {
		case SIDEWAYS:
			walkSideways(disturbers);
			break;
		default: 
			walkDown(disturbers);
		}
	}	

	/**
	 * Life is not clamped and can go below zero; isDead counts any value at or below zero as dead.
	 */
	public void doDamage(float damageValue) {
		life -= damageValue;
	}
	
	public boolean isDead() {
		return life <= 0;
	}

	/**
	 * Left and top edges are excluded and right and bottom edges included, so a tap exactly on a
	 * shared edge hits only one of two touching items.
	 */
	public boolean isHit(TapEvent event) {
		if (event == null) {
			return false;
		}
		return event.getX() > getLeft() 
				&& event.getX() <= getRight() 
				&& event.getY() > getTop()
				&& event.getY() <= getBottom();
	}
	
	protected void walkDown(ArrayList<Disturber> disturbers) {
		y += speed;
		addForces(disturbers);
	}
	
	/**
	 * Sideways items fall at 90% speed and shift by speed each frame, reversing at x 0 and at the
	 * screen width.
	 */
	protected void walkSideways(ArrayList<Disturber> disturbers) {
		y += speed * 0.9f;
		
		/* Sideways movement only happens while there are disturbers */
		if (disturbers == null || disturbers.isEmpty()) {
			return;
		}
		
		switch (direction) {
		case LEFT:
			if (canGoLeft(speed, 0)) {
				goLeft(speed);
			} else {
				direction = Directions.RIGHT;
				goRight(speed);
			}
			break;
			
		case RIGHT:
			if (canGoRight(speed, Smasher.getScreenWidth())) {
				goRight(speed);
			} else {
				direction = Directions.LEFT;
				goLeft(speed);
			}
			break;
		}
		
		addForces(disturbers);
	}
	
	/**
	 * Each disturber within 1.25 times the sum of both half widths pushes the item away along the
	 * line between their centres: 0.9 times speed horizontally and 1.3 times speed vertically.
	 * Pushes from several disturbers add up, and a distance under 2 is treated as 2 so the
	 * division stays finite. Example: speed 4 and a disturber 30 to the right and 40 below
	 * (distance 50) move the item 2.16 left and 4.16 up.
	 */
	protected void addForces(ArrayList<Disturber> disturbers) {
		if (disturbers == null || disturbers.isEmpty()) {
			return;
		}
		
		final float currentSpeedX = this.speed;
		final float currentSpeedY = this.speed;
		
		for (Disturber disturber : disturbers) {
			/* Calculate distance between elements */
			float distX = disturber.getX() - getX();
			float distY = disturber.getY() - getY();
			float distance = (float)Math.sqrt(distX * distX + distY * distY);

			/* If disturber is inside impact circle, apply a reaction force */
			if (distance < (getHalfWidth() + disturber.getHalfWidth()) * 1.25f) {
				/* Calculate forces */
				float minDistance = Math.max(2, distance);
				float speedX = (currentSpeedX * 0.9f) * (distX / minDistance);
				float speedY = (currentSpeedY * 1.3f) * (distY / minDistance);
				/* Check if disturber is at the left or right side of the enemy */
				if (speedX > 0) {
					// A positive speedX means the disturber lies to the right, so the item moves
					// left; the vertical push applies even when the screen edge blocks the
					// horizontal move.
					if (canGoLeft(speedX, 0))
						goLeft(speedX);
					y -= speedY;
				} else {
					float tmpxSpeed = -speedX;
					if (canGoRight(tmpxSpeed, Smasher.getScreenWidth())) 
						goRight(tmpxSpeed);
					y -= speedY;						
				}					
			}
		}
	}
	
	protected void goLeft(float speed) {
		x -= speed;
	}
	
	protected void goRight(float speed) {
		x += speed;
	}
	
	protected boolean canGoLeft(float speed, int border) {
		return this.getLeft() - speed > border;
	}
	
	protected boolean canGoRight(float speed, int border) {
		return this.getRight() + speed < border;
	}
	
	protected float getRandomSpeed(float baseSpeed) {
		return random.nextFloat() * baseSpeed;
	}
	
	/***********************************************************/
	/*** Abstract ***/
	
	public abstract int getScore();
	
	/***********************************************************/
	/*** Getter and Setter ***/

	public float getMaxLife() {
		return maxLife;
	}

	public float getLife() {
		return life;
	}

	public float getSpeed() {
		return speed;
	}
}
