package eu.telridor.petjewels.base.interfaces;

/**
 * Colour of the effects drawn for a gem type.
 */
public interface GemColor {

    int getColor(int type);
}
