package eu.telridor.foodfall.components;

/**
 * Why a game ended: the player quit (or was caught), too much food was missed, or an uneatable
 * item was caught.
 */
public enum EndType {
    USER_EXIT, MISSED, UNEATABLE
}
