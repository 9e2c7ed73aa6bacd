/*
 * Supplies teen-size positions for the four compass locations, keyed by lowercase direction name
 * and paired with the matching Locations constant; west repeats the adult and elder value.
 */
package eu.telridor.dragopet.game.locations.providers;

import eu.telridor.dragopet.game.locations.Location;
import eu.telridor.dragopet.game.locations.Locations;

import java.util.HashMap;
import java.util.Map;

import min3d.vos.Number3d;

/**
 * Teen size locations.
 */
public class TeenLocations implements LocationsProvider {

	@Override
	public Map<String, Location> provide() {
		// A new map is built per call, so callers never share one instance.
		Map<String, Location> locations = new HashMap<String, Location>();
		locations.put("north", new Location(Locations.NORTH, new Number3d(2f, 0, -23f)));
		locations.put("south", new Location(Locations.SOUTH, new Number3d(10f, 0, 16f)));
		locations.put("east", new Location(Locations.EAST, new Number3d(25f, 0, 0f)));
		locations.put("west", new Location(Locations.WEST, new Number3d(-12f, 0, 12f)));
		return locations;
	}	
	
}
