/*
 * Runnable that calls PetTrainer.update with the activity, score and notification flag fixed at
 * construction.
 */
package eu.telridor.dragopet.threads;

import android.app.Activity;

import eu.telridor.dragopet.utilities.PetTrainer;

public class UpdateRunnable implements Runnable {

    private final Activity activity;
    private final boolean notificate;
    private final int score;

    public UpdateRunnable(Activity activity, int score, boolean notificate) {
        this.activity = activity;
        this.notificate = notificate;
        this.score = score;
    }

    @Override
    public void run() {
        // Both exceptions and errors are caught and printed, so a failing update does not
        // propagate out of run or out of the thread running it.
        try {
            PetTrainer.update(activity, score, notificate);
        } catch (Exception e1) {
            e1.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }
}
