/*
 * Classifies integer gem type codes with static predicates: any non-negative code counts as a gem,
 * codes 28 and 30 are the drop-down and colour-destroyer specials, and isSameType combines these
 * so that only two ordinary gems whose codes agree modulo 7 match.
 */
package eu.telridor.petjewels.base.utils;

import eu.telridor.petjewels.base.components.GemShift;
import eu.telridor.petjewels.system.Gem;

import java.util.Vector;

public class Jewels {

	private static final int JEWEL_COLOR_DESTROYER = 30;
	private static final int JEWEL_DROP_DOWN = 28;
	private static final int GEM_TYPES = 7;
	private static final int TILE_MIN = 0;
	private static final int TILE_MAX = 20;

	public static boolean isSameType(Gem gem, Gem gem2) {
		// Types are compared modulo 7, so types 3 and 10 match. The special types need the
		// explicit checks because 28 % 7 = 0 and 30 % 7 = 2 would otherwise match types 0 and 2.
		return ((gem.getType() % GEM_TYPES) == (gem2.getType() % GEM_TYPES))
				&& Jewels.isGem(gem) && Jewels.isGem(gem2)
				&& !Jewels.isColorDestroyer(gem)
				&& !Jewels.isColorDestroyer(gem2) && !Jewels.isDropDown(gem)
				&& !Jewels.isDropDown(gem2);
	}

	/**
	 * Same test as the Gem pair overload but against a raw code; for example a gem of type 10
	 * matches type 3, while type 28 never matches anything because the drop-down checks exclude
	 * it.
	 */
	public static boolean isSameType(Gem gem, int type) {
		return ((gem.getType() % GEM_TYPES) == (type % GEM_TYPES))
				&& Jewels.isGem(gem) && Jewels.isGem(type)
				&& !Jewels.isColorDestroyer(gem)
				&& !Jewels.isColorDestroyer(type)
				&& !Jewels.isDropDown(gem)
				&& !Jewels.isDropDown(type);
	}

	/**
	 * A null vector and an empty one both count as having no shifts.
	 */
	public static boolean isShiftingsEmpty(Vector<GemShift> shiftings) {
		return (shiftings == null || shiftings.size() == 0);
	}
	
	public static boolean isGem(Gem gem){
		return gem.getType() >= 0;
	}
	
	public static boolean isColorDestroyer(Gem gem) {
		return gem.getType() == Jewels.JEWEL_COLOR_DESTROYER;
	}
	
	public static boolean isDropDown(Gem gem) {
		return gem.getType() == Jewels.JEWEL_DROP_DOWN;
	}
	
	/**
	 * Valid indices run from 0 to 19; TILE_MAX itself lies outside the board.
	 */
	public static boolean isBoardPart(int i) {
		return i >= Jewels.TILE_MIN && i < Jewels.TILE_MAX;
	}

	public static boolean isColorDestroyer(int jewelType) {
		return jewelType == Jewels.JEWEL_COLOR_DESTROYER;
	}

	public static boolean isDropDown(int jewelType) {
		return jewelType == Jewels.JEWEL_DROP_DOWN;
	}

	public static boolean isGem(int jewelType) {
		return jewelType >= 0;
	}

}
