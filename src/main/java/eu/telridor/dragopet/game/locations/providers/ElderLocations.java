/*
 * Supplies elder-size positions for the four compass locations, keyed by lowercase direction name
 * and paired with the matching Locations constant; south and west repeat the adult values.
 */
package eu.telridor.dragopet.game.locations.providers;

import eu.telridor.dragopet.game.locations.Location;
import eu.telridor.dragopet.game.locations.Locations;

import java.util.HashMap;
import java.util.Map;

import min3d.vos.Number3d;

/**
 * Elder size locations.
 */
public class ElderLocations implements LocationsProvider {

	@Override
	public Map<String, Location> provide() {
		// Every call builds a new map, so no caller shares or alters another's copy.
		Map<String, Location> locations = new HashMap<String, Location>();
		locations.put("north", new Location(Locations.NORTH, new Number3d(-1f, 0, -32f)));
		locations.put("south", new Location(Locations.SOUTH, new Number3d(6f, 0, 21f)));
		locations.put("east", new Location(Locations.EAST, new Number3d(23f, 0, 1f)));
		locations.put("west", new Location(Locations.WEST, new Number3d(-12f, 0, 12f)));	
		return locations;
	}

}
