/*
 * Holds a battle dragon's name and stadium, which are fixed at construction, and its skin, which
 * can be replaced later. Both colour getters read from the current skin, so they throw
 * NullPointerException when the skin is null.
 */
package eu.telridor.dragopet.arena.data;

import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.memory.capsules.DragonSkin;

public class BattleDragonData {

    private final String dragonName;
    private final DragonStadium dragonStadium;
    private DragonSkin skin;

    public BattleDragonData(String dragonName, DragonStadium dragonStadium, DragonSkin skin) {
        this.dragonName = dragonName;
        this.dragonStadium = dragonStadium;
        this.skin = skin;
    }

    public String getDragonName() {
        return dragonName;
    }

    public DragonStadium getDragonStadium() {
        return dragonStadium;
    }

    public void setSkin(DragonSkin skin) {
        this.skin = skin;
    }

    public DragonSkin getSkin() {
        return skin;
    }

    public int getColorBase() {
        return this.skin.getBase();
    }

    public int getColorParts() {
        return this.skin.getParts();
    }
}
