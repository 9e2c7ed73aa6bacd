/*
 * Turns on the game's observer mode when its switch shows the target view. It then resets the
 * dragon to idle, starts a random behavior, and registers an observer-mode info dialog when the
 * settings say it may be shown.
 */
package eu.telridor.dragopet.listeners;

import android.view.ViewGroup;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.PetState;
import eu.telridor.dragopet.dialog.ObserverModeDialog;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.memory.DPSettSystem;

public class StartObserverModeListener extends NormalViewSwitchListener {

  public StartObserverModeListener(DragonPetActivity activity, ViewGroup viewToHide,
      ViewGroup viewToShow, int resHideId, int resShowId) {
    super(activity, viewToHide, viewToShow, resHideId, resShowId);
  }

  @Override
  protected void additionalSerivcesOnShow() {
    // The parent hook runs first, before any check for a game.
    super.additionalSerivcesOnShow();
    Game theGame = activity.getGame();
    if (theGame == null) {
      return;
    }

    theGame.enableObserverMode();
    // A missing dragon or a failing behavior is only printed and does not stop the dialog step
    // below.
    try {
      theGame.getDragon().setState(PetState.IDLE);
      theGame.getDragon().performRandomBehavior(theGame);
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    try {
      // The dialog is only registered with the activity here, and only when the stored setting
      // allows it.
      if (DPSettSystem.isObserverModeInfoDisplayable(activity)) {
        ObserverModeDialog oMD = new ObserverModeDialog(activity);
        activity.registerDialog(oMD);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
