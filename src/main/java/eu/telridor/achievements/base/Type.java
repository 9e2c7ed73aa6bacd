/*
 * Lists the three kinds of achievement: one-time, repeatable and promo.
 */
package eu.telridor.achievements.base;

public enum Type {
    ONE_TIME,
    REPEATABLE,
    PROMO,
}
