/*
 * Holds one numbered group of bar actions in insertion order. The constructor always puts a show
 * action, built by the subclass, at the front, and later addAction calls append after it.
 */
package eu.telridor.bar.base;

import eu.telridor.bar.Action;
import eu.telridor.bar.ActionGroup;
import eu.telridor.bar.base.actions.ActionShowBase;

import java.util.ArrayList;

public abstract class ActionGroupBase implements ActionGroup {

    private final int number;
    private ArrayList<Action> actions;

    public ActionGroupBase(int number, int iconEnabledId, int iconDisabledId) {
        this.number = number;
        actions = new ArrayList<>();
        // Created as non-switchable, so as index 0 it becomes the group's fixed button in
        // ActionBarBase and is never affected by the manager's disabled state.
        addAction(createActionShow(iconEnabledId, iconDisabledId, false));
    }

    @Override
    public void addAction(Action action) {
        // Null actions are dropped silently, so a null from createActionShow leaves the next added
        // action at index 0.
        if (action != null) {
            actions.add(action);
        }
    }

    @Override
    public int getNumber() {
        return number;
    }

    @Override
    public ArrayList<Action> getActions() {
        // Returns the live list, so changes by the caller change the group.
        return actions;
    }

    public abstract ActionShowBase createActionShow(int iconEnabledId, int iconDisabledId, boolean isSwitchable);
}
