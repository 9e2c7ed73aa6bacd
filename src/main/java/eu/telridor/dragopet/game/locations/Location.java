/*
 * Holds a Locations tag and a 3D position, both set at construction. The getter returns the same
 * Number3d object it was given.
 */
package eu.telridor.dragopet.game.locations;

import min3d.vos.Number3d;

public class Location {
    private final Number3d position;
    private final Locations name;

    public Location(Locations name, Number3d position) {
        this.position = position;
        this.name = name;
    }

    public Number3d getPosition() {
        return position;
    }

    public Locations getName() {
        return name;
    }
}
