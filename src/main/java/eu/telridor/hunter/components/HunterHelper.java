/*
 * Produces random stage coordinates that keep a density-scaled distance from a given origin, used
 * to place items away from a point.
 */
package eu.telridor.hunter.components;

import eu.telridor.dragopet.DPResources;
import eu.telridor.hunter.activities.HunterGameActivity;

import java.util.Random;

public class HunterHelper {
    /**
     * Evaluated once at class initialization, so it uses the screen density known at that time.
     */
    private static float RANGE_SAFE = DPResources.screenDensity * 110f;

    // Picks random stage coordinates until one lies outside the safe range around origin.
    public static float getRandomCoord(Random r, float origin, boolean positive) {
        float coord = r.nextInt(HunterGameActivity.STAGE_SIZE);

        if (validateSafety(origin, coord))
            return coord;
        else
            return getRandomCoord(r, origin, positive);
    }

    public static float getRandomCoord(float origin, boolean positive) {
        // Yields integers in [0, STAGE_SIZE); rejected values are retried by recursion.
        float coord = (int) (Math.random() * (HunterGameActivity.STAGE_SIZE));
        if (validateSafety(origin, coord))
            return coord;
        else
            return getRandomCoord(origin, positive);
    }

    private static boolean validateSafety(float origin, float coord) {
        // Strict comparisons: a coordinate exactly RANGE_SAFE from origin is rejected.
        return (coord > origin + RANGE_SAFE || coord < origin - RANGE_SAFE);
    }
}
