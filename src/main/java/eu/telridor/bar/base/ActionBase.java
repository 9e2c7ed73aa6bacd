/*
 * Common base for bar actions: holds the enabled and disabled icon ids and whether the action is
 * switchable, and receives the flipper and manager from ActionBarBase.createAction. launch is the
 * entry point called by ActionView on a tap; it plays the subclass's sound and then runs its
 * action, unless the action is switchable and the manager is disabled.
 */
package eu.telridor.bar.base;

import android.widget.ViewFlipper;

import eu.telridor.Debug;
import eu.telridor.bar.Action;

public abstract class ActionBase implements Action {

    protected final int iconEnabledId;
    protected final int iconDisabledId;
    protected final boolean isSwitchable;
    protected ViewFlipper flipper;
    protected ActionManager manager;

    public ActionBase(int iconEnabledId, int iconDisabledId, boolean isSwitchable) {
        this.iconEnabledId = iconEnabledId;
        this.iconDisabledId = iconDisabledId;
        this.isSwitchable = isSwitchable;
    }

    /**
     * Non-switchable actions run even while the manager is disabled. The manager must have been
     * set first, because it is read here whatever the switchable flag is.
     */
    @Override
    public void launch() {
        if (!manager.enabled() && isSwitchable) {
            Debug.print("Test Action | launch | manager is disabled");
        } else {
            sound();
            action();
        }
    }

    /**
     * An interruption ends the wait early; the stack trace is printed and the exception is not
     * rethrown.
     */
    protected void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getIconEnabledId() {
        return iconEnabledId;
    }

    @Override
    public int getIconDisabledId() {
        return iconDisabledId;
    }

    @Override
    public boolean isSwitchable() {
        return isSwitchable;
    }

    @Override
    public void setFlipper(ViewFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    public void setManager(ActionManager manager) {
        this.manager = manager;
    }

    public ActionManager getActionManager() {
        return manager;
    }

    public abstract void action();

    public abstract void sound();
}
