package eu.telridor.bubbles.system;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Steps and draws the view's game every FRAME ms until setRunning(false). Update and draw run
 * under the holder's lock, which the view also takes for touches and a new game.
 */
public class GameThread extends Thread {

    private static final long FRAME = 20;

    private final GameView view;
    private final SurfaceHolder holder;
    private Game game;
    private volatile boolean running = false;

    public GameThread(GameView view, Game game) {
        this.view = view;
        this.holder = view.getHolder();
        this.game = game;
    }

    public Game getGame() {
        return game;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            Canvas canvas = holder.lockCanvas();
            try {
                synchronized (holder) {
                    updateGame();
                    if (canvas != null) {
                        view.drawGame(canvas);
                    }
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            try {
                sleep(Math.max(5, FRAME - (System.currentTimeMillis() - start)));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One frame of the game; tells the view when bubbles left the field and when the round ended.
     */
    void updateGame() {
        int counter = game.getBubbleManager().getCounter();
        boolean ended = game.update();
        if (game.getBubbleManager().getCounter() > counter) {
            view.burst();
        }
        if (ended) {
            view.gameOver();
        }
    }
}
