/*
 * Drives the hatching screen under Robolectric, opened with the same intent the main menu uses.
 * The first test stops at the tutorial prompt: it checks the model, the camera and the egg flag,
 * answers No, and expects the eight scales potions. The second test switches help and dialogs off
 * in the stored hatch state before the activity starts. It then walks all three phases: a dragged
 * potion colours the scales, the dice colours the belly and bursts the stars, and ten taps hatch
 * the egg. The run ends with the preview activity started in the chosen colours.
 */
package eu.telridor.dragopet.dragonegg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.dragonegg.components.DragonPreviewData;
import eu.telridor.dragopet.dragonegg.memory.HatchPhase;
import eu.telridor.dragopet.dragonegg.memory.HatchState;
import eu.telridor.dragopet.dragonegg.memory.HatchStateImpl;
import eu.telridor.dragopet.dragonegg.view.StarsGame;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.game.GameView;

/** The hatching screen as the main menu's New game opens it. */
@RunWith(RobolectricTestRunner.class)
public class DragonEggActivityTest {
	/**
	 * A second view of the hatch state over the same application context, rebuilt before each
	 * test. Tests write it before start() to configure the screen and read it afterwards to see
	 * what the activity stored.
	 */
	private HatchState state;

	@Before
	public void setUp() {
		state = new HatchStateImpl(RuntimeEnvironment.getApplication());
	}

	/**
	 * setup() takes the activity through create, start and resume. The looper is then idled so
	 * work the activity posted, such as the tutorial dialog, has run before any assertion.
	 */
	private DragonEggActivity start() {
		Intent intent = IntentHelper.getHatchingIntent(RuntimeEnvironment.getApplication());
		DragonEggActivity activity = Robolectric.buildActivity(DragonEggActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private GridView potions(DragonEggActivity activity) {
		return activity.findViewById(R.id.potions_grid);
	}

	@Test
	public void newGameShowsTheEggAndTheScalesPotionsAfterTheTutorialPrompt() {
		DragonEggActivity activity = start();

		assertNotNull(activity.getMainModel());
		// assertSame checks identity, so the camera aims at the model's own position object and
		// follows it as that object changes.
		assertSame(activity.getMainModel().position(), activity.scene.camera().target);
		assertTrue(DPSettGame.hasEgg(activity));

		// The latest dialog is the tutorial prompt. The looper is idled after No because the
		// potions appear through posted work.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_no).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(8, potions(activity).getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.potions_container).getVisibility());
		assertEquals(HatchPhase.COLORING_SCALES, state.getHatchPhase());
		// After No, neither the scales nor the taps dialog is pending any more.
		assertTrue(!state.shouldShowScalesDialog() && !state.shouldShowTapsDialog());
	}

	@Test
	public void potionsTheStarsGameAndTenTapsHatchTheEggIntoThePreview() throws Exception {
		// Both are switched off before start() so no prompt covers the grid when the potions are
		// used.
		state.setHelpVisibility(false);
		state.disableDialogs();
		DragonEggActivity activity = start();

		// Scales: long-press the first (black) potion and drop it on the egg.
		GridView grid = potions(activity);
		// Builds the cell for position 0 through the adapter, so the long-click listener gets a
		// real view, as a press on the grid would give it.
		View cell = grid.getAdapter().getView(0, null, grid);
		grid.getOnItemLongClickListener().onItemLongClick(grid, cell, 0, 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.potion_drag_view).getVisibility());
		// The drop point is the middle of the display, where the test expects the egg to be.
		int x = activity.getResources().getDisplayMetrics().widthPixels / 2;
		int y = activity.getResources().getDisplayMetrics().heightPixels / 2;
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		// The first potion's colour becomes the scales colour. The grid then refills with the six
		// belly potions and the drag view hides.
		assertEquals(Color.parseColor("#202020"), state.getScalesColor());
		assertEquals(HatchPhase.COLORING_BELLY, state.getHatchPhase());
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.potion_drag_view).getVisibility());

		// Belly: the dice picks a colour, bursts the stars and drops it half a second later.
		activity.findViewById(R.id.hatch_random_button).performClick();
		GameView particles = activity.findViewById(R.id.particles_view);
		StarsGame stars = null;
		// Polls up to 200 times, 10 ms apart (about 2 s of real time), because the stars game and
		// its thread appear asynchronously.
		for (int i = 0; i < 200 && (stars == null || stars.getThread() == null); i++) {
			Thread.sleep(10);
			stars = (StarsGame) particles.getGame();
		}
		// Runs 500 ms of looper time, so the delayed drop after the dice has happened before the
		// checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, particles.getVisibility());
		assertNotEquals(666, state.getBellyColor());
		assertEquals(HatchPhase.TAPPING, state.getHatchPhase());
		assertEquals(View.GONE, activity.findViewById(R.id.potions_container).getVisibility());
		// Each frame drawn moves the burst on; the first frame after its second (of its clock,
		// which is Robolectric's) hides it.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		particles.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		assertEquals(View.GONE, particles.getVisibility());
		// The game thread must end within a second once the burst is over.
		stars.getThread().join(1000);
		assertFalse(stars.getThread().isAlive());

		// Taps: the tenth hatches the egg, and a second later the preview opens in its colours.
		View tapArea = activity.findViewById(R.id.egg_tap_area);
		for (int i = 0; i < 10; i++) {
			tapArea.performClick();
		}
		assertEquals(10, state.getTapsCount());
		assertEquals(10, ((ProgressBar) activity.findViewById(R.id.progress_bar_hatch_taps)).getProgress());
		assertEquals(View.GONE, tapArea.getVisibility());
		// 1100 ms of looper time covers the one-second delay before the preview opens.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(DragonPreviewActivity.class.getName(), preview.getComponent().getClassName());
		// Rebuilds the preview data from the started intent's extras, so its colours can be
		// compared with the stored ones.
		DragonPreviewData data = new DragonPreviewData(preview.getExtras());
		assertEquals(state.getScalesColor(), data.getColorScales());
		assertEquals(state.getBellyColor(), data.getColorBelly());
		assertTrue(activity.isFinishing());
	}
}
