/*
 * Names the four kinds of enemy in the defender game.
 */
package eu.telridor.defender.enums;

public enum Enemies {
    REGULAR, SLOW, FAST, BOSS
}
