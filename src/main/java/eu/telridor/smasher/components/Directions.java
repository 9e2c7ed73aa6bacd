/*
 * Names the four screen directions: up, down, left and right.
 */
package eu.telridor.smasher.components;

public enum Directions {
    UP,
    DOWN,
    LEFT,
    RIGHT
}
