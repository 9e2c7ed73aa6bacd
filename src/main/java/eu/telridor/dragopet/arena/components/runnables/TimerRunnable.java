/*
 * Refreshes a progress bar and a countdown label once per second from a BattleTimer, starting as
 * soon as it is constructed. The bar shows the stored actions out of five. While fewer than five
 * actions remain, the label shows the time until the bar is full again.
 */
package eu.telridor.dragopet.arena.components.runnables;

import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.telridor.dragopet.arena.components.BattleTimer;
import eu.telridor.dragopet.utilities.DPUtil;

public class TimerRunnable implements Runnable {
    private static final long DELAY = 1000;

    private final ProgressBar progressBar;
    private final TextView textView;
    private final BattleTimer timer;
    private final Handler handler;
    private boolean isRunning;

    public TimerRunnable(Handler handler, BattleTimer timer, TextView textView,
                         ProgressBar progressBar) {
        this.progressBar = progressBar;
        this.textView = textView;
        this.handler = handler;
        this.timer = timer;
        progressBar.setMax(5);
        this.isRunning = true;
        this.handler.post(this);
    }

    /**
     * This only stops reposting, so a tick already queued still runs once more and updates the
     * views.
     */
    public void stop(){
        this.isRunning = false;
    }

    @Override
    public void run() {
        if (this.timer != null){
            this.timer.validateStats();

            final int actions = this.timer.getActions();
            // seconds left until the bar is full again (7 minutes after the last full bar)
            final long ms = ((timer.getLastFullBarTime() + 420000L) - System.currentTimeMillis())/1000;
            // The label is blank once all five actions are available or the waiting time has
            // passed.
            final String text = ((ms > 0) && (actions < 5))? DPUtil.formatTime(ms) : "";
            textView.setText(text);
            progressBar.setProgress(actions);
        }

        if (this.isRunning && this.handler != null) this.handler.postDelayed(this, DELAY);
    }
}
