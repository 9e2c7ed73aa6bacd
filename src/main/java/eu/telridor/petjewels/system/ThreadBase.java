/*
 * Fixed-rate loop thread: subclasses supply update and getFps, and run calls update repeatedly,
 * sleeping out the rest of each 1000/getFps millisecond frame. The volatile running flag is set by
 * startThread before start and cleared by stopThread, which ends the loop once the current frame
 * finishes.
 */
package eu.telridor.petjewels.system;

public abstract class ThreadBase extends Thread {
    
    private volatile boolean running = false;
    
    public void startThread() {
	running = true;
	start();
    }
            
    public void stopThread() {
	running = false;
    }
    
    public void setRunning(boolean b) {
	running = b;
    }
    
    @Override
    public void run() {

        long frameDelay = 1000 / getFps();

        long start;
        long time;
        long waitTime;
        long ms = 5;
        
        while (running) {
            // save the loop start time
            start = System.currentTimeMillis();
            
            update();
            
            time = System.currentTimeMillis() - start;
            waitTime = frameDelay - time; // how long still to wait
            try {
                if (waitTime > 0) {
                    sleep(waitTime);
                } else {
                    // An update that overran its frame still gets a 5 ms pause before the next
                    // one.
                    sleep(ms);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public abstract int getFps();
    public abstract void update();
}
