package eu.telridor.game.interfaces;

import android.graphics.Canvas;

/**
 * A game drawn by a ViewBase, with its life cycle.
 */
public interface Game {
    void start();
    void draw(Canvas canvas);
    void resume();
    void pause();
    void end();
}
