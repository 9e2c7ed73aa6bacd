/*
 * Saves a dragon with attributes 30, 150, 150, 150 and fires the notification action at
 * GameReceiver through refresh(). Under the default mode the first refresh posts one danger
 * status, and a second refresh straight after posts nothing. Choosing always through the dialog
 * makes the next refresh post a status that cannot be cleared. Choosing never removes it and later
 * refreshes post nothing. Each step relies on what the previous steps posted, so their order
 * matters.
 */
package eu.telridor.dragopet.notifications;

import static eu.telridor.dragopet.activity.pet.PetScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.PetScreen;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.dragopet.receiver.GameReceiver;

/** When needed: at most one status every 8 hours; always: every time, not clearable; never: none. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsDialogTest {

    /**
     * Built during field initialisation, so the manager can be taken from it in the next field.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final NotificationManager manager = (NotificationManager) activity.getSystemService(Activity.NOTIFICATION_SERVICE);

    @Test
    public void theChosenModeDecidesWhatIsPosted() throws InterruptedException {
        PetScreen.saveDragon(activity);
        // The 30 among 150s is what makes the first refresh post the danger status.
        DPSettDragon.saveDragonAttributes(activity, new DragonParams(30, 150, 150, 150));

        refresh();
        waitFor(() -> shadowOf(manager).size() == 1);
        assertEquals(R.drawable.icon_danger, shadowOf(manager).getAllNotifications().get(0).getSmallIcon().getResId());
        // Clears the posted status, so any post from the next refresh would show as size 1.
        manager.cancelAll();
        refresh();
        // An absence cannot be polled for, so the test gives an asynchronous post half a second to
        // appear.
        Thread.sleep(500);
        assertEquals("when needed: not again within 8 hours", 0, shadowOf(manager).size());

        choose(R.id.notification_setting_button_always);
        assertEquals(NotificationMode.ALWAYS, new NotificationSettings(activity).getMode());
        refresh();
        waitFor(() -> shadowOf(manager).size() == 1);
        // FLAG_NO_CLEAR is set, so the user cannot swipe the always-on status away.
        assertTrue((shadowOf(manager).getAllNotifications().get(0).flags & Notification.FLAG_NO_CLEAR) != 0);

        choose(R.id.notification_setting_button_never);
        // Choosing never cancels the status already posted under always.
        assertEquals("never takes the status away", 0, shadowOf(manager).size());
        refresh();
        Thread.sleep(500);
        assertEquals(0, shadowOf(manager).size());
    }

    /**
     * Opens a fresh dialog over the current settings, presses the chosen mode, and lets posted
     * work run. The dialog must then have closed itself.
     */
    private void choose(int button) {
        NotificationSettingsDialog dialog = new NotificationSettingsDialog(activity, new NotificationSettings(activity));
        dialog.show();
        dialog.findViewById(button).performClick();
        PetScreen.idle();
        assertTrue(!dialog.isShowing());
    }

    /**
     * Calls onReceive directly, with no broadcast, on the test's activity.
     */
    private void refresh() {
        new GameReceiver().onReceive(activity, new Intent(activity, GameReceiver.class).setAction(GameReceiver.ACTION_NOTIFICATION));
    }
}
