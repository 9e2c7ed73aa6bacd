/*
 * Builds the seven upgradable skills for the defender shop and wraps each one in a shop item paid
 * in defender coins. Each skill's name is the skillVersion prefix followed by a DefenderSkills
 * constant. Its description comes from a string resource read through the activity, and each skill
 * carries its own fixed price array. provideSkillItems calls provide and wraps the result, so both
 * return skills in the same order.
 */
package eu.telridor.dragopet.dragondefender;

import android.app.Activity;

import eu.telridor.decorator.SkillShop;
import eu.telridor.decorator.items.ItemSkill;
import eu.telridor.decorator.model.Skill;
import eu.telridor.defender.enums.DefenderSkills;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.decorator.items.DragoItemSkill;
import eu.telridor.wallet.Currency;

import java.util.ArrayList;

public class DefenderSkillsProvider {
    private static final float MAX_HEALTH_MULTI = 3.0f;
    private static final float MAX_ENERGY_MULTI = 3.0f;
    private static final float ENERGY_REG_MULTI = 3.0f;
    private static final float BULLET_DMG_MULTI = 2.0f;
    private static final float BULLET_SPD_MULTI = 2.0f;
    private static final float FLAME_DMG_MULTI = 2.0f;
    private static final float SHIELD_DURATION_MULTI = 2.0f;
    /**
     * Prefix put before every skill name; DragonDefender passes its SKILL_VERSION here.
     */
    private final String skillVersion;

    public DefenderSkillsProvider(String skillVersion) {
        this.skillVersion = skillVersion;
    }

    public ArrayList<ItemSkill> provideSkillItems(
        Activity activity,
        SkillShop skillShop) {

        // A null shop is only logged; the loop still runs and every item receives null.
        if (skillShop == null) {
            DpDebug.printError("skillShop is null");
        }

        final ArrayList<ItemSkill> skillItems = new ArrayList<>();
        final ArrayList<Skill> skills = provide(activity);

        for (Skill skill : skills) {
            // All items share the same shop, currency and item layout; only the skill differs.
            skillItems.add(new DragoItemSkill(skill, skillShop, Currency.DEFENDER_COINS, R.layout.shop_skill_item));
        }

        return skillItems;
    }

    /**
     * The order added here is the order of the returned list, with bullet damage first and shield
     * duration last.
     */
    public ArrayList<Skill> provide(Activity activity) {
        final ArrayList<Skill> skills = new ArrayList<>();

        skills.add(getBulletDamageSkill(activity));
        skills.add(getBulletSpeedSkill(activity));
        skills.add(getMaxHealthSkill(activity));
        skills.add(getMaxEnergySkill(activity));
        skills.add(getEnergyRegenerationSkill(activity));
        skills.add(getFlameDamageSkill(activity));
        skills.add(getShieldDurationSkill(activity));

        return skills;
    }


    private Skill getMaxHealthSkill(Activity activity) {
        // The description is looked up through the activity each time, so it follows the
        // activity's current locale.
        final String name = skillVersion + DefenderSkills.PLAYER_HEALTH;
        final String description = activity.getString(R.string.defender_skill_max_health);
        final int iconResourceId = R.drawable.potion_red_fire;
        // 23 prices from 300 to 15000, each 1.5 times the matching bullet price; max energy and
        // energy regeneration use the same array.
        final int[] prices = new int[]{300, 375, 450, 525, 600, 750, 900, 1050, 1200, 1500, 1800, 2250, 3000, 3750, 4500, 5250, 6000, 7500, 9000, 10500, 12000, 13500, 15000};

        return new Skill(name, description, iconResourceId, prices);
    }

    private Skill getMaxEnergySkill(Activity activity) {
        final String name = skillVersion + DefenderSkills.PLAYER_ENERGY;
        final String description = activity.getString(R.string.defender_skill_max_energy);
        final int iconResourceId = R.drawable.potion_red_fire;
        final int[] prices = new int[]{300, 375, 450, 525, 600, 750, 900, 1050, 1200, 1500, 1800, 2250, 3000, 3750, 4500, 5250, 6000, 7500, 9000, 10500, 12000, 13500, 15000};

        return new Skill(name, description, iconResourceId, prices);
    }

    private Skill getEnergyRegenerationSkill(Activity activity) {
        final String name = skillVersion + DefenderSkills.ENERGY_REGENERATION;
        final String description = activity.getString(R.string.defender_skill_energy_regeneration);
        final int iconResourceId = R.drawable.potion_red_fire;
        final int[] prices = new int[]{300, 375, 450, 525, 600, 750, 900, 1050, 1200, 1500, 1800, 2250, 3000, 3750, 4500, 5250, 6000, 7500, 9000, 10500, 12000, 13500, 15000};

        return new Skill(name, description, iconResourceId, prices);
    }

    private Skill getBulletDamageSkill(Activity activity) {
        final String name = skillVersion + DefenderSkills.BULLET_DAMAGE;
        final String description = activity.getString(R.string.defender_skill_fireball_damage);
        final int iconResourceId = R.drawable.potion_red_fire;
        // 23 prices from 200 to 10000, shared with bullet speed.
        final int[] prices = new int[]{200, 250, 300, 350, 400, 500, 600, 700, 800, 1000, 1200, 1500, 2000, 2500, 3000, 3500, 4000, 5000, 6000, 7000, 8000, 9000, 10000};

        return new Skill(name, description, iconResourceId, prices);
    }

    private Skill getBulletSpeedSkill(Activity activity) {
        final String name = skillVersion + DefenderSkills.BULLET_SPEED;
        // This skill uses the fireball frequency text and a different icon from all the others.
        final String description = activity.getString(R.string.defender_skill_fireball_frequency);
        final int iconResourceId = R.drawable.potion_turkus;
        final int[] prices = new int[]{200, 250, 300, 350, 400, 500, 600, 700, 800, 1000, 1200, 1500, 2000, 2500, 3000, 3500, 4000, 5000, 6000, 7000, 8000, 9000, 10000};

        return new Skill(name, description, iconResourceId, prices);
    }

    private Skill getFlameDamageSkill(Activity activity) {
        final String name = skillVersion + DefenderSkills.FLAME_DAMAGE;
        final String description = activity.getString(R.string.defender_skill_flame_damage);
        final int iconResourceId = R.drawable.potion_red_fire;
        // 10 prices from 1000 to 50000, the same array as shield duration.
        final int[] prices = new int[]{1000, 1500, 2000, 3000, 4000, 10000, 20000, 30000, 40000, 50000};

        return new Skill(name, description, iconResourceId, prices);
    }

    private Skill getShieldDurationSkill(Activity activity) {
        final String name = skillVersion + DefenderSkills.SHIELD_DURATION;
        final String description = activity.getString(R.string.defender_skill_shield_duration);
        final int iconResourceId = R.drawable.potion_red_fire;
        final int[] prices = new int[]{1000, 1500, 2000, 3000, 4000, 10000, 20000, 30000, 40000, 50000};

        return new Skill(name, description, iconResourceId, prices);
    }
}
