/*
 * Robolectric test of the element picker: a click on an element only opens a yes/no confirmation,
 * and the choice reaches DragonMem, the callback and the picker's dismissal only through that
 * dialog's yes button.
 */
package eu.telridor.dragopet.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.elements.Elements;
import eu.telridor.dragopet.memory.DragonMem;

/** The element of the hatched dragon, picked on its info page. */
@RunWith(RobolectricTestRunner.class)
public class ElementPickerDialogTest {

	@Test
	public void aPickedElementIsSavedOnlyOnceConfirmed() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// A one-slot array lets the callback lambda record that it ran.
		boolean[] told = new boolean[1];
		ElementPickerDialog picker = new ElementPickerDialog(activity, DragonMem.loadDragonStats(activity), () -> told[0] = true);

		ViewGroup firstRow = picker.findViewById(R.id.dialog_dragon_element_pickup_first_row);
		// The second element of the first row is fire; the stored element is still none right
		// after this click.
		firstRow.getChildAt(1).findViewById(R.id.dragon_element_item).performClick();
		assertEquals(Elements.NONE, DragonMem.loadDragonStats(activity).getElement());

		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_simple_yes_button).performClick();
		assertEquals(Elements.FIRE, DragonMem.loadDragonStats(activity).getElement());
		assertTrue(told[0]);
		assertFalse(picker.isShowing());
	}
}
