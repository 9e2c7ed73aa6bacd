/*
 * Chooses how often and how eagerly Admob loads and shows interstitials.
 */
package eu.telridor.thirdparties;

public enum Policy {

    STRICT, WEAK, NONE, GAMEPLAY, MINI_GAME;
}
