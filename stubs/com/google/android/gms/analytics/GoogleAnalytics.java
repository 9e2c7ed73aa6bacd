/*
 * Stand-in for Google Analytics v4 (com.google.android.gms.analytics.GoogleAnalytics): the one
 * analytics instance of the app; it makes the trackers. There is no analytics service here, so the
 * screen views of the activities go nowhere.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The configuration resource names the property to send to; this stand-in sends nowhere. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }

    public void reportActivityStart(Activity activity) {
    }

    public void reportActivityStop(Activity activity) {
    }
}
