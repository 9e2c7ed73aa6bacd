/*
 * Keeps the snake as a linked list of cells, with the tail first and the head last, starting from
 * a single cell at (499, 499). Each move appends a new head one step along the current direction
 * and drops the tail unless food was caught.
 */
package eu.telridor.dragopet.dragosnake.system;

import java.util.LinkedList;

public class DragoSnake {
	public static final String TAG = "DragoSnake";
	private LinkedList<Cell> cells;

	public DragoSnake() {
		cells = new LinkedList<Cell>();
		cells.add(new Cell(499, 499));
	}

	public LinkedList<Cell> getCells() {
		return cells;
	}

	/**
	 * A zero sin or cos is replaced by a step of 14 rather than 0. For example, a head at (1020,
	 * 500) with sin 1 and cos 0.5 goes to x 1034, which wraps to 0, and y 507.
	 */
	public void move(float sin, float cos, int catchedFood) {
		for (Cell cell : cells) {
			cell.setHead(false);
		}
		Cell curentCell = this.cells.getLast();
		float x = curentCell.getX();
		float y = curentCell.getY();
		float valX = 14f;
		float valY = 14f;
		if (sin == 0) {
			// right
			valX = 14;
		} else {
			valX = 14 * sin;
		}
		if (cos == 0) {
			valY = 14;
		} else {
			valY = 14 * cos;
		}
		x += valX;
		y += valY;
		// wrap around the board edges
		if (x > 1024) {
			x = 0;
		} else if (x < 0) {
			x = 1024;
		}
		if (y > 1024) {
			y = 0;
		} else if (y < 0) {
			y = 1024;
		}
		cells.add(new Cell(x, y, true));
		// Keeping the tail lengthens the snake by exactly one cell per move, however many pieces
		// were caught.
		if (0 == catchedFood) {
			cells.poll();
		}
	}
}
