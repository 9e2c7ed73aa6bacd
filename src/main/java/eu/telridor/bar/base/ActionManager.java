/*
 * Tracks one enabled flag for a bar and the buttons registered for switchable actions.
 * ActionBase.launch reads the flag to block switchable actions, and update both sets the flag and
 * either swaps button icons or shows or hides the whole bar.
 */
package eu.telridor.bar.base;

import eu.telridor.bar.ActionBar;

import java.util.ArrayList;

public class ActionManager {

    private ActionBar actionBar;
    private ArrayList<ActionView> buttonsList;
    /**
     * Starts true, so actions can launch before any update call.
     */
    private boolean enabled;

    public ActionManager(ActionBar actionBar) {
        enabled = true;
        this.actionBar = actionBar;
        buttonsList = new ArrayList<>();
    }

    /**
     * Duplicates are not filtered, so a button registered twice is updated twice.
     */
    public void registerButton(ActionView button) {
        if (button != null) {
            buttonsList.add(button);
        }
    }

    public boolean enabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void enableAllButtons() {
        enabled = true;
        for (ActionView button : buttonsList) {
            button.enable();
        }
    }

    /**
     * Applies the given state to the registered buttons or to the bar.
     * @param state [ENABLE | DISABLE | HIDE | SHOW]
     */
    public void update(ActionState state) {
        // ENABLE and DISABLE change icons but not visibility, while SHOW and HIDE change bar
        // visibility but not icons. All four set the flag, so HIDE also blocks switchable actions.
        // A null state throws NullPointerException when the switch runs.
        switch (state) {
            case ENABLE:
                enabled = true;
                for (ActionView button : buttonsList) {
                    button.enable();
                }
                break;
            case DISABLE:
                enabled = false;
                for (ActionView button : buttonsList) {
                    button.disable();
                }
                break;
            case SHOW:
                enabled = true;
                if (actionBar != null) {
                    actionBar.show();
                }
                break;
            case HIDE:
                enabled = false;
                if (actionBar != null) {
                    actionBar.hide();
                }
                break;
        }
    }

    public enum ActionState {
        ENABLE,
        DISABLE,
        HIDE,
        SHOW,
    }

}
