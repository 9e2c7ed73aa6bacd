/*
 * Robolectric test that walks the pet screen's back menu. A back press opens the menu dialog, its
 * games button opens the GamesBook, and play buttons on the book's pages start game activities
 * whose intents are compared by component with IntentHelper's. After a game starts the book stays
 * open, and a second back press reopens the menu to reach the black market through its label.
 */
package eu.telridor.dragopet.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.activity.pet.PetScreen;
import eu.telridor.dragopet.utilities.IntentHelper;

/** The back menu of the pet screen leads to the book of the eleven mini-games and to the black market. */
@RunWith(RobolectricTestRunner.class)
public class GamesBookTest {

    @Test
    public void theBackMenuOpensTheBookAndItsPagesStartTheGames() {
        // The pet activity needs a saved dragon before it starts.
        PetScreen.saveDragon(RuntimeEnvironment.getApplication());
        DragonPetActivity activity = PetScreen.start().get();

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_back_menu_gamesdialog).performClick();
        GamesBook book = (GamesBook) ShadowDialog.getLatestDialog();
        ViewFlipper pages = book.findViewById(R.id.flipper);
        assertEquals(11, pages.getChildCount());

        book.findViewById(R.id.page_previous).performClick();
        // Previous from the page shown at opening lands on the last page, index 10.
        assertEquals(10, pages.getDisplayedChild());
        pages.getCurrentView().findViewById(R.id.button_play).performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        // Only the components are compared, so the check does not depend on extras either intent
        // may carry.
        assertEquals(IntentHelper.getDragoMole(activity).getComponent(), game.getComponent());

        // Next from the last page leads to the page whose game is the arena menu.
        book.findViewById(R.id.page_next).performClick();
        pages.getCurrentView().findViewById(R.id.button_play).performClick();
        assertEquals(IntentHelper.getArenaMenu(activity).getComponent(),
                shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(book.isShowing());

        // the black market's label opens it as its picture does
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.black_market_label).performClick();
        assertEquals(IntentHelper.getBlackMarket(activity).getComponent(),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
