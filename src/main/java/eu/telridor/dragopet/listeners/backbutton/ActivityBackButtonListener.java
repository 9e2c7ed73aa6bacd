/*
 * Handles a back-button click: it plays the button feedback sound, runs an optional beforeAction
 * hook, finishes the given activity, then runs an optional afterAction hook. Each of the three
 * steps has its own try/catch, so a failure in one step is printed and the next step still runs.
 */
package eu.telridor.dragopet.listeners.backbutton;

import android.app.Activity;
import android.view.View;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.components.actions.AdditionalActions;

public class ActivityBackButtonListener implements View.OnClickListener {

    private final AdditionalActions additionalActions;
    private final Activity activity;

    public ActivityBackButtonListener(Activity activity, AdditionalActions additionalActions) {
        this.additionalActions = additionalActions;
        this.activity = activity;
    }

    /**
     * Variant without hooks; the null additionalActions makes onClick skip both hook calls and
     * only finish the activity.
     */
    public ActivityBackButtonListener(Activity activity) {
        this.additionalActions = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Helper.playButtonFeedback();
        try {
            if (additionalActions != null) {
                additionalActions.beforeAction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (additionalActions != null) {
                additionalActions.afterAction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
