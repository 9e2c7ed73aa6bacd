package eu.telridor.dragopet.activity.pet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.memory.DPUserScores;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.capsules.DragonSkin;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

/** A hatched dragon, the pet screen started on it, and waiting for its action threads. */
public class PetScreen {

    /** Saves a dragon as hatching does (skin, hatched flag), in daytime, today's reward taken. */
    public static void saveDragon(Context context) {
        DragonMem.setDragonSkin(context, new DragonSkin(0xFF336699, 0xFFCC9933));
        DPSettGame.hatchEgg(context);
        DPUserScores.setPrizeDayVisit(context);
        setNight(context, false);
    }

    /** Sets the player's night hours so that the present hour is (or is not) night. */
    public static void setNight(Context context, boolean night) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int from = night ? (hour + 23) % 24 : (hour + 2) % 24;
        DPSettUser.setNightTime(context, from + ":00-" + (hour + (night ? 2 : 4)) % 24 + ":00");
    }

    public static ActivityController<DragonPetActivity> start() {
        ActivityController<DragonPetActivity> controller = Robolectric.buildActivity(DragonPetActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the action threads post to it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }

    /** An action thread ends by giving the buttons back. */
    public static void waitForButtons(DragonPetActivity activity) {
        waitFor(() -> activity.getButtonsManager().isEnabled());
    }
}
