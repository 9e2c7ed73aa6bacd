package eu.telridor.dragopet.utilities.stats;

/**
 * The pet's three stats: strength, dexterity and intelligence.
 */
public enum Stats {
    STR, DEX, INT
}
