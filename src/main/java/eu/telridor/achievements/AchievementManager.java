/*
 * Static registry that exposes the achievement list of an AchievementsBase by integer id, where an
 * id is a position in that list as returned by addAchievement. init must run first: until it does,
 * the list is empty and every lookup returns false or does nothing. Each operation checks for an
 * empty list and an in-range id before delegating to the Achievement at that position.
 */
package eu.telridor.achievements;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class AchievementManager {

    private static final String TAG = "AchievementManager";
    /**
     * After init this is the very list object held by the base, not a copy, so achievements the
     * base adds later are visible here.
     */
    private static ArrayList<Achievement> achievements = new ArrayList<Achievement>();
    private static String MEM_PATH;
    
    public static void init(Activity activity, String memPath, AchievementsBase base) {
        AchievementManager.MEM_PATH = memPath;
        // Any exception while taking the list is printed and swallowed; MEM_PATH has already been
        // set.
        try {
            createAchievements(activity, base);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /*
     * return true if achievement status is completed, false if achievementManager is not set or achievement is not completed
     */
    public static boolean isCompleted(Activity activity, int achievementId) {
        if (achievements == null || achievements.isEmpty()) {
            return false;
        }
        // Valid ids run from 0 to size minus 1; with three achievements, id 3 is logged and
        // rejected.
        if (achievementId < 0 || achievements.size() <= achievementId) {
            Log.e(TAG, "Wrong AchievementId: " + achievementId);
            return false;
        }
        return achievements.get(achievementId).isCompleted(activity);
    }

    public static void setCompleted(Context context, int id) {
        if (achievements == null || achievements.isEmpty()) {
            return;
        }
        
        // Unlike the other lookups, a bad id here returns without logging.
        if (id < 0 || achievements.size() <= id) {
            return;
        }
        Achievement achievement = achievements.get(id);
        if (achievement == null) {
            return;
        }
        achievement.setCompleted(context);
    }

    public static void lock(Context context, int achievementId) {
        if (achievements == null || achievements.isEmpty()) {
            return;
        }
        if (achievementId < 0 || achievements.size() <= achievementId) {
            Log.e(TAG, "Wrong AchievementId: " + achievementId);
            return;
        }
        achievements.get(achievementId).lock(context);
    }
    
    /*
     * return true if the achievement has just been unlocked, false if achievementManager is not set,
     * the id is wrong or the achievement was already completed
     */
    public static boolean unlock(Activity activity, int achievementId) {
        if (achievements == null || achievements.isEmpty()) {
            return false;
        }
        if (achievementId < 0 || achievements.size() <= achievementId) {
            Log.e(TAG, "Wrong AchievementId: " + achievementId);
            return false;
        }
        return achievements.get(achievementId).unlock(activity);
    }

    public static String getMemPath() {
        return MEM_PATH;
    }
    
    /**
     * Takes the achievements list from the given base.
     */
    private static void createAchievements(Activity activity, AchievementsBase base) {
        // A null base leaves the previous list in place.
        if (base == null) { 
            return;
        }
        AchievementManager.achievements = base.getList();
    }

    public static ArrayList<Achievement> getAchievements() {
        return achievements;
    }
}
