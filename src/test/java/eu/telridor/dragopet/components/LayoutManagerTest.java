/*
 * Starts the pet screen on a dragon with all four stats at 100 and taps its action buttons. Some
 * results are saved as soon as the button is tapped, such as the hunger after feeding or the poop
 * count after the broom. Others appear only after an action sequence running off the main thread.
 * Those are awaited with waitFor, and waitForButtons then waits until the sequence has given the
 * buttons back.
 */
package eu.telridor.dragopet.components;

import static eu.telridor.dragopet.activity.pet.PetScreen.waitFor;
import static eu.telridor.dragopet.activity.pet.PetScreen.waitForButtons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.activity.pet.PetScreen;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.dialog.OutOfFoodDialog;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.memory.capsules.DragonParams;

/** The action buttons of the pet screen, as LayoutManager wires them. */
@RunWith(RobolectricTestRunner.class)
public class LayoutManagerTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PetScreen.saveDragon(context);
        // All stats start at 100, so each action's effect reads as a simple offset: a steak gives
        // 125 and flying gives 150.
        DPSettDragon.saveDragonAttributes(context, new DragonParams(100, 100, 100, 100));
    }

    private static void click(DragonPetActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void feedingUsesTheFoodStockAndFillsTheDragon() {
        DPUserAmounts.setFoodSteak(context, 3);
        DPUserAmounts.setFoodCarrot(context, 0);
        DragonPetActivity activity = PetScreen.start().get();

        // Opening the food bar shows the food out of stock as disabled.
        click(activity, R.id.buttons_actions_foods);
        // Idling lets the food bar finish opening before its buttons are inspected.
        PetScreen.idle();
        // getCreatedFromResId tells which drawable the carrot button was given, here the disabled
        // one because carrots were set to 0.
        assertEquals(R.drawable.button_carrot_disabled,
                shadowOf(activity.findViewById(R.id.buttons_actions_foods_carrot).getBackground()).getCreatedFromResId());

        click(activity, R.id.buttons_actions_foods_steak);
        // Hunger is saved right on the tap: 100 + 25 = 125.
        assertEquals(125, DPSettDragon.getHungerLevel(context));
        // The steak leaves the stock only later, so the test waits for 3 to become 2 and then for
        // the buttons to come back.
        waitFor(() -> DPUserAmounts.getFoodSteak(context) == 2);
        waitForButtons(activity);
        // After the sequence, the game's own steak count matches the stored 2.
        assertEquals(2, activity.getGame().getSteakAmount());

        click(activity, R.id.buttons_actions_foods_carrot);
        // A food with no stock opens the out-of-food dialog, and hunger stays at 125.
        assertTrue(ShadowDialog.getLatestDialog() instanceof OutOfFoodDialog);
        assertEquals(125, DPSettDragon.getHungerLevel(context));
    }

    @Test
    public void theBroomTakesAPoopAwayAndHidesWhenNoneIsLeft() {
        DPSettDragon.setBatonsAmount(context, 1);
        DragonPetActivity activity = PetScreen.start().get();
        assertEquals(1, activity.getGame().getBatonCounter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttons_actions_clean_container).getVisibility());

        click(activity, R.id.buttons_actions_clean);
        // The stored poop count drops to 0 at once, but the broom container hides only after the
        // sequence ends.
        assertEquals(0, DPSettDragon.getBatonsAmount(context));
        waitForButtons(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.buttons_actions_clean_container).getVisibility());
    }

    @Test
    public void atNightTheDayModeButtonWakesTheDragonAndPutsItToSleep() {
        // setNight puts the present hour inside the night hours, so the dragon starts asleep.
        PetScreen.setNight(context, true);
        DragonPetActivity activity = PetScreen.start().get();
        Dragon dragon = activity.getGame().getDragon();
        assertTrue(dragon.isSleeping());

        // Each sequence ends with the buttons given back and the dragon in its new state.
        click(activity, R.id.buttons_actions_daymode);
        waitFor(() -> activity.getButtonsManager().isEnabled() && !dragon.isSleeping()
                && dragon.getState() == PetState.IDLE);

        click(activity, R.id.buttons_actions_daymode);
        waitFor(() -> activity.getButtonsManager().isEnabled() && dragon.isSleeping()
                && dragon.getState() == PetState.SLEEPING);
    }

    @Test
    public void flyingCheersTheDragonUp() {
        DragonPetActivity activity = PetScreen.start().get();

        click(activity, R.id.buttons_actions_fly);
        // Flying raises happiness from 100 to 150.
        waitFor(() -> DPSettDragon.getHappinessLevel(context) == 150);
        waitForButtons(activity);
    }

    @Test
    public void observerModeTurnsOnWithItsNoticeAndOff() {
        DragonPetActivity activity = PetScreen.start().get();

        click(activity, R.id.buttons_actions_free_mode_show);
        // Observer mode and its notice layout turn on together, and the hide button turns the mode
        // off again.
        assertTrue(activity.getGame().isObserverMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttons_actions_free_mode_layout).getVisibility());

        click(activity, R.id.buttons_actions_free_mode_hide);
        assertFalse(activity.getGame().isObserverMode());
    }

    @Test
    public void theSecondInjectionCuresTheSickDragon() {
        DPSettDragon.saveDragonSickValue(context, true);
        // With the counter already at 1, this injection is the second, which cures the dragon.
        DPSettDragon.setInjectionsCounter(context, 1);
        DragonPetActivity activity = PetScreen.start().get();
        View syringe = activity.findViewById(R.id.buttons_actions_injection);
        assertEquals(View.VISIBLE, syringe.getVisibility());

        syringe.performClick();
        waitFor(() -> !DPSettDragon.isDragonSick(context));
        waitForButtons(activity);
        // Curing resets the counter to 0 and hides the syringe.
        assertEquals(0, DPSettDragon.getInjectionsCounter(context));
        assertEquals(View.GONE, syringe.getVisibility());
    }
}
