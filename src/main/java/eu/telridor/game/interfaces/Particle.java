package eu.telridor.game.interfaces;

/**
 * A short-lived element: updateLife ages it once per update, validateLife tells whether it still
 * lives.
 */
public interface Particle {
    boolean validateLife();
    void updateLife();
}
