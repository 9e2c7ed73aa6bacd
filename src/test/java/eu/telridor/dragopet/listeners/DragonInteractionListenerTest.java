/*
 * Each test saves a dragon with all attributes at 100, opens the pet screen with the interaction
 * surface shown, and feeds it synthetic touches at x = 200. A press held for one second of looper
 * time must raise happiness to 124. A slow stroke up followed by a fast stroke down must raise
 * discipline to 124. Both tests then wait for the action buttons to return.
 */
package eu.telridor.dragopet.listeners;

import static eu.telridor.dragopet.activity.pet.PetScreen.waitFor;
import static eu.telridor.dragopet.activity.pet.PetScreen.waitForButtons;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.activity.pet.PetScreen;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.capsules.DragonParams;

import java.util.concurrent.TimeUnit;

/** Petting the dragon on the interaction surface: a long press praises, stroking disciplines. */
@RunWith(RobolectricTestRunner.class)
public class DragonInteractionListenerTest {
    private Context context;
    private DragonPetActivity activity;
    private View surface;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PetScreen.saveDragon(context);
        DPSettDragon.saveDragonAttributes(context, new DragonParams(100, 100, 100, 100));
        activity = PetScreen.start().get();
        activity.findViewById(R.id.buttons_actions_interaction_show).performClick();
        surface = activity.findViewById(R.id.dragon_pet_interaction_surface);
        assertEquals(View.VISIBLE, surface.getVisibility());
    }

    /**
     * Down time and event time are the same moment, and x is fixed at 200. Only the action and y
     * vary between calls.
     */
    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 200, y, 0));
    }

    @Test
    public void aLongPressMakesTheDragonHappier() {
        touch(MotionEvent.ACTION_DOWN, 300);
        // Runs one second of looper time while the finger is down, so the long-press timeout fires
        // before the up.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        touch(MotionEvent.ACTION_UP, 300);
        // 124 is 100 plus the 24 one praise adds. The rise lands asynchronously, so it is polled.
        waitFor(() -> DPSettDragon.getHappinessLevel(context) == 124);
        waitForButtons(activity);
    }

    @Test
    public void strokingUpAndDownDisciplinesTheDragon() {
        touch(MotionEvent.ACTION_DOWN, 300);
        // y is decreased before each use, so the first move jumps from 300 to 258. Traced: eleven
        // moves from 258 to 238 in steps of 2, then eleven from 278 to 678 in steps of 40, and the
        // up at 678.
        float y = 260;
        for (int i = 0; i < 11; i++) {
            touch(MotionEvent.ACTION_MOVE, y -= 2);
        }
        for (int i = 0; i < 11; i++) {
            touch(MotionEvent.ACTION_MOVE, y += 40);
        }
        touch(MotionEvent.ACTION_UP, y);
        // Discipline also goes from 100 to 124, polled because the change lands asynchronously.
        waitFor(() -> DPSettDragon.getDisciplineLevel(context) == 124);
        waitForButtons(activity);
    }
}
