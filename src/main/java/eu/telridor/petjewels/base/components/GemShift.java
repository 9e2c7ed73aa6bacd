/*
 * Animates one gem sliding between two board cells in pixel space. A constructor converts both
 * cells to pixel coordinates, picks a direction and sets a step clamped between minShift and
 * maxShift. The caller then calls shiftPiece once per frame and polls isInPlace. Each step that
 * stops short grows the step by the same factor, so the motion speeds up until it reaches
 * maxShift, and the last step snaps exactly onto the destination.
 */
package eu.telridor.petjewels.base.components;

import eu.telridor.petjewels.activities.GameActivity;
import eu.telridor.petjewels.base.enums.Direction;
import eu.telridor.petjewels.system.Gem;

public class GemShift {

    private int srcX;
    private int srcY;
    private int destX;
    private int destY;
    private float shift;
    private Direction direction;
    private float showX;
    private float showY;
    private float destinationX;
    private float destinationY;
    private float minShift;
    private float maxShift;
    private int gemNumber;

    public GemShift(Gem src, Gem dest, float tileSize, float offset, int gap) {
        this.srcX = src.getX();
        this.srcY = src.getY();
        this.destX = dest.getX();
        this.destY = dest.getY();

        // The step starts at 3/7 of a tile, which is above the quarter-tile cap. With a positive
        // screenDpi and destY of 0 or more, validation therefore leaves it at maxShift; e.g.
        // tileSize 70 gives 30, clamped to 17.5.
        maxShift = tileSize * 0.25f;
        minShift = tileSize * (0.075f);
        shift = tileSize / 7 * 3;

        shift = validateShift();
        direction = getDirection(srcX, srcY, destX, destY);
        // A pixel position is the cell times the tile size plus one gap per preceding cell, and
        // offset moves x only. E.g. cell 3, tile 100, gap 2 and offset 10 give 316.
        showX = srcX * tileSize + srcX * gap + offset;
        showY = srcY * tileSize + srcY * gap;
        destinationX = destX * tileSize + destX * gap + offset;
        destinationY = destY * tileSize + destY * gap;
        gemNumber = src.getType();
    }

    public GemShift(int srcX, int srcY, int destX, int destY, int gemNumber, float tileSize, float offset, int gap) {
        this.srcX = srcX;
        this.srcY = srcY;
        this.destX = destX;
        this.destY = destY;

        countShifts(tileSize);
        shift = validateShift();
        direction = getDirection(srcX, srcY, destX, destY);
        showX = srcX * tileSize + srcX * gap + offset;
        showY = srcY * tileSize + srcY * gap;
        destinationX = destX * tileSize + destX * gap + offset;
        destinationY = destY * tileSize + destY * gap;

        this.gemNumber = gemNumber;
    }

    private void countShifts(float tileSize) {
        float modifier;
        // Vertical moves raise the cap with the destination row: destY 5 gives 5/12.5 + 0.2 = 0.6
        // tile, and destY 0 uses 0.5 and gives 0.24 tile. Horizontal moves cap at 0.2 tile.
        if (destY - srcY != 0) {//when vertical
            modifier = (float) (destY > 0 ? destY : 0.5) / 12.5f;
        } else {//when horizontal
            modifier = 0.0f;
        }

        maxShift = tileSize * (modifier + 0.2f);
        minShift = tileSize * (0.01f);
        shift = tileSize / 7 * 3;

    }

    public GemShift(int srcX, int srcY, int destX, int destY, int gemNumber, float tileSize, float offset, int gap, int shiftFraction) {
        this(srcX, srcY, destX, destY, gemNumber, tileSize, offset, gap);
        // Swaps in an unclamped step of tileSize/shiftFraction*3; e.g. tile 70 with fraction 10
        // gives 21. Clamping resumes at the first shiftPiece that ends short.
        shift = tileSize / shiftFraction * 3;
    }

    public void shiftPiece() {
        switch (direction) {
            case DOWN: {
                moveDown();
                break;
            }
            case UP: {
                moveUp();
                break;
            }
            case LEFT: {
                moveLeft();
                break;
            }
            case RIGHT: {
                moveRight();
                break;
            }
            default:
                break;
        }
        // Once in place, the step is left as it is; otherwise it grows again. E.g. tile 70,
        // vertical destY 5 and screenDpi 2 give factor 1.1 and cap 42, so the steps are 33, 36.3,
        // 39.93, then 42.
        if (!isInPlace()) {
            shift = validateShift();
        }
    }

    private float validateShift() {
        // The growth factor is destY/(25*screenDpi)+1, so a larger destY accelerates faster. This
        // reads the destY field, so every constructor sets it before calling here.
        shift *= destY / (25.0f * GameActivity.screenDpi) + 1.0f;
        if (shift > maxShift) {
            shift = maxShift;
        } else if (shift < minShift) {
            shift = minShift;
        }
        return shift;
    }

    private void moveDown() {
        if (showY - shift <= destinationY) {
            showY = destinationY;
        } else if (showY > destinationY) {
            showY -= shift;
        }
    }

    private void moveUp() {
        if (showY + shift >= destinationY) {
            showY = destinationY;
        } else if (showY < destinationY) {
            showY += shift;
        }
    }

    private void moveLeft() {
        if (showX - shift < destinationX) {
            showX = destinationX;
        } else if (showX > destinationX) {
            showX -= shift;
        }
    }

    private void moveRight() {
        if (showX + shift > destinationX) {
            showX = destinationX;
        } else if (showX < destinationX) {
            showX += shift;
        }
    }

    /**
     * Equal columns give a vertical move: DOWN when the source y is larger, otherwise UP,
     * including a source equal to the destination. Any column difference gives a horizontal move,
     * so both cells must share a row or column for both coordinates to arrive.
     */
    private Direction getDirection(int srcX, int srcY, int destX, int destY) {
        if (srcX == destX) {
            if (srcY > destY) {
                return Direction.DOWN;
            } else {
                return Direction.UP;
            }
        } else if (srcX > destX) {
            return Direction.LEFT;
        } else {
            return Direction.RIGHT;
        }
    }

    public boolean isInPlace() {
        return showX == destinationX && showY == destinationY;
    }

    public float getMaxShift() {
        return maxShift;
    }

    public float getMinShift() {
        return minShift;
    }

    public Direction getDirection() {
        return direction;
    }

    public float getShift() {
        return shift;
    }

    public float getShowX() {
        return showX;
    }

    public float getShowY() {
        return showY;
    }

    public float getDestinationX() {
        return destinationX;
    }

    public float getDestinationY() {
        return destinationY;
    }

    public int getDestX() {
        return destX;
    }

    public int getDestY() {
        return destY;
    }

    public int getSrcX() {
        return srcX;
    }

    public int getSrcY() {
        return srcY;
    }

    public int getGemNumber() {
        return gemNumber;
    }
}
