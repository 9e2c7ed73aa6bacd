package eu.telridor.petjewels.base.interfaces;

/**
 * Told once after each loading step.
 */
public interface LoaderProgress {

    void updateProgress();
}
