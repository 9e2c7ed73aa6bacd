/*
 * Debug hooks for the main menu's options menu. The context menu hook adds no items. The selection
 * hook opens the dragon maps screen for one item id.
 */
package eu.telridor.dragopet.activity.mainmenu;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import eu.telridor.dragopet.utilities.IntentHelper;

public class MainMenuDebug {

    public static void createContextMenu(Menu menu) {
    }

    /**
     * Returns true whether or not the item id matched, so every item counts as handled.
     */
    public static boolean debugOptionsItemSelected(Activity activity,
                                                   MenuItem item) {
        // OK, we'll go in the DRAGON MAPS ACTIVITY
        if (item.getItemId() == 66500) {
            Intent intent = IntentHelper.getDragonMaps(activity.getApplicationContext());
            IntentHelper.launchActivity(activity, intent);
            return true;
        }
        return true;
    }
}
