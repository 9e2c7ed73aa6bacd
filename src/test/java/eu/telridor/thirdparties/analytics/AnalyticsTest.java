/*
 * Sends one event and one activity start through Analytics on a plain Activity and reads back the
 * hits recorded by the app's default tracker. Exactly two hits are expected. The event comes
 * first, with its category, action, label and value, then a screen view named after the activity's
 * class; stop adds no hit.
 */
package eu.telridor.thirdparties.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import eu.telridor.dragopet.DragoApp;
import eu.telridor.thirdparties.analytics.events.DragonLevelUpEvent;

/** Events and activity starts reach the app's default tracker. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void sendsEventsAndActivityStartsToTheDefaultTracker() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        DragoApp app = (DragoApp) activity.getApplication();
        TrackerEvent event = new DragonLevelUpEvent(7);

        Analytics.registerEvent(activity, event);
        Analytics.start(activity);
        Analytics.stop(activity);

        List<Map<String, String>> hits = app.getDefaultTracker().getSentHits();
        assertEquals(2, hits.size());
        Map<String, String> hit = hits.get(0);
        assertEquals("event", hit.get("&t"));
        assertEquals("1.9.9.8", hit.get("&ec"));
        assertEquals("Gameplay: Dragon", hit.get("&ea"));
        // The label is compared with the event's own getLabel rather than with a fixed string.
        assertEquals(event.getLabel(), hit.get("&el"));
        assertEquals("1", hit.get("&ev"));
        assertEquals("screenview", hits.get(1).get("&t"));
        assertEquals(Activity.class.getName(), hits.get(1).get("&cd"));
    }
}
