/*
 * Stores scores, rounds, statistics and skill levels as ints in a SharedPreferences file named by
 * memoryPath. Every getter and setter first calls validateMem, which lazily opens the preferences
 * and a single editor that is then reused. Reads default to 0 for absent keys, and each write
 * commits at once. upgrade, setLevel and getLevel(String) use the key exactly as given, while
 * getLevel(DefenderSkills) prefixes it with skillVersion.
 */
package eu.telridor.defender.base;

import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.PetUtils;
import eu.telridor.decorator.SkillShop;
import eu.telridor.defender.enums.DefenderSkills;
import eu.telridor.defender.memory.DefenderMemory;

public class DefenderMemoryBase implements DefenderMemory, SkillShop {
    /**
     * Fixed keys for the statistics; skill levels live in the same file under other keys, so a
     * skill key equal to one of these would overwrite it.
     */
    private static final String KEY_BEST_SCORE = "defenderXbest_score";
    private static final String KEY_LAST_ROUND = "defenderXlast_round";
    private static final String KEY_DESTROYED_ENEMIES = "defenderXdestroyed_enemies";
    private static final String KEY_DESTROYED_BOSSES = "defenderXdestroyed_bosses";
    private static final String KEY_CREATED_BULLETS = "defenderXcreated_bullets";
    private static final String KEY_HIGHEST_LEVEL = "defenderXhighest_level";

    protected String memoryPath;
    protected final Context context;
    protected String skillVersion;
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;

    public DefenderMemoryBase(Context context, String memoryPath, String skillVersion) {
        this.context = context;
        this.memoryPath = memoryPath;
        this.skillVersion = skillVersion;
        this.validateMem();
    }

    /**
     * Called at the top of every accessor; both fields are created only when null, so calls after
     * the first do nothing.
     */
    private void validateMem() {
        if (preferences == null) {
            // Multi-process mode is chosen when PetUtils.getAndroidVersion() reports 11 or higher;
            // otherwise the file is private.
            preferences = context.getSharedPreferences(memoryPath,
                    PetUtils.getAndroidVersion() >= 11 ?
                            Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = preferences.edit();
        }
    }

    @Override
    public int getBestScore() {
        validateMem();
        return preferences.getInt(KEY_BEST_SCORE, 0);
    }

    @Override
    public int getLastRound() {
        validateMem();
        return preferences.getInt(KEY_LAST_ROUND, 0);
    }

    @Override
    public void updateBestScore(int bestScore) {
        validateMem();
        // commit writes synchronously on the calling thread before returning.
        editor.putInt(KEY_BEST_SCORE, bestScore).commit();
    }

    @Override
    public void updateLastRound(int lastRound) {
        validateMem();
        editor.putInt(KEY_LAST_ROUND, lastRound).commit();
    }

    @Override
    public void upgrade(String key) {
        validateMem();
        // Read, increment, write: an absent key counts as level 0, so the first upgrade stores 1
        // and a level of 2 becomes 3.
        int level = preferences.getInt(key, 0);
        level++;
        editor.putInt(key, level).commit();
    }

    @Override
    public void setLevel(String key, int level) {
        validateMem();
        editor.putInt(key, level).commit();
    }

    @Override
    public int getLevel(String key) {
        validateMem();
        return preferences.getInt(key, 0);
    }

    @Override
    public int getLevel(DefenderSkills skill) {
        validateMem();
        // The key is skillVersion followed by the skill's toString(); levels written through
        // upgrade or setLevel must use that same combined key to be seen here, and a different
        // skillVersion reads earlier levels as 0.
        String key = skillVersion + skill;
        return preferences.getInt(key, 0);
    }

    @Override
    public int getDestroyedEnemies() {
        validateMem();
        return preferences.getInt(KEY_DESTROYED_ENEMIES, 0);
    }

    @Override
    public int getDestroyedBosses() {
        validateMem();
        return preferences.getInt(KEY_DESTROYED_BOSSES, 0);
    }

    @Override
    public int getCreatedBullets() {
        validateMem();
        return preferences.getInt(KEY_CREATED_BULLETS, 0);
    }

    @Override
    public int getHighestLevel() {
        validateMem();
        return preferences.getInt(KEY_HIGHEST_LEVEL, 0);
    }

    @Override
    public void updateDestroyedEnemies(int count) {
        validateMem();
        editor.putInt(KEY_DESTROYED_ENEMIES, count).commit();
    }

    @Override
    public void updateDestroyedBosses(int count) {
        validateMem();
        editor.putInt(KEY_DESTROYED_BOSSES, count).commit();
    }

    @Override
    public void updateCreatedBullets(int count) {
        validateMem();
        editor.putInt(KEY_CREATED_BULLETS, count).commit();
    }

    @Override
    public void updateHighestLevel(int level) {
        validateMem();
        editor.putInt(KEY_HIGHEST_LEVEL, level).commit();
    }
}
