package eu.telridor.dragopet.lib;

import android.graphics.Canvas;

import eu.telridor.foodfall.State;
import eu.telridor.foodfall.components.EndType;

/**
 * A mini-game driven by its activity and its view: the activity starts, pauses, resumes and ends
 * it, the view hands it touches and draws it.
 */
public interface Game {

    void start();

    void resume();

    void pause();

    void end(EndType type);

    void touch(int action, float x, float y);

    void draw(Canvas canvas);

    State getState();
}
