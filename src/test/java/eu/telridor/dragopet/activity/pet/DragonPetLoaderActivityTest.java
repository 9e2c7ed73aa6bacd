/*
 * Creates the loading screen on a saved, hatched dragon and checks its two steps in order. The
 * game service is started first, and once the loader has finished itself it has asked for the pet
 * screen.
 */
package eu.telridor.dragopet.activity.pet;

import static eu.telridor.dragopet.activity.pet.PetScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.telridor.dragopet.service.DragoPetService;

/** The loading screen starts the game service and then opens the pet screen. */
@RunWith(RobolectricTestRunner.class)
public class DragonPetLoaderActivityTest {

    @Test
    public void startsTheServiceThenOpensThePetScreen() {
        PetScreen.saveDragon(RuntimeEnvironment.getApplication());
        DragonPetLoaderActivity loader = Robolectric.setupActivity(DragonPetLoaderActivity.class);
        assertEquals(DragoPetService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // waitFor keeps draining the main looper in real time until the loader calls finish,
        // failing after 30 seconds; the started-activity check is only meaningful after that.
        waitFor(() -> loader.isFinishing());
        assertEquals(DragonPetActivity.class.getName(),
                shadowOf(loader).getNextStartedActivity().getComponent().getClassName());
    }
}
