package eu.telridor.dragopet.threads.attributes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettGameFast;
import eu.telridor.dragopet.memory.capsules.DragonParams;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** While the pet screen is open, the stats decay by the time gone since the last update. */
@RunWith(RobolectricTestRunner.class)
public class AttributesTimerTest {

    @Test
    public void eightyMinutesAwayDecayEachStatAtAQuarterOfItsHourlyRateAndAddEvolution() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DPSettDragon.saveDragonAttributes(activity, new DragonParams(100, 100, 100, 100));
        activity.getSharedPreferences("10XXattrXXdpXXpathXX01", Context.MODE_PRIVATE).edit()
                .putLong("10XXattrXXdpXXlstXXupdXX01", System.currentTimeMillis() - 80 * 60000).commit();
        // the service is one per process: start it afresh for this run
        Field instance = AttributesService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        AttributesTimer timer = new AttributesTimer(activity, AttributesService.getInstance(activity));
        shadowOf(Looper.getMainLooper()).idle();

        // per hour: hunger 45, happiness 35, hygiene 32, discipline 30; past 5 minutes a quarter of it
        assertEquals(85, DPSettDragon.getHungerLevel(activity));
        assertEquals(88, DPSettDragon.getHappinessLevel(activity));
        assertEquals(89, DPSettDragon.getHygieneLevel(activity));
        assertEquals(90, DPSettDragon.getDisciplineLevel(activity));
        // 400 / 800 for the stats, plus a quarter of 2 per hour
        assertEquals(0.5f + 2 / 3f, DPSettGameFast.getDragonEvolveFactor(activity), 0.001f);

        // the next ticks, 30 s apart, wait for two minutes to pass
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        assertEquals(85, DPSettDragon.getHungerLevel(activity));
        timer.stop();
    }
}
