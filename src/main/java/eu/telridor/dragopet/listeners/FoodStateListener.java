package eu.telridor.dragopet.listeners;

import android.content.Context;
import android.view.ViewGroup;

import eu.telridor.dragopet.components.LayoutManager;

public class FoodStateListener extends ViewStateListener {

    private final LayoutManager layoutManager;

    public FoodStateListener(Context context, LayoutManager layoutManager,
            ViewGroup viewToShow, int animShow, int animHide) {
        super(context, viewToShow, animShow, animHide);
        this.layoutManager = layoutManager;
    }

    @Override
    protected void additionalSerivcesOnShow() {
        if(layoutManager == null) return;
        layoutManager.validateFoods();
    }
}
