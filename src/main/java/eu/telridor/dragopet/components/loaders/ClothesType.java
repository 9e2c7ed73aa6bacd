/*
 * Lists the clothing slots that ClothesUtil can look up, one per body slot.
 */
package eu.telridor.dragopet.components.loaders;

public enum ClothesType {
    SCARF,
    GLASSES,
    HAT
}
