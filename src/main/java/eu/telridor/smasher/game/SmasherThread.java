/*
 * Runs the game loop: while the volatile running flag stays set, it calls the view's
 * updateSurfaceView and then sleeps out the rest of the frame. Because the flag is volatile,
 * setRunning from another thread takes effect.
 */
package eu.telridor.smasher.game;

public class SmasherThread extends Thread {
    private static final int FRAMES = 35;
    private volatile boolean running = false;
    private SmasherGameView surface;

    public SmasherThread(SmasherGameView surface) {
        this.surface = surface;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        while (running) {
            long now = System.currentTimeMillis();

            surface.updateSurfaceView();

            // 1000 / 35 is 28 ms by integer division; a frame that took 10 ms sleeps 18 ms, and
            // one that overran sleeps 5 ms.
            now = (1000 / FRAMES) - (System.currentTimeMillis() - now);
            try {
                if (now > 0) {
                    sleep(now);
                } else {
                    sleep(5);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
