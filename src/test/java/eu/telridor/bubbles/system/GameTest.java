/*
 * Unit tests of Game on its own, with no activity or view. Each test starts from an empty field
 * and the loaded colour, sets cells by hand, then fires straight up from LAUNCHER_X and steps
 * update 100 times. The asserts read the burst counter, single cells and isOver.
 */
package eu.telridor.bubbles.system;

import static eu.telridor.bubbles.system.BubbleManager.EMPTY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eu.telridor.bubbles.components.Preferences;

import java.util.Random;

/** Shots, bursts and the end of a round, on a field set up cell by cell. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private Game game;
    private BubbleManager field;
    private int colour;

    @Before
    public void setUp() {
        game = new Game(new Random(), new Preferences(), true);
        field = game.getBubbleManager();
        for (int row = 0; row < BubbleManager.ROWS; row++) {
            for (int col = 0; col < BubbleManager.COLUMNS; col++) {
                field.set(row, col, EMPTY);
            }
        }
        colour = game.getColour();
    }

    /** Straight up from the launcher the shot reaches the top at cell (0, 3) of the indented top row. */
    private void shootStraightUp() {
        assertTrue(field.isIndented(0));
        assertTrue(game.shoot(Game.LAUNCHER_X, 0));
        for (int i = 0; i < 100; i++) {
            game.update();
        }
    }

    @Test
    public void bubblesLeftHangingFromNothingFallAndCount() {
        // Adding one modulo six gives a colour that never joins the burst; colour 5 wraps to 0.
        int other = (colour + 1) % 6;
        field.set(0, 2, colour);
        field.set(0, 4, colour);
        // Row 1 is not indented: (1, 5) hangs from (0, 4) and (0, 5) only.
        field.set(1, 5, other);
        field.set(0, 0, other);
        field.set(1, 0, other);
        shootStraightUp();
        // Four are counted: the shot and the two matching bubbles make three, and (1, 5) falls
        // once (0, 4) is gone. The (0, 0)/(1, 0) column still hangs from the top row and stays.
        assertEquals(4, field.getCounter());
        assertEquals(EMPTY, field.get(1, 5));
        assertEquals(other, field.get(0, 0));
        assertEquals(other, field.get(1, 0));
    }

    @Test
    public void aPairSticksWithoutBursting() {
        field.set(0, 2, colour);
        field.set(0, 4, (colour + 1) % 6);
        shootStraightUp();
        // Two of a colour are below three, so nothing bursts, the counter stays 0 and the shot
        // sticks at (0, 3).
        assertEquals(0, field.getCounter());
        assertEquals(colour, field.get(0, 3));
        assertFalse(game.isOver());
    }

    @Test
    public void theRoundEndsOnceWhenANewRowPushesTheFieldToTheBottom() {
        field.set(BubbleManager.ROWS - 2, 0, colour);
        // A bubble in the second-to-last row does not end the round; addRow pushes it into the
        // last row.
        assertFalse(game.update());
        field.addRow();
        // update returns true only on the call that ends the round. Later calls return false, and
        // shoot refuses once isOver holds.
        assertTrue(game.update());
        assertFalse(game.update());
        assertTrue(game.isOver());
        assertFalse(game.shoot(Game.LAUNCHER_X, 0));
    }
}
