/*
 * Tests the account screen's path from signing in to saving and loading the game. A saved dragon
 * named Wawel is saved to the account, renamed locally to Other, and loaded back. The result must
 * bring back Wawel and show the loaded message. idle() follows each step so that the results of
 * the sign-in, save and load reach the screen.
 */
package eu.telridor.dragopet.activity.account;

import static eu.telridor.dragopet.activity.pet.PetScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.PetScreen;
import eu.telridor.dragopet.memory.DPSettGame;

/** Signed in to Play Games, the player saves the whole game and later loads it back. */
@RunWith(RobolectricTestRunner.class)
public class GoogleAccountActivityTest {

    @Test
    public void signsInSavesTheGameAndLoadsItBack() {
        GoogleAccountActivity activity = Robolectric.buildActivity(GoogleAccountActivity.class).setup().get();
        PetScreen.saveDragon(activity);
        DPSettGame.saveDragonName(activity, "Wawel");
        idle();
        // Before signing in, the signed-out layout is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_signed_out).getVisibility());

        activity.findViewById(R.id.button_sign_in).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The sign-in is completed by handing the started intent back with RESULT_OK and an empty
        // data intent.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_signed_in).getVisibility());

        activity.findViewById(R.id.button_save).performClick();
        idle();
        assertEquals(activity.getString(R.string.account_game_saved), latestMessage(R.id.dialog_success_message));

        // Renaming before the load shows that the load overwrote the local name with the saved
        // one.
        DPSettGame.saveDragonName(activity, "Other");
        activity.findViewById(R.id.button_load).performClick();
        idle();
        assertEquals(activity.getString(R.string.account_game_loaded), latestMessage(R.id.dialog_success_message));
        assertEquals("Wawel", DPSettGame.getDragonName(activity));
    }

    /**
     * Reads the text of the given view in the dialog shown last.
     */
    private static String latestMessage(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
