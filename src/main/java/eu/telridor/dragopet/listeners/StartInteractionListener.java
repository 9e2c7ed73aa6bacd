/*
 * Shows the dragon interaction surface as part of a view switch, attaching a
 * DragonInteractionListener to that surface once at construction. When the switch shows its target
 * view, the surface becomes visible, the interaction info dialog opens and the food display is
 * hidden.
 */
package eu.telridor.dragopet.listeners;

import android.view.View;
import android.view.ViewGroup;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.dialog.DialogHelper;

public class StartInteractionListener extends ViewSwitchListener {
  /**
   * Shadows the inherited activity field with the same reference.
   */
  private final DragonPetActivity activity;
  private ViewGroup interactionSurface;

  public StartInteractionListener(DragonPetActivity activity, ViewGroup viewToHide,
      ViewGroup viewToShow, int resHideId, int resShowId) {
    super(activity, viewToHide, viewToShow, resHideId, resShowId);

    this.interactionSurface = (ViewGroup) activity.findViewById(R.id.dragon_pet_interaction_surface);
    interactionSurface.setOnTouchListener(new DragonInteractionListener(activity));

    this.activity = activity;
  }

  @Override
  protected void additionalSerivcesOnShow() {
    if (interactionSurface == null) {
      return;
    }

    interactionSurface.setVisibility(View.VISIBLE);
    DialogHelper.openInteractionInfo(activity);
    // A failure while hiding the foods is only printed, so the surface and dialog stay up.
    try {
      activity.getLayoutManager().hideFoods();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
