/*
 * Returns the common locations table for every stadium: each case of the switch only breaks, so
 * the result does not depend on dragonStadium. A null argument still makes the switch throw.
 */
package eu.telridor.dragopet.game.locations;

import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.game.locations.providers.CommonLocations;

import java.util.Map;

public class LocationsProviderBla {

    public Map<String, Location> provide(DragonStadium dragonStadium) {

        switch (dragonStadium) {
        case BABY:
            break;

        case TEEN:
            break;

        case ADULT:
            break;

        case ELDER:
            break;

        default:
            break;
        }

        return new CommonLocations().provide();
    }
}
