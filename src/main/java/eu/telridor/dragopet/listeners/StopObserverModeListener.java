/*
 * Turns the game's observer mode off when its view switch shows the target view, and does nothing
 * if the activity has no game yet.
 */
package eu.telridor.dragopet.listeners;

import android.view.ViewGroup;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.game.Game;

public class StopObserverModeListener extends ViewSwitchListener {

  public StopObserverModeListener(DragonPetActivity activity, ViewGroup viewToHide,
      ViewGroup viewToShow, int resHideId, int resShowId) {
    super(activity, viewToHide, viewToShow, resHideId, resShowId);
  }

  @Override
  protected void additionalSerivcesOnShow() {
    Game theGame = activity.getGame();
    if (theGame == null) {
      return;
    }
    theGame.disableObserverMode();
  }
}
