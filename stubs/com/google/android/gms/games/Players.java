/*
 * Stand-in for Play Games services (Games.Players, com.google.android.gms.games.Players): the
 * signed-in local player.
 */
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.GoogleApiClient;

public class Players {

    Players() {
    }

    public String getCurrentPlayerId(GoogleApiClient client) {
        return GoogleSignIn.getLastSignedInAccount(client.getConnectedContext()).getId();
    }
}
