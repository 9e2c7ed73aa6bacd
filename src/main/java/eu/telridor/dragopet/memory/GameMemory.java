/*
 * Wipes every entry in the game's private shared-preferences store.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;
import android.content.SharedPreferences;

public class GameMemory {

    private static final String MEMORY_NAME = "eu.telridor.dragopet.memory";

    public static void reset(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(MEMORY_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor eggDragonMemEditor = preferences.edit();
        eggDragonMemEditor.clear();
        // commit writes synchronously, so the wipe is on disk when reset returns.
        eggDragonMemEditor.commit();
    }
}
