/*
 * Hides the dragon interaction surface as part of a view switch; the parent calls this hook only
 * when a view to show was given, so with none the surface keeps its visibility.
 */
package eu.telridor.dragopet.listeners;

import android.view.View;
import android.view.ViewGroup;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;

public class StopInteractionListener extends ViewSwitchListener {
  private ViewGroup interactionSurface;

  public StopInteractionListener(DragonPetActivity activity, ViewGroup viewToHide,
      ViewGroup viewToShow, int resHideId, int resShowId) {
    super(activity, viewToHide, viewToShow, resHideId, resShowId);

    // Looked up once at construction; if the layout has no such view, the hook does nothing.
    this.interactionSurface = (ViewGroup) activity.findViewById(R.id.dragon_pet_interaction_surface);
  }

  @Override
  protected void additionalSerivcesOnShow() {
    if (interactionSurface == null) {
      return;
    }

    interactionSurface.setVisibility(View.GONE);
  }
}
