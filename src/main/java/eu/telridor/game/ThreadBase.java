/*
 * Fixed-rate loop that calls update about getFps times a second while its running flag is set.
 */
package eu.telridor.game;

public abstract class ThreadBase extends Thread {

    private volatile boolean running = false;

    public abstract int getFps();
    public abstract void update();

    public void startThread() {
        this.running = true;
        // Thread.start works once per object, so a stopped ThreadBase cannot be started again.
        this.start();
    }

    public void stopThread() {
        this.running = false;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        // getFps must be positive, since 0 throws ArithmeticException. At 30 FPS a frame lasts 33
        // ms.
        long ticksPS = 1000 / this.getFps();
        long startTime;
        long sleepTime;

        while (this.running) {
            startTime = System.currentTimeMillis();

            this.update();

            sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
            try {
                if (sleepTime > 0) {
                    sleep(sleepTime);
                } else {
                    sleep(10);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
