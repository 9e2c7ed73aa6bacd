/*
 * Repeats execute() on the looper of the thread that created the object, since the no-argument
 * Handler binds to it, rather than on a new thread. start posts the first run after delay ms, and
 * each run reposts itself every time ms while isRunning holds. stop clears the flag and drops
 * pending posts; subclasses override execute.
 */
package eu.telridor.dragopet.thread;

import android.os.Handler;
import android.util.Log;

public class TemplateThread implements Runnable {
    public static final String TAG = "TemplateThread";
    private final Handler handler = new Handler();
    private volatile boolean isRunning = false;
    private int delayTime;

    public void start(int delay, int time) {
        if (this.isRunning) {
            Log.e(TAG, "Thread already running");
            return;
        }

        this.isRunning = true;
        this.delayTime = time;
        handler.postDelayed(this, delay);
    }

    public void stop() {
        this.isRunning = false;
        handler.removeCallbacks(this);
    }

    public boolean isRunning() {
        return this.isRunning;
    }

    @Override
    public void run() {
        this.execute();
        if (this.isRunning) {
            handler.postDelayed(this, delayTime);
        }
    }

    protected void execute() {
        Log.d(TAG, "--> executing");
    }

}
