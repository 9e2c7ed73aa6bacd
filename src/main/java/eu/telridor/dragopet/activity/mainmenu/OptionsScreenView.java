/*
 * Runs the options screen of the main menu: it finds the screen's buttons and toggle views in the
 * activity layout, shows the stored vibration, music and sound settings through icons and
 * backgrounds, and builds the restart and sleep-time dialogs. Most buttons, including those inside
 * the dialogs, share the activity's single click listener, so the activity decides what a click
 * does and calls back into public methods such as restartGame, restartSettings or updateTime. The
 * three toggles are handled here: each flips its stored flag and then redraws through
 * updateSettings. Dialogs and the sleep time being edited live in fields, so the activity can
 * reach them through getters and cleanUp can dismiss them.
 */
package eu.telridor.dragopet.activity.mainmenu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.MainMenuActivity;
import eu.telridor.dragopet.dragonegg.memory.HatchStateImpl;
import eu.telridor.dragopet.memory.DPReseter;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.notifications.NotificationProvider;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.SleepTime;
import eu.telridor.dragopet.utilities.VibratorController;
import eu.telridor.dutils.sfx.DUtilsSfx;

public class OptionsScreenView {

  /**
   * Application context used for settings reads, string lookups and the service intent, kept apart
   * from the activity used to build dialogs.
   */
  private final Context appContext;

  /**
   * Both dialogs stay null until opened and are set back to null by cleanUp.
   */
  private Dialog restartDialog = null;
  private Dialog sleepTimeDialog = null;

  private Button buttonNotifications = null;
  private Button buttonRestart = null;
  private Button buttonRestartSettings = null;
  private Button buttonSleepTime = null;
  private Button buttonNameChange = null;
  private Button buttonChangeLanguage = null;

  private ImageView iconVibrations;
  private ImageView iconMusic;
  private ImageView iconSound;

  private ViewGroup viewVibrations;
  private ViewGroup viewMusic;
  private ViewGroup viewSound;

  /**
   * Set only when the sleep-time dialog opens; updateTime needs both to be non-null.
   */
  private TextView timeFrom = null;
  private SleepTime sleepTime = null;

  private final MainMenuActivity activity;

  /**
   * Order matters: views must be looked up before listeners attach to them, and updateSettings
   * draws into those same view fields.
   */
  public OptionsScreenView(final MainMenuActivity activity) {
    this.activity = activity;
    this.appContext = activity.getApplicationContext();
    initComponents();
    initListeners();

    updateSettings();
  }

  private void initComponents() {
    buttonNotifications = (Button) activity.findViewById(R.id.optionsNotificationsButton);
    buttonRestart = (Button) activity.findViewById(R.id.optionsRestartButton);
    buttonRestartSettings = (Button) activity.findViewById(R.id.optionsRestartSettingsButton);
    buttonSleepTime = (Button) activity.findViewById(R.id.sleepTimeButton);
    buttonNameChange = (Button) activity.findViewById(R.id.nameChangeButton);
    buttonChangeLanguage = (Button) activity.findViewById(R.id.options_change_language_button);

    viewMusic = (ViewGroup) activity.findViewById(R.id.options_music_mode_button);
    viewSound = (ViewGroup) activity.findViewById(R.id.options_sound_mode_button);
    viewVibrations = (ViewGroup) activity.findViewById(R.id.options_vibrations_mode_button);

    iconMusic = (ImageView) activity.findViewById(R.id.options_music_icon);
    iconSound = (ImageView) activity.findViewById(R.id.options_sound_icon);
    iconVibrations = (ImageView) activity.findViewById(R.id.options_vibrations_icon);

    // Renaming is possible only when a dragon exists; updateComponents repeats this check after a
    // reset.
    if (DPSettGame.hasDragon(appContext)) {
      buttonNameChange.setBackgroundResource(R.drawable.board_normal);
      buttonNameChange.setEnabled(true);
    } else {
      buttonNameChange.setBackgroundResource(R.drawable.board_disabled_normal);
      buttonNameChange.setEnabled(false);
    }

    // The back button plays click feedback and returns the activity to its menu screen.
    activity.findViewById(R.id.back_button_options).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Helper.playButtonFeedback();
        OptionsScreenView.this.activity.switchScreen(MainMenuActivity.Screen.MENU);
      }
    });
  }

  private void initListeners() {
    // These buttons get the activity's shared listener, so what they do is decided in the
    // activity, not here.
    buttonNotifications.setOnClickListener(activity.getOnClickListener());
    buttonSleepTime.setOnClickListener(activity.getOnClickListener());
    buttonNameChange.setOnClickListener(activity.getOnClickListener());
    buttonRestart.setOnClickListener(activity.getOnClickListener());
    buttonRestartSettings.setOnClickListener(activity.getOnClickListener());
    buttonChangeLanguage.setOnClickListener(activity.getOnClickListener());

    viewVibrations.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Helper.playButtonFeedback();
        // The stored flag is flipped first. If the activity has a vibrator it learns the new mode,
        // and turning vibrations on gives a short vibrate(18) as confirmation; with no vibrator
        // only the stored setting changes.
        boolean newMode = !DPSettUser.getVibrationsMode(appContext);
        DPSettUser.setVibrationsMode(appContext, newMode);
        VibratorController vibrator = activity.getVibrator();
        if (vibrator != null) {
          vibrator.switchSetting(newMode);
          if (newMode) {
            vibrator.vibrate(18);
          }
        }
        updateSettings();
      }
    });

    viewMusic.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Helper.playButtonFeedback();
        boolean newMode = !DPSettUser.isMusicEnabled(appContext);
        DPSettUser.setMusicMode(appContext, newMode);
        // Redraws before resuming or pausing the menu music, so the icon follows the new flag
        // either way.
        updateSettings();
        if (newMode) {
          DPUtil.resumeMusicMenu(activity);
        } else {
          DUtilsSfx.pauseMusic(DPResources.musicMenu);
        }
      }
    });

    viewSound.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Unlike the other toggles, feedback plays after the flag is saved and updateSettings has
        // reloaded the sound settings, so turning sound on clicks and turning it off stays silent.
        boolean newMode = !DPSettUser.isSoundEnabled(appContext);
        DPSettUser.setSoundMode(appContext, newMode);
        updateSettings();
        if (newMode) {
          Helper.playButtonFeedback();
        }
      }
    });
  }

  /**
   * Each call builds a new dialog and overwrites the field. Cancel and confirm go to the
   * activity's listener, which decides whether restartGame runs.
   */
  public void openRestartDialog() {
    restartDialog = new Dialog(activity);
    restartDialog.setTitle(appContext.getString(R.string.warning));
    restartDialog.setContentView(R.layout.layout_options_dialog);
    restartDialog.setCancelable(true);
    restartDialog.show();
    Button buttonCancel = (Button) restartDialog.findViewById(R.id.optionsRestartCancel);
    Button buttonConfirm = (Button) restartDialog.findViewById(R.id.optionsRestartConfirm);
    buttonCancel.setOnClickListener(activity.getOnClickListener());
    buttonConfirm.setOnClickListener(activity.getOnClickListener());
  }

  /**
   * Resets settings, refreshes notifications and redraws the screen. The hatch state is reset last
   * inside a try, so a failure there is only printed and the earlier steps stay done.
   */
  public void restartSettings() {
    DPReseter.resetSettings(appContext);
    NotificationProvider.update(appContext);
    updateValues();
    try {
      HatchStateImpl hatchState = new HatchStateImpl(appContext);
      hatchState.reset();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Loads the stored night time into a new SleepTime that the activity can reach through
   * getSleepTime. The accept, cancel and four arrow views all go to the activity's listener;
   * updateTime redraws the shown time.
   */
  public void openSleepTimeDialog() {
    sleepTimeDialog = new Dialog(activity);
    sleepTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    sleepTimeDialog.setContentView(R.layout.layout_time_changer);
    sleepTimeDialog.show();
    timeFrom = (TextView) sleepTimeDialog.findViewById(R.id.timeFrom);
    sleepTime = new SleepTime(DPSettUser.getNightTime(appContext));
    updateTime();
    //Buttons
    View buttonAccept = sleepTimeDialog.findViewById(R.id.buttonAcceptTime);
    buttonAccept.setOnClickListener(activity.getOnClickListener());
    View buttonExit = sleepTimeDialog.findViewById(R.id.buttonCancelTime);
    buttonExit.setOnClickListener(activity.getOnClickListener());
    //Images
    ImageView upFrom = (ImageView) sleepTimeDialog.findViewById(R.id.hourFromUp);
    upFrom.setOnClickListener(activity.getOnClickListener());
    ImageView downFrom = (ImageView) sleepTimeDialog.findViewById(R.id.hourFromDown);
    downFrom.setOnClickListener(activity.getOnClickListener());
    ImageView upFrom2 = (ImageView) sleepTimeDialog.findViewById(R.id.minutesFromUp);
    upFrom2.setOnClickListener(activity.getOnClickListener());
    ImageView downFrom2 = (ImageView) sleepTimeDialog.findViewById(R.id.minutesFromDown);
    downFrom2.setOnClickListener(activity.getOnClickListener());
    // Picasso loads the arrow drawables scaled to the icon_small dimension for both width and
    // height.
    Picasso.with(activity).load(R.drawable.arrow_up).resizeDimen(R.dimen.icon_small, R.dimen.icon_small).into(upFrom);
    Picasso.with(activity).load(R.drawable.arrow_up).resizeDimen(R.dimen.icon_small, R.dimen.icon_small).into(upFrom2);
    Picasso.with(activity).load(R.drawable.arrow_down).resizeDimen(R.dimen.icon_small, R.dimen.icon_small).into(downFrom);
    Picasso.with(activity).load(R.drawable.arrow_down).resizeDimen(R.dimen.icon_small, R.dimen.icon_small).into(downFrom2);
  }

  /**
   * Shows only the start time. Does nothing if the dialog was never opened or cleanUp has cleared
   * sleepTime.
   */
  public void updateTime() {
    if (timeFrom != null && sleepTime != null)
      timeFrom.setText(sleepTime.generateNightTime(sleepTime.getHourFrom(), sleepTime.getMinutesFrom()));
  }

  /**
   * Stops the service and resets the game data.
   */
  public void restartGame() {
    // The service is stopped before the game data is reset, then notifications and the screen are
    // refreshed.
    activity.stopService(new Intent(appContext, DragoPetService.class));
    DPReseter.resetGame(activity);
    NotificationProvider.update(appContext);
    updateValues();
  }

  /**
   * updateComponents refreshes the rename button for the reset state; updateSettings reloads the
   * sound settings again and redraws the toggles.
   */
  public void updateValues() {
    DPResources.loadSfxSettings(appContext);
    updateComponents();
    updateSettings();
  }

  /**
   * Reads the three stored flags, reloads the sound settings so DPResources matches them, then
   * gives each toggle an on or off icon and a matching rounded background.
   */
  public void updateSettings() {
    boolean vibrationsMode = DPSettUser.getVibrationsMode(appContext);
    boolean soundMode = DPSettUser.isSoundEnabled(appContext);
    boolean musicMode = DPSettUser.isMusicEnabled(appContext);

    DPResources.loadSfxSettings(appContext);

    switchSetting(viewVibrations, iconVibrations, vibrationsMode ? R.drawable.icon_vibrations_on : R.drawable.icon_vibrations_off,
        vibrationsMode ? R.xml.options_on_solid_rounded : R.xml.options_off_solid_rounded);
    switchSetting(viewMusic, iconMusic, musicMode ? R.drawable.icon_music_on : R.drawable.icon_music_off,
        musicMode ? R.xml.options_on_solid_rounded : R.xml.options_off_solid_rounded);
    switchSetting(viewSound, iconSound, soundMode ? R.drawable.icon_sounds_on : R.drawable.icon_sounds_off,
        soundMode ? R.xml.options_on_solid_rounded : R.xml.options_off_solid_rounded);
  }

  /**
   * Skips the change when either view is missing; any exception from setting the resources is
   * printed and the rest of the redraw goes on.
   */
  private void switchSetting(ViewGroup buttonSetting, ImageView iconSetting, int iconRes, int bgRes) {
    if (buttonSetting != null && iconSetting != null) {
      try {
        buttonSetting.setBackgroundResource(bgRes);
        iconSetting.setImageResource(iconRes);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Same rule as in initComponents: the rename button is enabled with the normal board only while
   * a dragon exists.
   */
  private void updateComponents() {
    if (DPSettGame.hasDragon(appContext)) {
      buttonNameChange.setBackgroundResource(R.drawable.board_normal);
      buttonNameChange.setEnabled(true);
    } else {
      buttonNameChange.setBackgroundResource(R.drawable.board_disabled_normal);
      buttonNameChange.setEnabled(false);
    }
  }

  /**
   * Dismisses any open dialog and drops the references, so the getters return null and updateTime
   * becomes a no-op until a dialog is opened again.
   */
  public void cleanUp() {
    sleepTime = null;
    if (restartDialog != null) {
      restartDialog.dismiss();
      restartDialog = null;
    }
    if (sleepTimeDialog != null) {
      sleepTimeDialog.dismiss();
      sleepTimeDialog = null;
    }
  }

  /**
   * Null unless the sleep-time dialog has been opened since the last cleanUp.
   */
  public SleepTime getSleepTime() {
    return sleepTime;
  }

  public Dialog getRestartDialog() {
    return restartDialog;
  }

  public Dialog getSleepTimeDialog() {
    return sleepTimeDialog;
  }
}
