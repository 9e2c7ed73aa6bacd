package eu.telridor.dragopet.components.loaders;

/**
 * Called once for each finished step of a sound loading run.
 */
public interface SoundLoaderProgress {

    void updateProgress();
}
