package eu.telridor.bubbles.system;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Random;

/**
 * The field of stuck bubbles: a grid of colours in hexagonal rows hanging from the top. Every
 * other row is indented by half a bubble and holds one bubble less. The counter sums the bubbles
 * taken off the field, burst or fallen.
 */
public class BubbleManager {

    public static final int EMPTY = -1;
    public static final int COLUMNS = 8;
    public static final int ROWS = 13;
    public static final int DIAMETER = 32;
    public static final int RADIUS = DIAMETER / 2;
    /**
     * Rows overlap: the distance between two rows is the height of the triangle of three touching
     * bubbles, DIAMETER * sqrt(3) / 2.
     */
    public static final int ROW_HEIGHT = 28;
    private static final int MIN_GROUP = 3;

    private final int[][] field = new int[ROWS][COLUMNS];
    private final Random random;
    private final int colours;
    /**
     * Flips on every new row, so a row keeps its indent when the field moves down.
     */
    private int indent = 0;
    private int counter = 0;

    public BubbleManager(Random random, int colours, int rows) {
        this.random = random;
        this.colours = colours;
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                field[row][col] = EMPTY;
            }
        }
        for (int i = 0; i < rows; i++) {
            addRow();
        }
    }

    public int getCounter() {
        return counter;
    }

    public int get(int row, int col) {
        return field[row][col];
    }

    public void set(int row, int col, int colour) {
        field[row][col] = colour;
    }

    public boolean isIndented(int row) {
        return (row + indent) % 2 == 1;
    }

    public int getColumns(int row) {
        return isIndented(row) ? COLUMNS - 1 : COLUMNS;
    }

    public float getX(int row, int col) {
        return RADIUS + col * DIAMETER + (isIndented(row) ? RADIUS : 0);
    }

    public float getY(int row) {
        return RADIUS + row * ROW_HEIGHT;
    }

    /**
     * Moves the whole field one row down and fills the new top row with random colours.
     */
    public void addRow() {
        for (int row = ROWS - 1; row > 0; row--) {
            field[row] = field[row - 1];
        }
        field[0] = new int[COLUMNS];
        indent = 1 - indent;
        for (int col = 0; col < COLUMNS; col++) {
            field[0][col] = col < getColumns(0) ? random.nextInt(colours) : EMPTY;
        }
    }

    /**
     * A colour still on the field, so every shot can match something; any colour once the field
     * is empty.
     */
    public int randomColour() {
        ArrayList<Integer> left = new ArrayList<Integer>();
        for (int[] row : field) {
            for (int colour : row) {
                if (colour != EMPTY && !left.contains(colour)) {
                    left.add(colour);
                }
            }
        }
        return left.isEmpty() ? random.nextInt(colours) : left.get(random.nextInt(left.size()));
    }

    public boolean reachesBottom() {
        for (int colour : field[ROWS - 1]) {
            if (colour != EMPTY) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a bubble centred at (x, y) comes closer than distance to a stuck one.
     */
    public boolean touches(float x, float y, float distance) {
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < getColumns(row); col++) {
                if (field[row][col] != EMPTY && Math.hypot(getX(row, col) - x, getY(row) - y) < distance) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The free cell closest to (x, y), as {row, col}.
     */
    public int[] nearestEmpty(float x, float y) {
        int[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < getColumns(row); col++) {
                double distance = Math.hypot(getX(row, col) - x, getY(row) - y);
                if (field[row][col] == EMPTY && distance < bestDistance) {
                    bestDistance = distance;
                    best = new int[]{row, col};
                }
            }
        }
        return best;
    }

    /**
     * Sticks a bubble in the cell. With two or more neighbours of its colour the group bursts,
     * and then every bubble no longer hanging from the top falls. Returns how many left the field.
     */
    public int put(int row, int col, int colour) {
        field[row][col] = colour;
        boolean[][] group = new boolean[ROWS][COLUMNS];
        if (mark(row, col, colour, group) < MIN_GROUP) {
            return 0;
        }
        int removed = remove(group, true);
        boolean[][] hanging = new boolean[ROWS][COLUMNS];
        for (int c = 0; c < COLUMNS; c++) {
            mark(0, c, EMPTY, hanging);
        }
        removed += remove(hanging, false);
        counter += removed;
        return removed;
    }

    /**
     * Marks the cells joined to (row, col), of the given colour or, for EMPTY, of any colour.
     * Returns how many were newly marked.
     */
    private int mark(int row, int col, int colour, boolean[][] marked) {
        if (row < 0 || row >= ROWS || col < 0 || col >= getColumns(row) || marked[row][col]
                || field[row][col] == EMPTY || (colour != EMPTY && field[row][col] != colour)) {
            return 0;
        }
        marked[row][col] = true;
        // The rows above and below are shifted by half a bubble towards the indented side.
        int side = isIndented(row) ? col + 1 : col - 1;
        int count = 1;
        count += mark(row, col - 1, colour, marked) + mark(row, col + 1, colour, marked);
        count += mark(row - 1, col, colour, marked) + mark(row - 1, side, colour, marked);
        count += mark(row + 1, col, colour, marked) + mark(row + 1, side, colour, marked);
        return count;
    }

    /**
     * Empties the bubbles whose mark equals the given value, returns how many.
     */
    private int remove(boolean[][] marks, boolean value) {
        int removed = 0;
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                if (field[row][col] != EMPTY && marks[row][col] == value) {
                    field[row][col] = EMPTY;
                    removed++;
                }
            }
        }
        return removed;
    }

    public void draw(Canvas canvas, Bitmap[] bubbles) {
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                if (field[row][col] != EMPTY) {
                    drawBubble(canvas, bubbles[field[row][col]], getX(row, col), getY(row));
                }
            }
        }
    }

    public static void drawBubble(Canvas canvas, Bitmap bubble, float x, float y) {
        canvas.drawBitmap(bubble, null, new RectF(x - RADIUS, y - RADIUS, x + RADIUS, y + RADIUS), null);
    }
}
