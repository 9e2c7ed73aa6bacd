/*
 * Stand-in for Google Analytics v4 (com.google.android.gms.analytics.Tracker): it keeps every hit
 * it is sent, in order, instead of sending it; with exception reporting on, an uncaught exception
 * becomes an exception hit before the previous handler gets it.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    private static volatile Tracker reporting;
    private static boolean handlerInstalled;

    public void send(Map<String, String> params) {
        synchronized (hits) {
            hits.add(new HashMap<String, String>(params));
        }
    }

    /** The hits sent so far, oldest first. */
    public List<Map<String, String>> getSentHits() {
        synchronized (hits) {
            return new ArrayList<Map<String, String>>(hits);
        }
    }

    /** Uncaught exceptions go to the latest tracker that has exception reporting on. */
    public void enableExceptionReporting(boolean enable) {
        synchronized (Tracker.class) {
            if (enable) {
                reporting = this;
            } else if (reporting == this) {
                reporting = null;
            }
            if (enable && !handlerInstalled) {
                handlerInstalled = true;
                final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable throwable) {
                        Tracker tracker = reporting;
                        if (tracker != null) {
                            Map<String, String> hit = new HashMap<String, String>();
                            hit.put("&t", "exception");
                            hit.put("&exd", thread.getName() + ": " + throwable);
                            hit.put("&exf", "1");
                            tracker.send(hit);
                        }
                        if (previousHandler != null) {
                            previousHandler.uncaughtException(thread, throwable);
                        }
                    }
                });
            }
        }
    }
}
