/*
 * Value object for one opponent: its stage, name, attack, defence and two skin colours, assigned
 * only by the constructor.
 */
package eu.telridor.dragopet.arena.events.descriptions;

import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.memory.capsules.DragonSkin;

public class FullDragonDescription {

    private DragonStadium stadium;
    private String name;
    private int atk;
    private int def;
    private int baseColor;
    private int partColor;

    public FullDragonDescription(DragonStadium stadium, String name, int atk, int def, int baseColor, int partColor) {
        this.stadium = stadium;
        this.name = name;
        this.atk = atk;
        this.def = def;
        this.baseColor = baseColor;
        this.partColor = partColor;
    }

    public DragonStadium getStadium() {
        return stadium;
    }

    public String getName() {
        return name;
    }

    public int getAtk() {
        return atk;
    }

    public int getDef() {
        return def;
    }

    /**
     * Builds a new DragonSkin from the two stored colours on each call, so callers never share one
     * skin object.
     */
    public DragonSkin getSkin() {
        return new DragonSkin(baseColor, partColor);
    }
}
