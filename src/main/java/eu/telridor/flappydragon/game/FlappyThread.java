/*
 * Runs the game loop on its own thread. While the running flag is set, it calls updateSurfaceView
 * and then sleeps for whatever remains of a 35 ms budget, or for 5 ms if the frame overran. The
 * volatile flag lets another thread stop the loop, and the check happens once per iteration.
 */
package eu.telridor.flappydragon.game;

public class FlappyThread extends Thread {

    private final static int FRAMES = 28;

    private FlappyGameView surface;
    private volatile boolean running = false;

    public FlappyThread(FlappyGameView surfaceView) {
        this.surface = surfaceView;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        while (running) {
            long tempTime = System.currentTimeMillis();
            surface.updateSurfaceView();
            // frame budget in ms, roughly 1000 / FRAMES
            long deltaTime = 35 - (System.currentTimeMillis() - tempTime);
            try {
                if (deltaTime > 0.0f) {
                    sleep(deltaTime);
                } else {
                    sleep(5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
