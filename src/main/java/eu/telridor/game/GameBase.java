/*
 * Tracks the game's lifecycle state and drives its update thread: start and resume mark it STARTED
 * and call the subclass's startThread, while pause and end set PAUSED or END and ask the stored
 * thread to stop.
 */
package eu.telridor.game;

import android.graphics.Canvas;

import eu.telridor.game.enums.GameState;
import eu.telridor.game.interfaces.Game;

public abstract class GameBase implements Game {

    protected GameState gameState = GameState.NOT_STARTED;
    protected ThreadBase thread;

    @Override
    public void start() {
        this.gameState = GameState.STARTED;
        this.startThread();
    }

    @Override
    public void draw(Canvas canvas) {
    }

    public abstract void startThread();

    @Override
    public void resume() {
        this.gameState = GameState.STARTED;
        this.startThread();
    }

    @Override
    public void pause() {
        this.gameState = GameState.PAUSED;
        this.stopThread();
    }

    @Override
    public void end() {
        this.gameState = GameState.END;
        this.stopThread();
    }

    public void stopThread() {
        try {
            // Only clears the thread's running flag, so its loop ends after the current pass.
            // Without setThread this throws a NullPointerException that is printed and swallowed.
            this.thread.stopThread();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GameState getGameState() {
        return this.gameState;
    }

    public void setGameState(GameState gameState) {
        this.gameState = gameState;
    }

    public ThreadBase getThread() {
        return thread;
    }

    public void setThread(ThreadBase thread) {
        this.thread = thread;
    }


}
