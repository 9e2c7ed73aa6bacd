/*
 * Saves a dragon with all four attributes at 100 and opens the pet screen through the PetScreen
 * helper. It then shows the interaction buttons and starts washing. Once the brushing game exists
 * and is visible, drawing one frame must raise hygiene to 103. The stop button must hide the view
 * again.
 */
package eu.telridor.dragopet.listeners;

import static eu.telridor.dragopet.activity.pet.PetScreen.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.activity.pet.PetScreen;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.game.GameView;

/** Washing the dragon: the brushing game shows over the scene and each frame scrubs it cleaner. */
@RunWith(RobolectricTestRunner.class)
public class DragonCleaningListenerTest {

    @Test
    public void brushingRaisesHygieneUntilStopped() {
        Context context = RuntimeEnvironment.getApplication();
        PetScreen.saveDragon(context);
        // All four values are 100, so hygiene starts at 100 whichever position holds it, and one
        // frame adds 3.
        DPSettDragon.saveDragonAttributes(context, new DragonParams(100, 100, 100, 100));
        DragonPetActivity activity = PetScreen.start().get();
        activity.findViewById(R.id.buttons_actions_interaction_show).performClick();
        activity.findViewById(R.id.buttons_actions_wash).performClick();
        GameView brushing = activity.findViewById(R.id.dragon_cleaning_view);
        // Polls because the brushing game is set up asynchronously after the wash click.
        waitFor(() -> brushing.getGame() != null && brushing.getVisibility() == View.VISIBLE);

        // Drawing onto a 320 by 480 bitmap runs exactly one frame of the game.
        brushing.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        assertEquals(103, DPSettDragon.getHygieneLevel(context));

        activity.findViewById(R.id.stop_dragon_cleaning_button).performClick();
        // Lets the posted hide run before the visibility check.
        PetScreen.idle();
        assertEquals(View.GONE, brushing.getVisibility());
    }
}
