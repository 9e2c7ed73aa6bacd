/*
 * Stateless static helpers for the 3D pet scene and game figures: shifting several objects at
 * once, distances in a plane, and percentage conversions.
 */
package eu.telridor.dragopet.utilities;

import eu.telridor.dutils.tools.Common;

import min3d.animation.AnimationObject3d;
import min3d.vos.Number3d;

public class PetMath {
	public static final float RADIANS = 0.017453292f;
	
	/**
	 * Shifts each object's own position vector in place by offset. Null objects and null positions
	 * are skipped rather than stopping the loop.
	 */
	public static void addPosition(Number3d offset, AnimationObject3d... objects) {
		if (Common.isNull(offset) || Common.isNullOrEmpty(objects)) {
			return;
		}
		
		for (AnimationObject3d obj : objects) {
			if (Common.isNull(obj)) {
				continue;
			}
			Number3d pos = obj.position();
			if (Common.isNull(pos)) {
				continue;
			}
			pos.add(offset);
		}
	}
	
	/**
	 * Gives the perpendicular distance from position to the infinite line through start and end,
	 * using only x and z and ignoring y. It divides the absolute cross product by the segment
	 * length. A point at x 0, z 1 against the line from (0,0) to (2,0) gives 2 / 2 = 1. Start and
	 * end must differ, because equal points make the divisor zero.
	 */
	public static float getDistanceFromPointToLine(Number3d position, Number3d startPosition, Number3d endPosition) {
		final float x = position.x;
		final float z = position.z;
		
		final float x1 = startPosition.x;
		final float z1 = startPosition.z;
		final float x2 = endPosition.x;
		final float z2 = endPosition.z;
		
		final float xx2 = x2 - x1;
		final float zz2 = z2 - z1;
		
		final double p = Math.abs(xx2 * (z1 - z) - (x1 - x) * zz2);
		final double y = Math.sqrt(xx2 * xx2 + zz2 * zz2);
		final double result = p / y;
		return (float) result;
	}
	
	/**
	 * Only the first two elements of each array are read, as x and y. A null array or one shorter
	 * than two throws a plain Exception.
	 */
	public static float distance(final float[] position1, final float[] position2) throws Exception {
		if (position1 == null || position2 == null || position1.length <= 1 || position2.length <= 1) {
			throw new Exception();
		}
		final float x1 = position1[0];
		final float y1 = position1[1];
		final float x2 = position2[0];
		final float y2 = position2[1];
		return distance(x1, y1, x2, y2);
	}
	
	public static float distance(final float x1, final float y1, final float x2, final float y2) {
		final float xx = x2 - x1;
		final float yy = y2 - y1;
		// Straight-line distance. (0,0) to (3,4) gives 5.
		return (float) Math.sqrt(xx * xx + yy * yy);
	}

	/**
	 * Returns part as a percentage of value: value 200 and part 50 give 25. getPercentValue is the
	 * reverse: 25 percent of 200 gives 50.
	 */
	public static float countPercent(final float value, final float part) {
		return (100 * part) / value;
	}
	
	public static float getPercentValue(final float value, final float percent) {
		return (value * percent) / 100;
	}
}
