/*
 * Keeps each upgrade's level and a best score in one MultiPref group, and turns levels into
 * gameplay values and prices. Levels read as 0 when nothing is stored, and updateUpgrade adds one
 * by reading the level and then writing it with one retry. getValue is linear in the level,
 * isMaxLevel compares against a cap per upgrade, and getPrice looks up a fixed table and then
 * lowers it by the pet trainer's influence. getAsJsonElement and restoreFromJsonElement copy the
 * same nine values to and from a JSON object.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.commons.enums.DSUpgrade;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dutils.pref.MultiPref;

public class DSUpgrades {

    /**
     * Group name passed to every MultiPref call here; all upgrade keys and BEST_SCORE live under
     * it.
     */
    private static final String PATH = "dragopet.dragosnake.upgrades";
    /**
     * Storage keys, one per upgrade, chosen by getPath; changing one makes previously saved levels
     * read back as 0.
     */
    private static final String UPGRADE_SPEED = "ds00x00u00";
    private static final String UPGRADE_AGILITY = "ds00x00u01";
    private static final String UPGRADE_LIFE = "ds00x00u02";
    private static final String UPGRADE_ENERGY = "ds00x00u03";
    private static final String UPGRADE_ENERGY_REGENERATION = "ds00x00u04";
    private static final String UPGRADE_FIRE_BALL_RANGE = "ds00x00u05";
    private static final String UPGRADE_FIRE_BALL_DAMAGE = "ds00x00u06";
    private static final String UPGRADE_SHIELD_TIME = "ds00x00u07";
    /**
     * Kept in the same group as the levels, but written by setBestScore without a retry.
     */
    private static final String BEST_SCORE = "ds00xbsu08";

    /**
     * Each upgrade has a value at level 0 (MIN), a step per level (UPDATE) and a cap (MAX_LEVEL);
     * each price table has exactly MAX_LEVEL entries, so a new cap needs a matching table. Life
     * reaches 1 + 4 * 1 = 5 at its cap.
     */
    private static final float LIFE_MIN = 1;
    private static final float LIFE_UPDATE = 1;
    private static final int LIFE_MAX_LEVEL = 4;

    /**
     * Speed at its cap is 0.25 + 10 * 0.0135 = 0.385.
     */
    private static final float SPEED_MIN = 0.25f;
    private static final float SPEED_UPDATE = 0.0135f;
    private static final int SPEED_MAX_LEVEL = 10;

    private static final float AGILITY_MIN = 1.4f;
    private static final float AGILITY_UPDATE = 0.15f;
    private static final int AGILITY_MAX_LEVEL = 10;

    private static final float ENERGY_MIN = 35;
    private static final float ENERGY_UPDATE = 10;
    private static final int ENERGY_MAX_LEVEL = 10;

    private static final float ENERGY_REGENARATION_MIN = 0.05f;
    private static final float ENERGY_REGENARATION_UPDATE = 0.07f;
    private static final int ENERGY_REGENERATION_MAX_LEVEL = 10;

    private static final float FIREBALL_RANGE_MIN = 30;
    private static final float FIREBALL_RANGE_UPDATE = 9;
    private static final int FIREBALL_RANGE_MAX_LEVEL = 5;

    /**
     * Fireball damage runs from 10 at level 0 to 10 + 20 * 12 = 250 at its cap of 20.
     */
    private static final float FIREBALL_DAMAGE_MIN = 10;
    private static final float FIREBALL_DAMAGE_UPDATE = 12;
    private static final int FIREBALL_DAMAGE_MAX_LEVEL = 20;

    private static final float SHIELD_LIFE_MIN = 35;
    private static final float SHIELD_LIFE_UPDATE = 10;
    private static final int SHIELD_TIME_MAX_LEVEL = 10;

    /**
     * Reads each stored level (0 if absent) and the best score into a flat JSON object; these
     * property names must match the ones restoreFromJsonElement reads.
     */
    public static JsonElement getAsJsonElement(Context context){
        JsonObject jso = new JsonObject();

        jso.addProperty("speed", getUpgradeLevel(context, DSUpgrade.SPEED));
        jso.addProperty("agility", getUpgradeLevel(context, DSUpgrade.AGILITY));
        jso.addProperty("life", getUpgradeLevel(context, DSUpgrade.LIFE));
        jso.addProperty("energy", getUpgradeLevel(context, DSUpgrade.ENERGY));
        jso.addProperty("energy_regeneration", getUpgradeLevel(context, DSUpgrade.ENERGY_REGENERATION));
        jso.addProperty("fireball_range", getUpgradeLevel(context, DSUpgrade.FIRE_BALL_RANGE));
        jso.addProperty("fireball_damage", getUpgradeLevel(context, DSUpgrade.FIRE_BALL_DAMAGE));
        jso.addProperty("shield_time", getUpgradeLevel(context, DSUpgrade.SHIELD_TIME));
        jso.addProperty("best_score", getBestScore(context));

        return jso;
    }

    /**
     * Does nothing for null, JSON null or a non-object element. All nine properties must be
     * present and numeric: Gson's getAsJsonPrimitive returns null for a missing key, and the
     * resulting exception stops the restore after the earlier properties have already been
     * written.
     */
    public static void restoreFromJsonElement(Context context, JsonElement jsonElement){
        if (jsonElement != null && !jsonElement.isJsonNull()){
            if (jsonElement.isJsonObject()){
                JsonObject jso = jsonElement.getAsJsonObject();

                // Levels are written through setLevel, so each write gets one retry; the returned
                // success flags are dropped.
                setLevel(context, getPath(DSUpgrade.SPEED), jso.getAsJsonPrimitive("speed").getAsInt());
                setLevel(context, getPath(DSUpgrade.AGILITY), jso.getAsJsonPrimitive("agility").getAsInt());
                setLevel(context, getPath(DSUpgrade.LIFE), jso.getAsJsonPrimitive("life").getAsInt());
                setLevel(context, getPath(DSUpgrade.ENERGY), jso.getAsJsonPrimitive("energy").getAsInt());
                setLevel(context, getPath(DSUpgrade.ENERGY_REGENERATION), jso.getAsJsonPrimitive("energy_regeneration").getAsInt());
                setLevel(context, getPath(DSUpgrade.FIRE_BALL_RANGE), jso.getAsJsonPrimitive("fireball_range").getAsInt());
                setLevel(context, getPath(DSUpgrade.FIRE_BALL_DAMAGE), jso.getAsJsonPrimitive("fireball_damage").getAsInt());
                setLevel(context, getPath(DSUpgrade.SHIELD_TIME), jso.getAsJsonPrimitive("shield_time").getAsInt());
                setBestScore(context, jso.getAsJsonPrimitive("best_score").getAsInt());
            }
        }
    }

    /**
     * Returns 0 for an upgrade that has never been bought.
     */
    public static int getUpgradeLevel(Context context, DSUpgrade upgrade){
        return getLevel(context, getPath(upgrade));
    }


    private static int getLevel(Context context, String path){
        return MultiPref.readInt(context, PATH, path, 0);
    }

    /**
     * Raises the stored level by one and reports whether the save succeeded. No cap is applied
     * here; isMaxLevel is a separate check.
     */
    public static boolean updateUpgrade(Context context, DSUpgrade upgrade){
        return updateLevel(context, getPath(upgrade));
    }

    /**
     * Maps an upgrade to its storage key; a null upgrade throws NullPointerException at the
     * switch.
     */
    private static String getPath(DSUpgrade upgrade){
        switch (upgrade){
            case SPEED:
                return UPGRADE_SPEED;
            case AGILITY:
                return UPGRADE_AGILITY;
            case LIFE:
                return UPGRADE_LIFE;
            case ENERGY:
                return UPGRADE_ENERGY;
            case ENERGY_REGENERATION:
                return UPGRADE_ENERGY_REGENERATION;
            case FIRE_BALL_RANGE:
                return UPGRADE_FIRE_BALL_RANGE;
            case FIRE_BALL_DAMAGE:
                return UPGRADE_FIRE_BALL_DAMAGE;
            case SHIELD_TIME:
                return UPGRADE_SHIELD_TIME;
        }
        return "";
    }

    /**
     * Read, add one, write: a stored level of 3 becomes 4.
     */
    private static boolean updateLevel(Context context, String path){
        return setLevel(context, path, getLevel(context, path) + 1);
    }

    // Retries the save once if the first attempt fails
    private static boolean setLevel(Context context, String path, int level){
        boolean result = MultiPref.saveInt(context, PATH, path, level);
        if (result){
            return result;
        } else {
            // The second attempt's result is returned as is, so false means both saves failed.
            return MultiPref.saveInt(context, PATH, path, level);
        }
    }

    public static void setBestScore(Context context, int bestScore){
        MultiPref.saveInt(context, PATH, BEST_SCORE, bestScore);
    }

    /**
     * Returns 0 when no score has been saved.
     */
    public static int getBestScore(Context context){
        return MultiPref.readInt(context, PATH, BEST_SCORE, 0);
    }

    /**
     * Computes min + level * update for each upgrade, e.g. agility at level 2 is 1.4 + 2 * 0.15 =
     * 1.7. Levels past the cap are not limited; -1 is returned only when no case matches.
     */
    public static float getValue(DSUpgrade upgrade, int level){
        switch (upgrade){
            case SPEED:
                return getValue(level, SPEED_MIN, SPEED_UPDATE);
            case AGILITY:
                return getValue(level, AGILITY_MIN, AGILITY_UPDATE);
            case LIFE:
                return getValue(level, LIFE_MIN, LIFE_UPDATE);
            case ENERGY:
                return getValue(level, ENERGY_MIN, ENERGY_UPDATE);
            case ENERGY_REGENERATION:
                return getValue(level, ENERGY_REGENARATION_MIN, ENERGY_REGENARATION_UPDATE);
            case FIRE_BALL_DAMAGE:
                return getValue(level, FIREBALL_DAMAGE_MIN, FIREBALL_DAMAGE_UPDATE);
            case FIRE_BALL_RANGE:
                return getValue(level, FIREBALL_RANGE_MIN, FIREBALL_RANGE_UPDATE);
            case SHIELD_TIME:
                return getValue(level, SHIELD_LIFE_MIN, SHIELD_LIFE_UPDATE);
        }
        return -1;
    }

    /**
     * True once the level reaches the cap, e.g. life at 4 or above; an upgrade with no case counts
     * as already maxed.
     */
    public static boolean isMaxLevel(DSUpgrade upgrade, int level){
        switch (upgrade){
            case SPEED:
                return isMax(level, SPEED_MAX_LEVEL);
            case AGILITY:
                return isMax(level, AGILITY_MAX_LEVEL);
            case LIFE:
                return isMax(level, LIFE_MAX_LEVEL);
            case ENERGY:
                return isMax(level, ENERGY_MAX_LEVEL);
            case ENERGY_REGENERATION:
                return isMax(level, ENERGY_REGENERATION_MAX_LEVEL);
            case FIRE_BALL_DAMAGE:
                return isMax(level, FIREBALL_DAMAGE_MAX_LEVEL);
            case FIRE_BALL_RANGE:
                return isMax(level, FIREBALL_RANGE_MAX_LEVEL);
            case SHIELD_TIME:
                return isMax(level, SHIELD_TIME_MAX_LEVEL);
        }
        return true;
    }

    /**
     * Looks up the table price for the given level and passes it through the trainer discount. The
     * tables cover levels 1 up to the cap; level 0 or a level above the cap gives -1, which still
     * goes through the discount.
     */
    public static int getPrice(Context context, DSUpgrade upgrade, int level){
        switch (upgrade){
            case SPEED:
                return validatePrice(context, getPriceSpeed(level));
            case AGILITY:
                return validatePrice(context, getPriceAgility(level));
            case LIFE:
                return validatePrice(context, getPriceLife(level));
            case ENERGY:
                return validatePrice(context, getPriceEnergy(level));
            case ENERGY_REGENERATION:
                return validatePrice(context, getPriceEnergyRegeneration(level));
            case FIRE_BALL_DAMAGE:
                return validatePrice(context, getPriceFireballDamage(level));
            case FIRE_BALL_RANGE:
                return validatePrice(context, getPriceFireballRange(level));
            case SHIELD_TIME:
                return validatePrice(context, getPriceFireShieldTime(level));
        }
        return -1;
    }

    /**
     * If reading the trainer level or influence throws, the stack trace is printed and the
     * undiscounted price is returned, so a number is always produced.
     */
    private static int validatePrice(Context context, int value){
        try{
            return getInfluencedValue(context, value);
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
    }

    // Lowers the value by the trainer's upgrades discount, given in percent
    private static int getInfluencedValue(Context context, int value) throws Exception {
        int animLevel = PetTrainer.getLevel(context);
        float influence = PetTrainer.getInfluenceUpgrades(animLevel);
        // Float math and then truncation toward zero: a value of 250 with influence 20 gives 250 *
        // 0.8 = 200, and with influence 15 gives 212.5, which is cut to 212.
        int influenceValue = (int) (value * ((100 - influence) / 100));
        // Debug output only; the returned value does not depend on it.
        DpDebug.print("value="+influenceValue+"influence="+influence+"level="+animLevel+"delay="+value);
        return influenceValue;
    }

    /**
     * Same ten prices as the speed, energy and shield time tables.
     */
    private static int getPriceAgility(int level){
        switch (level){
            case 1:
                return 30;
            case 2:
                return 60;
            case 3:
                return 100;
            case 4:
                return 250;
            case 5:
                return 500;
            case 6:
                return 1000;
            case 7:
                return 2000;
            case 8:
                return 5000;
            case 9:
                return 10000;
            case 10:
                return 20000;
        }
        return -1;
    }

    private static int getPriceEnergy(int level){
        switch (level){
            case 1:
                return 30;
            case 2:
                return 60;
            case 3:
                return 100;
            case 4:
                return 250;
            case 5:
                return 500;
            case 6:
                return 1000;
            case 7:
                return 2000;
            case 8:
                return 5000;
            case 9:
                return 10000;
            case 10:
                return 20000;
        }
        return -1;
    }

    /**
     * Each price is the next step of the speed table: level 1 costs what level 2 costs there, and
     * the table ends at 40000.
     */
    private static int getPriceEnergyRegeneration(int level){
        switch (level){
            case 1:
                return 60;
            case 2:
                return 100;
            case 3:
                return 250;
            case 4:
                return 500;
            case 5:
                return 1000;
            case 6:
                return 2000;
            case 7:
                return 5000;
            case 8:
                return 10000;
            case 9:
                return 20000;
            case 10:
                return 40000;
        }
        return -1;
    }

    private static int getPriceFireShieldTime(int level){
        switch (level){
            case 1:
                return 30;
            case 2:
                return 60;
            case 3:
                return 100;
            case 4:
                return 250;
            case 5:
                return 500;
            case 6:
                return 1000;
            case 7:
                return 2000;
            case 8:
                return 5000;
            case 9:
                return 10000;
            case 10:
                return 20000;
        }
        return -1;
    }

    /**
     * Twenty entries to match FIREBALL_DAMAGE_MAX_LEVEL; levels 1 to 16 rise gradually, then 17 to
     * 20 climb from 25000 to 100000.
     */
    private static int getPriceFireballDamage(int level){
        switch (level){
            case 1:
                return 100;
            case 2:
                return 125;
            case 3:
                return 150;
            case 4:
                return 300;
            case 5:
                return 450;
            case 6:
                return 600;
            case 7:
                return 750;
            case 8:
                return 1000;
            case 9:
                return 2000;
            case 10:
                return 3000;
            case 11:
                return 4000;
            case 12:
                return 5000;
            case 13:
                return 6000;
            case 14:
                return 7000;
            case 15:
                return 8000;
            case 16:
                return 10000;
            case 17:
                return 25000;
            case 18:
                return 50000;
            case 19:
                return 75000;
            case 20:
                return 100000;
        }
        return -1;
    }

    /**
     * Five entries, matching FIREBALL_RANGE_MAX_LEVEL.
     */
    private static int getPriceFireballRange(int level){
        switch (level){
            case 1:
                return 90;
            case 2:
                return 250;
            case 3:
                return 1000;
            case 4:
                return 10000;
            case 5:
                return 20000;
        }
        return -1;
    }

    /**
     * Four entries, matching LIFE_MAX_LEVEL.
     */
    private static int getPriceLife(int level){
        switch (level){
            case 1:
                return 100;
            case 2:
                return 1000;
            case 3:
                return 5000;
            case 4:
                return 10000;
        }
        return -1;
    }

    private static int getPriceSpeed(int level){
        switch (level){
            case 1:
                return 30;
            case 2:
                return 60;
            case 3:
                return 100;
            case 4:
                return 250;
            case 5:
                return 500;
            case 6:
                return 1000;
            case 7:
                return 2000;
            case 8:
                return 5000;
            case 9:
                return 10000;
            case 10:
                return 20000;
        }
        return -1;
    }

    /**
     * Uses >= so that a level stored above the cap still counts as maxed.
     */
    private static boolean isMax(int level, int maxLevel){
        return level >= maxLevel;
    }

    /**
     * Level 0 returns min unchanged; the result is a float with no rounding.
     */
    private static float getValue(int level, float min, float update){
        return min + (level * update);
    }

}
