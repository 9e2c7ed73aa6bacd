package eu.telridor.bubbles.system;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import eu.telridor.bubbles.components.Preferences;

import java.util.Random;

/**
 * One round on a board of WIDTH x HEIGHT units: the launcher at the bottom centre fires the loaded
 * bubble towards the aimed point; it bounces off the side walls and sticks to the top or to the
 * first bubble it touches. In arcade mode a new row pushes the field down every SHOTS_PER_ROW
 * shots. The round is over once a bubble sits in the bottom row.
 */
public class Game {

    public static final int WIDTH = BubbleManager.COLUMNS * BubbleManager.DIAMETER;
    public static final int HEIGHT = 440;
    public static final float LAUNCHER_X = WIDTH / 2;
    public static final float LAUNCHER_Y = HEIGHT - 2 * BubbleManager.DIAMETER;
    private static final int START_ROWS = 5;
    private static final int SHOTS_PER_ROW = 6;
    private static final float SPEED = 8;
    /**
     * Keeps the aim at least this angle (radians) above the horizontal.
     */
    private static final double MIN_ANGLE = 0.15;
    private static final float AIM_LENGTH = 60;

    private final BubbleManager bubbleManager;
    private final boolean arcade;
    private final float stickDistance;
    private final Paint paint = new Paint();

    private double angle = Math.PI / 2;
    private int colour;
    private int nextColour;
    private boolean moving = false;
    private int shotColour;
    private float x, y, dx, dy;
    private int shots = 0;
    private boolean over = false;

    /**
     * preferences.difficulty is the number of bubble colours; preferences.collision is how far, in
     * percent of a bubble, a passing shot may overlap a stuck bubble before it sticks.
     */
    public Game(Random random, Preferences preferences, boolean arcade) {
        this.arcade = arcade;
        bubbleManager = new BubbleManager(random, preferences.difficulty, START_ROWS);
        stickDistance = BubbleManager.DIAMETER * (100 - preferences.collision) / 100f;
        colour = bubbleManager.randomColour();
        nextColour = bubbleManager.randomColour();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
    }

    public BubbleManager getBubbleManager() {
        return bubbleManager;
    }

    public int getColour() {
        return colour;
    }

    public boolean isOver() {
        return over;
    }

    public void aim(float targetX, float targetY) {
        angle = Math.atan2(LAUNCHER_Y - targetY, targetX - LAUNCHER_X);
        angle = Math.max(MIN_ANGLE, Math.min(Math.PI - MIN_ANGLE, angle));
    }

    /**
     * Fires the loaded bubble towards (targetX, targetY) and loads the next one. Returns false,
     * firing nothing, while a shot is under way or the round is over.
     */
    public boolean shoot(float targetX, float targetY) {
        if (moving || over) {
            return false;
        }
        aim(targetX, targetY);
        x = LAUNCHER_X;
        y = LAUNCHER_Y;
        dx = (float) (Math.cos(angle) * SPEED);
        dy = (float) (-Math.sin(angle) * SPEED);
        shotColour = colour;
        colour = nextColour;
        nextColour = bubbleManager.randomColour();
        moving = true;
        return true;
    }

    /**
     * One frame. Returns true on the frame the round ends.
     */
    public boolean update() {
        if (over) {
            return false;
        }
        if (moving) {
            moveShot();
        }
        over = bubbleManager.reachesBottom();
        return over;
    }

    private void moveShot() {
        x += dx;
        y += dy;
        if (x < BubbleManager.RADIUS || x > WIDTH - BubbleManager.RADIUS) {
            dx = -dx;
            x = x < BubbleManager.RADIUS ? 2 * BubbleManager.RADIUS - x : 2 * (WIDTH - BubbleManager.RADIUS) - x;
        }
        if (y > BubbleManager.RADIUS && !bubbleManager.touches(x, y, stickDistance)) {
            return;
        }
        moving = false;
        int[] cell = bubbleManager.nearestEmpty(x, y);
        bubbleManager.put(cell[0], cell[1], shotColour);
        shots++;
        if (arcade && shots % SHOTS_PER_ROW == 0) {
            bubbleManager.addRow();
        }
    }

    public void draw(Canvas canvas, Bitmap[] bubbles) {
        bubbleManager.draw(canvas, bubbles);
        float deadline = bubbleManager.getY(BubbleManager.ROWS - 1) - BubbleManager.RADIUS;
        canvas.drawLine(0, deadline, WIDTH, deadline, paint);
        canvas.drawLine(LAUNCHER_X, LAUNCHER_Y, LAUNCHER_X + (float) Math.cos(angle) * AIM_LENGTH,
                LAUNCHER_Y - (float) Math.sin(angle) * AIM_LENGTH, paint);
        BubbleManager.drawBubble(canvas, bubbles[colour], LAUNCHER_X, LAUNCHER_Y);
        BubbleManager.drawBubble(canvas, bubbles[nextColour], LAUNCHER_X - 3 * BubbleManager.DIAMETER,
                HEIGHT - BubbleManager.DIAMETER);
        if (moving) {
            BubbleManager.drawBubble(canvas, bubbles[shotColour], x, y);
        }
    }
}
