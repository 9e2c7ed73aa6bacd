package eu.telridor.dragopet.listeners;

import android.view.ViewGroup;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;

public class NormalViewSwitchListener extends ViewSwitchListener {

    public NormalViewSwitchListener(DragonPetActivity activity, ViewGroup viewToShow,
            ViewGroup viewToHide, int animShow, int animHide) {
        super(activity, viewToShow, viewToHide, animShow, animHide);
    }

    @Override
    protected void additionalSerivcesOnShow() {
        try {
            activity.getLayoutManager().hideFoods();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
