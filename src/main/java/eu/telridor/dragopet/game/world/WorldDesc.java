/*
 * Reads which world items are switched on from a DecoratorMem and turns them into a season, a tree
 * type and FloraFauna, Halloween and Decorations capsules. The constructor stores memory and loads
 * everything at once; the getters then return these cached values, falling back to SUMMER for
 * season and tree. The static restore copies settings from WorldMem into the memory, guarded by a
 * MultiPref flag so that it runs only until it has completed once.
 */
package eu.telridor.dragopet.game.world;

import android.content.Context;

import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.commons.enums.Season;
import eu.telridor.dragopet.commons.enums.Trees;
import eu.telridor.dragopet.memory.WorldMem;
import eu.telridor.dragopet.memory.capsules.Decorations;
import eu.telridor.dragopet.memory.capsules.FloraFauna;
import eu.telridor.dragopet.memory.capsules.Halloween;
import eu.telridor.dutils.pref.MultiPref;

public class WorldDesc {
	private final static String RESTORE_PATH = "pathXworldXdescX01";
	private final static String RESTORE_KEY = "keyXworldXdescX01";
	
	private final DecoratorMem memory;
	
	private Decorations dec;
	private FloraFauna floraAndFauna;
	private Trees tree;
	private Season season;
	private Halloween hall;
		
	/**
	 * memory has to be assigned before loadWorldData, because every loader reads the field rather
	 * than the parameter.
	 */
	public WorldDesc(DecoratorMem memory) {
		this.memory = memory;
		
		loadWorldData(memory);
	}

	public void loadWorldData(DecoratorMem memory) {
		loadSeason();
		loadTrees();
		loadFloraFauna();
		loadHalloween();
		loadDecorations();
	}

	/**
	 * The first key that is true wins; if neither is set, season stays null and getSeason reports
	 * SUMMER.
	 */
	private void loadSeason() {
		if(memory.readBoolean("insXsummerX01"))
			season = Season.SUMMER;
		else if(memory.readBoolean("insXwinterX01"))
			season = Season.WINTER;
	}

	private void loadTrees() {
		if(memory.readBoolean("insXtreeSummerX01"))
			tree = Trees.SUMMER;
		else if(memory.readBoolean("insXtreeWinterX01"))
			tree = Trees.WINTER;
		else if(memory.readBoolean("insXtreeXMassX01"))
			tree = Trees.XMASS;
	}

	private void loadFloraFauna() {
		boolean rockSmall = memory.readBoolean("insXrockSmallX01");
		boolean rockMed = memory.readBoolean("insXrockMediumX01");
		boolean rockHuge = memory.readBoolean("insXrockHugeX01");
		
		// The first three flags are always true; only the three rock flags come from memory.
		floraAndFauna = new FloraFauna(true, 
				true, 
				true, 
				rockSmall, 
				rockMed,
				rockHuge);
	}

	private void loadHalloween() {
		boolean candlesActive = memory.readBoolean("insXhallCandX01");
		boolean tombActive = memory.readBoolean("insXhallTombX01");
		boolean pumpkinsActive = memory.readBoolean("insXhallPumpX01");
		boolean ghostActive = memory.readBoolean("insXhallGhosX01");
		
		hall = new Halloween(candlesActive,
				tombActive,
				pumpkinsActive,
				ghostActive);
	}
	
	private void loadDecorations() {
		boolean snowman = memory.readBoolean("insXsnowmanX01");
		boolean treasurebox = memory.readBoolean("insXtreasureboxX01");
		boolean well = memory.readBoolean("insXwellX01");
		boolean mushroom1 = memory.readBoolean("insXmushroom01X01");
		boolean mushroom2 = memory.readBoolean("insXmushroom02X01");
		
		this.dec = new Decorations(snowman, treasurebox, well, mushroom1, mushroom2);
	}
	
	public Season getSeason() {
		return season == null ? Season.SUMMER : season;
	}
	
	public Trees getTree() {
		return tree == null ? Trees.SUMMER : tree;
	}
	
	public FloraFauna getFf() {
		return floraAndFauna;
	}
	
	public Halloween getHall() {
		return hall;
	}
	
	public Decorations getDecorations() {
		return dec;
	}

	/**
	 * Once the flag has been saved as true, later calls return at once without touching memory.
	 */
	public static void restore(Context context, DecoratorMem memory) {
		boolean alreadyRestored = MultiPref.readBoolean(context, RESTORE_PATH, RESTORE_KEY, false);
		if(alreadyRestored)
			return;
	
		final Season season = WorldMem.getSeason(context);
		final FloraFauna floraFauna = WorldMem.getFloraFauna(context);
		final Halloween halloween = WorldMem.getHalloween(context);
		
		// Season
		switch (season) {
		case SUMMER:
			memory.saveBoolean("insXsummerX01", true);
			memory.saveBoolean("insXtreeSummerX01", true);
			
			break;
		case WINTER:
			memory.saveBoolean("insXwinterX01", true);
			memory.saveBoolean("insXtreeWinterX01", true);
			break;
		default:
			break;
		}
		
		// Nature
		memory.saveBoolean("insXrockHugeX01", floraFauna.isRock3());
		memory.saveBoolean("insXrockMediumX01", floraFauna.isRock2());
		memory.saveBoolean("insXrockSmallX01", floraFauna.isRock1());
		
		// Holiday
		memory.saveBoolean("insXhallCandX01", halloween.isCandles());
		memory.saveBoolean("insXhallPumpX01", halloween.isPumpkins());
		memory.saveBoolean("insXhallTombX01", halloween.isGraves());
		
		// The flag is written last, so if any step above throws, the next call runs the whole copy
		// again.
		MultiPref.saveBoolean(context, RESTORE_PATH, RESTORE_KEY, true);
	}
}
