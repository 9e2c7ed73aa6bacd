/*
 * Static calls only, with no state of their own. start and stop hand the activity to the
 * GoogleAnalytics instance of that context. registerEvent copies the category, action, label and
 * value of a TrackerEvent into one event hit for the app's default tracker.
 */
package eu.telridor.thirdparties.analytics;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

import eu.telridor.dragopet.DragoApp;

/**
 * Google Analytics v4 facade: activities report their start and stop, and events go to the app's
 * default tracker. Failures are printed and never reach the game.
 */
public class Analytics {

    public static void start(final Activity activity) {
        try {
            GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stop(final Activity activity) {
        try {
            GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void registerEvent(final Context context, final TrackerEvent event) {
        try {
            // The cast requires the application object to be a DragoApp; otherwise the
            // ClassCastException is caught below and the event is dropped.
            final DragoApp app = (DragoApp) context.getApplicationContext();
            app.getDefaultTracker().send(new HitBuilders.EventBuilder()
                    .setCategory(event.getCategory())
                    .setAction(event.getAction())
                    .setLabel(event.getLabel())
                    .setValue(event.getValue())
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
