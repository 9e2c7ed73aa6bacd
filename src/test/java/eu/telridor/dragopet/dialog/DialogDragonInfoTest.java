/*
 * Robolectric test that opens the dragon info dialog from the pet screen's stat bars, checks the
 * parameters page and spends a stats point on strength through the stats page. The dragon and its
 * attributes are saved before PetScreen starts the activity, and the stats point is added
 * afterwards through a DragonStats over that activity. The dialog is then taken as Robolectric's
 * latest dialog and driven by its buttons.
 */
package eu.telridor.dragopet.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.activity.pet.PetScreen;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.dragopet.utilities.stats.DragonStats;
import eu.telridor.dragopet.utilities.stats.Stats;
import eu.telridor.dragopet.view.ExViewFlipper;

/** The dragon info dialog opened from the stat bars: its stats page and the stats points. */
@RunWith(RobolectricTestRunner.class)
public class DialogDragonInfoTest {

    @Test
    public void showsTheDragonsStatsAndSpendsAPointOnStrength() {
        Context context = RuntimeEnvironment.getApplication();
        PetScreen.saveDragon(context);
        // The first value, 137, is what the hunger bar later shows as 68.5%.
        DPSettDragon.saveDragonAttributes(context, new DragonParams(137, 100, 100, 100));
        DragonPetActivity activity = PetScreen.start().get();
        new DragonStats(activity).addAvailables(1);

        activity.findViewById(R.id.dragon_pet_params_layout).performClick();
        DialogDragonInfo dialog = (DialogDragonInfo) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_dragon_info_params_button).performClick();
        ExViewFlipper pages = dialog.findViewById(R.id.dialog_dragon_info_flipper);
        // The parameters button flips the dialog's pager to page 3; the stats button below flips
        // it to page 2.
        assertEquals(3, pages.getDisplayedChild());
        assertEquals("68.5%", ((TextView) dialog.findViewById(R.id.bar_hunger_text)).getText().toString());

        dialog.findViewById(R.id.dialog_dragon_info_params_back_button).performClick();
        dialog.findViewById(R.id.open_dragon_stats_button).performClick();
        assertEquals(2, pages.getDisplayedChild());
        dialog.findViewById(R.id.str_button_plus).performClick();
        // A new DragonStats reads the saved values, proving the plus click stored strength 11 and
        // used up the single available point.
        DragonStats stats = new DragonStats(activity);
        assertEquals(11, stats.getStat(Stats.STR));
        assertEquals(0, stats.getAvailables());
        assertEquals("11", ((TextView) dialog.findViewById(R.id.str_value_text)).getText().toString());

        dialog.findViewById(R.id.dialog_dragon_info_close_button).performClick();
        assertFalse(dialog.isShowing());
    }
}
