/*
 * Static board helpers for a match-three grid of Gem objects. The helpers test single cells
 * (placeable, caged, blocked) and scan the grid for every swap that would line up three gems of
 * one colour. createBoard uses that scan: it redraws cells, breaks up ready-made triples, and
 * starts over until at least one swap exists. Two more methods test for five-gem L/T shapes and
 * pick which gem of a shape to change. The gems and field grids are read as [y][x], but obstacles
 * and cages take the column index first ([x][y]). The swap and shape code compares colour as type
 * % 7, while createBoard's triple check compares exact types.
 */
package eu.telridor.petjewels.base.utils;

import eu.telridor.petjewels.base.components.GemShift;
import eu.telridor.petjewels.base.components.Mediator;
import eu.telridor.petjewels.system.Gem;

import java.util.Vector;

/**
 * Methods for comparing, arranging gems and so on.
 */
public class Checker {

    // Board
    public static boolean canPutGem(Gem gem, int[][] field, int[][] obstacles) {
        // A gem fits its cell when field[y][x] is in 0..19, its own obstacle entry is zero or
        // less, and no cell of column x from row y down to row 0 holds a positive obstacle.
        // Coordinates come from the gem itself, not from the array slot it sits in.
        int x = gem.getX();
        int y = gem.getY();
        // hasObstacle(int) is true for a free cell, so this term asks that the cell itself be
        // unblocked. Because of short-circuit &&, the column scan runs only once the first two
        // tests pass.
        return field[y][x] >= 0 && field[y][x] < 20 && hasObstacle(obstacles[x][y])
                && !isBreakableUnderLine(obstacles, x, y);
    }

    // Gems
    public static boolean isGem(Gem gem) {
        // Java's % keeps the sign of the dividend, so every type from 0 to 27 passes and -1 fails;
        // a negative multiple of 7 such as -7 gives remainder 0 and also passes.
        return gem.getType() % 7 >= 0 && gem.getType() < 28;
    }
    public static boolean isGem(int kind) {
        // Same rule as the Gem overload, applied to a raw type value, so callers can test a kind
        // before any gem exists.
        return kind % 7 >= 0 && kind < 28;
    }
    public static boolean hasCage(boolean[][] cages, Gem gem) {
        // Cages are indexed column first, using the coordinates stored in the gem.
        return cages[gem.getX()][gem.getY()];
    }
    public static boolean hasObstacle(int[][] obstacles, Gem gem) {
        // True only for a strictly positive obstacle value; zero and negatives count as free.
        return obstacles[gem.getX()][gem.getY()] > 0;
    }
    public static boolean hasObstacle(int[][] obstacles, int x, int y) {
        return obstacles[x][y] > 0;
    }

    public static boolean hasObstacle(int obstacle) {
        // This overload returns the reverse sense of the two above: it is true when the value is
        // zero or less, that is, when the cell is free. canPutGem depends on this sense.
        return obstacle <= 0;
    }
    public static boolean areSame(boolean[][] cages, Gem gem1, Gem gem2) {
        int kind1 = gem1.getType();
        int kind2 = gem2.getType();
        // Two gems match when both are gems, share a colour (type % 7), and neither is caged. For
        // example, types 3 and 10 match because both leave 3, while 3 and 11 do not.
        return isGem(kind1) && isGem(kind2)
                && kind1 % 7 == kind2 % 7
                && !hasCage(cages, gem1) && !hasCage(cages, gem2);
    }

    public static boolean isBreakableUnderLine(int[][] obstacles, int x, int y) {
        // Scans column x from row y toward row 0 and includes row y itself. If y is 9 or more the
        // loop condition fails at once and the result is false; a negative y also gives false.
        for (int j = y; j < 9 && j >= 0; j--) {
            if (hasObstacle(obstacles, x, j)) {
                return true;
            }
        }
        return false;
    }

    // Arrange board methods
    public static Vector<GemShift> isGameOver(Gem[][] gems, int[][] field, int[][] obstacles, boolean[][] cages, float xOffset, float yOffset, int movingSpeed, int rows, int cols, int animGame) {
        // Each GemShift added names two neighbouring cells, as row then column, whose swap would
        // complete a line of three same-coloured, uncaged gems. The moved-into cell must hold an
        // uncaged gem. An empty result means no such swap exists. Nothing removes duplicates, so
        // one swap found by several patterns appears several times.
        Vector<GemShift> gemShift = new Vector<GemShift>();

        // Vertical pass: y stops at rows - 3, so y + 2 is always a valid row. Every gems cell read
        // must be non-null.
        for (int y = 0; y < rows - 2; y++) {
            for (int x = 0; x < cols; x++) {
                // Pattern with a gap: rows y, y+1 and y+3 match, so swapping row y+3 into row y+2
                // makes y..y+2. This needs y + 3 < rows, hence the extra bound.
                if (y < rows - 3 && areSame(cages, gems[y][x], gems[y + 1][x])
                        && areSame(cages, gems[y][x], gems[y + 3][x]) && isGem(gems[y + 2][x]) && !hasCage(cages, gems[y + 2][x])) {
                    gemShift.addElement(new GemShift(y + 3, x, y + 2, x, 0, xOffset, yOffset, movingSpeed));
                }
                // Rows y+1 and y+2 match the gem at y-1, so moving that gem down into row y
                // completes the line.
                if (y > 0 && areSame(cages, gems[y - 1][x], gems[y + 1][x]) && areSame(cages, gems[y - 1][x], gems[y + 2][x])
                        && isGem(gems[y][x]) && !hasCage(cages, gems[y][x])) {
                    gemShift.addElement(new GemShift(y - 1, x, y, x, 0, xOffset, yOffset, movingSpeed));
                }
                // The six side patterns below read column x-1 or x+1, so each group is guarded by
                // its own column bound.
                if (x > 0) {
                    // The gem one column left of the top cell matches rows y+1 and y+2 of column
                    // x, so sliding it right into (y, x) completes y..y+2.
                    if (areSame(cages, gems[y][x - 1], gems[y + 1][x]) && areSame(cages, gems[y][x - 1], gems[y + 2][x])
                            && isGem(gems[y][x]) && !hasCage(cages, gems[y][x])) {
                        gemShift.addElement(new GemShift(y, x - 1, y, x, 0, xOffset, yOffset, movingSpeed));
                    }
                    // The top and bottom cells match, and a gem left of the middle slides into
                    // (y+1, x).
                    if (areSame(cages, gems[y][x], gems[y + 1][x - 1]) && areSame(cages, gems[y][x], gems[y + 2][x])
                            && isGem(gems[y + 1][x]) && !hasCage(cages, gems[y + 1][x])) {
                        gemShift.addElement(new GemShift(y + 1, x - 1, y + 1, x, 0, xOffset, yOffset, movingSpeed));
                    }
                    // The top two cells match, and a gem left of the bottom slides into (y+2, x).
                    if (areSame(cages, gems[y][x], gems[y + 1][x])
                            && areSame(cages, gems[y][x], gems[y + 2][x - 1]) && isGem(gems[y + 2][x]) && !hasCage(cages, gems[y + 2][x])) {
                        gemShift.addElement(new GemShift(y + 2, x - 1, y + 2, x, 0, xOffset, yOffset, movingSpeed));
                    }
                }
                // Mirror images of the three patterns above, taking the outside gem from column
                // x+1.
                if (x < cols - 1) {
                    if (areSame(cages, gems[y][x + 1], gems[y + 1][x]) && areSame(cages, gems[y][x + 1], gems[y + 2][x])
                            && isGem(gems[y][x]) && !hasCage(cages, gems[y][x])) {
                        gemShift.addElement(new GemShift(y, x + 1, y, x, 0, xOffset, yOffset, movingSpeed));
                    }
                    if (areSame(cages, gems[y][x], gems[y + 1][x + 1]) && areSame(cages, gems[y][x], gems[y + 2][x])
                            && isGem(gems[y + 1][x]) && !hasCage(cages, gems[y + 1][x])) {
                        gemShift.addElement(new GemShift(y + 1, x + 1, y + 1, x, 0, xOffset, yOffset, movingSpeed));
                    }
                    if (areSame(cages, gems[y][x], gems[y + 1][x])
                            && areSame(cages, gems[y][x], gems[y + 2][x + 1]) && isGem(gems[y + 2][x]) && !hasCage(cages, gems[y + 2][x])) {
                        gemShift.addElement(new GemShift(y + 2, x + 1, y + 2, x, 0, xOffset, yOffset, movingSpeed));
                    }
                }
            }
        }

        // Horizontal pass with rows and columns swapped; x stops at cols - 3, so x + 2 is always
        // valid.
        for (int x = 0; x < cols - 2; x++) {
            for (int y = 0; y < rows; y++) {
                // Cells x, x+1 and x+3 match, so swapping x+3 into x+2 gives x..x+2; this needs x
                // + 3 < cols. For example, a row of 5,5,2,5 across x = 0..3 yields a shift between
                // (y,2) and (y,3).
                if (x < cols - 3 && areSame(cages, gems[y][x], gems[y][x + 1]) && areSame(cages, gems[y][x], gems[y][x + 3])
                        && isGem(gems[y][x + 2]) && !hasCage(cages, gems[y][x + 2])) {
                    gemShift.addElement(new GemShift(y, x + 2, y, x + 3, 0, xOffset, yOffset, movingSpeed));
                }
                if (x > 0) {
                    // Cells x+1 and x+2 match the gem at x-1, which slides right into x.
                    if (areSame(cages, gems[y][x - 1], gems[y][x + 1]) && areSame(cages, gems[y][x - 1], gems[y][x + 2])
                            && isGem(gems[y][x]) && !hasCage(cages, gems[y][x])) {
                        gemShift.addElement(new GemShift(y, x - 1, y, x, 0, xOffset, yOffset, movingSpeed));
                    }
                }
                if (y > 0) {
                    // A gem in row y-1 drops into one of the three cells of the line; these three
                    // patterns need row y-1 to exist.
                    if (areSame(cages, gems[y - 1][x], gems[y][x + 1]) && areSame(cages, gems[y - 1][x], gems[y][x + 2])
                            && isGem(gems[y][x]) && !hasCage(cages, gems[y][x])) {
                        gemShift.addElement(new GemShift(y - 1, x, y, x, 0, xOffset, yOffset, movingSpeed));
                    }
                    if (areSame(cages, gems[y][x], gems[y - 1][x + 1]) && areSame(cages, gems[y][x], gems[y][x + 2])
                            && isGem(gems[y][x + 1]) && !hasCage(cages, gems[y][x + 1])) {
                        gemShift.addElement(new GemShift(y - 1, x + 1, y, x + 1, 0, xOffset, yOffset, movingSpeed));
                    }
                    if (areSame(cages, gems[y][x], gems[y][x + 1])
                            && areSame(cages, gems[y][x], gems[y - 1][x + 2]) && isGem(gems[y][x + 2]) && !hasCage(cages, gems[y][x + 2])) {
                        gemShift.addElement(new GemShift(y - 1, x + 2, y, x + 2, 0, xOffset, yOffset, movingSpeed));
                    }
                }

                if (y < rows - 1) {
                    // The same three patterns with the outside gem taken from row y+1.
                    if (areSame(cages, gems[y + 1][x], gems[y][x + 1]) && areSame(cages, gems[y + 1][x], gems[y][x + 2])
                            && isGem(gems[y][x]) && !hasCage(cages, gems[y][x])) {
                        gemShift.addElement(new GemShift(y + 1, x, y, x, 0, xOffset, yOffset, movingSpeed));
                    }
                    if (areSame(cages, gems[y][x], gems[y + 1][x + 1])
                            && areSame(cages, gems[y][x], gems[y][x + 2]) && isGem(gems[y][x + 1]) && !hasCage(cages, gems[y][x + 1])) {
                        gemShift.addElement(new GemShift(y + 1, x + 1, y, x + 1, 0, xOffset, yOffset, movingSpeed));
                    }
                    if (areSame(cages, gems[y][x], gems[y][x + 1])
                            && areSame(cages, gems[y][x], gems[y + 1][x + 2]) && isGem(gems[y][x + 2]) && !hasCage(cages, gems[y][x + 2])) {
                        gemShift.addElement(new GemShift(y + 1, x + 2, y, x + 2, 0, xOffset, yOffset, movingSpeed));
                    }
                }
            }
        }

        // Returned even when empty; createBoard treats an empty result as a board with no moves.
        return gemShift;
    }

    public static Gem[][] createBoard(Mediator mediator, Gem[][] gems, int[][] field, int[][] obstacles, boolean[][] cages, float xOffset, float yOffset, int movingSpeed, int rows, int cols, int animGame, boolean blockers, boolean resetAll) {
        // Change to random
        if (blockers && mediator.getSpecials() > 0) {
            // Clearing the specials count means a recursive call made below takes the second
            // branch.
            if (resetAll) {
                mediator.setSpecials(0);
            }
            for (int y = 0; y < rows; y++) {
                for (int x = 0; x < cols; x++) {
                    if (canPutGem(gems[y][x], field, obstacles)) {
                        // Only placeable cells change. Types below 10 are always redrawn; higher
                        // types are redrawn only when resetAll is set, so without it they survive.
                        if (gems[y][x].getType() < 10) {
                            gems[y][x] = mediator.changeToRandom(gems[y][x]);
                        } else if (resetAll) {
                            gems[y][x] = mediator.changeToRandom(gems[y][x]);
                        }
                    }
                }
            }
        } else {
            // Same redraw rule, applied when blockers is off or no specials remain.
            for (int y = 0; y < rows; y++) {
                for (int x = 0; x < cols; x++) {
                    if (canPutGem(gems[y][x], field, obstacles)) {
                        if (gems[y][x].getType() < 10) {
                            gems[y][x] = mediator.changeToRandom(gems[y][x]);
                        } else if (resetAll) {
                            gems[y][x] = mediator.changeToRandom(gems[y][x]);
                        }
                    }
                }
            }
        }
        boolean backwardsError;
        // backwardsError starts true each pass and is set false when a triple is broken. The loop
        // therefore repeats until one full pass finds no triple, since each change can create a
        // new triple elsewhere.
        do {
            backwardsError = true;
            for (int y = 0; y < rows; y++) {
                for (int x = 0; x < cols - 2; x++) {
                    if (canPutGem(gems[y][x], field, obstacles) && gems[y][x].getType() >= 0) {
                        // This compares exact types, not type % 7. For example, 4,4,4 across
                        // x..x+2 is a triple, but 4,11,4 is not.
                        if (gems[y][x].getType() == gems[y][x + 1].getType() && gems[y][x].getType() == gems[y][x + 2].getType()) {
                            // A middle cell that cannot take a new gem is not redrawn. Its type
                            // drops by one instead, so 4 becomes 3 and the triple is broken.
                            if (!canPutGem(gems[y][x + 1], field, obstacles)) {
                                gems[y][x + 1].setType(gems[y][x + 1].getType() - 1);
                            } else {
                                gems[y][x + 1] = mediator.changeToRandom(gems[y][x + 1]);
                            }
                            backwardsError = false;
                        }
                    }
                }
            }
            // Same repair for vertical triples, changing the middle cell of rows y..y+2.
            for (int y = 0; y < rows - 2; y++) {
                for (int x = 0; x < cols; x++) {
                    if (canPutGem(gems[y][x], field, obstacles) && gems[y][x].getType() >= 0) {
                        if (gems[y][x].getType() == gems[y + 1][x].getType() && gems[y][x].getType() == gems[y + 2][x].getType()) {
                            if (!canPutGem(gems[y + 1][x], field, obstacles)) {
                                gems[y + 1][x].setType(gems[y + 1][x].getType() - 1);
                            } else {
                                gems[y + 1][x] = mediator.changeToRandom(gems[y + 1][x]);
                            }
                            backwardsError = false;
                        }
                    }
                }
            }
        } while (!backwardsError);

        // The finished board is accepted only if at least one swap exists.
        Vector<GemShift> gemShift = isGameOver(gems, field, obstacles, cages, xOffset, yOffset, movingSpeed, rows, cols, animGame);
        if (gemShift == null || gemShift.isEmpty()) {
            // With no swap, the whole build runs again on the same arrays with the same arguments,
            // until isGameOver finds a move.
            return createBoard(mediator, gems, field, obstacles, cages, xOffset, yOffset, movingSpeed, rows, cols, animGame, blockers, resetAll);
        }
        // The array passed in is returned; cells were changed in place or replaced with the gems
        // changeToRandom returned.
        return gems;
    }

    /**
     * row+1 and row+2 hold values that grow with row, and col+1/col+2 and col-1/col-2 hold values
     * to each side, whatever their names suggest. The cell (row, col) itself is never read; kind
     * stands for it.
     */
    public static boolean isAreaSchema(Gem[][] grid, int kind, int rows, int cols, int row, int col) {
        int rowBot = row + 1;
        int rowTop = row + 2;
        int colRit = col + 1;
        int colLef = col + 2;
        int colRight = col - 1;
        int colLeft = col - 2;
        // A negative kind never forms a shape.
        if (kind < 0) {
            return false;
        }
        // Every shape includes (row+1, col) and (row+2, col). The branches add two more cells in
        // turn: row+2 at col+1,col+2 or col-1,col-2; row+1 at the same pairs; row at the same
        // pairs; then col-1 and col+1 at row+2, row, and row+1. Because && short-circuits, the
        // bound tests run before any grid read. For example, row 0 and col 0 on an 8x8 grid
        // matches the first shape when (1,0), (2,0), (2,1) and (2,2) all match kind.
        if (rowBot < rows && rowTop < rows
                && colRit < cols && colLef < cols
                && Jewels.isSameType(grid[rowBot][col], kind)
                && Jewels.isSameType(grid[rowTop][col], kind)
                && Jewels.isSameType(grid[rowTop][colRit], kind)
                && Jewels.isSameType(grid[rowTop][colLef], kind)) {
            return true;
        } else if (rowBot < rows && rowTop < rows
                && colRight >= 0 && colLeft >= 0
                && Jewels.isSameType(grid[rowBot][col], kind)
                && Jewels.isSameType(grid[rowTop][col], kind)
                && Jewels.isSameType(grid[rowTop][colRight], kind)
                && Jewels.isSameType(grid[rowTop][colLeft], kind)) {
            return true;
        } else if (rowBot < rows && rowTop < rows
                && colRit < cols && colLef < cols
                && Jewels.isSameType(grid[rowBot][col], kind)
                && Jewels.isSameType(grid[rowTop][col], kind)
                && Jewels.isSameType(grid[rowBot][colRit], kind)
                && Jewels.isSameType(grid[rowBot][colLef], kind)) {
            return true;
        } else if (rowBot < rows && rowTop < rows
                && colRight >= 0 && colLeft >= 0
                && Jewels.isSameType(grid[rowBot][col], kind)
                && Jewels.isSameType(grid[rowTop][col], kind)
                && Jewels.isSameType(grid[rowBot][colRight], kind)
                && Jewels.isSameType(grid[rowBot][colLeft], kind)) {
            return true;
        } else if (rowBot < rows && rowTop < rows
                && colRit < cols && colLef < cols
                && Jewels.isSameType(grid[row][colRit], kind)
                && Jewels.isSameType(grid[row][colLef], kind)
                && Jewels.isSameType(grid[rowBot][col], kind)
                && Jewels.isSameType(grid[rowTop][col], kind)) {
            return true;
        } else if (rowBot < rows && rowTop < rows
                && colRight >= 0 && colLeft >= 0
                && Jewels.isSameType(grid[row][colRight], kind)
                && Jewels.isSameType(grid[row][colLeft], kind)
                && Jewels.isSameType(grid[rowBot][col], kind)
                && Jewels.isSameType(grid[rowTop][col], kind)) {
            return true;
        } else if (rowBot < rows && rowTop < rows
                && colRit < cols && colRight >= 0
                && Jewels.isSameType(grid[rowBot][col], kind)
                && Jewels.isSameType(grid[rowTop][col], kind)
                && Jewels.isSameType(grid[rowTop][colRight], kind)
                && Jewels.isSameType(grid[rowTop][colRit], kind)) {
            return true;
        } else if (rowBot < rows && rowTop < rows
                && colRit < cols && colRight >= 0
                && Jewels.isSameType(grid[rowBot][col], kind)
                && Jewels.isSameType(grid[rowTop][col], kind)
                && Jewels.isSameType(grid[row][colRight], kind)
                && Jewels.isSameType(grid[row][colRit], kind)) {
            return true;
        } else if (rowBot < rows && rowTop < rows
                && colRit < cols && colRight >= 0
                && Jewels.isSameType(grid[rowBot][col], kind)
                && Jewels.isSameType(grid[rowTop][col], kind)
                && Jewels.isSameType(grid[rowBot][colRight], kind)
                && Jewels.isSameType(grid[rowBot][colRit], kind)) {
            return true;
        }
        // No shape of five matching cells starts at (row, col).
        return false;
    }

    /**
     * kind is compared against type % 7, so it should be a colour from 0 to 6.
     */
    public static Gem provideAreaSchemeChangeGem(Gem[][] grid, Vector<GemShift> gemShift, int kind, int rows, int cols, int row, int col) {
        int rowBot = row + 1;
        int rowTop = row + 2;
        int colRit = col + 1;
        int colLef = col + 2;
        int colRight = col - 1;
        int colLeft = col - 2;
        // When the anchor cell is already the destination of a pending shift, it is returned
        // without any shape test.
        if (isInShiftingGems(gemShift, grid[row][col])) {
            return grid[row][col];
        } else if (rowBot < rows && rowTop < rows
                && colRit < cols && colLef < cols
                && kind == (grid[rowBot][col].getType() % 7)
                && kind == (grid[rowTop][col].getType() % 7)
                && kind == (grid[rowTop][colRit].getType() % 7)
                && kind == (grid[rowTop][colLef].getType() % 7)) {
            // For a matched shape, the first of its cells that is a shift destination is returned,
            // tested in the order listed. When none of the first three is, the fourth cell is
            // returned without being tested.
            boolean first = isInShiftingGems(gemShift, grid[rowBot][col]);
            boolean second = isInShiftingGems(gemShift, grid[rowTop][col]);
            boolean third = isInShiftingGems(gemShift, grid[rowTop][colRit]);
            // For example, with shape cells (3,3), (4,3), (4,4) and (4,5), if (4,3) alone is a
            // destination it is returned; if none are, (4,5) is.
            return (first) ? grid[rowBot][col] : ((second) ? grid[rowTop][col] : ((third) ? grid[rowTop][colRit] : grid[rowTop][colLef]));
        } else if (rowBot < rows && rowTop < rows
                && colRight >= 0 && colLeft >= 0
                && kind == (grid[rowBot][col].getType() % 7)
                && kind == (grid[rowTop][col].getType() % 7)
                && kind == (grid[rowTop][colRight].getType() % 7)
                && kind == (grid[rowTop][colLeft].getType() % 7)) {
            boolean first = isInShiftingGems(gemShift, grid[rowBot][col]);
            boolean second = isInShiftingGems(gemShift, grid[rowTop][col]);
            boolean third = isInShiftingGems(gemShift, grid[rowTop][colRight]);
            return (first) ? grid[rowBot][col] : ((second) ? grid[rowTop][col] : ((third) ? grid[rowTop][colRight] : grid[rowTop][colLeft]));
        } else if (rowBot < rows && rowTop < rows
                && colRit < cols && colLef < cols
                && kind == (grid[rowBot][col].getType() % 7)
                && kind == (grid[rowTop][col].getType() % 7)
                && kind == (grid[rowBot][colRit].getType() % 7)
                && kind == (grid[rowBot][colLef].getType() % 7)) {
            boolean first = isInShiftingGems(gemShift, grid[rowBot][col]);
            boolean second = isInShiftingGems(gemShift, grid[rowTop][col]);
            boolean third = isInShiftingGems(gemShift, grid[rowBot][colRit]);
            return (first) ? grid[rowBot][col] : ((second) ? grid[rowTop][col] : ((third) ? grid[rowBot][colRit] : grid[rowBot][colLef]));
        } else if (rowBot < rows && rowTop < rows
                && colRight >= 0 && colLeft >= 0
                && kind == (grid[rowBot][col].getType() % 7)
                && kind == (grid[rowTop][col].getType() % 7)
                && kind == (grid[rowBot][colRight].getType() % 7)
                && kind == (grid[rowBot][colLeft].getType() % 7)) {
            boolean first = isInShiftingGems(gemShift, grid[rowBot][col]);
            boolean second = isInShiftingGems(gemShift, grid[rowTop][col]);
            boolean third = isInShiftingGems(gemShift, grid[rowBot][colRight]);
            return (first) ? grid[rowBot][col] : ((second) ? grid[rowTop][col] : ((third) ? grid[rowBot][colRight] : grid[rowBot][colLeft]));
        } else if (rowBot < rows && rowTop < rows
                && colRit < cols && colLef < cols
                && kind == (grid[row][colRit].getType() % 7)
                && kind == (grid[row][colLef].getType() % 7)
                && kind == (grid[rowBot][col].getType() % 7)
                && kind == (grid[rowTop][col].getType() % 7)) {
            boolean first = isInShiftingGems(gemShift, grid[row][colRit]);
            boolean second = isInShiftingGems(gemShift, grid[row][colLef]);
            boolean third = isInShiftingGems(gemShift, grid[rowBot][col]);
            return (first) ? grid[row][colRit] : ((second) ? grid[row][colLef] : ((third) ? grid[rowBot][col] : grid[rowTop][col]));
        } else if (rowBot < rows && rowTop < rows
                && colRight >= 0 && colLeft >= 0
                && kind == (grid[row][colRight].getType() % 7)
                && kind == (grid[row][colLeft].getType() % 7)
                && kind == (grid[rowBot][col].getType() % 7)
                && kind == (grid[rowTop][col].getType() % 7)) {
            boolean first = isInShiftingGems(gemShift, grid[row][colRight]);
            boolean second = isInShiftingGems(gemShift, grid[row][colLeft]);
            boolean third = isInShiftingGems(gemShift, grid[rowBot][col]);
            return (first) ? grid[row][colRight] : ((second) ? grid[row][colLeft] : ((third) ? grid[rowBot][col] : grid[rowTop][col]));
        } else if (rowBot < rows && rowTop < rows
                && colRit < cols && colRight >= 0
                && kind == (grid[rowBot][col].getType() % 7)
                && kind == (grid[rowTop][col].getType() % 7)
                && kind == (grid[rowTop][colRight].getType() % 7)
                && kind == (grid[rowTop][colRit].getType() % 7)) {
            // These two branches test the shapes whose two side cells, col-1 and col+1, lie in
            // row+2 and then row+1.
            boolean first = isInShiftingGems(gemShift, grid[rowBot][col]);
            boolean second = isInShiftingGems(gemShift, grid[rowTop][col]);
            boolean third = isInShiftingGems(gemShift, grid[rowTop][colRight]);
            return (first) ? grid[rowBot][col] : ((second) ? grid[rowTop][col] : ((third) ? grid[rowTop][colRight] : grid[rowTop][colRit]));
        } else if (rowBot < rows && rowTop < rows
                && colRit < cols && colRight >= 0
                && kind == (grid[rowBot][col].getType() % 7)
                && kind == (grid[rowTop][col].getType() % 7)
                && kind == (grid[rowBot][colRight].getType() % 7)
                && kind == (grid[rowBot][colRit].getType() % 7)) {
            boolean first = isInShiftingGems(gemShift, grid[rowBot][col]);
            boolean second = isInShiftingGems(gemShift, grid[rowTop][col]);
            boolean third = isInShiftingGems(gemShift, grid[rowBot][colRight]);
            return (first) ? grid[rowBot][col] : ((second) ? grid[rowTop][col] : ((third) ? grid[rowBot][colRight] : grid[rowBot][colRit]));
        } else {
            // Reached when none of the eight shapes above matches. It picks among (row+1, col),
            // (row+2, col), (row, col-1) and (row, col+1) with no kind or bounds test, so the grid
            // must contain those cells.
            boolean first = isInShiftingGems(gemShift, grid[rowBot][col]);
            boolean second = isInShiftingGems(gemShift, grid[rowTop][col]);
            boolean third = isInShiftingGems(gemShift, grid[row][colRight]);
            return (first) ? grid[rowBot][col] : ((second) ? grid[rowTop][col] : ((third) ? grid[row][colRight] : grid[row][colRit]));
        }
    }

    public static boolean isInShiftingGems(Vector<GemShift> shiftingGems, Gem refGem) {
        // A linear scan comparing the gem's stored x and y with each shift's destination.
        for (GemShift gm : shiftingGems) {
            if (refGem.getX() == gm.getDestX() && refGem.getY() == gm.getDestY()) {
                return true;
            }
        }
        // An empty vector, or one with no matching destination, gives false.
        return false;
    }
}
