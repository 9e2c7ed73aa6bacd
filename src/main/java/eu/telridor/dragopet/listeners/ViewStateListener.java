/*
 * Toggles one view between shown and gone on each click and plays the matching hide or show
 * animation, with empty hook methods that subclasses can override. The hooks run in a fixed order:
 * before-action, then on-hide or on-show depending on the current visibility, then after-action.
 */
package eu.telridor.dragopet.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import eu.telridor.dragopet.Helper;

public class ViewStateListener implements View.OnClickListener {
  private static final int ANIM_INTERVAL = 500;

  private final ViewGroup viewState;
  private Animation animHide;
  private Animation animShow;

  public ViewStateListener(Context context, ViewGroup viewState, int resHideId,
      int resShowId) {
    this.viewState = viewState;

    this.animHide = AnimationUtils.loadAnimation(context, resHideId);
    this.animShow = AnimationUtils.loadAnimation(context, resShowId);

    // Both animations run for 500 ms regardless of the durations in the resources.
    animHide.setDuration(ANIM_INTERVAL);
    animShow.setDuration(ANIM_INTERVAL);
  }

  @Override
  public void onClick(View v) {
    // With no view, the click does nothing, not even the button feedback.
    if (viewState == null) {
      return;
    }
    Helper.playButtonFeedback();
    additionalSerivcesBeforeAction();
    if (viewState.getVisibility() == View.VISIBLE) {
      // The hook runs before the visibility changes, so at this point the view still reports
      // itself as visible.
      additionalSerivcesOnHide();
      viewState.setVisibility(View.GONE);
      viewState.startAnimation(animHide);
    } else {
      additionalSerivcesOnShow();
      viewState.setVisibility(View.VISIBLE);
      viewState.startAnimation(animShow);
    }
    additionalSerivcesAfterAction();
  }

  protected void additionalSerivcesBeforeAction() {

  }

  protected void additionalSerivcesOnShow() {

  }

  protected void additionalSerivcesAfterAction() {

  }

  protected void additionalSerivcesOnHide() {

  }
}
