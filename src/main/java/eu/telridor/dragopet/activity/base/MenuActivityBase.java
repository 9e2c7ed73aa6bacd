package eu.telridor.dragopet.activity.base;

/**
 * Base of the menu-like screens (other products, results, decorator).
 */
public abstract class MenuActivityBase extends AllActivity {
}
