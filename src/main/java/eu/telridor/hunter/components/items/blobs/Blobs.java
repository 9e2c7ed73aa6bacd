package eu.telridor.hunter.components.items.blobs;

/**
 * Kinds of hunter blobs.
 */
public enum Blobs {
    PURPLE, GREEN, YELLOW, BOSS
}
