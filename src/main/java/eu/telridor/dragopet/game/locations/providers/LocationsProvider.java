/*
 * Contract for sources of Location maps keyed by direction name.
 */
package eu.telridor.dragopet.game.locations.providers;

import eu.telridor.dragopet.game.locations.Location;

import java.util.Map;

public interface LocationsProvider {

	public Map<String, Location> provide();
	
}
