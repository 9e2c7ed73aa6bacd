package eu.telridor.game.interfaces;

/**
 * A one-pointer controller that moves the movables it was given.
 */
public interface SingleController {
    void addMovable(Movable movable);
}
