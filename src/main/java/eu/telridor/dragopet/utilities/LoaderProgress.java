/*
 * Callback that a loader calls after each loading step.
 */
package eu.telridor.dragopet.utilities;

public interface LoaderProgress {

    void updateProgress();
}
