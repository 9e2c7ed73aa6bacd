/*
 * Lists three management kinds: unmanaged, managed and subscription.
 */
package eu.telridor.billing.util;

public enum ManageType {
    UNMANAGED,
    MANAGED,
    SUBSCRIPTION
}
