/*
 * Stand-in for Play Games services (com.google.android.gms.games.AchievementsClient): the
 * achievements of the local player, kept in the app's preferences: the unlocked ones and the steps
 * of the incremental ones (setting steps never lowers them).
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AchievementsClient {

    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

    private static final String PREFS = "com.google.android.gms.stand-in.achievements";
    private static final String UNLOCKED = ":unlocked";

    private final Context context;

    AchievementsClient(Context context) {
        this.context = context;
    }

    public void setSteps(String achievementId, int steps) {
        if (steps > getSteps(context, achievementId)) {
            prefs(context).edit().putInt(achievementId, steps).apply();
        }
    }

    public void unlock(String achievementId) {
        prefs(context).edit().putBoolean(achievementId + UNLOCKED, true).apply();
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }

    public static int getSteps(Context context, String achievementId) {
        return prefs(context).getInt(achievementId, 0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
