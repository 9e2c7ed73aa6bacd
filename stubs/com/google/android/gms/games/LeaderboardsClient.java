/*
 * Stand-in for Play Games services (com.google.android.gms.games.LeaderboardsClient): the
 * leaderboards of the local player, kept in the app's preferences; each keeps the best (highest)
 * score submitted to it.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {

    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    private static final String PREFS = "com.google.android.gms.stand-in.leaderboards";

    private final Context context;

    LeaderboardsClient(Context context) {
        this.context = context;
    }

    public void submitScore(String leaderboardId, long score) {
        submit(context, leaderboardId, score);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARDS));
    }

    /** The best score kept on the leaderboard, or -1 when none was submitted. */
    public static long getBestScore(Context context, String leaderboardId) {
        return prefs(context).getLong(leaderboardId, -1);
    }

    static void submit(Context context, String leaderboardId, long score) {
        if (score > getBestScore(context, leaderboardId)) {
            prefs(context).edit().putLong(leaderboardId, score).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
