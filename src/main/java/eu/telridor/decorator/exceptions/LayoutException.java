package eu.telridor.decorator.exceptions;

/**
 * An item view has no layout.
 */
public class LayoutException extends Exception {
}
