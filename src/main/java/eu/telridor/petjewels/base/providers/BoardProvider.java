/*
 * Builds the tile grid for a mission, where each cell holds an integer code: -1 for cells outside
 * the arena and 0–8 for corners, walls and ground, as the legend in provideBoard lists.
 * provideBoard maps a mission id either to one of the hand-drawn layouts below or to a rectangle
 * that getDefault generates from the requested width and height. All methods are static and share
 * no state. Each call builds a fresh array, so a caller may change the returned grid without
 * affecting later calls. The fixed layouts also place codes above 8 at spots such as inner corners
 * and embedded blocks.
 */
package eu.telridor.petjewels.base.providers;

/**
 * Has only static methods and no fields, so it is used without creating an instance.
 */
public class BoardProvider {

    /**
     * Shorthand for a 9 by 9 request. For ids that reach getDefault this gives a full-width
     * rectangle with no -1 cells: level 0 yields walls and corners on the border and ground code 4
     * on the inner 7 by 7.
     */
    public static int[][] provideBoard(int level) {
        return provideBoard(level, 9, 9);
    }

    /**
     * columns and rows matter only when the id resolves to getDefault; every fixed layout comes
     * back 9 by 9 whatever size is asked for. Ids 0 through 77 each have an explicit case, and any
     * other id, negatives included, reaches the default branch and gets the generated rectangle.
     */
    public static int[][] provideBoard(int missionId, int columns, int rows) {
        // -1  -> opening, e.g. in case game arena in not rectangle
        // 0   -> top-left corner
        // 1   -> top wall
        // 2   -> top-right corner
        // 3   -> left wall
        // 4   -> ground
        // 5   -> right wall
        // 6   -> bottom-left corner
        // 7   -> bottom wall
        // 8   -> bottom-right corner

        switch (missionId) {
            // These ids share the generated rectangle, sized by the caller's columns and rows
            // rather than by a drawn layout.
            case 0:
            case 3:
            case 4:
            case 8:
            case 9:
            case 11:
            case 12:
            case 16:
            case 17:
            case 50:
            case 60:
            case 62:
            case 69:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
                return getDefault(columns, rows);
            // Several ids reuse one layout method: 1, 2, 6, 7, 18, 61 and 63 all get the
            // cross-shaped grid of getMission_1. Because each call builds a new array, these ids
            // never share an array instance.
            case 1: return getMission_1();
            case 2: return getMission_1();
            case 6: return getMission_1();
            case 7: return getMission_1();
            case 18: return getMission_1();
            case 61: return getMission_1();
            case 63: return getMission_1();
            case 5: return getMission_2();
            // Ids and layout method numbers do not line up, for example 54 goes to getMission_14
            // and 13 to getMission_12, so this switch is the only link between a mission and its
            // layout.
            case 54: return getMission_14();
            case 13: return getMission_12();
            case 42: return getMission_13();
            case 40: return getMission_15();
            case 67: return getMission_15();
            case 48: return getMission_16();
            case 28: return getMission_16();
            case 38: return getMission_17();
            case 59: return getMission_17();
            case 39: return getMission_18();
            case 26: return getMission_18();
            case 23: return getMission_19();
            case 15: return getMission_24();
            case 22: return getMission_20();
            case 21: return getMission_23();
            case 35: return getMission_23();
            case 45: return getMission_23();
            case 24: return getMission_21();
            case 30: return getMission_21();
            case 58: return getMission_21();
            case 14: return getMission_22();
            case 25: return getMission_25();
            case 46: return getMission_25();
            case 66: return getMission_25();
            case 31: return getMission_26();
            case 43: return getMission_27();
            case 37: return getMission_28();
            case 44: return getMission_28();
            case 57: return getMission_28();
            case 70: return getMission_28();
            case 32: return getMission_29();
            case 65: return getMission_29();
            case 10: return getMission_30();
            case 33: return getMission_30();
            case 36: return getMission_30();
            case 34: return getMission_24();
            case 19: return getMission_24();
            case 68: return getMission_24();
            // Ids 20, 55 and 64 all resolve to getScheme_31.
            case 20: return getScheme_31();
            case 41: return getScheme_34();
            case 49: return getScheme_32();
            case 27: return getScheme_33();
            case 47: return getScheme_35();
            case 51: return getScheme_36();
            case 52: return getScheme_37();
            case 53: return getScheme_38();
            case 56: return getScheme_39();
            case 64: return getScheme_31();
            case 55: return getScheme_31();
            // 29 sits apart from 38 and 59 in the list but resolves to the same getMission_17
            // layout.
            case 29: return getMission_17();
            // Nothing returns here; control leaves the switch and reaches the final return below.
            default:
                break;
        }
        // Reached only for ids without a case. It uses the same generator as the grouped ids
        // above, so an id with no layout gets a plain rectangle instead of an error.
        return getDefault(columns, rows);
    }

    /**
     * Returns a rectangular board of the given number of rows, centred horizontally
     * within the 9 column scheme.
     */
    private static int[][] getDefault(int columns, int rows) {
        // Width is fixed at 9 so generated boards line up with the 9-column fixed layouts, and the
        // requested column count only narrows the used band inside it. rows of 0 gives an empty
        // outer array, and negative rows makes the allocation throw NegativeArraySizeException.
        int[][] board = new int[rows][9];

        // Number of cells left outside the arena. It goes negative when columns exceeds 9, and the
        // next line then clamps the start column to 0.
        int gapCols = (9 - columns);
        //first col index in 9 columns scheme in this mission scheme
        int colStart = gapCols > 0 ? gapCols / 2 : 0;
        // colEnd mirrors colStart from the right edge, so the band is always centred. Columns 7
        // gives gap 2, colStart 1 and colEnd 7, leaving columns 0 and 8 as openings; columns 5
        // gives colStart 2 and colEnd 6. An odd gap is halved downward, so columns 6 gives gap 3,
        // colStart 1 and colEnd 7, the same band as columns 7. Columns above 9 still give the full
        // width, 0 to 8.
        int colEnd = 9 - colStart - 1;

        int freeSlots = (9 - gapCols) % 2;
        // The loops use the array's own lengths, so rows sets the height and the width is always
        // 9.
        for (int i = 0, i_len = board.length; i < i_len; i++) {
            for (int j = 0, j_len = board[i].length; j < j_len; j++) {
                //predefined corners
                if (i == 0 && j == colStart) {
                    // Corners are tested before walls so that the band's end cells on the first
                    // and last rows get corner codes, not wall codes. With rows 1 the top row is
                    // also the bottom row, and because the top-corner tests come first its ends
                    // get 0 and 2.
                    board[i][j] = 0;
                } else if (i == 0 && j == colEnd) {
                    board[i][j] = 2;
                } else if (j == colStart && i == rows - 1) {
                    board[i][j] = 6;
                } else if (j == colEnd && i == rows -1) {
                    board[i][j] = 8;
                } else if (j == colStart) {
                    // Any remaining cell on the band's edge columns is a side wall, whatever the
                    // row, so the middle rows get 3 on the left and 5 on the right.
                    board[i][j] = 3;
                } else if (j == colEnd ) {
                    board[i][j] = 5;
                } else if (i == 0 && j > colStart && j < colEnd) {
                    // The top and bottom edges cover only cells strictly between the band ends,
                    // since the corner tests above already took the ends.
                    board[i][j] = 1;
                } else if (i == rows - 1 && j > colStart && j < colEnd) {
                    board[i][j] = 7;
                } else if (j >= colStart && j <= colEnd) {
                    // What is left inside the band is ground code 4.
                    board[i][j] = 4;
                } else {
                    // Cells left of colStart or right of colEnd are openings, so a narrow board
                    // gets matching -1 columns on both sides.
                    board[i][j] = -1;
                }
            }
        }

        return board;
    }

    /**
     * Cross shape: rows 0–2 and 6–8 use columns 1–7, while rows 3–5 span all 9. Codes 19, 18, 17
     * and 16 sit in columns 1 and 7 of rows 3 and 5, where the narrow part meets the wide part.
     */
    private static int[][] getMission_1 () {
        // The array literal is evaluated on each call, so every caller receives its own grid, as
        // with every layout method below.
        return  new int[][] {
            { -1, 0, 1, 1, 1, 1, 1, 2, -1 },
            { -1, 3, 4, 4, 4, 4, 4, 5, -1 },
            { -1, 3, 4, 4, 4, 4, 4, 5, -1 },
            {  0, 19, 4, 4, 4, 4, 4, 18, 2 },
            {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
            {  6, 17, 4, 4, 4, 4, 4, 16, 8 },
            { -1, 3, 4, 4, 4, 4, 4, 5, -1 },
            { -1, 3, 4, 4, 4, 4, 4, 5, -1 },
            { -1, 6, 7, 7, 7, 7, 7, 8, -1 }
        };
    }

    /**
     * Full 9 by 9 rectangle with a 3 by 3 block of codes 20–28, in reading order, at rows 3–5 and
     * columns 3–5.
     */
    private static int[][] getMission_2 () {
        return  new int[][] {
                { 0, 1, 1, 1, 1, 1, 1, 1, 2 },
                { 3, 4, 4, 4, 4, 4, 4, 4, 5 },
                { 3, 4, 4, 4, 4, 4, 4, 4, 5 },
                { 3, 4, 4, 20, 21, 22, 4, 4, 5 },
                { 3, 4, 4, 23, 24, 25, 4, 4, 5 },
                { 3, 4, 4, 26, 27, 28, 4, 4, 5 },
                { 3, 4, 4, 4, 4, 4, 4, 4, 5 },
                { 3, 4, 4, 4, 4, 4, 4, 4, 5 },
                { 6, 7, 7, 7, 7, 7, 7, 7, 8 }
        };
    }

    private static int[][] getMission_11 () {
        return  new int[][] {
                { 0, 1, 1, 1, 1, 1, 1, 1, 2 },
                { 3, 4, 4, 4, 4, 4, 4, 4, 5 },
                { 3, 4, 4, 4, 4, 4, 4, 4, 5 },
                { 3, 4, 4, 4, 4, 4, 4, 4, 5 },
                { 3, 4, 4, 4, 4, 4, 4, 4, 5 },
                { 3, 4, 4, 4, 4, 4, 4, 4, 5 },
                { 3, 4, 4, 4, 4, 4, 4, 4, 5 },
                { 3, 4, 4, 4, 4, 4, 4, 4, 5 },
                { 6, 7, 7, 7, 7, 7, 7, 7, 8 }
        };
    }

    /**
     * Octagon: over the top three rows the arena widens by one cell per side per row, and it
     * narrows the same way at the bottom. 19 and 18 sit on the upper diagonal steps and 17 and 16
     * on the lower ones.
     */
    private static int[][] getMission_12 () {
        return  new int[][] {
                { -1, -1, 0, 1, 1, 1, 2, -1, -1 },
                { -1, 0, 19, 4, 4, 4, 18, 2, -1 },
                {  0, 19, 4, 4, 4, 4, 4, 18, 2 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  6, 17, 4, 4, 4, 4, 4, 16, 8 },
                { -1, 6, 17, 4, 4, 4, 16, 8, -1 },
                { -1, -1, 6, 7, 7, 7, 8, -1, -1 }
        };
    }

    /**
     * Same octagon as getMission_12, with a single code 29 at the centre cell, row 4 column 4.
     */
    private static int[][] getMission_13 () {
        return  new int[][] {
                { -1, -1, 0, 1, 1, 1, 2, -1, -1 },
                { -1, 0, 19, 4, 4, 4, 18, 2, -1 },
                {  0, 19, 4, 4, 4, 4, 4, 18, 2 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 29, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  6, 17, 4, 4, 4, 4, 4, 16, 8 },
                { -1, 6, 17, 4, 4, 4, 16, 8, -1 },
                { -1, -1, 6, 7, 7, 7, 8, -1, -1 }
        };
    }

    /**
     * Octagon with a horizontal run 33, 34, 35 across the centre row in columns 3 to 5.
     */
    private static int[][] getMission_14 () {
        return  new int[][] {
                { -1, -1, 0, 1, 1, 1, 2, -1, -1 },
                { -1, 0, 19, 4, 4, 4, 18, 2, -1 },
                {  0, 19, 4, 4, 4, 4, 4, 18, 2 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 33, 34, 35, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  6, 17, 4, 4, 4, 4, 4, 16, 8 },
                { -1, 6, 17, 4, 4, 4, 16, 8, -1 },
                { -1, -1, 6, 7, 7, 7, 8, -1, -1 }
        };
    }

    /**
     * Octagon with a plus around centre code 24: 30 above it, 32 below, and 33 and 35 on either
     * side.
     */
    private static int[][] getMission_15 () {
        return  new int[][] {
                { -1, -1, 0, 1, 1, 1, 2, -1, -1 },
                { -1, 0, 19, 4, 4, 4, 18, 2, -1 },
                {  0, 19, 4, 4, 4, 4, 4, 18, 2 },
                {  3, 4, 4, 4, 30, 4, 4, 4, 5 },
                {  3, 4, 4, 33, 24, 35, 4, 4, 5 },
                {  3, 4, 4, 4, 32, 4, 4, 4, 5 },
                {  6, 17, 4, 4, 4, 4, 4, 16, 8 },
                { -1, 6, 17, 4, 4, 4, 16, 8, -1 },
                { -1, -1, 6, 7, 7, 7, 8, -1, -1 }
        };
    }

    /**
     * Octagon carrying the full 20–28 block at rows 3–5 and columns 3–5, as getMission_2 does on a
     * plain rectangle.
     */
    private static int[][] getMission_16 () {
        return  new int[][] {
                { -1, -1, 0, 1, 1, 1, 2, -1, -1 },
                { -1, 0, 19, 4, 4, 4, 18, 2, -1 },
                {  0, 19, 4, 4, 4, 4, 4, 18, 2 },
                {  3, 4, 4, 20, 21, 22, 4, 4, 5 },
                {  3, 4, 4, 23, 24, 25, 4, 4, 5 },
                {  3, 4, 4, 26, 27, 28, 4, 4, 5 },
                {  6, 17, 4, 4, 4, 4, 4, 16, 8 },
                { -1, 6, 17, 4, 4, 4, 16, 8, -1 },
                { -1, -1, 6, 7, 7, 7, 8, -1, -1 }
        };
    }

    /**
     * Octagon with two 33–35 runs in columns 3–5, placed on rows 2 and 6, the first and last
     * full-width rows.
     */
    private static int[][] getMission_17 () {
        return  new int[][] {
                { -1, -1, 0, 1, 1, 1, 2, -1, -1 },
                { -1, 0, 19, 4, 4, 4, 18, 2, -1 },
                {  0, 19, 4, 33, 34, 35, 4, 18, 2 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  6, 17, 4, 33, 34, 35, 4, 16, 8 },
                { -1, 6, 17, 4, 4, 4, 16, 8, -1 },
                { -1, -1, 6, 7, 7, 7, 8, -1, -1 }
        };
    }

    /**
     * Octagon with the 20–22 row over the 26–28 row twice, in rows 2–3 and again in rows 5–6,
     * without the middle 23–25 row of the full block.
     */
    private static int[][] getMission_18 () {
        return  new int[][] {
                { -1, -1, 0, 1, 1, 1, 2, -1, -1 },
                { -1, 0, 19, 4, 4, 4, 18, 2, -1 },
                {  0, 19, 4, 20, 21, 22, 4, 18, 2 },
                {  3, 4, 4, 26, 27, 28, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 20, 21, 22, 4, 4, 5 },
                {  6, 17, 4, 26, 27, 28, 4, 16, 8 },
                { -1, 6, 17, 4, 4, 4, 16, 8, -1 },
                { -1, -1, 6, 7, 7, 7, 8, -1, -1 }
        };
    }

    /**
     * Octagon with a vertical run 30, 31, 32 down column 4 in rows 3–5.
     */
    private static int[][] getMission_19 () {
        return  new int[][] {
                { -1, -1, 0, 1, 1, 1, 2, -1, -1 },
                { -1, 0, 19, 4, 4, 4, 18, 2, -1 },
                {  0, 19, 4, 4, 4, 4, 4, 18, 2 },
                {  3, 4, 4, 4, 30, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 31, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 32, 4, 4, 4, 5 },
                {  6, 17, 4, 4, 4, 4, 4, 16, 8 },
                { -1, 6, 17, 4, 4, 4, 16, 8, -1 },
                { -1, -1, 6, 7, 7, 7, 8, -1, -1 }
        };
    }

    /**
     * Octagon with two vertical 30–32 runs, in columns 2 and 6, over rows 3–5.
     */
    private static int[][] getMission_20 () {
        return  new int[][] {
                { -1, -1, 0, 1, 1, 1, 2, -1, -1 },
                { -1, 0, 19, 4, 4, 4, 18, 2, -1 },
                {  0, 19, 4, 4, 4, 4, 4, 18, 2 },
                {  3, 4, 30, 4, 4, 4, 30, 4, 5 },
                {  3, 4, 31, 4, 4, 4, 31, 4, 5 },
                {  3, 4, 32, 4, 4, 4, 32, 4, 5 },
                {  6, 17, 4, 4, 4, 4, 4, 16, 8 },
                { -1, 6, 17, 4, 4, 4, 16, 8, -1 },
                { -1, -1, 6, 7, 7, 7, 8, -1, -1 }
        };
    }

    /**
     * Rectangle with the middle of its top and bottom edges cut away: columns 3–5 of rows 0 and 8
     * are openings. On row 1, 18 and 19 sit in columns 2 and 6 where the notch meets the side
     * parts, and 16 and 17 do the same on row 7.
     */
    private static int[][] getMission_21 () {
        return  new int[][] {
            {  0, 1, 2, -1, -1, -1, 0, 1, 2 },
            {  3, 4, 18, 1, 1, 1, 19, 4, 5 },
            {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
            {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
            {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
            {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
            {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
            {  3, 4, 16, 7, 7, 7, 17, 4, 5 },
            {  6, 7, 8, -1, -1, -1, 6, 7, 8 }
        };
    }

    /**
     * The notched layout of getMission_21 with code 29 at the centre cell.
     */
    private static int[][] getMission_22 () {
        return  new int[][] {
                {  0, 1, 2, -1, -1, -1, 0, 1, 2 },
                {  3, 4, 18, 1, 1, 1, 19, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 29, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 16, 7, 7, 7, 17, 4, 5 },
                {  6, 7, 8, -1, -1, -1, 6, 7, 8 }
        };
    }

    /**
     * The notched layout with a horizontal 33–35 run in row 4, columns 3–5.
     */
    private static int[][] getMission_23 () {
        return  new int[][] {
                {  0, 1, 2, -1, -1, -1, 0, 1, 2 },
                {  3, 4, 18, 1, 1, 1, 19, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 33, 34, 35, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 16, 7, 7, 7, 17, 4, 5 },
                {  6, 7, 8, -1, -1, -1, 6, 7, 8 }
        };
    }

    /**
     * The notched layout with a vertical 30–32 run down column 4 in rows 3–5.
     */
    private static int[][] getMission_24 () {
        return  new int[][] {
                {  0, 1, 2, -1, -1, -1, 0, 1, 2 },
                {  3, 4, 18, 1, 1, 1, 19, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 30, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 31, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 32, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 16, 7, 7, 7, 17, 4, 5 },
                {  6, 7, 8, -1, -1, -1, 6, 7, 8 }
        };
    }

    /**
     * Two walled halves with ground in columns 1–2 and 6–7, separated by opening column 4 except
     * in rows 3–5. There a wall cell in row 3 and ground cells in rows 4 and 5 link the halves.
     */
    private static int[][] getMission_25 () {
        return  new int[][] {
                {  0, 1, 1, 2, -1, 0, 1, 1, 2 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 18, 1, 19, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 16, 4, 17, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  6, 7, 7, 8, -1, 6, 7, 7, 8 }
        };
    }

    /**
     * Like getMission_25, but the link across column 4 spans only rows 3 and 4.
     */
    private static int[][] getMission_26 () {
        return  new int[][] {
                {  0, 1, 1, 2, -1, 0, 1, 1, 2 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 18, 1, 19, 4, 4, 5 },
                {  3, 4, 4, 16, 4, 17, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  6, 7, 7, 8, -1, 6, 7, 7, 8 }
        };
    }

    /**
     * Like getMission_26, with the link moved down to rows 5 and 6.
     */
    private static int[][] getMission_27 () {
        return  new int[][] {
                {  0, 1, 1, 2, -1, 0, 1, 1, 2 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 18, 1, 19, 4, 4, 5 },
                {  3, 4, 4, 16, 4, 17, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  6, 7, 7, 8, -1, 6, 7, 7, 8 }
        };
    }

    /**
     * Two separate walled halves, columns 0–3 and 5–8. Column 4 is an opening on every row, so no
     * cell joins them.
     */
    private static int[][] getMission_28 () {
        return  new int[][] {
                {  0, 1, 1, 2, -1, 0, 1, 1, 2 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  6, 7, 7, 8, -1, 6, 7, 7, 8 }
        };
    }

    /**
     * Four separate 4 by 4 walled rooms, because both column 4 and row 4 are openings throughout.
     */
    private static int[][] getMission_29 () {
        return  new int[][] {
                {  0, 1, 1, 2, -1, 0, 1, 1, 2 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  6, 7, 7, 8, -1, 6, 7, 7, 8 },
                {  -1, -1, -1, -1, -1, -1, -1, -1, -1 },
                {  0, 1, 1, 2, -1, 0, 1, 1, 2 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  6, 7, 7, 8, -1, 6, 7, 7, 8 }
        };
    }

    /**
     * Two full-width rooms, rows 0–3 and rows 5–8, split by an all-opening row 4.
     */
    private static int[][] getMission_30 () {
        return  new int[][] {
                {  0, 1, 1, 1, 1, 1, 1, 1, 2 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  6, 7, 7, 7, 7, 7, 7, 7, 8 },
                {  -1, -1, -1, -1, -1, -1, -1, -1, -1 },
                {  0, 1, 1, 1, 1, 1, 1, 1, 2 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  6, 7, 7, 7, 7, 7, 7, 7, 8 }
        };
    }

    /**
     * Halves separated by column 4 in rows 0–3, merging from row 4 down into one full-width area.
     * The wall code 1 in row 4 column 4 tops the join.
     */
    private static int[][] getScheme_31 () {
        return  new int[][] {
                {  0, 1, 1, 2, -1, 0, 1, 1, 2 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 18, 1, 19, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  6, 7, 7, 7, 7, 7, 7, 7, 8 }
        };
    }

    /**
     * Two 3-wide towers in columns 1–3 and 5–7 merge at row 3 into a full-width band over rows
     * 3–5, which then narrows to columns 1–7 for rows 6–8.
     */
    private static int[][] getScheme_32 () {
        return  new int[][] {
                {  -1, 0, 1, 2, -1, 0, 1, 2, -1 },
                {  -1, 3, 4, 5, -1, 3, 4, 5, -1 },
                {  -1, 3, 4, 5, -1, 3, 4, 5, -1 },
                {  0, 19, 4, 18, 1, 19, 4, 18, 2 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  6, 17, 4, 4, 4, 4, 4, 16, 8 },
                { -1, 3, 4, 4, 4, 4, 4, 5, -1 },
                { -1, 3, 4, 4, 4, 4, 4, 5, -1 },
                { -1, 6, 7, 7, 7, 7, 7, 8, -1 }
        };
    }

    /**
     * The stepped octagon top with the 20–28 block, over a straight-walled rectangular bottom from
     * row 6 down.
     */
    private static int[][] getScheme_33 () {
        return  new int[][] {
                { -1, -1, 0, 1, 1, 1, 2, -1, -1 },
                { -1, 0, 19, 4, 4, 4, 18, 2, -1 },
                {  0, 19, 4, 4, 4, 4, 4, 18, 2 },
                {  3, 4, 4, 20, 21, 22, 4, 4, 5 },
                {  3, 4, 4, 23, 24, 25, 4, 4, 5 },
                {  3, 4, 4, 26, 27, 28, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  6, 7, 7, 7, 7, 7, 7, 7, 8 }
        };
    }

    /**
     * Rectangle with code 29 on alternate rows: columns 2, 4 and 6 in rows 1 and 5, and columns 1,
     * 3, 5 and 7 in rows 3 and 7.
     */
    private static int[][] getScheme_34 () {
        return  new int[][] {
                {  0, 1, 1, 1, 1, 1, 1, 1, 2 },
                {  3, 4, 29, 4, 29, 4, 29, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 29, 4, 29, 4, 29, 4, 29, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 29, 4, 29, 4, 29, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 29, 4, 29, 4, 29, 4, 29, 5 },
                {  6, 7, 7, 7, 7, 7, 7, 7, 8 }
        };
    }

    /**
     * The left half runs the full height, while the right half is a closed room in rows 0–3. Right
     * of column 3, row 4 is open, and from row 5 the area spans the full width.
     */
    private static int[][] getScheme_35 () {
        return  new int[][] {
                {  0, 1, 1, 2, -1, 0, 1, 1, 2 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 3, 4, 4, 5 },
                {  3, 4, 4, 5, -1, 6, 7, 7, 8 },
                {  3, 4, 4, 5, -1, -1, -1, -1, -1 },
                {  3, 4, 4, 17, 1, 1, 1, 1, 2 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  6, 7, 7, 7, 7, 7, 7, 7, 8 }
        };
    }

    /**
     * Rectangle whose centre holds a walled 3 by 3 sub-board of codes 0–8, ringed by 20–28 codes:
     * 21 along its top, 23 and 25 on its sides and 27 along its bottom.
     */
    private static int[][] getScheme_36 () {
        return  new int[][] {
                {  0, 1, 1, 1, 1, 1, 1, 1, 2 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 20, 21, 21, 21, 22, 4, 5 },
                {  3, 4, 23, 0, 1, 2, 25, 4, 5 },
                {  3, 4, 23, 3, 4, 5, 25, 4, 5 },
                {  3, 4, 23, 6, 7, 8, 25, 4, 5 },
                {  3, 4, 26, 27, 27, 27, 28, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  6, 7, 7, 7, 7, 7, 7, 7, 8 }
        };
    }

    /**
     * Walled area in columns 0–6, with column 7 open and column 8 filled by codes 10, 11 and 12
     * from top to bottom.
     */
    private static int[][] getScheme_37 () {
        return  new int[][] {
                {  0, 1, 1, 1, 1, 1, 2, -1, 10 },
                {  3, 4, 4, 4, 4, 4, 5, -1, 11 },
                {  3, 4, 4, 4, 4, 4, 5, -1, 11 },
                {  3, 4, 4, 4, 4, 4, 5, -1, 11 },
                {  3, 4, 4, 4, 4, 4, 5, -1, 11 },
                {  3, 4, 4, 4, 4, 4, 5, -1, 11 },
                {  3, 4, 4, 4, 4, 4, 5, -1, 11 },
                {  3, 4, 4, 4, 4, 4, 5, -1, 11 },
                {  6, 7, 7, 7, 7, 7, 8, -1, 12 }
        };
    }

    /**
     * Full-width area in rows 0–6, an all-opening row 7, and a separate row 8 of codes 13, 14 and
     * 15 from left to right.
     */
    private static int[][] getScheme_38 () {
        return  new int[][] {
                {  0, 1, 1, 1, 1, 1, 1, 1, 2 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  3, 4, 4, 4, 4, 4, 4, 4, 5 },
                {  6, 7, 7, 7, 7, 7, 7, 7, 8 },
                { -1, -1, -1, -1, -1, -1, -1, -1, -1 },
                { 13, 14, 14, 14, 14, 14, 14, 14, 15 }
        };
    }

    /**
     * Code 9 sits on three isolated cells, the two top corners and row 8 column 4. The rest is a
     * central shaft in columns 2–6 that widens to full width in rows 2–6, with small side pockets
     * below.
     */
    private static int[][] getScheme_39 () {
        return  new int[][] {
                {  9, -1,  0,   1,  1,  1,  2, -1,  9 },
                { -1, -1,  3,   4,  4,  4,  5, -1, -1 },
                {  0,  1, 19,   4,  4,  4, 17,  1,  0 },
                {  3,  4,  4,   4,  4,  4,  4,  4,  5 },
                {  3,  4,  4,   4,  4,  4,  4,  4,  5 },
                {  3,  4,  4,   4,  4,  4,  4,  4,  5 },
                {  6,  4, 19,   7,  7,  7, 18,  4,  8 },
                {  3,  4,  5,  -1, -1, -1,  3,  4,  5 },
                {  6,  7,  8,  -1,  9, -1,  7,  7,  8 }
        };
    }
}
