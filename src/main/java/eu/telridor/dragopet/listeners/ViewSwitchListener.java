/*
 * Swaps one view for another on click: the view to hide goes gone with its hide animation and the
 * view to show becomes visible with its show animation, and either side may be absent. Subclasses
 * add behavior through four empty hooks, called as before-action, on-hide only when there is a
 * view to hide, on-show only when there is a view to show, then after-action.
 */
package eu.telridor.dragopet.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;

public class ViewSwitchListener implements View.OnClickListener {
  protected static final int ANIM_INTERVAL = 500;
  protected final DragonPetActivity activity;
  protected final ViewGroup viewToHide;
  protected final ViewGroup viewToShow;
  protected Animation animHide;
  protected Animation animShow;

  public ViewSwitchListener(DragonPetActivity activity, ViewGroup viewToHide,
      ViewGroup viewToShow, int resHideId, int resShowId) {
    this.activity = activity;

    this.viewToHide = viewToHide;
    this.viewToShow = viewToShow;

    // Animations are loaded through the application context, and both are forced to 500 ms.
    this.animHide = AnimationUtils.loadAnimation(activity.getApplicationContext(), resHideId);
    this.animShow = AnimationUtils.loadAnimation(activity.getApplicationContext(), resShowId);

    animHide.setDuration(ANIM_INTERVAL);
    animShow.setDuration(ANIM_INTERVAL);
  }

  @Override
  public void onClick(View v) {
    Helper.playButtonFeedback();
    additionalSerivcesBeforeAction();

    if (this.viewToHide != null) {
      additionalSerivcesOnHide();

      viewToHide.setVisibility(View.GONE);
      // Clearing first stops any animation still running from an earlier click before the new one
      // starts.
      viewToHide.clearAnimation();
      viewToHide.startAnimation(animHide);
    }

    if (this.viewToShow != null) {
      // Runs before this view's visibility changes, so subclasses act while it still has its old
      // state.
      additionalSerivcesOnShow();

      viewToShow.setVisibility(View.VISIBLE);
      viewToShow.clearAnimation();
      viewToShow.startAnimation(animShow);
    }

    additionalSerivcesAfterAction();
  }

  protected void additionalSerivcesOnShow() {

  }

  protected void additionalSerivcesAfterAction() {

  }

  protected void additionalSerivcesOnHide() {

  }

  protected void additionalSerivcesBeforeAction() {

  }
}
