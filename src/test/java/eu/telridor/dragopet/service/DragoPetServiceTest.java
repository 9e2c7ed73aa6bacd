/*
 * Starts DragoPetService once without a saved dragon and then, with a dragon, twice on the same
 * service, and inspects the alarms recorded by the shadow alarm manager. Each saved intent must
 * target GameReceiver, wake the device on elapsed-realtime time and repeat about hourly. The five
 * actions must each appear.
 */
package eu.telridor.dragopet.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import eu.telridor.dragopet.activity.pet.PetScreen;
import eu.telridor.dragopet.receiver.GameReceiver;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The background service arms one repeating wake-up alarm per care stat and one for evolution. */
@RunWith(RobolectricTestRunner.class)
public class DragoPetServiceTest {

    @Test
    public void withASavedDragonItArmsItsFiveAlarmsOnceEvenWhenStartedTwice() {
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Without a saved dragon nothing is scheduled.
        Robolectric.buildService(DragoPetService.class).create().startCommand(0, 1);
        assertEquals("no dragon, no alarms", 0, shadowOf(alarmManager).getScheduledAlarms().size());

        PetScreen.saveDragon(context);
        // Two start commands on one service; the count of five below shows that the second start
        // does not add a second set.
        Robolectric.buildService(DragoPetService.class).create().startCommand(0, 1).startCommand(0, 2);

        List<ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        Set<String> actions = new HashSet<>();
        for (ScheduledAlarm alarm : alarms) {
            actions.add(shadowOf(alarm.operation).getSavedIntent().getAction());
            assertEquals(GameReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
            assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
            // an hour, shifted by up to 2.5 minutes (a baby has no stage add-on)
            assertTrue(alarm.interval >= 57.5 * 60000 && alarm.interval <= 62.5 * 60000);
        }
        // Five alarms whose actions form five distinct values means exactly one alarm per action.
        assertEquals(5, alarms.size());
        assertEquals(new HashSet<>(List.of(GameReceiver.ACTION_HUNGER, GameReceiver.ACTION_DISCIPLINE,
                GameReceiver.ACTION_HAPPINESS, GameReceiver.ACTION_HYGIENE, GameReceiver.ACTION_EVOLVE)), actions);
    }
}
