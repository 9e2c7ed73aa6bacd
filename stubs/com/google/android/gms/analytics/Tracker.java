/*
 * Stand-in for Google Analytics v4 (com.google.android.gms.analytics.Tracker): there is no
 * analytics service here, so the hits go nowhere.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void send(Map<String, String> params) {
    }

    /** With no service to send exception hits to, uncaught exceptions go where they always went. */
    public void enableExceptionReporting(boolean enable) {
    }
}
