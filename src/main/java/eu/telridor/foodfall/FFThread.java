/*
 * Background ticker that requests a redraw of the surface about FFGame.FPS times a second until
 * setRunning(false) clears its flag.
 */
package eu.telridor.foodfall;

public class FFThread extends Thread {

    private FFSurface view;
    private volatile boolean running = false;

    public FFThread(FFSurface view) {
        this.view = view;
    }

    public void setRunning(boolean run) {
        running = run;
    }

    @Override
    public void run() {
        long ticksPS = 1000L / FFGame.FPS;
        long startTime;
        long sleepTime;

        while (running) {
            startTime = System.currentTimeMillis();
            if (this.view != null) {
                this.view.postInvalidate();
            }
            // Time spent posting is subtracted from the frame period, so at 25 FPS a 2 ms post
            // leads to a 38 ms sleep; an overrun still sleeps 10 ms.
            sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
            try {
                if (sleepTime > 0) {
                    sleep(sleepTime);
                } else {
                    sleep(10);
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
    }
}
