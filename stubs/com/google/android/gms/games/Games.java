/*
 * Stand-in for Play Games services (com.google.android.gms.games.Games): the clients of the signed-in
 * local player, and the older GoogleApiClient entry points (leaderboards, players, real-time
 * multiplayer, invitations).
 */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

public final class Games {

    /** Extra of the select-opponents screen's answer: the ids of the players picked. */
    public static final String EXTRA_PLAYER_IDS = "players";

    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Players Players = new Players();
    public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();
    public static final Invitations Invitations = new Invitations();

    private Games() {
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity, GoogleSignInAccount account) {
        return new SnapshotsClient(activity);
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(activity);
    }

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient(activity);
    }
}
