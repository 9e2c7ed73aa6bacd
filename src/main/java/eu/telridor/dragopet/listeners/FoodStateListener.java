/*
 * Shows a food-state panel through ViewStateListener and, each time the panel appears, asks the
 * LayoutManager to validate the foods. With a null LayoutManager, nothing extra happens on show.
 */
package eu.telridor.dragopet.listeners;

import android.content.Context;
import android.view.ViewGroup;

import eu.telridor.dragopet.components.LayoutManager;

public class FoodStateListener extends ViewStateListener {

    private final LayoutManager layoutManager;

    public FoodStateListener(Context context, LayoutManager layoutManager,
            ViewGroup viewState, int resHideId, int resShowId) {
        super(context, viewState, resHideId, resShowId);
        this.layoutManager = layoutManager;
    }

    @Override
    protected void additionalSerivcesOnShow() {
        // The manager is final and set only in the constructor, so this check covers a null passed
        // in at construction.
        if(layoutManager == null) return;
        layoutManager.validateFoods();
    }
}
