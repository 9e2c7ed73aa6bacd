/*
 * Feeds the dragon one chosen kind of food on click, provided a game exists and the buttons
 * manager is enabled. With none of that food left it opens an out-of-food dialog instead;
 * otherwise it asks the game to feed and then has the layout manager revalidate the food display.
 */
package eu.telridor.dragopet.listeners;

import android.view.View;

import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.commons.enums.Food;
import eu.telridor.dragopet.components.ButtonsManager;
import eu.telridor.dragopet.components.LayoutManager;
import eu.telridor.dragopet.dialog.OutOfFoodDialog;

public class ThrowFoodListener implements View.OnClickListener {
  private final ButtonsManager buttonsManager;
  private final LayoutManager layoutManager;
  private final DragonPetActivity activity;
  private final Food food;

  public ThrowFoodListener(DragonPetActivity activity, ButtonsManager bM, LayoutManager lM, Food food) {
    this.buttonsManager = bM;
    this.layoutManager = lM;
    this.activity = activity;
    this.food = food;
  }

  @Override
  public void onClick(View v) {
    try {
      // Clicks are ignored while the buttons are disabled or before the game exists.
      if (activity.getGame() == null || buttonsManager == null || !buttonsManager.isEnabled()) {
        return;
      }

      // A stock of 0 or less shows the dialog and feeds nothing.
      if (activity.getGame().getFoodAmount(food) < 1) {
        new OutOfFoodDialog(activity, food).show();
        return;
      }

      activity.getGame().performFeedingAction(food);
      layoutManager.validateFoods();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
