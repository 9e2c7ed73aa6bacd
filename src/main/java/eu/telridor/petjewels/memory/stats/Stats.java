/*
 * Plain counter holder with no logic beyond bookkeeping. Each update method adds exactly one to a
 * single counter, setters overwrite a value, and reset zeroes everything. Nothing is synchronized,
 * so whoever owns an instance decides the order of writes. To add more than one at a time, a
 * caller reads the getter and passes the sum to the setter.
 */
package eu.telridor.petjewels.memory.stats;

/**
 * Counters of one jewels game, or the lifetime totals StatsMem keeps. gem0..gem6 hold the gems
 * collected per element.
 */
public class Stats {

    private int score;
    private int level;
    private int gem0;
    private int gem1;
    private int gem2;
    private int gem3;
    private int gem4;
    private int gem5;
    private int gem6;
    private int time;
    private int swaps;
    private int moves;
    private int destroyers;
    private int horizontals;
    private int verticals;
    private int areas;
    private int fields;
    private int cages;
    private int dropDowns;

    /**
     * Zeroes all nineteen counters, score and level included, so one instance can be reused for
     * the next game instead of being replaced.
     */
    public void reset() {
        score = 0;
        level = 0;
        gem0 = 0;
        gem1 = 0;
        gem2 = 0;
        gem3 = 0;
        gem4 = 0;
        gem5 = 0;
        gem6 = 0;
        time = 0;
        swaps = 0;
        moves = 0;
        destroyers = 0;
        horizontals = 0;
        verticals = 0;
        areas = 0;
        fields = 0;
        cages = 0;
        dropDowns = 0;
    }

    public void updateSwaps() {
        swaps++;
    }

    public void updateMoves() {
        moves++;
    }

    public void updateDestroyers() {
        destroyers++;
    }

    public void updateHorizontals() {
        horizontals++;
    }

    public void updateVerticals() {
        verticals++;
    }

    public void updateAreas() {
        areas++;
    }

    /**
     * fields has no setter, so this increment and reset are the only ways its value changes.
     */
    public void updateFields() {
        fields++;
    }

    /**
     * cages also lacks a setter; it grows only by one per call and returns to zero on reset.
     */
    public void updateCages() {
        cages++;
    }

    /**
     * All gems collected, of every element.
     */
    public int getCollected() {
        // Plain int sum of the seven per-element counters; with each at 10 it returns 70.
        return gem0 + gem1 + gem2 + gem3 + gem4 + gem5 + gem6;
    }

    public int getScore() {
        return score;
    }

    /**
     * Replaces the stored total rather than adding to it, so callers pass the new running score.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Also an overwrite: the caller computes the new level, for example from
     * JewelMath.countLevelLimit.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public int getGem0() {
        return gem0;
    }

    public void setGem0(int gem0) {
        this.gem0 = gem0;
    }

    public int getGem1() {
        return gem1;
    }

    public void setGem1(int gem1) {
        this.gem1 = gem1;
    }

    public int getGem2() {
        return gem2;
    }

    public void setGem2(int gem2) {
        this.gem2 = gem2;
    }

    public int getGem3() {
        return gem3;
    }

    public void setGem3(int gem3) {
        this.gem3 = gem3;
    }

    public int getGem4() {
        return gem4;
    }

    public void setGem4(int gem4) {
        this.gem4 = gem4;
    }

    public int getGem5() {
        return gem5;
    }

    public void setGem5(int gem5) {
        this.gem5 = gem5;
    }

    public int getGem6() {
        return gem6;
    }

    public void setGem6(int gem6) {
        this.gem6 = gem6;
    }

    public int getTime() {
        return time;
    }

    /**
     * Overwrites the time counter; which unit it counts is set by the caller, not checked here.
     */
    public void setTime(int time) {
        this.time = time;
    }

    public int getSwaps() {
        return swaps;
    }

    public void setSwaps(int swaps) {
        this.swaps = swaps;
    }

    public int getMoves() {
        return moves;
    }

    public void setMoves(int moves) {
        this.moves = moves;
    }

    public int getDestroyers() {
        return destroyers;
    }

    public void setDestroyers(int destroyers) {
        this.destroyers = destroyers;
    }

    public int getHorizontals() {
        return horizontals;
    }

    public void setHorizontals(int horizontals) {
        this.horizontals = horizontals;
    }

    public int getVerticals() {
        return verticals;
    }

    public void setVerticals(int verticals) {
        this.verticals = verticals;
    }

    public int getAreas() {
        return areas;
    }

    public void setAreas(int areas) {
        this.areas = areas;
    }

    public int getFields() {
        return fields;
    }

    public int getCages() {
        return cages;
    }

    public int getDropDowns() {
        return dropDowns;
    }
}
