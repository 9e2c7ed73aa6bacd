/*
 * Erases saved data by resetting whole MultiPref stores or removing single keys. resetGame clears
 * the dragon, egg, game, upgrade and item-amount stores, plus the paths that DragonMem,
 * SkinsHelper and HatchStateImpl report, and then rebuilds the decorator store. resetSettings
 * clears the system stores but only the audio keys of the user settings.
 */
package eu.telridor.dragopet.memory;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.activity.shop.potions.SkinsHelper;
import eu.telridor.dragopet.dragonegg.memory.HatchStateImpl;
import eu.telridor.dutils.pref.MultiPref;

/**
 * Reset memory files.
 */
public class DPReseter {

    public static void resetMemoryFile(final Context context, final String path) {
        MultiPref.reset(context, path);
    }

    /**
     * Leaves "dragopet.user.scores" and "dragopet.settings.user" untouched, so scores and user
     * settings survive a game reset.
     */
    public static void resetGame(final Activity activity) {
        // game folder
        MultiPref.reset(activity, "dragopet.settings.dragon");
        MultiPref.reset(activity, "dragopet.settings.egg");
        MultiPref.reset(activity, "dragopet.settings.game");
        MultiPref.reset(activity, "dragopet.settings.gamefast");
        MultiPref.reset(activity, "dragopet.dragosnake.upgrades");
        MultiPref.reset(activity, "dragopet.user.amounts");

        // specific folders
        MultiPref.reset(activity, DragonMem.getPath());
        MultiPref.reset(activity, SkinsHelper.getPath());
        MultiPref.reset(activity, HatchStateImpl.getPath());

        // decorator
        try {
            resetDecorator(activity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void resetDecorator(final Activity activity) {
        // The reset has to come first; placed after the saves, it would wipe the three entries
        // just marked true.
        MultiPref.reset(activity, "decoratorXdragoPetX01Xpath");
        final DecoratorMem decoratorMem = new DecoratorMem(activity, "decoratorXdragoPetX01Xpath");
        decoratorMem.saveBoolean("insXrockSmallX01", true);
        decoratorMem.saveBoolean("insXrockMediumX01", true);
        decoratorMem.saveBoolean("insXrockHugeX01", true);
    }

    public static void resetSettings(final Context context) {
        MultiPref.reset(context, "dragopet.settings.system");
        MultiPref.reset(context, "dragopet.settings.systemmod");

        // Removes only the two volume keys and the two switch keys. The night window key
        // "71d80s01" and any other entries stay.
        final SharedPreferences.Editor editor = context.getSharedPreferences("dragopet.settings.user", Context.MODE_PRIVATE).edit();
        editor.remove("set990101");
        editor.remove("set990102");
        editor.remove("set990104");
        editor.remove("set990103");
        // The write is synchronous, and the caller gets no result from it.
        editor.commit();
    }
}
