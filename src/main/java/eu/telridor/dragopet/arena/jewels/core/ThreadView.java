package eu.telridor.dragopet.arena.jewels.core;

/**
 * A view that JewelsThread updates once per frame.
 */
public interface ThreadView {
    void updateView();
}
