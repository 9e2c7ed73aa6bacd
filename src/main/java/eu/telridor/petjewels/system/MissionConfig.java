/*
 * Describes one mission: board size, tile layout, optional cages, fields and breakables, move and
 * time limits, a score target and per-element collection targets, plus a restriction and a goal.
 * Every setter returns this, so a mission is built by chaining calls. The add methods generate
 * their grids through the providers from the current tiles and board size, so tiles must be in
 * place first, either from the three-argument constructor or from setTiles. Each matrix getter
 * creates a zero-filled grid of boardWidth by boardHeigth on first access when none was set, then
 * returns the result of JewelsUtils.copyMatrix on it.
 */
package eu.telridor.petjewels.system;

import eu.telridor.petjewels.base.enums.Breakables;
import eu.telridor.petjewels.base.enums.CagesConfig;
import eu.telridor.petjewels.base.enums.FieldsConfig;
import eu.telridor.petjewels.base.enums.FieldsStructure;
import eu.telridor.petjewels.base.enums.Goals;
import eu.telridor.petjewels.base.enums.Restrictions;
import eu.telridor.petjewels.base.providers.BoardProvider;
import eu.telridor.petjewels.base.providers.BreakablesProvider;
import eu.telridor.petjewels.base.providers.CagesProvider;
import eu.telridor.petjewels.base.providers.FieldsProvider;
import eu.telridor.petjewels.base.utils.JewelsUtils;

public class MissionConfig {

    protected int missionNr = 0;
    protected int boardWidth = 0;
    protected int boardHeigth = 0;
    protected int maxMoves = 0;
    protected int maxTime = 0;
    protected int reqScore = 0;
    protected int reqDropDown = 0;
    protected int reqWater = 0;
    protected int reqFire = 0;
    protected int reqIce = 0;
    protected int reqEarth = 0;
    protected int reqAir = 0;
    protected int reqPoison = 0;
    protected int reqElectrical = 0;
    /**
     * Grids are indexed [x][y], sized boardWidth by boardHeigth, matching how the getters allocate
     * them.
     */
    protected int[][] fields;
    protected int maxFieldsStructure = 0;
    protected boolean[][] cages;
    protected int[][] breakables;
    /**
     * Hit points given to BreakablesProvider and reported by getBreakableHp.
     */
    protected int hp;
    protected int[][] tiles;
    protected int gemTypes = 0;
    protected Restrictions restriction;
    protected Goals goal;

    /**
     * Board size stays 0, so each matrix getter creates 0 by 0 grids unless a setter supplied one,
     * and the add methods pass null tiles unless setTiles ran first.
     */
    public MissionConfig (int missionNr) {
        this.missionNr = missionNr;
    }

    /**
     * boardWidth is recorded as 9 whatever width is given, while BoardProvider receives the width
     * capped at 9. Width 7 stores 9 but requests a 7-wide board; width 12 gives 9 for both.
     */
    public MissionConfig (int missionNr, int width, int height) {
        this.missionNr = missionNr;
        boardWidth = 9;
        boardHeigth = height;
        setTiles(BoardProvider.provideBoard(missionNr, width > 9 ? 9 : width, height));
    }

    public MissionConfig setRestriction (Restrictions restriction) {
        this.restriction = restriction;
        return this;
    }

    public MissionConfig setGoal (Goals goal) {
        this.goal = goal;
        return this;
    }

    public MissionConfig setTiles (int[][] board) {
        this.tiles = board;
        return this;
    }

    public MissionConfig setBreakables (int[][] breakables) {
        this.breakables = breakables;
        return this;
    }

    public MissionConfig setBreakablesHp (int hp) {
        this.hp = hp;
        return this;
    }

    public MissionConfig setCages (boolean[][] boardCages) {
        this.cages = boardCages;
        return this;
    }

    public MissionConfig addCages (CagesConfig config) {
        // Reads tiles and the board size, so call it after the tiles exist; the result replaces
        // any cages set earlier.
        setCages(CagesProvider.provide(missionNr, tiles, boardWidth, boardHeigth, config));
        return this;
    }

    public MissionConfig setFields (int[][] fields) {
        this.fields = fields;
        return this;
    }

    /**
     * Stores maxFieldsStructure alongside the generated grid, so getMaxFieldsStructure matches the
     * value the provider was given.
     */
    public MissionConfig addFields (FieldsConfig config, FieldsStructure fieldsStructure, int maxFieldsStructure) {
        setFields(FieldsProvider.provide(missionNr, tiles, boardWidth, boardHeigth, config,
                fieldsStructure, maxFieldsStructure));
        setMaxFieldsStructure(maxFieldsStructure);
        return this;
    }

    /**
     * Stores hp as well, so getBreakableHp reports the value the grid was generated with.
     */
    public MissionConfig addBreakables (Breakables breakablesType, int hp) {
        setBreakables(BreakablesProvider.provide(missionNr, tiles, boardWidth, boardHeigth, breakablesType, hp));
        setBreakablesHp(hp);
        return this;
    }

    public MissionConfig setMaxFieldsStructure (int maxFieldsStructure) {
        this.maxFieldsStructure = maxFieldsStructure;
        return this;
    }

    public MissionConfig setMaxMoves (int maxMoves) {
        this.maxMoves = maxMoves;
        return this;
    }

    public MissionConfig setMaxTime (int maxTime) {
        this.maxTime = maxTime;
        return this;
    }

    public MissionConfig setReqScore (int reqScore) {
        this.reqScore = reqScore;
        return this;
    }

    public MissionConfig setReqDropDown (int reqDropDown) {
        this.reqDropDown = reqDropDown;
        return this;
    }

    public MissionConfig setReqWater (int reqWater) {
        this.reqWater = reqWater;
        return this;
    }

    public MissionConfig setReqFire (int reqFire) {
        this.reqFire = reqFire;
        return this;
    }

    public MissionConfig setReqIce (int reqIce) {
        this.reqIce = reqIce;
        return this;
    }

    public MissionConfig setReqEarth (int reqEarth) {
        this.reqEarth = reqEarth;
        return this;
    }

    public MissionConfig setReqAir (int reqAir) {
        this.reqAir = reqAir;
        return this;
    }

    public MissionConfig setReqPoison (int reqPoison) {
        this.reqPoison = reqPoison;
        return this;
    }

    public MissionConfig setReqElectrical (int reqElectrical) {
        this.reqElectrical = reqElectrical;
        return this;
    }

    public MissionConfig setGemTypes (int gemTypes) {
        this.gemTypes = gemTypes;
        return this;
    }

    public Restrictions getRestriction () {
        return restriction;
    }

    public Goals getGoal () {
        return goal;
    }

    public int getBreakableHp () {
        return hp;
    }

    /**
     * Allocation happens on first read and is kept in the field, so later calls and add methods
     * see the same grid.
     */
    public boolean[][] getCages () {
        if (cages == null) {
            cages = new boolean[boardWidth][boardHeigth];
        }
        return JewelsUtils.copyMatrix(cages);
    }

    public int[][] getBreakables () {
        if (breakables == null) {
            breakables = new int[boardWidth][boardHeigth];
        }
        return JewelsUtils.copyMatrix(breakables);
    }

    public int[][] getTiles () {
        if (tiles == null) {
            tiles = new int[boardWidth][boardHeigth];
        }
        return JewelsUtils.copyMatrix(tiles);
    }

    public int[][] getFields () {
        if (fields == null) {
            fields = new int[boardWidth][boardHeigth];
        }
        return JewelsUtils.copyMatrix(fields);
    }

    public int getMaxFieldsStructure () {
        return maxFieldsStructure;
    }

    public int getMaxMoves () {
        return maxMoves;
    }

    public int getMaxTime () {
        return maxTime;
    }

    public int getReqScore () {
        return reqScore;
    }

    public int getReqDropDown () {
        return reqDropDown;
    }

    public int getReqWater () {
        return reqWater;
    }

    public int getReqFire () {
        return reqFire;
    }

    public int getReqIce () {
        return reqIce;
    }

    public int getReqEarth () {
        return reqEarth;
    }

    public int getReqAir () {
        return reqAir;
    }

    public int getReqPoison () {
        return reqPoison;
    }

    public int getReqElectrical () {
        return reqElectrical;
    }

    public int getMissionNr () {
        return missionNr;
    }

    public int getBoardWidth () {
        return boardWidth;
    }

    public int getBoardHeigth () {
        return boardHeigth;
    }

    public int getGemTypes () {
        return gemTypes;
    }
}
