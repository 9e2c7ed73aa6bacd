/*
 * Converts the defender's saved skill levels and score counters to and from a Gson JSON tree.
 * getAsJsonElement reads each value through getters inherited from DefenderMemoryBase and builds a
 * root object with two nested objects, skills and scores. restoreFromJsonElement reads the same
 * keys back and writes them through the base class's setLevel and update methods. Both methods
 * must use the same set of keys, or a value written by one will not be read back by the other.
 */
package eu.telridor.dragopet.dragondefender;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.defender.base.DefenderMemoryBase;
import eu.telridor.defender.enums.DefenderSkills;

public class DragonDefenderMemory extends DefenderMemoryBase {
    /**
     * Root key of the score counters; both methods use it, so renaming it stops earlier saved JSON
     * from restoring its scores.
     */
    private static final String PROP_SCORES = "scores";
    /**
     * Root key of the skill levels; inside it, each skill is stored under the enum constant's
     * toString().
     */
    private static final String PROP_SKILL = "skills";


    /**
     * skillVersion is handed to the base class, and restoreFromJsonElement later uses it as a
     * prefix for skill keys.
     */
    public DragonDefenderMemory(Context context, String memoryPath, String skillVersion) {
        super(context, memoryPath, skillVersion);
    }

    /**
     * Builds a new tree on every call, shaped like
     * {"skills":{"BULLET_DAMAGE":2,...},"scores":{"best_score":1500,...}}, where the skill names
     * are whatever the enum's toString() returns.
     */
    public JsonElement getAsJsonElement() {
        JsonObject rootObject = new JsonObject();
        {
            JsonObject skillsObject = new JsonObject();
            rootObject.add(PROP_SKILL, skillsObject);
            skillsObject.addProperty(DefenderSkills.BULLET_DAMAGE.toString(), getLevel(DefenderSkills.BULLET_DAMAGE));
            skillsObject.addProperty(DefenderSkills.BULLET_SPEED.toString(), getLevel(DefenderSkills.BULLET_SPEED));
            skillsObject.addProperty(DefenderSkills.ENERGY_REGENERATION.toString(), getLevel(DefenderSkills.ENERGY_REGENERATION));
            skillsObject.addProperty(DefenderSkills.FLAME_DAMAGE.toString(), getLevel(DefenderSkills.FLAME_DAMAGE));
            skillsObject.addProperty(DefenderSkills.PLAYER_ENERGY.toString(), getLevel(DefenderSkills.PLAYER_ENERGY));
            skillsObject.addProperty(DefenderSkills.PLAYER_HEALTH.toString(), getLevel(DefenderSkills.PLAYER_HEALTH));
            skillsObject.addProperty(DefenderSkills.SHIELD_DURATION.toString(), getLevel(DefenderSkills.SHIELD_DURATION));
        }
        {
            JsonObject scoresObject = new JsonObject();
            rootObject.add(PROP_SCORES, scoresObject);
            // The short score keys must match the strings read in restoreFromJsonElement one for
            // one.
            scoresObject.addProperty("best_score", getBestScore());
            scoresObject.addProperty("created_bullets", getCreatedBullets());
            scoresObject.addProperty("dstr_boss", getDestroyedBosses());
            scoresObject.addProperty("dstr_enemy", getDestroyedEnemies());
            scoresObject.addProperty("high_lvl", getHighestLevel());
            scoresObject.addProperty("last_lvl", getLastRound());
        }
        return rootObject;
    }

    /**
     * Input that is null, JSON null or not an object is ignored without error. Each section is
     * optional, but once a section is present every key in it must be there. For a missing key,
     * getAsJsonPrimitive returns null and getAsInt then throws NullPointerException, and skills
     * restored before the failure stay set.
     */
    public void restoreFromJsonElement(JsonElement jsonElement) {
        if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
            JsonObject rootObject = jsonElement.getAsJsonObject();
            if (rootObject.has(PROP_SKILL)) {
                JsonObject skillsObject = rootObject.getAsJsonObject(PROP_SKILL);
                // The level is written under skillVersion followed by the skill name, while the
                // JSON key is the bare skill name.
                setLevel(skillVersion + DefenderSkills.BULLET_DAMAGE, skillsObject.getAsJsonPrimitive(DefenderSkills.BULLET_DAMAGE.toString()).getAsInt());
                setLevel(skillVersion + DefenderSkills.BULLET_SPEED, skillsObject.getAsJsonPrimitive(DefenderSkills.BULLET_SPEED.toString()).getAsInt());
                setLevel(skillVersion + DefenderSkills.ENERGY_REGENERATION, skillsObject.getAsJsonPrimitive(DefenderSkills.ENERGY_REGENERATION.toString()).getAsInt());
                setLevel(skillVersion + DefenderSkills.FLAME_DAMAGE, skillsObject.getAsJsonPrimitive(DefenderSkills.FLAME_DAMAGE.toString()).getAsInt());
                setLevel(skillVersion + DefenderSkills.PLAYER_ENERGY, skillsObject.getAsJsonPrimitive(DefenderSkills.PLAYER_ENERGY.toString()).getAsInt());
                setLevel(skillVersion + DefenderSkills.PLAYER_HEALTH, skillsObject.getAsJsonPrimitive(DefenderSkills.PLAYER_HEALTH.toString()).getAsInt());
                setLevel(skillVersion + DefenderSkills.SHIELD_DURATION, skillsObject.getAsJsonPrimitive(DefenderSkills.SHIELD_DURATION.toString()).getAsInt());
            }
            if (rootObject.has(PROP_SCORES)) {
                JsonObject scoresObject = rootObject.getAsJsonObject(PROP_SCORES);
                // Scores are restored through the base class's update methods rather than plain
                // setters, in the same order they are written.
                updateBestScore(scoresObject.getAsJsonPrimitive("best_score").getAsInt());
                updateCreatedBullets(scoresObject.getAsJsonPrimitive("created_bullets").getAsInt());
                updateDestroyedBosses(scoresObject.getAsJsonPrimitive("dstr_boss").getAsInt());
                updateDestroyedEnemies(scoresObject.getAsJsonPrimitive("dstr_enemy").getAsInt());
                updateHighestLevel(scoresObject.getAsJsonPrimitive("high_lvl").getAsInt());
                updateLastRound(scoresObject.getAsJsonPrimitive("last_lvl").getAsInt());
            }
        }
    }
}
