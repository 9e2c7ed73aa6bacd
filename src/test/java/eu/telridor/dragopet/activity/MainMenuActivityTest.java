/*
 * Tests the main menu's buttons, its flipper pages, the version check and the options. menu()
 * builds a fully set-up menu and drains the main looper. click() presses a view, drains the looper
 * and reports what the press started. setUp makes the version check's AsyncTask run inline, so the
 * check runs to the end while the menu is built. The version-check test points the check at a
 * local GameServer through a system property, which tearDown restores.
 */
package eu.telridor.dragopet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.account.GoogleAccountActivity;
import eu.telridor.dragopet.activity.language.LanguageActivity;
import eu.telridor.dragopet.activity.pet.DragonPetLoaderActivity;
import eu.telridor.dragopet.dragonegg.DragonEggActivity;
import eu.telridor.dragopet.dragonegg.DragonPreviewActivity;
import eu.telridor.dragopet.dragonegg.memory.HatchPhase;
import eu.telridor.dragopet.dragonegg.memory.HatchStateImpl;
import eu.telridor.dragopet.maps.MapsActivity;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.view.ExViewFlipper;
import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    /**
     * The property's value from before any test, kept so tearDown can put it back.
     */
    private final String baseUrl = System.getProperty(GameServer.BASE_URL_PROPERTY);
    private GameServer server;

    @Before
    public void setUp() {
        // the version check of every resume runs at once, so its answer is in when the menu is up
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Only the version-check test creates a server, so only then is the property restored.
        if (server != null) {
            server.stop();
            System.setProperty(GameServer.BASE_URL_PROPERTY, baseUrl);
        }
    }

    private MainMenuActivity menu() {
        // A full create–start–resume lifecycle, after which idle() runs the work the menu posted,
        // such as the update dialog.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /**
     * Returns the class name of the started activity, the data string for an intent without a
     * component (a web or store link), or null when nothing started. getNextStartedActivity
     * consumes the intent, so each click sees only what it started itself.
     */
    private static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName();
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        DPResources.loadSfxSettings(RuntimeEnvironment.getApplication());
        // With musicMenu set to null, the isPlaying check can pass only if the menu itself has
        // created and started the player.
        DPResources.musicMenu = null;
        MainMenuActivity menu = menu();
        assertTrue(DPResources.musicMenu.isPlaying());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DragoPetService.class.getName(), service.getComponent().getClassName());
        ExViewFlipper flipper = menu.findViewById(R.id.flipperMenu);

        assertEquals(DragonEggActivity.class.getName(), click(menu, R.id.mainMenuStartGameButton));
        assertEquals(ResultsActivity.class.getName(), click(menu, R.id.mainMenuResultsButton));
        assertEquals(GoogleAccountActivity.class.getName(), click(menu, R.id.mainMenuAccountButton));
        assertEquals(OtherProductsActivity.class.getName(), click(menu, R.id.main_menu_other_products_image));
        assertEquals("http://www.facebook.com/examplestudio", click(menu, R.id.main_menu_facebook_fanpage_image));
        // Options, help and their back actions start no activity. They only move the flipper:
        // options to page 1, back to 0, help to 2. A back press returns to 0.
        assertNull(click(menu, R.id.mainMenuOptionsButton));
        assertEquals(1, flipper.getDisplayedChild());
        assertNull(click(menu, R.id.back_button_options));
        assertEquals(0, flipper.getDisplayedChild());
        assertNull(click(menu, R.id.help_button));
        assertEquals(2, flipper.getDisplayedChild());
        menu.onBackPressed();
        assertEquals(0, flipper.getDisplayedChild());

        // Declining the rating dialog hides the rater icon. A newly built menu hides it too, so
        // the choice is kept across menus.
        click(menu, R.id.main_menu_rater_image);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, menu.findViewById(R.id.main_menu_rater_image).getVisibility());
        assertEquals(View.GONE, menu().findViewById(R.id.main_menu_rater_image).getVisibility());

        TextView login = menu.findViewById(R.id.facebookAuthText);
        assertEquals(menu.getString(R.string.login), login.getText().toString());
        // Each press of the auth layout toggles its label between login and logout.
        click(menu, R.id.facebookAuthButtonLayout);
        assertEquals(menu.getString(R.string.logout), login.getText().toString());
        click(menu, R.id.facebookAuthButtonLayout);
        assertEquals(menu.getString(R.string.login), login.getText().toString());

        assertEquals(LanguageActivity.class.getName(), click(menu, R.id.language_shortcut_image));
        // Opening the language screen also finishes the menu.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void petShowsContinueTheBannerAndTheMapsButton() {
        // The location feature must be present for the maps button to show once a dragon exists.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        MainMenuActivity menu = menu();
        // Without a dragon, continue, the promotion banner and the maps button are all hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.mainMenuContinueButton).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.promotional_layout).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.maps_button_container).getVisibility());

        DPSettGame.dragonValue(menu, true);
        // The menu is rebuilt so that it reads the dragon flag: start is hidden, the banner opens
        // the black market and maps opens MapsActivity.
        menu = menu();
        assertEquals(View.GONE, menu.findViewById(R.id.mainMenuStartGameButton).getVisibility());
        assertEquals(BlackMarket.class.getName(), click(menu, R.id.promotional_layout));
        assertEquals(MapsActivity.class.getName(), click(menu, R.id.maps_button));
    }

    @Test
    public void continueFollowsTheSavedGame() {
        MainMenuActivity menu = menu();
        DPSettGame.eggValue(menu, true);
        HatchStateImpl hatch = new HatchStateImpl(menu);
        // With the egg in TAPPING, 9 taps still lead to the egg loader, 10 lead to the dragon
        // preview. After hatching, continue leads to the pet loader.
        hatch.setHatchPhase(HatchPhase.TAPPING);
        hatch.setTapsCount(9);
        assertEquals(EggLoaderActivity.class.getName(), click(menu, R.id.mainMenuContinueButton));
        hatch.setTapsCount(10);
        assertEquals(DragonPreviewActivity.class.getName(), click(menu, R.id.mainMenuContinueButton));
        DPSettGame.hatchEgg(menu);
        assertEquals(DragonPetLoaderActivity.class.getName(), click(menu, R.id.mainMenuContinueButton));
    }

    /** The update offer among the dialogs shown so far, or null. */
    private static Dialog updateDialog(Activity activity) {
        // Finds the update dialog by its title text among every dialog shown so far, because other
        // dialogs may have been shown after it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.dialog_message_title);
            if (title != null && title.getText().toString().equals(activity.getString(R.string.newer_version_available))) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void versionCheckOffersTheUpdateOnlyForANewerVersion() throws Exception {
        server = new GameServer("1.9.9.8", 1998);
        System.setProperty(GameServer.BASE_URL_PROPERTY, server.getBaseUrl());
        assertNull(updateDialog(menu()));
        server.stop();

        server = new GameServer("2.0.0.0", 1999);
        System.setProperty(GameServer.BASE_URL_PROPERTY, server.getBaseUrl());
        MainMenuActivity menu = menu();
        Dialog dialog = updateDialog(menu);
        assertTrue(dialog.isShowing());
        // No ratio set: the dialog takes 0.75 of the screen's width.
        assertEquals((int) (menu.getResources().getDisplayMetrics().widthPixels * 0.75f),
                dialog.findViewById(R.id.dialog_message_container).getLayoutParams().width);
        // Yes opens the game's store page.
        dialog.findViewById(R.id.button_text_yes).performClick();
        assertEquals("market://details?id=eu.telridor.dragopet", shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void optionsAreSavedAndShown() {
        MainMenuActivity menu = menu();
        click(menu, R.id.mainMenuOptionsButton);
        // Renaming is disabled while there is no dragon.
        assertFalse(menu.findViewById(R.id.nameChangeButton).isEnabled());
        boolean music = DPSettUser.isMusicEnabled(menu);
        boolean vibrations = DPSettUser.getVibrationsMode(menu);
        click(menu, R.id.options_music_mode_button);
        click(menu, R.id.options_vibrations_mode_button);
        assertEquals(!music, DPSettUser.isMusicEnabled(menu));
        assertEquals(!vibrations, DPSettUser.getVibrationsMode(menu));

        DPSettGame.dragonValue(menu, true);
        menu = menu();
        click(menu, R.id.mainMenuOptionsButton);
        // music holds the setting from before the toggle, so if music was on, the icon must now be
        // icon_music_off. Drawables are compared by the resource they were created from.
        assertEquals(shadowOf(menu.getDrawable(music ? R.drawable.icon_music_off : R.drawable.icon_music_on)).getCreatedFromResId(),
                shadowOf(((ImageView) menu.findViewById(R.id.options_music_icon)).getDrawable()).getCreatedFromResId());
        // Restoring the settings brings vibrations back to the value read before the toggle.
        click(menu, R.id.optionsRestartSettingsButton);
        assertEquals(vibrations, DPSettUser.getVibrationsMode(menu));

        click(menu, R.id.nameChangeButton);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.elem_pet_name_edittext)).setText("Ember");
        name.findViewById(R.id.elem_pet_name_save_button).performClick();
        assertEquals("Ember", DPSettGame.getDragonName(menu));

        click(menu, R.id.sleepTimeButton);
        String night = DPSettUser.getNightTime(menu);
        Dialog sleep = ShadowDialog.getLatestDialog();
        // Moving the start hour up once and accepting must change the stored night time.
        sleep.findViewById(R.id.hourFromUp).performClick();
        sleep.findViewById(R.id.buttonAcceptTime).performClick();
        assertFalse(night.equals(DPSettUser.getNightTime(menu)));

        click(menu, R.id.optionsRestartButton);
        // Confirming the restart deletes the dragon and disables renaming again.
        ShadowDialog.getLatestDialog().findViewById(R.id.optionsRestartConfirm).performClick();
        assertFalse(DPSettGame.hasDragon(menu));
        assertFalse(menu.findViewById(R.id.nameChangeButton).isEnabled());

        click(menu, R.id.optionsNotificationsButton);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(LanguageActivity.class.getName(), click(menu, R.id.options_change_language_button));
    }
}
