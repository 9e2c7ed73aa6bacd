/*
 * Names four movement patterns: straight, with circles, sideways, changing x.
 */
package eu.telridor.smasher.components;

public enum Moves {
    STRAIGHT, WITH_CIRCLES, SIDEWAYS, CHANGING_X
}
