/*
 * Supplies baby-size positions for the four compass locations, keyed by lowercase direction name
 * and paired with the matching Locations constant, all with a zero second coordinate.
 */
package eu.telridor.dragopet.game.locations.providers;

import eu.telridor.dragopet.game.locations.Location;
import eu.telridor.dragopet.game.locations.Locations;

import java.util.HashMap;
import java.util.Map;

import min3d.vos.Number3d;

/**
 * Baby size locations.
 */
public class BabyLocations implements LocationsProvider {

	@Override
	public Map<String, Location> provide() {
		// Each call returns a freshly built map rather than shared state.
		Map<String, Location> locations = new HashMap<String, Location>();
		locations.put("north", new Location(Locations.NORTH, new Number3d(5f, 0, -20f)));
		locations.put("south", new Location(Locations.SOUTH, new Number3d(0, 0, 15f)));
		locations.put("east", new Location(Locations.EAST, new Number3d(18f, 0, 2f)));
		locations.put("west", new Location(Locations.WEST, new Number3d(-15f, 0, 5f)));
		return locations;
	}	

}
