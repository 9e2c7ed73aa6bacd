/*
 * Stand-in for Google Analytics v4 (com.google.android.gms.analytics.GoogleAnalytics): the one
 * analytics instance of the app; it makes the trackers, which keep the hits they are sent.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final List<Tracker> trackers = new ArrayList<Tracker>();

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
        Tracker tracker = new Tracker();
        trackers.add(tracker);
        return tracker;
    }

    /** Automatic activity tracking: every tracker made here gets a screen view of the activity. */
    public void reportActivityStart(Activity activity) {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", "screenview");
        hit.put("&cd", activity.getClass().getName());
        for (Tracker tracker : trackers) {
            tracker.send(hit);
        }
    }

    /** The library dispatches its queued hits when the last activity stops; these trackers keep theirs. */
    public void reportActivityStop(Activity activity) {
    }
}
