/*
 * Stand-in for Google's BaseGameUtils sample library
 * (com.google.example.games.basegameutils.BaseGameActivity): an activity connected to the games
 * service while it is started. On start it signs in on its own when the local player signed in
 * before, else it reports a failed sign-in; a sign-in the player asks for succeeds as the local
 * player. The results come on the main thread, as the games service's do.
 */
package com.google.example.games.basegameutils;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;

public abstract class BaseGameActivity extends FragmentActivity {

    private GoogleApiClient apiClient;

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    public GoogleApiClient getApiClient() {
        if (apiClient == null) {
            apiClient = new GoogleApiClient(this);
        }
        return apiClient;
    }

    @Override
    protected void onStart() {
        super.onStart();
        connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getApiClient().disconnect();
    }

    public void beginUserInitiatedSignIn() {
        GoogleSignIn.signIn(this);
        connect();
    }

    public void signOut() {
        GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
        getApiClient().disconnect();
    }

    public boolean isSignedIn() {
        return getApiClient().isConnected();
    }

    /** The invitation this activity was started to accept (from an invitation notification), or null. */
    public String getInvitationId() {
        Invitation invitation = getIntent().getParcelableExtra(Multiplayer.EXTRA_INVITATION);
        return invitation == null ? null : invitation.getInvitationId();
    }

    public void showAlert(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
    }

    private void connect() {
        getApiClient().connect();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isSignedIn()) {
                    onSignInSucceeded();
                } else {
                    onSignInFailed();
                }
            }
        });
    }
}
