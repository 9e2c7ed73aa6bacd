/*
 * Holds a player's life, defence and attack for a battle. randomizeStats nudges attack and defence
 * by a random amount. After a round, updateStats copies only the dragon's remaining life back and
 * leaves attack and defence unchanged.
 */
package eu.telridor.dragopet.arena.data;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.arena.dragons.BattleDragon;

import java.util.Random;

public class PlayerBattleData {
    private static final float RANDOM_FACTOR = 0.1f;

    private int atk;
    private int def;
    private int life;

    private final Random random;

    public PlayerBattleData(int life, int def, int atk) {
        this.random = new Random();
        this.life = life;
        this.def = def;
        this.atk = atk;
    }

    /**
     * Each stat moves by up to 10 percent of its current value, with a random sign. For example,
     * atk 200 gives round(200 * 0.1 * f) for f in [0,1), which is 0 to 20, then added or
     * subtracted. Repeated calls compound on the values already changed.
     */
    public void randomizeStats(){
        final int randomAtk = Math.round(this.atk * RANDOM_FACTOR * random.nextFloat());
        final int randomDef = Math.round(this.def * RANDOM_FACTOR * random.nextFloat());
        final boolean isAtkPositive = randomBoolean();
        final boolean isDefPositive = randomBoolean();

        DpDebug.printError("atk=" + this.atk + " def=" + this.def);
        DpDebug.printError("randomAtk=" + formatRandomStat(randomAtk, isAtkPositive) +
                " randomDef=" + formatRandomStat(randomDef, isDefPositive));

        this.atk += (!isAtkPositive) ? (randomAtk * -1) : randomAtk;
        this.def += (!isDefPositive) ? (randomDef * -1) : randomDef;

        DpDebug.printError("final: atk=" + this.atk + " def=" + this.def);
    }

    private String formatRandomStat(int randomStat, boolean isPositive){
        // Shows the magnitude together with the sign about to be applied, such as "-7".
        return "" + ((isPositive) ? "+" : "-") + randomStat;
    }

    private boolean randomBoolean(){
        return (Math.random() * 100) > 50;
    }

    public void updateStats(BattleDragon dragon){
        // Attack and defence are left as they were, so only life carries over from the finished
        // round.
        this.life = dragon.getLife();
    }

    public void setAtk(int atk) {
        this.atk = atk;
    }

    public void setDef(int def) {
        this.def = def;
    }

    public void setLife(int life) {
        this.life = life;
    }

    public int getAtk() {
        return atk;
    }

    public int getDef() {
        return def;
    }

    public int getLife() {
        return life;
    }
}
