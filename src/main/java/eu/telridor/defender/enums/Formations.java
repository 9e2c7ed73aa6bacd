/*
 * Two enemy formations: random placement or one horizontal line.
 */
package eu.telridor.defender.enums;

public enum Formations {
    RANDOM, HORIZONTAL_LINE
}
