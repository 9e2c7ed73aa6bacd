/*
 * Stand-in for Play Games services' older leaderboard API (Games.Leaderboards): it submits to the
 * same kept leaderboards as LeaderboardsClient.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Leaderboards {

    Leaderboards() {
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        LeaderboardsClient.submit(client.getConnectedContext(), leaderboardId, score);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        client.getConnectedContext();
        return new Intent(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS).putExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID, leaderboardId);
    }
}
