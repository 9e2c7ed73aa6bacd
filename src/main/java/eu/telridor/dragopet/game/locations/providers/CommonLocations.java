/*
 * Supplies the four compass positions as a map keyed by lowercase direction name, each paired with
 * its Locations constant; each point lies on a single axis, north and south on the third
 * coordinate, east and west on the first.
 */
package eu.telridor.dragopet.game.locations.providers;

import eu.telridor.dragopet.game.locations.Location;
import eu.telridor.dragopet.game.locations.Locations;

import java.util.HashMap;
import java.util.Map;

import min3d.vos.Number3d;

/**
 * Common locations for all sizes.
 */
public class CommonLocations implements LocationsProvider {

	@Override
	public Map<String, Location> provide() {
		// A fresh map per call keeps callers from altering one another's results.
		Map<String, Location> locations = new HashMap<String, Location>();
		locations.put("north", new Location(Locations.NORTH, new Number3d(0, 0, -40f)));
		locations.put("south", new Location(Locations.SOUTH, new Number3d(0, 0, 25f)));	
		locations.put("east", new Location(Locations.EAST, new Number3d(30f, 0, 0)));		
		locations.put("west", new Location(Locations.WEST, new Number3d(-35f, 0, 0)));
		return locations;
	}
	
	
}
