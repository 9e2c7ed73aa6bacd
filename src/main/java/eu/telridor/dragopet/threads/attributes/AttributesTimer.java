/*
 * Runs the attribute update on the constructing thread's Handler, starting in the constructor and
 * repeating every 30 seconds until stop is called.
 */
package eu.telridor.dragopet.threads.attributes;

import android.app.Activity;
import android.os.Handler;

public class AttributesTimer implements Runnable {

    private final AttributesService attributesService;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the timer, so that
     * thread must have one.
     */
    private final Handler handler = new Handler();
    private final Activity activity;
    private boolean isRunning;
    private static final long DELAY = 30000;

    public AttributesTimer(Activity activity, AttributesService timer) {
        this.attributesService = timer;
        this.activity = activity;
        isRunning = true;
        handler.post(this);
    }

    public void stop() {
        // Stopping only prevents rescheduling. A run that is already posted still executes once.
        isRunning = false;
    }

    @Override
    public void run() {
        // The service ignores calls that come within two minutes, so most 30-second ticks change
        // nothing.
        attributesService.update(activity);

        if (isRunning) {
            if (null != handler) {
                handler.postDelayed(this, DELAY);
            }
        }
    }
}
