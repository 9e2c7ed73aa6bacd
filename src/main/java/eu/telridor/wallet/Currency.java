/*
 * Names the three currencies a wallet tracks: coins, premium and defender coins.
 */
package eu.telridor.wallet;

public enum Currency
{
    COINS, PREMIUM, DEFENDER_COINS;
}
