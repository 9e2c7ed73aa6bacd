/*
 * Starts DragoPetService with a saved dragon so that its alarms are armed. It then takes the
 * pending intent for one action from the shadow alarm manager and hands it straight to a new
 * GameReceiver instead of waiting for the alarm to go off. The stored stats, evolve factor and
 * sick flag are read back afterwards. The posted notification is polled for with waitFor rather
 * than read at once.
 */
package eu.telridor.dragopet.receiver;

import static eu.telridor.dragopet.activity.pet.PetScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.PetScreen;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettGameFast;
import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.dragopet.service.DragoPetService;

/** Each alarm tick lowers one care stat (or adds evolution) and posts the dragon's status. */
@RunWith(RobolectricTestRunner.class)
public class GameReceiverTest {

    /**
     * Shared by every test; Robolectric gives each test a fresh application and fresh stored
     * settings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theHungerAlarmLowersHungerAndPostsTheStatus() {
        PetScreen.saveDragon(context);
        DPSettGame.saveDragonName(context, "Wawel");
        DPSettDragon.saveDragonAttributes(context, new DragonParams(100, 100, 100, 100));
        // The service must run first: alarmIntent reads the alarms it schedules and throws when it
        // finds none.
        Robolectric.buildService(DragoPetService.class).create().startCommand(0, 1);

        fire(alarmIntent(GameReceiver.ACTION_HUNGER));

        // by day the step is happiness / 24, at most 3
        assertEquals(97, DPSettDragon.getHungerLevel(context));
        // Only the hunger alarm fired, so hygiene keeps its saved 100.
        assertEquals(100, DPSettDragon.getHygieneLevel(context));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls until exactly one notification is posted, since it may arrive after onReceive
        // returns.
        waitFor(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // every stat below 110 is a warning
        assertEquals(R.drawable.icon_warning, notification.getSmallIcon().getResId());
        assertEquals("Wawel: " + context.getString(R.string.message_warning),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void theStatusNamesTheOneStatInDangerBeforeAWarning() {
        PetScreen.saveDragon(context);
        DPSettGame.saveDragonName(context, "Wawel");
        // One of the four saved values is 30, far below the rest, which turns the status into a
        // danger naming hygiene instead of the general warning.
        DPSettDragon.saveDragonAttributes(context, new DragonParams(100, 120, 120, 30));
        Robolectric.buildService(DragoPetService.class).create().startCommand(0, 1);

        fire(alarmIntent(GameReceiver.ACTION_HUNGER));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(R.drawable.icon_danger, notification.getSmallIcon().getResId());
        assertEquals("Wawel: " + context.getString(R.string.message_hygiene),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void evolveAlarmsAddEvolutionAndSometimesMakeANeglectedDragonSick() {
        PetScreen.saveDragon(context);
        // Every stat at 10 makes the dragon neglected, the state in which ticks can make it sick.
        DPSettDragon.saveDragonAttributes(context, new DragonParams(10, 10, 10, 10));
        Robolectric.buildService(DragoPetService.class).create().startCommand(0, 1);
        Intent evolve = alarmIntent(GameReceiver.ACTION_EVOLVE);

        fire(evolve);
        // One tick adds 40 / 800: the four stats sum to 4 × 10 = 40, divided by 800.
        assertEquals(40 / 800f, DPSettGameFast.getDragonEvolveFactor(context), 1e-6f);
        // one tick in ten makes it sick; a sick dragon stops evolving
        for (int tick = 0; tick < 300 && !DPSettDragon.isDragonSick(context); tick++) {
            fire(evolve);
        }
        assertTrue(DPSettDragon.isDragonSick(context));
        float factor = DPSettGameFast.getDragonEvolveFactor(context);
        fire(evolve);
        // A zero delta demands that the factor is exactly unchanged once the dragon is sick.
        assertEquals(factor, DPSettGameFast.getDragonEvolveFactor(context), 0f);
    }

    /**
     * Returns the saved intent of the first scheduled alarm whose action matches, and fails the
     * test when no alarm has that action.
     */
    private Intent alarmIntent(String action) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError("no alarm for " + action);
    }

    private void fire(Intent intent) {
        // Runs onReceive on the test thread, so its stored changes are visible as soon as this
        // returns.
        new GameReceiver().onReceive(context, intent);
    }
}
