/*
 * Declares the three callbacks an action object implements: before, main and after steps.
 */
package eu.telridor.dragopet.components.actions;

public interface AdditionalActions {
    void doAction();
    void afterAction();
    void beforeAction();
}
