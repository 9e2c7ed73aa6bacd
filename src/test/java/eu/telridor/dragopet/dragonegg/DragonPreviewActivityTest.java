/*
 * Opens the hatched dragon's preview with the egg flag set and a bundle holding a BABY stage and
 * fixed scales and belly colours. Three paths are checked. Yes with a name saves the dragon,
 * clears the egg and opens the pet loader. An empty name keeps the save button disabled and saves
 * nothing. Back asks for confirmation first, and the screen's No resets hatching and returns to
 * the egg loader.
 */
package eu.telridor.dragopet.dragonegg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.EggLoaderActivity;
import eu.telridor.dragopet.activity.pet.DragonPetLoaderActivity;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.dragonegg.components.DragonPreviewData;
import eu.telridor.dragopet.dragonegg.memory.HatchPhase;
import eu.telridor.dragopet.dragonegg.memory.HatchState;
import eu.telridor.dragopet.dragonegg.memory.HatchStateImpl;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DragonMem;

/** The hatched dragon's preview, as HatchRunnable opens it after the tenth tap. */
@RunWith(RobolectricTestRunner.class)
public class DragonPreviewActivityTest {
	/**
	 * Fully opaque ARGB colours. Each test checks them again as the saved skin's base and parts.
	 */
	private static final int SCALES = 0xFF202020, BELLY = 0xFFE04040;

	private DragonPreviewActivity preview;

	@Before
	public void setUp() {
		// The egg flag starts true, so the save test can see it cleared.
		DPSettGame.eggValue(RuntimeEnvironment.getApplication(), true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DragonPreviewActivity.class)
				.putExtras(new DragonPreviewData(DragonStadium.BABY, SCALES, BELLY).buildBundle());
		preview = Robolectric.buildActivity(DragonPreviewActivity.class, intent).setup().get();
	}

	/**
	 * Presses the screen's Yes and returns the dialog that opened, which is the name dialog.
	 */
	private Dialog nameDialog() {
		preview.findViewById(R.id.button_yes).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void yesWithANameKeepsTheDragonAndOpensThePetScreenThroughTheLoader() {
		Dialog dialog = nameDialog();
		((EditText) dialog.findViewById(R.id.elem_pet_name_edittext)).setText("Smok");
		dialog.findViewById(R.id.elem_pet_name_save_button).performClick();

		assertEquals("Smok", DPSettGame.getDragonName(preview));
		// The scales colour is saved as the skin's base and the belly colour as its parts.
		assertEquals(SCALES, DragonMem.getDragonSkin(preview).getBase());
		assertEquals(BELLY, DragonMem.getDragonSkin(preview).getParts());
		assertTrue(DPSettGame.hasDragon(preview));
		assertFalse(DPSettGame.hasEgg(preview));
		Intent loader = shadowOf(preview).getNextStartedActivity();
		assertEquals(DragonPetLoaderActivity.class.getName(), loader.getComponent().getClassName());
		assertTrue(preview.isFinishing());
	}

	@Test
	public void anEmptyNameCannotBeSaved() {
		Dialog dialog = nameDialog();
		EditText name = dialog.findViewById(R.id.elem_pet_name_edittext);
		View save = dialog.findViewById(R.id.elem_pet_name_save_button);
		// Save follows the text field: disabled while it is empty, enabled with "S", disabled
		// again when the text is cleared.
		assertFalse(save.isEnabled());
		name.setText("S");
		assertTrue(save.isEnabled());
		name.setText("");

		assertFalse(save.isEnabled());
		// Nothing is kept: no name, no dragon, and no activity started.
		assertEquals("", DPSettGame.getDragonName(preview));
		assertFalse(DPSettGame.hasDragon(preview));
		assertNull(shadowOf(preview).getNextStartedActivity());
	}

	@Test
	public void noStartsOverFromTheEggAndBackAsksFirst() {
		// Puts the hatch state in TAPPING with 10 taps, so the reset to COLORING_SCALES and 0 taps
		// is visible.
		HatchState state = new HatchStateImpl(preview);
		state.setHatchPhase(HatchPhase.TAPPING);
		state.setTapsCount(10);

		// Back opens a confirmation. Answering No there leaves the preview open.
		preview.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_no).performClick();
		assertFalse(preview.isFinishing());

		// This is the screen's own No, not the dialog's. It resets hatching, starts the egg loader
		// and finishes.
		preview.findViewById(R.id.button_no).performClick();
		assertEquals(HatchPhase.COLORING_SCALES, state.getHatchPhase());
		assertEquals(0, state.getTapsCount());
		assertEquals(EggLoaderActivity.class.getName(),
				shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
		assertTrue(preview.isFinishing());
	}
}
