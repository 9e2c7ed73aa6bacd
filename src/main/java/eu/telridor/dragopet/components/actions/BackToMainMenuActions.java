/*
 * An action that returns to the main menu. All of its work happens in beforeAction, and doAction
 * and afterAction do nothing.
 */
package eu.telridor.dragopet.components.actions;

import android.app.Activity;

import eu.telridor.dragopet.utilities.IntentHelper;

public class BackToMainMenuActions implements AdditionalActions {

    private final Activity activity;

    public BackToMainMenuActions(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void doAction() {
        // do nothing
    }

    @Override
    public void afterAction() {
        // do nothing
    }

    /**
     * The main menu activity is started here, before the main step, so a caller that only runs
     * doAction never leaves the screen.
     */
    @Override
    public void beforeAction() {
        activity.startActivity(IntentHelper.getMainMenu(activity));
    }
}
