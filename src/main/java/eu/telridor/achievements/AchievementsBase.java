/*
 * Holds the list of achievements that a subclass builds, and saves or restores which of them are
 * completed as a JSON array of their ids. The constructor calls the abstract createAchievements,
 * so the list is built during construction, before the subclass's own field initializers and
 * constructor body have run.
 */
package eu.telridor.achievements;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import eu.telridor.achievements.base.Description;
import eu.telridor.achievements.base.Reward;
import eu.telridor.achievements.base.Type;

import java.util.ArrayList;

public abstract class AchievementsBase {
    
    private ArrayList<Achievement> achievements = new ArrayList<Achievement>();
    
    public AchievementsBase(Context context) {
        createAchievements(context);
    }
    
    protected abstract Achievement createAchievement(Type type, String achievementId, Description description, Reward reward);
    
    protected abstract Achievement createAchievement(Type type, String achievementId, String title, String description, int icon, int points, int coins, String achievementDialogMessage);
    
    public abstract void createAchievements(Context context);
    
    protected int addAchievement(Achievement achievement) {
        if (achievements == null) {
            achievements = new ArrayList<Achievement>(); 
        }
        achievements.add(achievement);
        // The returned index is the id AchievementManager uses; the third achievement added gets
        // 2.
        return achievements.size() - 1;
    }

    public ArrayList<Achievement> getList() {
        return achievements;
    }

    /**
     * Only completed achievements appear, so two completed out of five gives a two-element array
     * of ids.
     */
    public JsonElement getAsJsonElement(Context context) {
        JsonArray array = new JsonArray();
        for (Achievement achievement : achievements) {
            if (!achievement.isCompleted(context)) {
                continue;
            }
            array.add(new JsonPrimitive(achievement.getId()));
        }
        return array;
    }
    
    public void restoreFromJsonElement(Context context, JsonElement jsonElement) {
        if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonArray()) {
            return;
        }
        JsonArray arr = jsonElement.getAsJsonArray();
        // Matching ignores case and marks every equal id through setCompleted, with no reward. Ids
        // in the array that match nothing are skipped, and achievements missing from the array are
        // left as they are. An object or array element makes getAsJsonPrimitive throw, which ends
        // the restore.
        for (JsonElement item : arr) {
            if (item == null || item.isJsonNull()) {
                continue;
            }
            JsonPrimitive primitive = item.getAsJsonPrimitive();
            String name = primitive.getAsString();
            if (name == null || name.length() <= 0) {
                continue;
            }
            for (Achievement achievement : achievements) {
                if (name.equalsIgnoreCase(achievement.getId())) {
                    achievement.setCompleted(context);
                }
            }
        }
    }

}
