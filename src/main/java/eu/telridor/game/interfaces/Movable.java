package eu.telridor.game.interfaces;

/**
 * An element the player drags: isTouched tests a point, move shifts it by a delta.
 */
public interface Movable {
    void move(float dx, float dy);
    boolean isTouched(float x, float y);
}
