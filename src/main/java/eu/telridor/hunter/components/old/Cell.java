/*
 * Snake segment holding a centre point, a head flag and a square RectF reaching CELL_SIZE on each
 * side of the centre. Every method that moves the cell also recomputes the rectangle, so both stay
 * in step, and setValues lets a cell be reused in place instead of replaced.
 */
package eu.telridor.hunter.components.old;

import android.graphics.RectF;

import eu.telridor.hunter.activities.HunterGameActivity;

public class Cell {
    private float x;
    private float y;
    private boolean isHead = false;
    /**
     * One rectangle per cell, filled in place; getRect hands out this same instance, so callers
     * see later moves. Example: x 10 with CELL_SIZE 5 gives left 5 and right 15.
     */
    private RectF rect = new RectF();

    public Cell(float x, float y) {
        this.x = x;
        this.y = y;
        rect.set(x - HunterGameActivity.CELL_SIZE,
                y - HunterGameActivity.CELL_SIZE,
                x + HunterGameActivity.CELL_SIZE,
                y + HunterGameActivity.CELL_SIZE);
        isHead = false;
    }

    public Cell(float x, float y, boolean isHead) {
        this.x = x;
        this.y = y;
        rect.set(x - HunterGameActivity.CELL_SIZE,
                y - HunterGameActivity.CELL_SIZE,
                x + HunterGameActivity.CELL_SIZE,
                y + HunterGameActivity.CELL_SIZE);
        this.isHead = isHead;
    }

    /**
     * Unlike setValues, leaves the head flag as it is.
     */
    public void update(float x, float y) {
        this.x = x;
        this.y = y;
        rect.set(x - HunterGameActivity.CELL_SIZE,
                y - HunterGameActivity.CELL_SIZE,
                x + HunterGameActivity.CELL_SIZE,
                y + HunterGameActivity.CELL_SIZE);
    }

    public void setValues(float x, float y, boolean isHead) {
        this.x = x;
        this.y = y;
        rect.set(x - HunterGameActivity.CELL_SIZE,
                y - HunterGameActivity.CELL_SIZE,
                x + HunterGameActivity.CELL_SIZE,
                y + HunterGameActivity.CELL_SIZE);
        this.isHead = isHead;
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

    public void setHead(boolean head) {
        isHead = head;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual;
        Cell cell = (Cell)o;
        // Only the exact float coordinates count; the head flag and rectangle are ignored.
        isEqual = (x == cell.x && y == cell.y);
        return isEqual;
    }
}
