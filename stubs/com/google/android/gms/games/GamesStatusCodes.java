/*
 * Stand-in for Play Games services (com.google.android.gms.games.GamesStatusCodes).
 */
package com.google.android.gms.games;

public final class GamesStatusCodes {

    public static final int STATUS_OK = 0;
    public static final int STATUS_SNAPSHOT_NOT_FOUND = 26570;

    private GamesStatusCodes() {
    }
}
