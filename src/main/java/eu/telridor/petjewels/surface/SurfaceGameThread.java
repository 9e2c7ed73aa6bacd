package eu.telridor.petjewels.surface;

import eu.telridor.petjewels.EJApp;

/**
 * SurfaceView game thread
 * 
 */
public class SurfaceGameThread extends Thread {

    /**
     * Target rate. 1000 / 28 gives a 35 ms frame budget, truncated by integer division.
     */
    private static final int FRAMES = 28;

    private SurfaceGameView parent;

    /**
     * volatile so that a setRunning(false) from another thread is seen by the loop.
     */
    private volatile boolean running = false;

    /**
     * Creates an instance of this class. An instance of the parent
     * SurfaceGameView is required
     * 
     * @param parent
     *            An instance of SurfaceGameView
     */
    public SurfaceGameThread(final SurfaceGameView parent) {
        super();
        this.parent = parent;
        EJApp.print("SurfaceGameThread --> starting thread");
    }

    /**
     * Sets whether the update loop should keep running. 'false' makes it stop.
     * 
     * @param val
     *            Boolean that indicates the loop should run / stop
     */
    public void setRunning(final boolean val) {
        running = val;
    }

    @Override
    public void run() {
        while (running) {
            final long initiationTime = System.currentTimeMillis();

            parent.updateSurfaceView();

            // Sleeps for the rest of the budget, e.g. a 10 ms update leaves 25 ms.
            long sleepTime = (1000 / FRAMES) - (System.currentTimeMillis() - initiationTime);

            try {
                if (sleepTime > 0) {
                    sleep(sleepTime);
                } else {
                    // A frame that overruns still sleeps 5 ms, so the thread yields.
                    sleep(5);
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }
}
