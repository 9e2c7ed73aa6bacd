/*
 * Base for panel switches in the pet activity that hide the food views whenever the new panel is
 * shown. The ViewSwitchListener superclass handles the swap, and this class only adds the
 * hideFoods step on show.
 */
package eu.telridor.dragopet.listeners;

import android.view.ViewGroup;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;

public class NormalViewSwitchListener extends ViewSwitchListener {

    public NormalViewSwitchListener(DragonPetActivity activity, ViewGroup viewToHide,
            ViewGroup viewToShow, int resHideId, int resShowId) {
        super(activity, viewToHide, viewToShow, resHideId, resShowId);
    }

    @Override
    protected void additionalSerivcesOnShow() {
        // A missing layout manager or any failure in hideFoods is printed and ignored, so the
        // panel switch still goes ahead.
        try {
            activity.getLayoutManager().hideFoods();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
