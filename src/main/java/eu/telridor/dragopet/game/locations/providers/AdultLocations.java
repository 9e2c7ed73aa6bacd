/*
 * Supplies adult-size positions for the four compass locations, keyed by lowercase direction name
 * and each paired with its matching Locations constant; every point has a zero second coordinate.
 */
package eu.telridor.dragopet.game.locations.providers;

import eu.telridor.dragopet.game.locations.Location;
import eu.telridor.dragopet.game.locations.Locations;

import java.util.HashMap;
import java.util.Map;

import min3d.vos.Number3d;

/**
 * Adult size locations.
 */
public class AdultLocations implements LocationsProvider {

	@Override
	public Map<String, Location> provide() {
		// A new map is built on every call, so changes made by one caller never reach another.
		Map<String, Location> locations = new HashMap<String, Location>();
		locations.put("north", new Location(Locations.NORTH, new Number3d(0, 0, -25f)));
		locations.put("south", new Location(Locations.SOUTH, new Number3d(6f, 0, 21f)));
		locations.put("east", new Location(Locations.EAST, new Number3d(26f, 0, 1f)));
		locations.put("west", new Location(Locations.WEST, new Number3d(-12f, 0, 12f)));
		return locations;
	}	
	
}
