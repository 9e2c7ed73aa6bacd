/*
 * Deletes four setting keys from the private settings store and keeps any other keys in it.
 */
package eu.telridor.dragopet.memory;

import android.content.Context;
import android.content.SharedPreferences;

public class GameSettings {

    private static final String MEMORY_NAME_SETTINGS = "eu.telridor.dragopet.settings";

    public static void reset(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(MEMORY_NAME_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor eggDragonSettEditor = preferences.edit();
        // Only these keys are removed; their order is irrelevant because the edits apply together
        // at the synchronous commit.
        eggDragonSettEditor.remove("set990101");
        eggDragonSettEditor.remove("set990102");
        eggDragonSettEditor.remove("set990104");
        eggDragonSettEditor.remove("set990103");
        eggDragonSettEditor.commit();
    }
}
