/*
 * Named spots for the dragon; LocationManager keys them by lowercase name.
 */
package eu.telridor.dragopet.game.locations;

public enum Locations {

    CENTER, SOUTH, NORTH, EAST, WEST, NONE

}
