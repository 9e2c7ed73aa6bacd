/*
 * Tests the evolution of a baby dragon on the pet screen. With the evolve factor raised, the pet
 * screen's dragon thread starts a countdown, then finishes the screen and starts
 * EvolutionActivity. Virtual time on the main looper drives all of this. The evolution screen then
 * raises the stage to TEEN, resets the factor to 0 and returns to DragonPetActivity. waitFor polls
 * until that return has been queued.
 */
package eu.telridor.dragopet.activity;

import static eu.telridor.dragopet.activity.pet.PetScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.activity.pet.PetScreen;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettGameFast;

import java.util.concurrent.TimeUnit;

/** A grown baby dragon: the pet screen counts down to the evolution screen, which makes it a teen. */
@RunWith(RobolectricTestRunner.class)
public class EvolutionActivityTest {

    @Test
    public void aGrownBabyEvolvesIntoATeenAndComesBackToThePetScreen() {
        Context context = RuntimeEnvironment.getApplication();
        PetScreen.saveDragon(context);
        // A factor of 10 is what makes the saved baby count as grown. It must be set before the
        // pet screen starts.
        DPSettGameFast.setDragonEvolveFactor(context, 10f);
        assertEquals(DragonStadium.BABY, DPSettGame.getDragonStadium(context));
        DragonPetActivity pet = PetScreen.start().get();

        // First dragon-thread tick at 2 s, then the 5 s countdown.
        shadowOf(Looper.getMainLooper()).idleFor(8, TimeUnit.SECONDS);
        assertTrue(pet.isFinishing());
        Intent evolution = shadowOf(pet).getNextStartedActivity();
        assertEquals(EvolutionActivity.class.getName(), evolution.getComponent().getClassName());

        EvolutionActivity activity = Robolectric.buildActivity(EvolutionActivity.class, evolution).setup().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(DragonStadium.TEEN, DPSettGame.getDragonStadium(context));
        // After evolving, the factor is back to 0, so the teen does not evolve again at once.
        assertEquals(0f, DPSettGameFast.getDragonEvolveFactor(context), 0f);
        assertEquals(DragonPetActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
