package eu.telridor.dragopet.game.world.exceptions;

/**
 * Thrown when an item is prepared with no 3D model.
 */
public class ModelException extends Exception {
}
