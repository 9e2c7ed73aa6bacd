/*
 * Runs a three-second countdown in a dialog before the jewels round starts. The constructor posts
 * the first tick at once, and each tick shows the current number and reposts itself one second
 * later.
 */
package eu.telridor.dragopet.arena.components.runnables;

import android.app.Dialog;
import android.os.Handler;
import android.widget.TextView;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.arena.activities.ArenaOffline;

public class InitialRunnable implements Runnable {
    private final Handler handler;
    private final TextView counter;
    private final Dialog initialDialog;
    private final ArenaOffline arenaOfflineActivity;
    private int iteration = 3;

    public InitialRunnable(ArenaOffline arenaOfflineActivity, Handler handler, Dialog dialog) {
        this.arenaOfflineActivity = arenaOfflineActivity;
        this.handler = handler;
        this.initialDialog = dialog;
        this.counter = (TextView) dialog.findViewById(R.id.arena_initial_counter);
        handler.post(this);
    }

    @Override
    public void run() {
        // Ticks show 3, 2 and 1 at zero, one and two seconds. The fourth tick, at about three
        // seconds, starts the round and closes the dialog without reposting.
        if (iteration <= 0) {
            arenaOfflineActivity.startJewelsRound();
            this.initialDialog.dismiss();
            return;
        }
        counter.setText(String.valueOf(iteration));
        iteration--;
        this.handler.postDelayed(this, 1000);
    }
}
