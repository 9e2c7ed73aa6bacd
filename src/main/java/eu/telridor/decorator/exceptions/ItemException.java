package eu.telridor.decorator.exceptions;

/**
 * An item view has no item.
 */
public class ItemException extends Exception {
}
