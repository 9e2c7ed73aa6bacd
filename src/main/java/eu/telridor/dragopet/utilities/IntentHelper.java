/*
 * Central place for switching screens: each get* method builds a plain explicit Intent for one
 * activity class, with no extras or flags. The three launch methods start such an Intent from the
 * current activity. Callers pick a getter, optionally add extras, then pass the Intent to the
 * launcher whose back-stack behaviour they need.
 */
package eu.telridor.dragopet.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import eu.telridor.bubbles.BubblesMenuActivity;
import eu.telridor.dragopet.activity.BlackMarket;
import eu.telridor.dragopet.activity.DecoratorActivity;
import eu.telridor.dragopet.activity.EvolutionActivity;
import eu.telridor.dragopet.activity.MainMenuActivity;
import eu.telridor.dragopet.activity.ResultsActivity;
import eu.telridor.dragopet.activity.help.HelpDSActivity;
import eu.telridor.dragopet.activity.language.LanguageActivity;
import eu.telridor.dragopet.activity.pet.DragonPetActivity;
import eu.telridor.dragopet.activity.shop.DPShopEntranceActivity;
import eu.telridor.dragopet.arena.ArenaMenu;
import eu.telridor.dragopet.arena.activities.ArenaOffline;
import eu.telridor.dragopet.arena.activities.ArenaOfflineMenu;
import eu.telridor.dragopet.dragomole.activity.DMGameActivity;
import eu.telridor.dragopet.dragomole.activity.DMLoaderActivity;
import eu.telridor.dragopet.dragomole.activity.DMMenuActivity;
import eu.telridor.dragopet.dragondefender.DragonDefender;
import eu.telridor.dragopet.dragonegg.DragonEggActivity;
import eu.telridor.dragopet.maps.MapsActivity;
import eu.telridor.dragopet.peteggs.PEActivity;
import eu.telridor.dragopet.tictactoe.TicTacToeActivity;
import eu.telridor.flappydragon.FlappyMenuActivity;
import eu.telridor.foodfall.FFActivity;
import eu.telridor.hunter.activities.HunterLoaderActivity;
import eu.telridor.petjewels.activities.LoaderActivity;
import eu.telridor.smasher.DpSmasherMenu;

public class IntentHelper {

    /**
     * setFlags replaces any flags already set on the Intent with FLAG_ACTIVITY_NEW_TASK alone, so
     * flags a caller added are dropped. The current activity is then finished so Back does not
     * return to it.
     */
    public static void launchActivityTask(Activity currentActivity, Intent newIntent) {
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        currentActivity.startActivity(newIntent);
        currentActivity.finish();
    }

    /**
     * Leaves the current activity on the back stack, so Back returns to it.
     */
    public static void launchActivity(Activity currentActivity, Intent newIntent) {
        currentActivity.startActivity(newIntent);
    }

    /**
     * Finishing after starting removes the current screen from the back stack while leaving the
     * Intent's own flags untouched.
     */
    public static void launchActivityFinish(Activity currentActivity, Intent newIntent) {
        currentActivity.startActivity(newIntent);
        currentActivity.finish();
    }

    public static Intent getDecorator(Context ctx) {
        return new Intent(ctx, DecoratorActivity.class);
    }

    public static Intent getBlackMarket(Context ctx) {
        return new Intent(ctx, BlackMarket.class);
    }

    public static Intent getDragonMaps(Context ctx) {
        return new Intent(ctx, MapsActivity.class);
    }

    public static Intent getResults(Context ctx) {
        return new Intent(ctx, ResultsActivity.class);
    }

    /**
     * The dragons city entry opens the shop entrance screen.
     */
    public static Intent getDragonsCity(Context ctx) {
        return new Intent(ctx, DPShopEntranceActivity.class);
    }

    public static Intent getMainMenu(Context ctx) {
        return new Intent(ctx, MainMenuActivity.class);
    }

    public static Intent getDPDragonIntent(Context ctx) {
        return new Intent(ctx, DragonPetActivity.class);
    }

    public static Intent getHatchingIntent(Context ctx) {
        return new Intent(ctx, DragonEggActivity.class);
    }

    public static Intent getDragonEvolutionIntent(Context ctx) {
        return new Intent(ctx, EvolutionActivity.class);
    }

    public static Intent getLanguageActivity(Context ctx) {
        return new Intent(ctx, LanguageActivity.class);
    }

    public static Intent getFoodFall(Context ctx) {
        return new Intent(ctx, FFActivity.class);
    }

    /**
     * DragoMole goes through its loader activity; getDMMenuIntent and getDMGameIntent reach its
     * menu and game screens directly.
     */
    public static Intent getDragoMole(Context ctx) {
        return new Intent(ctx, DMLoaderActivity.class);
    }

    public static Intent getPetSmasher(Context ctx) {
        return new Intent(ctx, DpSmasherMenu.class);
    }

    public static Intent getPetEggs(Context ctx) {
        return new Intent(ctx, PEActivity.class);
    }

    public static Intent getDMMenuIntent(Context ctx) {
        return new Intent(ctx, DMMenuActivity.class);
    }

    public static Intent getDMGameIntent(Context ctx) {
        return new Intent(ctx, DMGameActivity.class);
    }

    public static Intent getDragonDefender(Context ctx) {
        return new Intent(ctx, DragonDefender.class);
    }

    /**
     * Opens the hunter loader; getHunterHelp opens HelpDSActivity.
     */
    public static Intent getDragoHunter(Context ctx) {
        return new Intent(ctx, HunterLoaderActivity.class);
    }

    public static Intent getTicTacToe(Context ctx) {
        return new Intent(ctx, TicTacToeActivity.class);
    }

    public static Intent getFlappyDragon(Context ctx) {
        return new Intent(ctx, FlappyMenuActivity.class);
    }

    public static Intent getBubblesShooter(Context ctx) {
        return new Intent(ctx, BubblesMenuActivity.class);
    }

    /**
     * Pet jewels starts at its LoaderActivity.
     */
    public static Intent getPetJewels(Context ctx) {
        return new Intent(ctx, LoaderActivity.class);
    }

    public static Intent getHunterHelp(Context ctx) {
        return new Intent(ctx, HelpDSActivity.class);
    }

    public static Intent getOfflineArenaMenuIntent(Context ctx) {
        return new Intent(ctx, ArenaOfflineMenu.class);
    }

    /**
     * getArenaMenu opens the arena menu, getOfflineArenaMenuIntent opens the offline arena menu
     * and getArenaIntent opens the offline arena itself.
     */
    public static Intent getArenaMenu(Context ctx) {
        return new Intent(ctx, ArenaMenu.class);
    }

    public static Intent getArenaIntent(Context ctx) {
        return new Intent(ctx, ArenaOffline.class);
    }
}
