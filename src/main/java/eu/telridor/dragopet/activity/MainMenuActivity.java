/*
 * Runs the main menu, with menu, options and help screens held in a view flipper. The options and
 * help layouts are inflated from view stubs the first time they are shown. onCreate makes sure the
 * game service runs, wires the flipper animations and the language flag, starts the menu
 * animations, and sets up the app rater, the promotion layout and the Facebook session. Each
 * onResume refreshes whichever screen is current, along with the notifications, the flag icon and
 * the menu music. It then queues the achievement and promotion checks and the version lookup on
 * the main-thread handler. One shared click listener, handed out by getOnClickListener, routes the
 * option-screen buttons by view id to optionsView. Back returns to the menu, or exits the process
 * from the menu itself.
 */
package eu.telridor.dragopet.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.facebook.Session;
import com.squareup.picasso.Picasso;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.activity.base.AllActivity;
import eu.telridor.dragopet.activity.language.LanguageActivity;
import eu.telridor.dragopet.activity.mainmenu.MainMenuDebug;
import eu.telridor.dragopet.activity.mainmenu.MenuScreenView;
import eu.telridor.dragopet.activity.mainmenu.OptionsScreenView;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.dialog.NewerVersionDialog;
import eu.telridor.dragopet.dialog.PetNameDialog;
import eu.telridor.dragopet.dialog.promotions.Promotion;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.notifications.NotificationProvider;
import eu.telridor.dragopet.notifications.NotificationSettings;
import eu.telridor.dragopet.notifications.NotificationSettingsDialog;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.utilities.AppRater;
import eu.telridor.dragopet.utilities.ButtonAction;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.GameVersion;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.NewerVersionAvailableService;
import eu.telridor.dragopet.utilities.VibratorController;
import eu.telridor.dragopet.view.ExViewFlipper;

public class MainMenuActivity extends AllActivity {

    /**
     * Volume handed to DPUtil.resumeMusicMenu each time the menu resumes.
     */
    public static final float MAIN_MENU_MUSIC_VOLUME = 0.175f;

    public enum Screen {
        MENU,
        OPTIONS,
        HELP
    }

    /**
     * Flipper child indexes; these must match the order of the children in the flipper layout.
     */
    private static final int SCREEN_NR_MENU = 0;
    private static final int SCREEN_NR_OPTIONS = 1;
    private static final int SCREEN_NR_HELP = 2;
    private static final int LANGUAGE_FLAG_BUTTON = R.id.language_shortcut_image;

    /**
     * Created on the thread that builds the activity, so posted work runs on the main thread.
     */
    private final Handler handler = new Handler();

    private VibratorController vibrator = null;
    private ExViewFlipper flipper = null;
    private MenuScreenView menuView = null;
    private OptionsScreenView optionsView = null;
    /**
     * Drives both onResume and onBackPressed. It is set only by onCreate and the show* methods.
     */
    private Screen currentScreen = null;
    private ImageView languageIconImageView;

    @Override
    protected void updateView(Session session) {
        // Passes the Facebook layout so its login components match the current session state.
        fillAuthenticationComponents(session, findViewById(R.id.facebook_layout));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_menu);
        checkService();

        currentScreen = Screen.MENU;
        initComponents();
        menuView = new MenuScreenView(this);
        menuView.launchInitialAnimations();
        initAppRater();
        DialogHelper.promotionalLayoutHandler(this);
        initializeFacebookSession(savedInstanceState);
        Helper.initAchievementSoundTimestamp();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only MENU and OPTIONS need refreshing. For HELP nothing is redone on resume.
        switch (this.currentScreen) {
            case MENU:
                menuView.resume();
                break;
            case OPTIONS:
                optionsView.updateValues();
                break;
            default:
                break;
        }

        NotificationProvider.update(this.getApplicationContext());
        validateLanguageIcon();
        ButtonAction buttonAction = new ButtonAction() {

            @Override
            public void run() {
                // Posting delays the checks and the version lookup until the current main-thread
                // work, including the rest of onResume, has finished.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Unlocker.validateGoodStart(MainMenuActivity.this);
                        Unlocker.validatePromotions(MainMenuActivity.this);
                        Promotion.validatePromotion(MainMenuActivity.this);
                        NewerVersionAvailableService.LoadAvailableVersion loadAvailableVersion;
                        loadAvailableVersion = new NewerVersionAvailableService.LoadAvailableVersion(MainMenuActivity.this);
                        // The version lookup runs as an async task. Its result may lead to
                        // openNewerGameVersionAvailableDialog.
                        loadAvailableVersion.execute();
                    }
                });
            }
        };
        DPUtil.resumeMusicMenu(this, MAIN_MENU_MUSIC_VOLUME);
        buttonAction.run();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DPUtil.pauseMusicMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * load flag icon of the current locale language into the language ImageView
     */
    private void validateLanguageIcon() {
        // The field is null until initComponents has run.
        if (languageIconImageView == null) {
            return; //button not initialized
        }

        try {
            // The flag follows the language of the current resource configuration, not a stored
            // setting.
            String language = getResources().getConfiguration().locale.getLanguage();
            String icon = LanguageActivity.getIconResId(language);
            // Loads the icon reference returned for that language and scales it to the icon_big
            // dimension in both directions.
            Picasso.with(this).load(icon).resizeDimen(R.dimen.icon_big, R.dimen.icon_big).into(languageIconImageView);

        } catch (Exception e) {
            e.printStackTrace();
            if (languageIconImageView != null) {
                // Any failure hides the flag entirely instead of showing a blank or wrong image.
                languageIconImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the vibrator controller that initComponents created. Nulling it means
        // getVibrator returns null after destruction.
        if (this.vibrator != null) {
            vibrator.cleanUp();
            vibrator = null;
        }
    }

    @Override
    public void onBackPressed() {
        Helper.playButtonFeedback();
        switch (currentScreen) {
            case MENU:
                // Back on the menu screen quits the game. On any other screen it returns to the
                // menu.
                finishGame();
                break;
            default:
                showMenu();
                break;
        }
    }

    public void finishGame() {
        finish();
        // Ends the whole process right after finishing, not just this activity.
        System.exit(0);
    }

    /***
     * launch service if it isn't running
     */
    private void checkService() {
        try {
            // Starts the service only when DPUtil reports it is not running. Any Exception or
            // Error is logged and swallowed, so the menu still opens.
            if (!DPUtil.isServiceRunning(getApplicationContext())) {
                startService(new Intent(getApplicationContext(), DragoPetService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    private void initAppRater() {
        ImageView menuImage = (ImageView) findViewById(R.id.main_menu_rater_image);
        AppRater.initAppRater(this, menuImage);
    }

    public View.OnClickListener getOnClickListener() {
        return clickListener;
    }

    /**
     * Shared by the option-screen views through getOnClickListener, so every id listed here must
     * belong to a view that uses this listener.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Helper.playButtonFeedback();
            if (v.getId() == R.id.optionsNotificationsButton) {
                optionNotifications();
            } else if (v.getId() == R.id.optionsRestartButton) {
                optionsView.openRestartDialog();
            } else if (v.getId() == R.id.optionsRestartSettingsButton) {
                optionsView.restartSettings();
            } else if (v.getId() == R.id.sleepTimeButton) {
                optionsView.openSleepTimeDialog();
            } else if (v.getId() == R.id.nameChangeButton) {
                changePetName();
            } else if (v.getId() == R.id.optionsRestartCancel) {
                optionsView.getRestartDialog().dismiss();
            } else if (v.getId() == R.id.optionsRestartConfirm) {
                // Restarts the game before closing the confirmation dialog.
                optionsView.restartGame();
                optionsView.getRestartDialog().dismiss();
            } else if (v.getId() == R.id.buttonAcceptTime) {
                // Saves the sleep time as its string form, then closes the dialog. Cancel closes
                // it without saving.
                DPSettUser.setNightTime(
                        getApplicationContext(),
                        optionsView.getSleepTime().toString()
                );
                optionsView.getSleepTimeDialog().dismiss();
            } else if (v.getId() == R.id.buttonCancelTime) {
                optionsView.getSleepTimeDialog().dismiss();
            } else if (v.getId() == R.id.hourFromUp) {
                // Each arrow moves the start hour or minute by one step. updateTime then refreshes
                // the shown value.
                optionsView.getSleepTime().changeHourFrom(1);
                optionsView.updateTime();
            } else if (v.getId() == R.id.hourFromDown) {
                optionsView.getSleepTime().changeHourFrom(-1);
                optionsView.updateTime();
            } else if (v.getId() == R.id.minutesFromUp) {
                optionsView.getSleepTime().changeMinutesFrom(1);
                optionsView.updateTime();
            } else if (v.getId() == R.id.minutesFromDown) {
                optionsView.getSleepTime().changeMinutesFrom(-1);
                optionsView.updateTime();
            } else if (v.getId() == R.id.options_change_language_button) {
                openLanguageActivity();
            }
        }
    };

    public void switchScreen(Screen screen) {
        switch (screen) {
            case MENU:
                showMenu();
                break;
            case OPTIONS:
                showOptions();
                break;
            case HELP:
                showHelp();
                break;
            default:
                break;
        }
    }

    private void showMenu() {
        currentScreen = Screen.MENU;
        if (flipper != null) {
            flipper.setDisplayedChild(SCREEN_NR_MENU);
        }
        menuView.resume();
    }

    private void showOptions() {
        this.currentScreen = Screen.OPTIONS;
        // A ViewStub is replaced by its layout once inflated, so this lookup returns null on later
        // visits. The null check skips inflating again.
        ViewStub stub = (ViewStub) findViewById(R.id.stub_mainMenuOptionsLayout);
        if (stub != null) {
            stub.setVisibility(View.VISIBLE);
        }

        // The options view is built only once, and only after its stub has been inflated.
        if (optionsView == null) {
            optionsView = new OptionsScreenView(this);
        }

        if (flipper != null) {
            flipper.setDisplayedChild(SCREEN_NR_OPTIONS);
        }

        try {
            // Failures while filling in the option values are logged, so the screen switch still
            // completes.
            optionsView.updateValues();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showHelp() {
        this.currentScreen = Screen.HELP;
        ViewStub stub = (ViewStub) findViewById(R.id.stub_mainMenuHelpLayout);
        if (stub != null) {
            stub.setVisibility(View.VISIBLE);
        }

        if (flipper != null) {
            flipper.setDisplayedChild(SCREEN_NR_HELP);

            // The back button's listener is set again on every visit. It is set only when the
            // flipper exists.
            View backButton = findViewById(R.id.back_button);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.playButtonFeedback();
                    switchScreen(Screen.MENU);
                }
            });
        }
    }

    private void openLanguageActivity() {
        Intent intent = IntentHelper.getLanguageActivity(this.getApplicationContext());
        startActivity(intent);
        // Finishing removes the menu, so coming back from the language screen needs a fresh launch
        // of this activity.
        finish();
    }

    private void initComponents() {
        vibrator = new VibratorController(getApplicationContext());
        flipper = (ExViewFlipper) findViewById(R.id.flipperMenu);

        Animation in = AnimationUtils.loadAnimation(this.getApplicationContext(), android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(this.getApplicationContext(), android.R.anim.slide_out_right);
        // Both slide animations take 500 ms, so the incoming and outgoing screens move together.
        in.setDuration(500);
        out.setDuration(500);

        if (flipper != null) {
            flipper.setInAnimation(in);
            flipper.setOutAnimation(out);
        }

        // Used unguarded here, so the layout must contain this view. validateLanguageIcon still
        // checks for null.
        languageIconImageView = (ImageView) findViewById(LANGUAGE_FLAG_BUTTON);
        languageIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();
                openLanguageActivity();
            }
        });
    }

    private void changePetName() {
        try {
            // Errors while building or showing the name dialog are only logged.
            PetNameDialog dialog = new PetNameDialog(MainMenuActivity.this, null);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void optionNotifications() {
        try {
            NotificationSettingsDialog dialog = new NotificationSettingsDialog(this, new NotificationSettings(this));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openNewerGameVersionAvailableDialog(GameVersion version) {
        // A dialog is created only for a non-null version whose version code is greater than 1998.
        boolean isAnyNewerVersionAvailable = version != null && version.getVersionCode() > 1998;
        if (isAnyNewerVersionAvailable) {
            new NewerVersionDialog(this, version);
        }
    }

    public VibratorController getVibrator() {
        return this.vibrator;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The options menu always comes from MainMenuDebug. Returning true allows it to be shown.
        MainMenuDebug.createContextMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item handling is delegated entirely, including the return value.
        return MainMenuDebug.debugOptionsItemSelected(this, item);
    }
}
