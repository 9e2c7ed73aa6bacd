/*
 * Stand-in for Play Games multiplayer (com.google.android.gms.games.multiplayer.Multiplayer): the
 * extra of the invitation inbox's answer (and of a launch from an invitation).
 */
package com.google.android.gms.games.multiplayer;

public final class Multiplayer {

    public static final String EXTRA_INVITATION = "invitation";

    private Multiplayer() {
    }
}
