/*
 * Stand-in for Google Play services (com.google.android.gms.common.api.GoogleApiClient): the
 * connection of an activity to the games service; it connects when the local player is signed in
 * (see GoogleSignIn).
 */
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

public class GoogleApiClient {

    private final Context context;
    private boolean connected;

    public GoogleApiClient(Context context) {
        this.context = context;
    }

    public void connect() {
        connected = GoogleSignIn.getLastSignedInAccount(context) != null;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** The context of a connected client; the games calls need a connection, as the real ones do. */
    public Context getConnectedContext() {
        if (!connected) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return context;
    }
}
