/*
 * Saves a dragon with all attributes at 100, opens the pet screen, shows the interaction buttons
 * and then soccer, and expects the soccer surface to be visible. A quick upward swipe is a kick
 * that raises happiness to 108. Hiding soccer must make the surface GONE.
 */
package eu.telridor.dragopet.listeners;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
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

/** The soccer mode of the pet screen: the ball comes out and a kick cheers the dragon up. */
@RunWith(RobolectricTestRunner.class)
public class SoccerListenerTest {

    @Test
    public void kickingTheBallMakesTheDragonHappier() {
        Context context = RuntimeEnvironment.getApplication();
        PetScreen.saveDragon(context);
        DPSettDragon.saveDragonAttributes(context, new DragonParams(100, 100, 100, 100));
        DragonPetActivity activity = PetScreen.start().get();
        activity.findViewById(R.id.buttons_actions_interaction_show).performClick();
        activity.findViewById(R.id.buttons_actions_soccer_show).performClick();
        // Lets the posted work of showing soccer run before the surface is checked.
        PetScreen.idle();
        View surface = activity.findViewById(R.id.dragon_pet_soccer_surface);
        assertEquals(View.VISIBLE, surface.getVisibility());

        long now = SystemClock.uptimeMillis();
        // All three events share one down time, so they form one gesture. They are 10 ms apart and
        // y falls 100 px at each step, from 700 to 500.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 700, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 200, 600, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 200, 500, 0));
        // Checked straight after the up, with no wait: 100 plus 8 for the kick.
        assertEquals(108, DPSettDragon.getHappinessLevel(context));

        activity.findViewById(R.id.buttons_actions_soccer_hide).performClick();
        // Lets the posted hide run before the visibility check.
        PetScreen.idle();
        assertEquals(View.GONE, surface.getVisibility());
    }
}
