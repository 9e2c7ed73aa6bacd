/*
 * Snake body kept as a linked list of cells whose last element is the head, starting as one cell
 * at (499, 499). Each move places a new head one step from the current head, wrapping at the stage
 * edges, and either recycles the tail cell or appends a new one.
 */
package eu.telridor.hunter.components.old;

import android.graphics.Canvas;

import eu.telridor.hunter.activities.HunterGameActivity;
import eu.telridor.hunter.components.game.DSGame;

import java.util.LinkedList;

public class DragoSnake {

    private LinkedList<Cell> cells = new LinkedList<>();

    public DragoSnake() {
        cells.add(new Cell(499, 499));
    }

    public synchronized LinkedList<Cell> getCells() {
        return cells;
    }

    public void move(float directionX, float directionY, int growFactor) {
        float x, y, newX, newY, addX, addY;
        Cell cell;

        float speed = DSGame.PARAM_SPEED;

        // Clears every flag so that only the cell placed below ends up as head.
        for (Cell cellI : cells) {
            cellI.setHead(false);
        }

        cell = cells.getLast();

        x = cell.getX();
        y = cell.getY();
        // Example: CELL_SIZE 10, PARAM_SPEED 0.5 and directionX 1 give a step of 5.
        addX = HunterGameActivity.CELL_SIZE * speed * directionX;
        addY = HunterGameActivity.CELL_SIZE * speed * directionY;
        newX = x + addX;
        newY = y + addY;

        // Wrap around the stage edges
        if (newX > HunterGameActivity.STAGE_SIZE) {
            newX = 0;
        } else if (newX < 0) {
            newX = HunterGameActivity.STAGE_SIZE;
        }
        if (newY > HunterGameActivity.STAGE_SIZE) {
            newY = 0;
        } else if (newY < 0) {
            newY = HunterGameActivity.STAGE_SIZE;
        }

        // Zero keeps the length by taking the first (tail) cell off and re-adding it at the end as
        // the new head; any other value adds a cell, so the list never becomes empty.
        if (growFactor == 0) {
            cell = cells.poll();
            cell.setValues(newX, newY, true);
            cells.add(cell);
        } else {
            cell = new Cell(newX, newY, true);
            cells.add(cell);
        }
    }

    public void draw(Canvas canvas, float interpol) {
    }
}
