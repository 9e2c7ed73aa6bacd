/*
 * Abstract Action that, when launched, plays a subclass-defined sound and then shows the
 * ViewFlipper child at the index fixed at construction. setFlipper must run before launch, or only
 * the sound plays.
 */
package eu.telridor.bar.base.actions;

import android.widget.ViewFlipper;

import eu.telridor.bar.Action;
import eu.telridor.bar.base.ActionManager;

public abstract class ActionShowBase implements Action {

    private final int number;
    private int iconId;
    private final boolean isSwitchable;
    private ViewFlipper flipper;

    public ActionShowBase(int number, int iconId, boolean isSwitchable) {
        this.number = number;
        this.iconId = iconId;
        this.isSwitchable = isSwitchable;
    }

    @Override
    public void setManager(ActionManager manager) {

    }

    @Override
    public void setFlipper(ViewFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    public void launch() {
        sound();
        showView(number);
    }

    public abstract void sound();

    private void showView(int number) {
        if (flipper != null) {
            flipper.setDisplayedChild(number);
        }
    }

    @Override
    public int getIconEnabledId() {
        return iconId;
    }

    @Override
    public int getIconDisabledId() {
        // Zero is returned as the disabled icon id, whatever icon was given at construction.
        return 0;
    }

    @Override
    public boolean isSwitchable() {
        return isSwitchable;
    }

}
