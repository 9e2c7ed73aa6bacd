/*
 * Routes a selected debug menu item to a dragon stage change: the item id is compared with three
 * fixed ids, and a match passes the activity and a DragonStadium value to
 * Dragon.changeDragonStadium.
 */
package eu.telridor.dragopet.activity.shop;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.game.dragons.Dragon;

public class BlackMarketDebugActivity {
     
    /*
     * Debug options.
     */
    public static void createContextMenu(Menu menu) {
    }
    
    /**
     * Returns true in every path, including ids that match no branch.
     */
    public static boolean debugOptionsItemSelected(Activity activity, MenuItem item) {
        //Get item selected
        int selectedOption = item.getItemId();
        // The ids are literal numbers compared against getItemId().
        if (selectedOption == 66700) {
            Dragon.changeDragonStadium(activity, DragonStadium.BABY);
            return true;
        }
        else if (selectedOption == 66701) {
            Dragon.changeDragonStadium(activity, DragonStadium.BABY);
            return true;
        }
        else if (selectedOption == 66702) {
            Dragon.changeDragonStadium(activity, DragonStadium.EGG);
            return true;
        }
        return true;
    }
    
}
