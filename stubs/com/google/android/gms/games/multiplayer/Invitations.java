/*
 * Stand-in for Play Games multiplayer (Games.Invitations): the invitation inbox screen and the
 * listener for invitations that come in. The local player is the only player here, so no one
 * sends an invitation and the listener is never called.
 */
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Invitations {

    public static final String ACTION_SHOW_INVITATIONS = "com.google.android.gms.games.SHOW_INVITATIONS";

    public Intent getInvitationInboxIntent(GoogleApiClient client) {
        client.getConnectedContext();
        return new Intent(ACTION_SHOW_INVITATIONS);
    }

    public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
        client.getConnectedContext();
    }
}
