/*
 * Builds a table of named dragon positions for one stadium, keyed by lowercase Locations names,
 * and falls back to the origin on lookups it cannot answer. The constructor adds CENTER at (0,0,0)
 * before the provider's entries, so a provider entry keyed "center" replaces it.
 */
package eu.telridor.dragopet.game.locations;

import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.game.locations.providers.AdultLocations;
import eu.telridor.dragopet.game.locations.providers.BabyLocations;
import eu.telridor.dragopet.game.locations.providers.CommonLocations;
import eu.telridor.dragopet.game.locations.providers.ElderLocations;
import eu.telridor.dragopet.game.locations.providers.TeenLocations;

import java.util.HashMap;
import java.util.Map;

import min3d.vos.Number3d;

public class LocationManager {

    private final Map<String, Location> locations = new HashMap<>();

    public LocationManager(DragonStadium stadium) {
        locations.put(Locations.CENTER.name().toLowerCase(),
                new Location(Locations.CENTER, new Number3d(0, 0, 0)));
        locations.putAll(provide(stadium));
    }

    public Location getLocation(Locations locations) {
        // A null or unknown name, such as NONE when no provider defines it, gets a new CENTER
        // location at the origin instead of null.
        if ((this.locations == null || this.locations.isEmpty()) || locations == null) {
            return new Location(Locations.CENTER, new Number3d(0, 0, 0));
        }

        String key = locations.name().toLowerCase();
        if (this.locations.containsKey(key)) {
            return this.locations.get(key);
        }

        return new Location(Locations.CENTER, new Number3d(0, 0, 0));
    }

    public Map<String, Location> provide(DragonStadium dragonStadium) {
        // A null stadium makes this switch throw NullPointerException; a stadium not listed here
        // gets the common locations.
        switch (dragonStadium) {
        case BABY:
            return new BabyLocations().provide();
        case TEEN:
            return new TeenLocations().provide();
        case ADULT:
            return new AdultLocations().provide();
        case ELDER:
            return new ElderLocations().provide();
        default:
            return new CommonLocations().provide();
        }
    }
}
