/*
 * Stand-in for Play Games services (com.google.android.gms.games.GamesActivityResultCodes): the
 * result of the waiting room when the player chose to leave the room.
 */
package com.google.android.gms.games;

public final class GamesActivityResultCodes {

    public static final int RESULT_LEFT_ROOM = 10005;

    private GamesActivityResultCodes() {
    }
}
