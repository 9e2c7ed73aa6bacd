/*
 * Runs a render loop that asks the view for one update per frame at about 28 frames per second
 * until setRunning(false) is called.
 */
package eu.telridor.dragopet.arena.jewels.core;

public class JewelsThread extends Thread {
    private ThreadView parent;
    /**
     * volatile so a setRunning(false) from another thread is seen; the loop then ends after the
     * current frame.
     */
    private volatile boolean running = false;
    private static final int FRAMES = 28;

    public JewelsThread(ThreadView jewelsView) {
        parent = jewelsView;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        while (running) {
            final long timer = System.currentTimeMillis();
            parent.updateView();
            // The frame budget is 1000 / 28 = 35 ms in integer maths; a 20 ms update sleeps 15 ms,
            // and an overrun still sleeps 5 ms.
            final long sleep = (1000 / FRAMES)
                    - (System.currentTimeMillis() - timer);
            try {
                if (sleep > 0) {
                    sleep(sleep);
                } else {
                    sleep(5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
