package eu.telridor.defender.components;

/**
 * Player and weapon stats after the bought upgrades.
 */
public interface UpgradeProvider {

    float getPlayerHealth();

    float getPlayerEnergy();

    float getBulletDamage();

    long getBulletSpeed();

    float getFlameDamage();

    long getShieldTime();

    long getEnergyRegeneration();

    /**
     * Reads the stored skill levels again.
     */
    void loadUpgrades();
}
