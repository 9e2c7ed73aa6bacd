/*
 * Represents a point on the board with a 14 by 14 box centred on it, rebuilt whenever the point is
 * set. Flags mark a cell as the snake's head or as a food item of a given kind. The snake,
 * monsters and food all use this type, and equality compares only the coordinates.
 */
package eu.telridor.dragopet.dragosnake.system;

import android.graphics.RectF;

public class Cell {
	public static final float CELL_WIDTH = 7f;
	public static final float CELL_HEIGTH = 11f;
	public static final float CELL_SIZE = 7f;
	private boolean isHead = false;
	private boolean isFood = false;
	private Food foodType = Food.UKNOWN;
	private RectF rect = new RectF();
	private float x;
	private float y;

	public Cell(float x, float y) {
		this.x = x;
		this.y = y;
		// The box reaches 7 units each way on both axes, so a cell at (499, 499) covers 492 to 506
		// horizontally and vertically.
		rect.set(x - CELL_WIDTH, y - CELL_SIZE, x + CELL_WIDTH, y
				+ CELL_SIZE);
		isHead = false;
	}

	public Cell(float x, float y, boolean head) {
		this.x = x;
		this.y = y;
		rect.set(x - CELL_WIDTH, y - CELL_SIZE, x + CELL_WIDTH, y
				+ CELL_SIZE);
		isHead = head;
	}

	public Cell(float x, float y, boolean food, Food type) {
		this.x = x;
		this.y = y;
		rect.set(x - CELL_WIDTH, y - CELL_SIZE, x + CELL_WIDTH, y
				+ CELL_SIZE);
		isFood = food;
		foodType = type;
	}

	/**
	 * Moves the point and its box together. getRect hands out this same RectF object, so a caller
	 * that holds it sees the new bounds.
	 */
	public void update(float x, float y) {
		this.x = x;
		this.y = y;
		rect.set(x - CELL_WIDTH, y - CELL_SIZE, x + CELL_WIDTH, y
				+ CELL_SIZE);
	}

	public RectF getRect() {
		return rect;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public boolean isHead() {
		return isHead;
	}

	public boolean isFood() {
		return isFood;
	}

	public Food getFoodType() {
		return foodType;
	}

	public void setHead(boolean isHead) {
		this.isHead = isHead;
	}

	@Override
	public boolean equals(Object other) {
		// Only x and y are compared and the head and food flags are ignored, so List.remove on the
		// food list drops the first cell found at the same point.
		Cell cell = (Cell) other;
		return x == cell.x && y == cell.y;
	}

	public enum Food {
		MEAT, BURGER, WATERMELON, CARROT, UKNOWN;
	}
}
