/*
 * Builds an action bar inside an activity's layout container: one ViewFlipper page per
 * ActionGroup, each page holding a fixed first button and a horizontal list for the remaining
 * actions. Subclasses supply the layout resources and icon size through the abstract getters. A
 * single ActionManager is created with the bar and given to every action, and switchable action
 * buttons are registered with it so it can enable, disable, show or hide them together. create
 * must run before show or hide have any visible effect.
 */
package eu.telridor.bar.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import eu.telridor.Bitmaps;
import eu.telridor.bar.Action;
import eu.telridor.bar.ActionBar;
import eu.telridor.bar.ActionBarData;
import eu.telridor.bar.ActionGroup;
import eu.telridor.petengine.R;
import eu.telridor.view.HorizontalListView;

import java.util.ArrayList;

public abstract class ActionBarBase implements ActionBar {

    private final Activity activity;
    private final int barLayoutId;
    /**
     * Built with this bar so that the manager's SHOW and HIDE states call back into show and hide.
     */
    private ActionManager manager = new ActionManager(this);
    private ActionBarData data;
    private ViewGroup layoutBar;
    private int actionSize;

    public ActionBarBase(Activity activity, ActionBarData data, int barLayoutId) {
        this.activity = activity;
        this.data = data;
        this.barLayoutId = barLayoutId;
    }

    @Override
    public void show() {
        // Posted to the UI thread so callers on other threads can use it; the null check makes the
        // call a no-op until create has run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (layoutBar != null) {
                    layoutBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void hide() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (layoutBar != null) {
                    layoutBar.setVisibility(View.GONE);
                }
            }
        });
    }
 
    @Override
    public void create() {
        // Needs barLayoutId to exist in the activity's current layout, since the container is
        // looked up and used without a null check.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutBar = (ViewGroup) activity.findViewById(barLayoutId);
        // Clears the container so that running create again replaces the old flipper instead of
        // adding a second one.
        layoutBar.removeAllViews();
        // Computed before any group is built because createAction decodes every icon at this size.
        actionSize = Bitmaps.getDimensionSize(activity.getApplication(), getBarIconSizeDimen());
        ViewFlipper flipper = (ViewFlipper) inflater.inflate(getBarLayoutResourceId(), null);
        setFlipperAnimations(flipper);
        layoutBar.addView(flipper);
        // create all groups
        for (ActionGroup group : data.getGroups()) {
            createGroup(inflater, flipper, group);
        }
        // show the second group when there is more than one
        if (flipper.getChildCount() > 1) {
            flipper.setDisplayedChild(1);
        }
        // Resets the manager to enabled and sets every registered button to its enabled icon after
        // the bar is built.
        manager.enableAllButtons();
    }

    private void setFlipperAnimations(ViewFlipper flipper) {
        // The loaded animations are applied crosswise: slide_down becomes the flipper's
        // in-animation and slide_up its out-animation.
        Animation in = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
        Animation out = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
        in.reset();
        out.reset();
        flipper.setInAnimation(out);
        flipper.setOutAnimation(in);
    }

    /**
     * Adds one flipper page for the group. The action at index 0 is placed directly in the page,
     * while later actions go into the list adapter; for four actions that is one fixed button and
     * three list entries. The list is added after the fixed button, so it sits after it in the
     * page.
     */
    private void createGroup(LayoutInflater inflater, ViewFlipper flipper, ActionGroup group) {
        ViewGroup grp = (ViewGroup) inflater.inflate(getBarGroupResourceId(), null);
        grp.removeAllViews();
        flipper.addView(grp);
        BarAdapter adapter = new BarAdapter();
        HorizontalListView listView = (HorizontalListView) inflater.inflate(getBarListResourceId(), null);
        listView.setAdapter(adapter);
        ArrayList<Action> actions = group.getActions();
        int size = actions.size();
        for (int i = 0; i < size; i++) {
            ActionView action = createAction(inflater, flipper, actions.get(i));
            if (i == 0) {
                grp.addView(action);
            } else {
                adapter.addElem(action);
            }
            // Only switchable actions are registered, so the manager's ENABLE and DISABLE leave
            // the other buttons' icons alone.
            if (actions.get(i).isSwitchable()) {
                manager.registerButton(action);
            }
        }
        grp.addView(listView);
    }

    /**
     * Gives the action its flipper and manager before it can be launched, since ActionBase.launch
     * reads the manager.
     */
    private ActionView createAction(LayoutInflater inflater, ViewFlipper flipper, Action action) {
        action.setFlipper(flipper);
        action.setManager(manager);
        ActionView actionView = (ActionView) inflater.inflate(getBarActionResourceId(), null);
        actionView.setAction(action);
        actionView.setBackgrounds(action);
        Resources r = activity.getResources();
        // Decodes the enabled icon sampled to a square of actionSize pixels, so large resources
        // are not loaded at full size.
        actionView.setImageBitmap(
            Bitmaps.decodeSampledBitmapFromResource(r, action.getIconEnabledId(), actionSize, actionSize)
        );
        return actionView;
    }

    public ActionManager getActionManager() {
        return manager;
    }

    public abstract int getBarActionResourceId();

    public abstract int getBarGroupResourceId();

    public abstract int getBarIconSizeDimen();

    public abstract int getBarLayoutResourceId();

    public abstract int getBarListResourceId();
}
