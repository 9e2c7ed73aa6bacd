package eu.telridor.game.interfaces;

import android.graphics.Canvas;

/**
 * Anything a game draws, with an optional debug outline.
 */
public interface Element {
    void draw(Canvas canvas);
    void drawDebug(Canvas canvas, boolean debug);
}
