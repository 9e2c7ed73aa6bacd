/*
 * Calls PetMath.addPosition with one offset and three models, one of them null, and checks that
 * each non-null model moves by exactly that offset.
 */
package eu.telridor.dragopet.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import min3d.animation.AnimationObject3d;
import min3d.vos.Number3d;

/** The step a walking dragon and its clothes take together. */
public class PetMathTest {

    @Test
    public void addPositionMovesEveryModelAndSkipsNulls() {
        AnimationObject3d dragon = new AnimationObject3d(196);
        AnimationObject3d hat = new AnimationObject3d(1);
        hat.position().setAll(1f, 2f, 3f);

        // The null in the middle must be skipped without stopping the hat: (1, 2, 3) + (0.5, 0,
        // −1) gives (1.5, 2, 2).
        PetMath.addPosition(new Number3d(0.5f, 0f, -1f), dragon, null, hat);

        assertEquals(0.5f, dragon.position().x, 0f);
        assertEquals(-1f, dragon.position().z, 0f);
        assertEquals(1.5f, hat.position().x, 0f);
        assertEquals(2f, hat.position().y, 0f);
        assertEquals(2f, hat.position().z, 0f);
    }
}
