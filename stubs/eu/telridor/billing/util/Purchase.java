/*
 * Stand-in for the in-app billing v3 helper's purchase (IabHelper set, eu.telridor.billing.util):
 * the bought sku. The billing stand-in never makes one.
 */
package eu.telridor.billing.util;

public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
