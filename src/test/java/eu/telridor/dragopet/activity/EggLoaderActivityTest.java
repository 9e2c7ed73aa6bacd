/*
 * Tests the loader that "continue" opens for a saved, unhatched egg. setUp marks an egg as saved
 * and turns off the hatch help and dialogs, so nothing covers DragonEggActivity when it opens. The
 * loader must start DragoPetService and then, after a delay, start DragonEggActivity. The egg
 * resumes with its saved phase and colour. A second test shows that backing out and pausing before
 * that delay starts no activity.
 */
package eu.telridor.dragopet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.dragonegg.DragonEggActivity;
import eu.telridor.dragopet.dragonegg.memory.HatchPhase;
import eu.telridor.dragopet.dragonegg.memory.HatchState;
import eu.telridor.dragopet.dragonegg.memory.HatchStateImpl;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.service.DragoPetService;

/** Continue with an unhatched egg: the main menu opens this loader. */
@RunWith(RobolectricTestRunner.class)
public class EggLoaderActivityTest {
	private HatchState state;

	@Before
	public void setUp() {
		// Only with the egg flag set does the saved hatch state apply.
		DPSettGame.eggValue(RuntimeEnvironment.getApplication(), true);
		state = new HatchStateImpl(RuntimeEnvironment.getApplication());
		state.setHelpVisibility(false);
		state.disableDialogs();
	}

	@Test
	public void continueResumesTheEggWhereItWasLeft() throws Exception {
		// A red scales colour and the COLORING_BELLY phase are the state that the egg screen must
		// keep.
		state.setScalesColor(Color.RED);
		state.setHatchPhase(HatchPhase.COLORING_BELLY);

		EggLoaderActivity loader = Robolectric.buildActivity(EggLoaderActivity.class).setup().get();
		assertEquals(DragoPetService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		Intent next = null;
		// The egg is started after a delay that passes in real time, not as a queued looper task.
		// The loop therefore sleeps, checking up to 300 times 10 ms (about 3 s) before next stays
		// null and the assertion fails.
		for (int i = 0; i < 300 && next == null; i++) {
			Thread.sleep(10);
			next = shadowOf(loader).getNextStartedActivity();
		}
		assertEquals(DragonEggActivity.class.getName(), next.getComponent().getClassName());

		DragonEggActivity egg = Robolectric.buildActivity(DragonEggActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// In the COLORING_BELLY phase the egg screen shows 6 potions. Phase and colour read back
		// unchanged, so opening the screen did not reset them.
		assertEquals(6, ((GridView) egg.findViewById(R.id.potions_grid)).getAdapter().getCount());
		assertEquals(HatchPhase.COLORING_BELLY, state.getHatchPhase());
		assertEquals(Color.RED, state.getScalesColor());
	}

	@Test
	public void leavingTheLoaderBeforeItsDelayOpensNoEgg() throws Exception {
		ActivityController<EggLoaderActivity> controller = Robolectric.buildActivity(EggLoaderActivity.class).setup();
		// Back is pressed and the loader paused before its delay can end. After 700 ms of real
		// time, no activity start may have been recorded.
		controller.get().onBackPressed();
		controller.pause();
		Thread.sleep(700);
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}
}
