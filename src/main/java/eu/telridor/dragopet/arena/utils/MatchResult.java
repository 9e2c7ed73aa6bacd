package eu.telridor.dragopet.arena.utils;

/**
 * How an arena match ended for the player.
 */
public enum MatchResult {
    WON, LOST, TIE
}
