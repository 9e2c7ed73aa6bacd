/*
 * Turns skill levels read from DefenderMemory into player and weapon stats. loadUpgrades runs in
 * the constructor and again on demand. It adds a fixed step per level to each base constant, or
 * subtracts it for the two delays, which have floors. The getters only return the cached results,
 * so they change only after loadUpgrades runs.
 */
package eu.telridor.defender.base;

import eu.telridor.defender.components.UpgradeProvider;
import eu.telridor.defender.enums.DefenderSkills;
import eu.telridor.defender.memory.DefenderMemory;

public class UpgradeProviderBase implements UpgradeProvider {
    // ************************************************
    protected static final float PLAYER_HEALTH = 100f;
    protected static final float PLAYER_ENERGY = 100f;
    protected static final float BULLET_DAMAGE = 50f;
    protected static final float FLAME_DAMAGE = 50f;
    protected static final long SHIELD_TIME = 7;
    protected static final long ENERGY_REGENERATION = 750;
    protected static final long BULLET_DELAY = 1000;
    // ************************************************
    protected float playerHealth;
    protected float playerEnergy;
    protected float bulletDamage;
    protected float flameDamage;
    protected long bulletSpeed;
    protected long shieldTime;
    protected long energyRegeneration;
    protected final DefenderMemory memory ;
    public UpgradeProviderBase(DefenderMemory memory) {
        this.memory = memory ;
        loadUpgrades() ;
    }

    @Override
    public void loadUpgrades() {
        // Each health or energy level adds 50, so level 2 gives 200.
        playerHealth = PLAYER_HEALTH + memory.getLevel(DefenderSkills.PLAYER_HEALTH) * 50;
        playerEnergy = PLAYER_ENERGY + memory.getLevel(DefenderSkills.PLAYER_ENERGY) * 50;
        // Level 3 of bullet damage gives 50 + 12 = 62.
        bulletDamage = BULLET_DAMAGE + memory.getLevel(DefenderSkills.BULLET_DAMAGE) * 4f;
        flameDamage = FLAME_DAMAGE + memory.getLevel(DefenderSkills.FLAME_DAMAGE) * 30;
        // Stored as a delay that falls by 200 per level from 1000: level 2 gives 600, and level 4
        // or more stays at 200.
        bulletSpeed = Math.max(BULLET_DELAY - memory.getLevel(DefenderSkills.BULLET_SPEED) * 200, 200);
        shieldTime = SHIELD_TIME + memory.getLevel(DefenderSkills.SHIELD_DURATION) * 5;
        // Falls by 50 per level from 750: level 3 gives 600, and level 10 or more stays at 250.
        energyRegeneration = Math.max(ENERGY_REGENERATION - memory.getLevel(DefenderSkills.ENERGY_REGENERATION) * 50, 250);
    }

    @Override
    public float getPlayerHealth() {
        return playerHealth;
    }

    @Override
    public float getPlayerEnergy() {
        return playerEnergy;
    }

    @Override
    public float getBulletDamage() {
        return bulletDamage;
    }

    @Override
    public long getBulletSpeed() {
        return bulletSpeed;
    }

    @Override
    public float getFlameDamage() {
        return flameDamage;
    }

    @Override
    public long getShieldTime() {
        return shieldTime;
    }

    @Override
    public long getEnergyRegeneration() {
        return energyRegeneration;
    }
}
