/*
 * Stand-in for the Facebook SDK 3 (com.facebook.Session), which can't be had here. A local
 * sign-in service: a new session starts closed to the user (CREATED); asked to log in it opens as
 * the one local user, and it remembers that login in the app's preferences (CREATED_TOKEN_LOADED
 * on the next start) until it is closed and cleared. Callbacks come on the main thread, as the
 * SDK's do after its login screen.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {

    private static final String PREFS = "com.facebook.stand-in.token";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_STATE = "com.facebook.stand-in.session.state";
    private static Session activeSession;

    private final Context context;
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private SessionState state;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static final class OpenRequest {
        private final Activity activity;
        private StatusCallback callback;

        public OpenRequest(Activity activity) {
            this.activity = activity;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    public Session(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        state = prefs().getBoolean(KEY_TOKEN, false) ? SessionState.CREATED_TOKEN_LOADED : SessionState.CREATED;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /** Makes a new active session and opens it when a login is allowed or a token is kept. */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session(activity);
        setActiveSession(session);
        if (allowLoginUI || session.getState() == SessionState.CREATED_TOKEN_LOADED) {
            session.openForRead(new OpenRequest(activity).setCallback(callback));
        }
        return session;
    }

    public static Session restoreSession(Context context, Object tokenCachingStrategy, StatusCallback callback, Bundle bundle) {
        if (bundle == null || !bundle.containsKey(KEY_STATE)) {
            return null;
        }
        Session session = new Session(context);
        if (callback != null) {
            session.addCallback(callback);
        }
        if (SessionState.valueOf(bundle.getString(KEY_STATE)).isOpened() && session.state == SessionState.CREATED_TOKEN_LOADED) {
            session.state = SessionState.OPENED;
        }
        return session;
    }

    public static void saveSession(Session session, Bundle bundle) {
        if (session != null && bundle != null) {
            bundle.putString(KEY_STATE, session.state.name());
        }
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    public void openForRead(OpenRequest request) {
        if (request != null && request.callback != null) {
            addCallback(request.callback);
        }
        prefs().edit().putBoolean(KEY_TOKEN, true).apply();
        changeState(SessionState.OPENED);
    }

    public void closeAndClearTokenInformation() {
        prefs().edit().remove(KEY_TOKEN).apply();
        changeState(SessionState.CLOSED);
    }

    public void addCallback(StatusCallback callback) {
        synchronized (callbacks) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    public void removeCallback(StatusCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    /** The login here needs no other screen, so there is no result to take. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void changeState(final SessionState newState) {
        state = newState;
        final List<StatusCallback> toCall;
        synchronized (callbacks) {
            toCall = new ArrayList<StatusCallback>(callbacks);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (StatusCallback callback : toCall) {
                    callback.call(Session.this, newState, null);
                }
            }
        });
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
