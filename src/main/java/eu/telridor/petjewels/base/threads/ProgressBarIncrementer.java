/*
 * Steps a ProgressBar from a start value toward an end value on the given Handler, one unit every
 * 2 ms, starting as soon as it is constructed.
 */
package eu.telridor.petjewels.base.threads;

import android.os.Handler;
import android.widget.ProgressBar;

public class ProgressBarIncrementer implements Runnable {
    private final Handler handler;
    private ProgressBar progressBar;
    private int from, to;

    public ProgressBarIncrementer(Handler handler, ProgressBar progressBar, int from, int to) {
        this.progressBar = progressBar;
        this.handler = handler;
        this.from = from;
        this.to = to;
        handler.post(this);
    }

    @Override
    public void run() {
        // The end is exclusive: from 0 to 3, the progress is set to 0, 1 and 2.
        if(from >= to) return;
        progressBar.setProgress(from++);
        handler.postDelayed(this, 2);
    }
}
