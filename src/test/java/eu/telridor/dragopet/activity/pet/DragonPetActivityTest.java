/*
 * Starts the pet screen on the dragon saved in setUp and checks what it sets up: the dragon model,
 * the world scene, the stat bars and one of three game tracks. It then changes the stored hunger
 * and advances the main looper's clock by two seconds so the dragon thread's tick runs, and it
 * expects the fed bar to follow. Pausing must drop the game object.
 */
package eu.telridor.dragopet.activity.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.dragopet.view.IconVerticalProgressBar;

import java.util.concurrent.TimeUnit;

/** The pet screen: the saved dragon in its world, its stat bars, music and the dragon thread. */
@RunWith(RobolectricTestRunner.class)
public class DragonPetActivityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PetScreen.saveDragon(context);
        // The bars read these values back as 120 on the fed bar and 40 on the hygiene bar, so the
        // first and last arguments feed those two stats.
        DPSettDragon.saveDragonAttributes(context, new DragonParams(120, 80, 60, 40));
    }

    /**
     * Reads the current value of one stat bar; the cast holds only for ids of
     * IconVerticalProgressBar views.
     */
    private int bar(DragonPetActivity activity, int id) {
        return ((IconVerticalProgressBar) activity.findViewById(id)).getProgress();
    }

    @Test
    public void showsTheSavedDragonAndFollowsItsStatsWhileResumed() {
        ActivityController<DragonPetActivity> controller = PetScreen.start();
        DragonPetActivity activity = controller.get();

        assertNotNull(activity.getGame().getDragon().getDragonModel());
        assertNotNull(activity.getWorld().getScene());
        assertEquals(120, bar(activity, R.id.gameVerticalProgressFed));
        assertEquals(40, bar(activity, R.id.gameVerticalProgressHygiene));
        // Any of the three game tracks may be the one chosen, so the check passes if at least one
        // is loaded and playing.
        assertTrue(DPResources.musicGame1 != null && DPResources.musicGame1.isPlaying()
                || DPResources.musicGame2 != null && DPResources.musicGame2.isPlaying()
                || DPResources.musicGame3 != null && DPResources.musicGame3.isPlaying());

        // The dragon thread's first tick, 2 s after resume, shows the saved stats again.
        DPSettDragon.setHungerLevel(context, 150);
        // idleFor moves the paused looper's clock forward, so the 2 s tick runs without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(150, bar(activity, R.id.gameVerticalProgressFed));

        controller.pause();
        // After pause, getGame returns null, so the game is not kept while the screen is in the
        // background.
        assertNull(activity.getGame());
    }
}
