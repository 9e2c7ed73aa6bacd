/*
 * Stand-in for the in-app billing v3 helper's inventory (IabHelper set, eu.telridor.billing.util):
 * the purchases the player owns. The billing stand-in's store sells nothing, so the player owns
 * no sku.
 */
package eu.telridor.billing.util;

public class Inventory {

    public Purchase getPurchase(String sku) {
        return null;
    }
}
