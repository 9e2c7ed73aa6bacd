/*
 * Options screen that loads the saved music, sound, vibration and notification settings, shows
 * them on seek bars and toggle buttons, and writes each change back to GameSettings as it is made.
 * onCreate wires things in a fixed order: values first, then animations, views and listeners, so
 * the views can show the loaded values. A confirmed restart stops DragoPetService, resets game
 * memory and settings, and reloads the screen in place. The static preparedForEscapeEvent flag
 * decides whether onPause stops the menu music: it stays true unless the screen is left through
 * launchActivity.
 */
package eu.telridor.dragopet.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.notifications.NotificationProvider;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.sfx.AndroidAudio;
import eu.telridor.dragopet.sfx.ManagerMusic;
import eu.telridor.dragopet.sfx.Sound;
import eu.telridor.dragopet.utilities.GameMemory;
import eu.telridor.dragopet.utilities.GameSettings;
import eu.telridor.dragopet.utilities.VibratorController;

public class OptionsActivity extends Activity {

	public final static String TAG = "OptionsActivity";
	/**
	 * True while leaving this screen should stop the music; launchActivity clears it so the music
	 * carries on into the next activity, and onResume sets it again.
	 */
	public static boolean preparedForEscapeEvent = true;

	private AndroidAudio audio;
	private Sound soundDiscipline;
	private VibratorController vibrator;
	private GoogleAnalyticsTracker tracker;

	/* logic */
	public static boolean notificationsMode;
	public static boolean vibrationsMode;
	/**
	 * Volumes are fractions from 0 to 1; the seek bars show them as 0 to 100.
	 */
	public static float musicVolume;
	public static float soundVolume;

	/* animations */
	private Animation animationHyperspaceIn;
	private Animation animationSlideRight;

	/* fonts */
	private Typeface dragonFont;

	/* components */
	private SeekBar seekMusic;
	private SeekBar seekSound;
	private TextView textMusic;
	private TextView textSound;
	private Button buttonNotifications;
	private Button buttonVibrations;
	private Button buttonRestart;

	private Dialog restartDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout must be set before initComponents looks up its views.
		setContentView(R.layout.layout_options);
		/* fonts and sfx */
		dragonFont = Typeface.createFromAsset(getAssets(), "fonts/dragon_bones_bold.ttf");
		audio = new AndroidAudio(this);
		// Played as a preview at the chosen level when the sound slider is released.
		soundDiscipline = audio.newSound("sounds/sound_discipline.mp3");
		/* vibrator controller */
		vibrator = VibratorController.getInstance(this);
		/* Analytics - start session */
		tracker = GoogleAnalyticsTracker.getInstance();
		// Opens the analytics session that onStop closes.
		tracker.start("UA-00000000-0", this);
		tracker.trackPageView("/OptionsActivity");
		tracker.dispatch();

		// initValues must come before initComponents, which reads the loaded values to set slider
		// positions and button backgrounds; the listeners are attached last, after the views
		// exist.
		initValues();
		initAnimations();
		initComponents();
		initListeners();

	}

	private void initValues() {

		vibrationsMode = GameSettings.getVibrationsMode(this);
		notificationsMode = GameSettings.getNotificationsMode(this);
		musicVolume = GameSettings.getFloatValue(this, "set990101");
		soundVolume = GameSettings.getFloatValue(this, "set990102");

		// Only an unset music volume becomes 0.75; one saved at 0 reopens at 0.
		if (musicVolume == 0f && !getSharedPreferences(GameSettings.SETTINGS, MODE_PRIVATE).contains("set990101")) {
			musicVolume = 0.75f;
		}

		// Unlike music, a sound volume of 0 is replaced by 0.75 whether or not it was saved.
		if (soundVolume == 0f) {
			soundVolume = 0.75f;
		}

	}

	private void initAnimations() {

		animationHyperspaceIn = AnimationUtils.loadAnimation(this, R.anim.hyperspace_in);
		animationSlideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);

	}

	private void initComponents() {

		buttonNotifications = (Button) findViewById(R.id.optionsNotificationsButton);
		buttonVibrations = (Button) findViewById(R.id.optionsVibrationsButton);
		buttonRestart = (Button) findViewById(R.id.optionsRestartButton);
		seekMusic = (SeekBar) findViewById(R.id.optionsMusicSeekBar);
		seekSound = (SeekBar) findViewById(R.id.optionsSoundsSeekBar);
		textMusic = (TextView) findViewById(R.id.optionsMusicText);
		textSound = (TextView) findViewById(R.id.optionsSoundsText);

		buttonNotifications.setTypeface(dragonFont);
		buttonVibrations.setTypeface(dragonFont);
		buttonRestart.setTypeface(dragonFont);
		textMusic.setTypeface(dragonFont);
		textSound.setTypeface(dragonFont);

		// The fraction is scaled and truncated, e.g. 0.75 gives 75. When restartGame calls this,
		// the listeners are already attached, so a change in progress also runs onProgressChanged
		// and applies the music volume.
		seekMusic.setProgress((int) (musicVolume * 100));
		seekSound.setProgress((int) (soundVolume * 100));

		// A button's background is the only display of its on or off state.
		if (vibrationsMode) {
			buttonVibrations.setBackgroundResource(R.drawable.board_normal);
		} else {
			buttonVibrations.setBackgroundResource(R.drawable.board_disabled_normal);
		}
		if (notificationsMode) {
			buttonNotifications.setBackgroundResource(R.drawable.board_normal);
		} else {
			buttonNotifications.setBackgroundResource(R.drawable.board_disabled_normal);
		}

	}

	private void initListeners() {

		buttonVibrations.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each tap flips the mode, updates the controller and the background, then saves
				// at once; the feedback buzz comes after the controller has its new state.
				if (vibrationsMode) {
					v.setBackgroundResource(R.drawable.board_disabled_normal);
					vibrator.disableVibrations();
					vibrationsMode = false;
				} else {
					v.setBackgroundResource(R.drawable.board_normal);
					vibrator.enableVibrations();
					vibrationsMode = true;
				}

				saveVibrationsMode();
				vibrator.vibrate(40);

			}

		});

		buttonNotifications.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Turning notifications off cancels the shown one at once; turning them on asks
				// NotificationProvider to post or refresh it.
				if (notificationsMode) {
					v.setBackgroundResource(R.drawable.board_disabled_normal);
					notificationsMode = false;
					dismissNotification();
				} else {
					v.setBackgroundResource(R.drawable.board_normal);
					notificationsMode = true;
					NotificationProvider.updateNotification(OptionsActivity.this);
				}

				saveNotificationsMode();
				vibrator.vibrate(40);

			}

		});

		buttonRestart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrator.vibrate(40);
				openRestartDialog();
			}

		});

		seekMusic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Music volume is applied live while dragging, e.g. progress 40 gives 0.4, but it
				// is saved only when the drag ends.
				musicVolume = (progress / 100f);
				ManagerMusic.volume(musicVolume);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				saveMusicVolume();
			}

		});

		seekSound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Sound volume is only stored while dragging; it is heard and saved on release.
				soundVolume = (progress / 100f);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				soundDiscipline.play(soundVolume);
				saveSoundVolume();
			}

		});

	}

	private void dismissNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Cancels the notification posted under this fixed id.
		notificationManager.cancel(29051984);
	}

	private void saveNotificationsMode() {
		GameSettings.saveBooleanValue(this, "set990104", notificationsMode);
	}

	private void saveVibrationsMode() {
		GameSettings.saveBooleanValue(this, "set990103", vibrationsMode);
	}

	private void saveMusicVolume() {
		// The two volume keys match the ones initValues reads back.
		GameSettings.saveFloatValue(this, "set990101", musicVolume);
	}

	private void saveSoundVolume() {
		GameSettings.saveFloatValue(this, "set990102", soundVolume);
	}

	private void openRestartDialog() {

		// A new dialog is built on each open; the field lets the two button listeners dismiss it.
		restartDialog = new Dialog(this);
		restartDialog.setTitle("Warning!");
		restartDialog.setContentView(R.layout.layout_options_dialog);
		restartDialog.setCancelable(true);
		restartDialog.show();

		// The buttons can only be found after the dialog's content view is set.
		Button buttonCancel = (Button) restartDialog.findViewById(R.id.optionsRestartCancel);
		Button buttonConfirm = (Button) restartDialog.findViewById(R.id.optionsRestartConfirm);

		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				restartDialog.dismiss();
			}
		});

		buttonConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				restartGame();
				restartDialog.dismiss();
			}
		});

	}

	/**
	 * Stops the service, resets memory and settings, then reruns initValues and initComponents so
	 * the screen shows the reset values without being recreated. Animations and listeners are not
	 * set up again because the views stay the same.
	 */
	private void restartGame() {

		Intent intentService = new Intent(getBaseContext(), DragoPetService.class);
		stopService(intentService);
		GameMemory.reset(this);
		GameSettings.reset(this);

		/* Analytics - register game restart */
		tracker.trackPageView("/ConfirmedGameRestart");
		tracker.dispatch();

		NotificationProvider.updateNotification(this);

		initValues();
		initComponents();
		// Brings the vibrator controller in line with the vibration mode just reloaded.
		if (vibrationsMode) {
			vibrator.enableVibrations();
		} else {
			vibrator.disableVibrations();
		}

	}

	@Override
	protected void onResume() {

		super.onResume();

		preparedForEscapeEvent = true;

		// Durations are set on each resume and override those in the animation resources.
		animationHyperspaceIn.setDuration(400);
		animationSlideRight.setDuration(400);
		textMusic.startAnimation(animationHyperspaceIn);
		seekMusic.startAnimation(animationSlideRight);
		textSound.startAnimation(animationHyperspaceIn);
		seekSound.startAnimation(animationSlideRight);
		buttonVibrations.startAnimation(animationHyperspaceIn);
		buttonNotifications.startAnimation(animationHyperspaceIn);
		buttonRestart.startAnimation(animationHyperspaceIn);

		if (ManagerMusic.validateAvailability()) {
			ManagerMusic.playMusic(this, R.raw.main_menu, true);
		}

	}

	@Override
	public void onBackPressed() {

		// Back leads to the main menu through launchActivity, which also finishes this screen.
		Intent mainActivityIntent = new Intent(getBaseContext(), MainMenuActivity.class);
		launchActivity(mainActivityIntent);

	}

	@Override
	protected void onPause() {

		super.onPause();

		// Music stops only when the screen is left other than through launchActivity.
		if (preparedForEscapeEvent) {

			ManagerMusic.stopMusic();

		}

	}

	@Override
	protected void onStop() {

		super.onStop();
		// Ends the analytics session opened in onCreate.
		tracker.stop();

	}

	public void launchActivity(Intent intent) {

		// The flag is cleared before startActivity so that the onPause that follows leaves the
		// music playing.
		preparedForEscapeEvent = false;
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();

	}

}
