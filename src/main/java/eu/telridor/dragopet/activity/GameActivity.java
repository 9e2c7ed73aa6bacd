/*
 * Runs the main pet screen: a min3d scene with the dragon, four attribute bars, seven action
 * buttons, two zoom buttons, drag-to-rotate, an ad banner and info and help menus. The feeding,
 * discipline, happiness and hygiene buttons raise a value stored through GameMemory by 6, capped
 * at 60, and start a worker runnable that plays sounds, dragon animations and screen overlays with
 * sleeps between them, posting view changes back to the UI thread. onResume starts the
 * DragonThread, the music and the ads, and onPause stops the thread and the music; initScene
 * builds the Game and hands its dragon, world and itself to that thread. updateScene advances the
 * game each frame until a stored death or escape flag is set, and then GameOverRunnable opens the
 * game-over screen after a delay. Static bars and flags let code outside the activity update the
 * bars and read state.
 */
package eu.telridor.dragopet.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.components.ButtonsManager;
import eu.telridor.dragopet.game.Dragon;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.World;
import eu.telridor.dragopet.notifications.NotificationProvider;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.sfx.AndroidAudio;
import eu.telridor.dragopet.sfx.ManagerMusic;
import eu.telridor.dragopet.sfx.Sound;
import eu.telridor.dragopet.thread.DragonThread;
import eu.telridor.dragopet.utilities.GameMemory;
import eu.telridor.dragopet.utilities.GameSettings;
import eu.telridor.dragopet.utilities.VibratorController;
import eu.telridor.dragopet.view.DelayedButton;
import eu.telridor.dragopet.view.IconVerticalProgressBar;

import min3d.core.RendererActivity;

/**
 * Registered as the touch listener of the scene layout for drag rotation, and as the listener of
 * the ad banner so that an opened ad can record the click time.
 */
public class GameActivity extends RendererActivity implements View.OnTouchListener, AdListener
{
	public static final String TAG = "GameActivity";

	public static final String DRAGON_SOUND_FEEDING_PATH = "sounds/sound_eating.mp3";
	public static final String DRAGON_SOUND_HYGIENE_PATH = "sounds/sound_shower.mp3";
	public static final String DRAGON_SOUND_CLEANING_PATH = "sounds/sound_cleaning.mp3";
	public static final String DRAGON_SOUND_SNEEZING_PATH = "sounds/sound_sneezing.mp3";
	public static final String DRAGON_SOUND_YAWNING_PATH = "sounds/sound_yawning.mp3";
	public static final String DRAGON_SOUND_SNORING_PATH = "sounds/sound_snoring.mp3";
	public static final String DRAGON_SOUND_DISCIPLINE_PATH = "sounds/sound_discipline.mp3";
	public static final String DRAGON_SOUND_HAPPINESS_PATH = "sounds/sound_playing.mp3";
	public static final String DRAGON_SOUND_NIGHT_PATH = "sounds/sound_night.mp3";
	public static final String DRAGON_SOUND_VACCINATING_PATH = "sounds/sound_vaccinating.mp3";
	public static final String DRAGON_SOUND_REFUSING_PATH = "sounds/sound_refusing.mp3";
	public static final String DRAGON_SOUND_WHIP_PATH = "sounds/sound_whip.mp3";

	/**
	 * Reset to true on every resume. onPause stops the music only while this is true, so code that
	 * clears it keeps the music playing across a pause.
	 */
	public static boolean preparedForEscapeEvent = true;
	/**
	 * Loaded from GameMemory in onCreate; updateScene starts the game-over sequence once either
	 * this or hasEscaped is true.
	 */
	public static boolean hasDied = false;
	public static boolean hasEscaped = false;
	public static boolean dragonScaleChanged = false;

	/**
	 * True from the end of onResume until onPause, and read through the static isAlive().
	 */
	private static boolean isAlive;
	/**
	 * Static so the static update*View methods can move the bars; they stay null until
	 * initProgressBars runs, which is why those methods check for null.
	 */
	private static IconVerticalProgressBar progressBarFed = null;;
	private static IconVerticalProgressBar progressBarDiscipline = null;;
	private static IconVerticalProgressBar progressBarHappiness = null;;
	private static IconVerticalProgressBar progressBarHygiene = null;;
	private Typeface dragonFont = null;

	/**
	 * Volatile because the UI-thread touch listeners write these flags while the zoom worker
	 * threads read them in their loop conditions.
	 */
	private volatile boolean zoomingIn = false;
	private volatile boolean zoomingOut = false;
	/**
	 * Holds the most recently started zoom thread; a loop keeps running only while it is this
	 * thread, so starting a new zoom ends the previous loop.
	 */
	private volatile Thread zoomThread = null;
	/** Whether the music thread may still start the music; guarded by this activity */
	private boolean musicAllowed;

	/**
	 * Display density from DisplayMetrics, set in onCreate; it stays 1 until then.
	 */
	public static float screenDpi = 1f;

	private Button plusButton;
	private Button minusButton;
	private RelativeLayout sceneLayout;
	private DelayedButton buttonFed;
	private DelayedButton buttonDiscipline;
	private DelayedButton buttonHappiness;
	private DelayedButton buttonHygiene;
	private DelayedButton buttonClean;
	private DelayedButton buttonSleep;
	private DelayedButton buttonSyringe;
	private RelativeLayout activityLayout;
	private Game game;
	/**
	 * Last touch position, used by performActionMove to turn each move event into a delta.
	 */
	private float cameraX = 0f;
	private float cameraY = 0f;
	private Dialog dialogInfo;
	private Dialog dialogHelp;
	private GameOverRunnable gameOverRunnable;
	/**
	 * Volume passed to every Sound.play call in this class.
	 */
	public static float soundVolume;
	private VibratorController vibrator;

	/**
	 * Replaced by a new instance on every resume and stopped on every pause.
	 */
	private DragonThread dragonThread;
	private AndroidAudio audio;

	private Sound soundFeeding;
	private Sound soundShower;
	private Sound soundCleaning;
	private Sound soundSneezing;
	private Sound soundYawning;
	private Sound soundSnoring;
	private Sound soundDiscipline;
	private Sound soundHappiness;
	private Sound soundNight;
	private Sound soundVaccinating;
	private Sound soundRefusing;
	private Sound soundWhip;

	private ButtonsManager buttonsManager;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// initialize static variables
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenDpi = metrics.density;

		// Read before the fallback below, so a stored volume of zero or less gives the same result
		// as having none.
		soundVolume = GameSettings.getFloatValue(this, "set990102");
		dragonFont = Typeface.createFromAsset(getAssets(), "fonts/dragon_bones_bold.ttf");
		vibrator = VibratorController.getInstance(this);

		// fall back to a default volume if none is stored
		if (soundVolume <= 0.0f)
		{
			// For example a stored 0.0 becomes 0.75, so the effects cannot be muted through this
			// setting.
			soundVolume = 0.75f;
		}

		// Read only once per activity instance; later changes to the stored values reach this
		// screen through the public static fields.
		hasDied = GameMemory.getBooleanValue(this, "1020g30");
		hasEscaped = GameMemory.getBooleanValue(this, "1020g31");

		// Security check
		if (!DragoPetService.isAppAlive(getApplicationContext().getPackageName()))
		{
			Log.e("HACK", "GameActivity stolen");
			// finish() only asks for the activity to close, so the rest of onCreate still runs and
			// the sounds below are still loaded.
			finish();
		}

		// Created here on the main thread; its Handler, built in the field initializer, binds to
		// this thread's looper, so the game-over step later runs on the UI thread.
		gameOverRunnable = new GameOverRunnable();

		// initialize components and audio
		audio = new AndroidAudio(this);

		// The twelve effects are loaded once per instance and released in onDestroy; the four
		// getters below give other classes access to the sleep and sneeze sounds.
		soundFeeding = audio.newSound(DRAGON_SOUND_FEEDING_PATH);
		soundShower = audio.newSound(DRAGON_SOUND_HYGIENE_PATH);
		soundCleaning = audio.newSound(DRAGON_SOUND_CLEANING_PATH);
		soundSneezing = audio.newSound(DRAGON_SOUND_SNEEZING_PATH);
		soundYawning = audio.newSound(DRAGON_SOUND_YAWNING_PATH);
		soundSnoring = audio.newSound(DRAGON_SOUND_SNORING_PATH);
		soundDiscipline = audio.newSound(DRAGON_SOUND_DISCIPLINE_PATH);
		soundHappiness = audio.newSound(DRAGON_SOUND_HAPPINESS_PATH);
		soundNight = audio.newSound(DRAGON_SOUND_NIGHT_PATH);
		soundVaccinating = audio.newSound(DRAGON_SOUND_VACCINATING_PATH);
		soundRefusing = audio.newSound(DRAGON_SOUND_REFUSING_PATH);
		soundWhip = audio.newSound(DRAGON_SOUND_WHIP_PATH);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Any earlier code that cleared the flag is undone here, so each pause stops the music
		// unless it is cleared again.
		preparedForEscapeEvent = true;
		// Set under the activity lock before the launcher thread starts, so the launcher never
		// reads a value left by the last onPause.
		synchronized (this) { musicAllowed = true; }

		if (ManagerMusic.validateAvailability())
		{
			// The music starts on its own thread. If onPause runs first it clears musicAllowed
			// under the same lock, and the launcher then does nothing.
			Thread thread = new Thread(new MusicLauncherRunnable());
			thread.start();
		}

		isAlive = true;

		// start the dragon thread
		dragonThread = new DragonThread(this);
		// A new thread on each resume because onPause stopped the old one. initScene passes the
		// game objects to whatever instance this field holds when it runs, so it relies on this
		// field already being set.
		dragonThread.start(500, 5000);

		// Ads code
		LinearLayout adViewLayout = (LinearLayout) this.findViewById(R.id.adviewGameLayout);

		// remove the banner added on an earlier resume
		for (int i = adViewLayout.getChildCount() - 1; i >= 0; i--)
		{
			// Walks backwards because removing a child shifts every later child down one index; a
			// forward loop would skip the child after each removal. Each banner is destroyed
			// before it is removed.
			View child = adViewLayout.getChildAt(i);
			if (child instanceof AdView)
			{
				((AdView) child).destroy();
				adViewLayout.removeViewAt(i);
			}
		}

		// check the time for ads
		if (checkAdsTime())
		{
			// Shown only when checkAdsTime allows it; a new AdView is built each time because any
			// earlier one was destroyed above.
			adViewLayout.setVisibility(View.VISIBLE);

			// Create an ads view
			AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

			// define the ads listener
			adView.setAdListener(this);

			// Add the ad view to the activity layout
			adViewLayout.addView(adView);

			// Request an ad
			AdRequest request = new AdRequest();
			adView.loadAd(request);

		} else
		{
			// Hidden for 12 hours after onPresentScreen records a click.
			adViewLayout.setVisibility(View.GONE);
		}

		// Enable all disabled buttons
		buttonsManager.enableAllButtons();

		// The notification is refreshed on every resume and after each action that changes a
		// stored value.
		NotificationProvider.updateNotification(this);
	} // end onResume()

	private boolean checkAdsTime()
	{
		// Example: a click saved 5 hours ago gives 18,000,000 ms, which is below 43,200,000, so
		// false and no banner. If the clock is set back behind the saved time the difference is
		// negative, which also gives false.
		long now = System.currentTimeMillis();
		long adsTime = GameMemory.getAdsClickTime(this);
		long nowMinusSaved = now - adsTime;
		// ads are hidden for 12 hours after the last ad click
		if (nowMinusSaved >= 43200000L)
		{
			return true;
		} else
		{
			return false;
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Uses the same lock as MusicLauncherRunnable, so stopping the music and clearing
		// musicAllowed cannot interleave with a pending start.
		synchronized (this)
		{
			if (preparedForEscapeEvent)
			{
				musicAllowed = false;
				ManagerMusic.stopMusic();
			}
		}

		// Stopped on every pause; onResume builds a new thread rather than restarting this one.
		dragonThread.stop();
		isAlive = false;

	} // end onPause()

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Releases the sounds loaded in onCreate; after this the worker runnables must not play
		// them.
		soundFeeding.dispose();
		soundShower.dispose();
		soundCleaning.dispose();
		soundSneezing.dispose();
		soundYawning.dispose();
		soundSnoring.dispose();
		soundDiscipline.dispose();
		soundHappiness.dispose();
		soundNight.dispose();
		soundVaccinating.dispose();
		soundRefusing.dispose();
		soundWhip.dispose();

		// Dismissing avoids leaking a dialog window that is still showing when the activity is
		// destroyed.
		if (dialogHelp != null) dialogHelp.dismiss();

		if (dialogInfo != null) dialogInfo.dismiss();
	}

	@Override
	public void onBackPressed()
	{
		// Back always leads to the main menu, not to the previous activity on the stack.
		Intent intent = new Intent(getBaseContext(), MainMenuActivity.class);
		launchActivity(intent);
	}

	public void launchActivity(Intent activity)
	{
		// The new activity starts in a new task and this one finishes, so the game screen is not
		// left underneath it.
		activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(activity);
		finish();
	}

	@Override
	protected void onCreateSetContentView()
	{
		// Order matters here. The manager must exist before the listeners use it, initButtons must
		// fill the button fields before the resource, listener and register steps use them, and
		// the GL surface is added into the scene layout that handles the drag gestures.
		setContentView(R.layout.layout_game);

		// Create the manager first
		buttonsManager = new ButtonsManager();

		activityLayout = (RelativeLayout) findViewById(R.id.gameLayout);
		sceneLayout = (RelativeLayout) findViewById(R.id.dragoSceneLayout);
		// Touches on the whole scene layout go to this activity's onTouch for rotation.
		sceneLayout.setOnTouchListener(this);

		// add the opengl surface
		sceneLayout.addView(_glSurfaceView);

		initProgressBars();
		initAttributesValues();
		initButtons();
		initButtonsResources();
		initListeners();
		registerInitializedButtons();
	}

	private void initProgressBars()
	{
		progressBarFed = (IconVerticalProgressBar) this.findViewById(R.id.gameVerticalProgressFed);
		progressBarDiscipline = (IconVerticalProgressBar) this.findViewById(R.id.gameVerticalProgressDiscipline);
		progressBarHappiness = (IconVerticalProgressBar) this.findViewById(R.id.gameVerticalProgressHappiness);
		progressBarHygiene = (IconVerticalProgressBar) this.findViewById(R.id.gameVerticalProgressHygiene);

		progressBarFed.setIconImage(R.drawable.icon_progress_fed);
		progressBarDiscipline.setIconImage(R.drawable.icon_progress_discipline);
		progressBarHappiness.setIconImage(R.drawable.icon_progress_happiness);
		progressBarHygiene.setIconImage(R.drawable.icon_progress_hygiene);
	}

	private void initAttributesValues()
	{
		// The same four keys are read and written by the perform*Action methods, so the bars start
		// from the last saved values.
		int vFed = GameMemory.getDragonAttribute(this, "598d00v01");
		int vDiscipline = GameMemory.getDragonAttribute(this, "598d00v02");
		int vHappiness = GameMemory.getDragonAttribute(this, "598d00v03");
		int vHygiene = GameMemory.getDragonAttribute(this, "598d00v04");

		// attribute values range from 0 to 60
		progressBarFed.setMax(60);
		// Every bar uses 60 as its maximum, the same cap the actions clamp to and getPercentage
		// divides by.
		progressBarFed.setProgress(vFed);
		progressBarDiscipline.setMax(60);
		progressBarDiscipline.setProgress(vDiscipline);
		progressBarHappiness.setMax(60);
		progressBarHappiness.setProgress(vHappiness);
		progressBarHygiene.setMax(60);
		progressBarHygiene.setProgress(vHygiene);
	}

	private void initButtonsResources()
	{
		// Init some button textures
		buttonFed.setResources(R.drawable.button_feeding, R.drawable.button_feeding_normal_disabled);
		buttonDiscipline.setResources(R.drawable.button_punishment, R.drawable.button_punishment_normal_disabled);
		buttonHappiness.setResources(R.drawable.button_praising, R.drawable.button_praising_normal_disabled);
		buttonHygiene.setResources(R.drawable.button_washing, R.drawable.button_washing_normal_disabled);
		buttonClean.setResources(R.drawable.button_cleaning, R.drawable.button_cleaning_normal_disabled);
		buttonSleep.setResources(R.drawable.button_sleeping, R.drawable.button_sleeping_normal_disabled);
		buttonSyringe.setResources(R.drawable.button_syringe, R.drawable.button_syringe_normal_disabled);

		// Same flag as in initButtons; InjectionRunnable sets it to false after the second
		// injection.
		boolean disease = GameMemory.getBooleanValue(GameActivity.this,
				"7s6fg7sgbfn8f");

		if (disease)
		{
			long injectionTime = GameMemory.getInjectionTime(GameActivity.this);
			long now = System.currentTimeMillis();

			// the syringe can be used again one hour after the last injection
			if (now - injectionTime >= 3600000L)
			{
				buttonSyringe.enable();
			} else
			{
				buttonSyringe.disable();
			}
		} // end if disease
	}

	// =============================
	// Add all the buttons.
	// =============================
	private void registerInitializedButtons()
	{
		// should be already initialized buttons
		buttonsManager.registerButton(buttonFed);
		// Registered buttons are handled together by the manager; its enabled() check gates every
		// click listener, and the action runnables drive it through update().
		buttonsManager.registerButton(buttonDiscipline);
		buttonsManager.registerButton(buttonHappiness);
		buttonsManager.registerButton(buttonHygiene);
		buttonsManager.registerButton(buttonClean);
		buttonsManager.registerButton(buttonSleep);
		buttonsManager.registerButton(buttonSyringe);
	}

	private void initButtons()
	{
		buttonFed = (DelayedButton) findViewById(R.id.attributeFedButton);
		buttonDiscipline = (DelayedButton) findViewById(R.id.attributeDisciplineButton);
		buttonHappiness = (DelayedButton) findViewById(R.id.attributeHappinessButton);
		buttonHygiene = (DelayedButton) findViewById(R.id.attributeHygieneButton);
		buttonClean = (DelayedButton) findViewById(R.id.attributeCleanButton);
		buttonSleep = (DelayedButton) findViewById(R.id.attributeSleepButton);
		buttonSyringe = (DelayedButton) findViewById(R.id.gameButtonSyringe);
		// The syringe alone is given this activity in syringe mode, in addition to the drawables
		// set later.
		buttonSyringe.setSyringeMode(this);

		plusButton = (Button) findViewById(R.id.gamePlusButton);
		minusButton = (Button) findViewById(R.id.gameMinusButton);

		// The syringe is visible only while the stored disease flag is true.
		boolean disease = GameMemory.getBooleanValue(GameActivity.this, "7s6fg7sgbfn8f");
		if (disease)
			buttonSyringe.setVisibility(View.VISIBLE);
		else
			buttonSyringe.setVisibility(View.GONE);

		// The plus button drives startZoomingOut, whose loop calls rotateScene with -1 on the
		// third axis while the camera range is at least 11.
		plusButton.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				int eventCode = event.getAction();
				switch (eventCode)
				{
					case MotionEvent.ACTION_DOWN:
					{
						// Clearing the opposite flag first ends any loop the minus button started,
						// even before zoomThread is replaced.
						zoomingIn = false;
						zoomingOut = true;
						startZoomingOut();
						break;
					}
					case MotionEvent.ACTION_UP:
					{
						zoomingOut = false;
						break;
					}
					case MotionEvent.ACTION_OUTSIDE:
					case MotionEvent.ACTION_CANCEL:
					{
						zoomingOut = false;
						break;
					}
				} // end switch

				// Returning false leaves the event to the button's own handling, such as its
				// pressed state.
				return false;
			}
		});

		// The minus button drives startZoomingIn, whose loop calls rotateScene with +1 while the
		// camera range is at most 40.
		minusButton.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				int eventCode = event.getAction();
				switch (eventCode)
				{
					case MotionEvent.ACTION_DOWN:
					{
						zoomingOut = false;
						zoomingIn = true;
						startZoomingIn();
						break;
					}
					case MotionEvent.ACTION_UP:
					{
						zoomingIn = false;
						break;
					}
					case MotionEvent.ACTION_OUTSIDE:
					case MotionEvent.ACTION_CANCEL:
					{
						zoomingIn = false;
						break;
					}
				} // end switch

				return false;
			}
		});
	}

	private void initListeners()
	{
		// Add listeners
		buttonFed.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Each click listener first asks the manager; while enabled() is false a press
				// neither vibrates nor acts.
				if (buttonsManager.enabled())
				{
					vibrator.vibrate(40);
					performFeedingAction();
				}
			}
		});

		buttonDiscipline.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (buttonsManager.enabled())
				{
					vibrator.vibrate(40);
					performDisciplineAction();
				}
			}
		});

		buttonHappiness.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (buttonsManager.enabled())
				{
					vibrator.vibrate(40);
					performHappinessAction();
				}
			}
		});

		buttonHygiene.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (buttonsManager.enabled())
				{
					vibrator.vibrate(40);
					performHygieneAction();
				}
			}
		});

		buttonClean.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (buttonsManager.enabled())
				{
					vibrator.vibrate(40);
					performCleaningAction();
				}
			}
		});

		buttonSleep.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (buttonsManager.enabled())
				{
					vibrator.vibrate(40);
					performSleepAction();
				}
			}
		});

		buttonSyringe.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (buttonsManager.enabled())
				{
					vibrator.vibrate(40);
					// The time is saved before the runnable starts; initButtonsResources compares
					// against it to decide whether the syringe is enabled.
					GameMemory.saveInjectionTime(GameActivity.this, System.currentTimeMillis());
					performInjectionAction();
				}
			}
		});

	}

	// =============================
	// Perform actions
	// =============================
	private void performFeedingAction()
	{
		int fed = GameMemory.getDragonAttribute(this, "598d00v01");

		// Three outcomes. A sleeping dragon gets no reaction. An awake dragon at 60 or more
		// refuses. Anything else is fed.
		if (fed >= 60 || game.getDragon().isSleeping())
		{
			// The dragon can't eat anymore so
			// he can only negate the feeding;
			// a sleeping dragon does not react at all
			if (!game.getDragon().isSleeping())
			{
				Thread thread = new Thread(new NegationRunnable());
				thread.start();
			}
		} else
		{
			// feed
			Thread thread = new Thread(new FeedingRunnable());
			thread.start();

			// Example: 57 + 6 = 63, clamped to 60, and that is what the bar shows and what is
			// saved.
			int qty = 6;
			fed += qty;
			if (fed > 60) fed = 60;
			progressBarFed.setProgress(fed);
			// The bar and the stored value are both set here, because the feeding runnable does
			// not change them.
			GameMemory.saveIntPreference(this, "598d00v01", fed);

			NotificationProvider.updateNotification(this);
		}
	}

	private void performDisciplineAction()
	{
		if (!game.getDragon().isSleeping())
		{
			int discipline = GameMemory.getDragonAttribute(this, "598d00v02");

			// The animation and sounds run even when discipline is already 60; only the stored
			// value and the bar stay unchanged.
			Thread thread = new Thread(new DisciplineRunnable());
			thread.start();

			// A value of 54 or more reaches the cap in one step, for example 55 becomes 60.
			if (discipline < 60)
			{
				int qty = 6;
				discipline += qty;
				if (discipline > 60) discipline = 60;
				progressBarDiscipline.setProgress(discipline);
				GameMemory.saveIntPreference(this, "598d00v02", discipline);

				NotificationProvider.updateNotification(this);
			}
		}
	}

	private void performHappinessAction()
	{
		if (!game.getDragon().isSleeping())
		{
			int happiness = GameMemory.getDragonAttribute(this, "598d00v03");

			// Like discipline: the play sequence runs at any level, and the value rises by 6 only
			// while it is below 60.
			Thread thread = new Thread(new PlayRunnable());
			thread.start();

			if (happiness < 60)
			{
				int qty = 6;
				happiness += qty;
				if (happiness > 60) happiness = 60;
				progressBarHappiness.setProgress(happiness);
				GameMemory.saveIntPreference(this, "598d00v03", happiness);

				NotificationProvider.updateNotification(this);
			}
		}
	}

	private void performHygieneAction()
	{
		if (!game.getDragon().isSleeping())
		{
			int hygiene = GameMemory.getDragonAttribute(this, "598d00v04");

			// The shower sequence runs at any hygiene level; a sleeping dragon gets no reaction at
			// all.
			Thread thread = new Thread(new ShowerRunnable());
			thread.start();

			if (hygiene < 60)
			{
				// wash dragon
				int qty = 6;
				hygiene += qty;
				if (hygiene > 60) hygiene = 60;
				progressBarHygiene.setProgress(hygiene);
				GameMemory.saveIntPreference(this, "598d00v04", hygiene);
				NotificationProvider.updateNotification(this);
			}
		}
	}

	private void performCleaningAction()
	{
		// The broom sequence plays even when the count from getBatonCounter is zero.
		Thread thread = new Thread(new CleanRunnable());
		thread.start();

		int javCounter = game.getBatonCounter();

		if (javCounter > 0)
		{
			// clean one piece of shit
			// and update memory
			game.removeShit();
			// The count is read again after removeShit and saved, so the stored count follows the
			// game rather than being decremented here.
			javCounter = game.getBatonCounter();
			GameMemory.saveIntPreference(GameActivity.this,
					"6fg9bf7b58nm", javCounter);
		}
	}

	private void performSleepAction()
	{
		// The night sound plays on every press, before the day-mode check.
		soundNight.play(soundVolume);
		World world = game.getWorld();
		Dragon dragon = game.getDragon();

		// In day mode the dragon refuses, whether or not it is asleep. At night the press toggles
		// between sleep and awake.
		if (world.getDayMode())
		{
			Thread thread = new Thread(new NegationRunnable());
			thread.start();
		} else if (dragon.isSleeping())
		{
			dragon.awake();
			soundYawning.play(soundVolume);
		} else
		{
			dragon.putSleep();
		}

		NotificationProvider.updateNotification(this);
	}

	private void performInjectionAction()
	{
		// The activity is passed in as the Context used for GameMemory reads and writes inside the
		// runnable.
		Thread thread = new Thread(new InjectionRunnable(this));
		thread.start();
	}

	// =================
	// Handler runnables
	// =================

	// Shows an animation with the screen image
	class ScreenRunnable implements Runnable
	{
		/**
		 * Both the drawable and the animation are fixed when the runnable is built and applied
		 * only when the UI thread runs it.
		 */
		private Animation anim;
		private int id;

		public ScreenRunnable(Animation anim, int id)
		{
			this.anim = anim;
			this.id = id;
		}

		/**
		 * Runs on the UI thread because callers post it through activityLayout; it sets the
		 * overlay image and starts the animation.
		 */
		public void run()
		{
			ImageView iv = (ImageView) findViewById(R.id.gameScreenImage);
			iv.setBackgroundResource(id);
			iv.startAnimation(anim);
		}
	}

	class FeedingRunnable implements Runnable
	{
		public void run()
		{
			// The manager gets one code before the sequence and another after it. The catch
			// repeats the second call, so an interrupted sequence still ends with it.
			try
			{
				// feed the dragon
				buttonsManager.update("013s2701");
				// Runs on its own worker thread, so this sleep delays only the animation and not
				// the UI.
				Thread.sleep(100);

				// add the dragon meat model to the scene
				game.addFood();

				// play dragon's animation
				game.getDragon().playEatAnimation();

				// play feeding sound
				soundFeeding.play(soundVolume);

				buttonsManager.update("013s2710");
			} catch (InterruptedException e)
			{
				e.printStackTrace();
				buttonsManager.update("013s2710");
			}
		}
	}

	class CleanRunnable implements Runnable
	{
		public void run()
		{
			try
			{
				buttonsManager.update("013s2701");

				// The screen methods only post work to the UI thread, and the sleeps between them
				// set the timing of the overlay.
				setBroomScreen();
				Thread.sleep(100); // The broom in animation is running
				soundCleaning.play(soundVolume);

				Thread.sleep(900); // total = (100 + 900) = 1000ms = 1s
				soundCleaning.play(soundVolume);

				Thread.sleep(900); // total = (100 + 900 + 900) = 1900ms = 1.9s
				removeBroomScreen(); // remove animation from this pos
				Thread.sleep(500); // total = (100 + 900 + 900 + 500) = 2400ms
				// The broom out animation is running
				clearScreen();

				buttonsManager.update("013s2710");
			} catch (InterruptedException e)
			{
				e.printStackTrace();
				buttonsManager.update("013s2710");
			}
		}
	}

	class MusicLauncherRunnable implements Runnable
	{
		@Override
		public void run()
		{
			// Checked under the lock onPause uses; a pause that happened after onResume but before
			// this runs prevents the music from starting.
			synchronized (GameActivity.this)
			{
				if (musicAllowed) ManagerMusic.playMusic(GameActivity.this, R.raw.background, true);
			}
		}
	}

	class GameOverRunnable implements Runnable
	{
		/**
		 * Built while the activity is being constructed, so it posts to the main thread's looper.
		 */
		private final Handler gameOverHandler = new Handler();
		/**
		 * updateScene calls start on every frame once the dragon has died or escaped; this flag
		 * makes only the first call act.
		 */
		private volatile boolean isRunning = false;

		public GameOverRunnable()
		{
		}

		public void start(int delay)
		{
			if (!isRunning)
			{
				// After the flag is set, the dragon model is removed from the scene, the dragon
				// thread is stopped and the switch to the game-over screen is posted.
				isRunning = true;

				// remove the dragon model from the scene
				scene.removeChild(game.getDragon().getModel());

				// stop the dragon thread immediately
				dragonThread.stop();

				// start the game over activity after the delay
				gameOverHandler.postDelayed(this, delay);
			}
		}

		public void run()
		{
			// Runs on the main thread after the delay. It starts GameOverActivity, which finishes
			// this activity.
			startGameOverActivity();
			gameOverHandler.removeCallbacks(this);
		}
	}

	class DisciplineRunnable implements Runnable
	{
		public void run()
		{
			// discipline the dragon
			try
			{
				buttonsManager.update("013s2701");

				// The timing comments add up the sleeps; the sounds and animations start between
				// them in this order.
				Dragon dragon = game.getDragon();
				soundWhip.play(soundVolume);
				Thread.sleep(100);
				setWhipScreen();
				Thread.sleep(350); // total = (100 + 350) = 450ms
				dragon.playEatAnimation();
				Thread.sleep(850); // total = (100 + 350 + 850) = 1300ms
				soundDiscipline.play(soundVolume);
				dragon.playPunishmentAnimation();
				Thread.sleep(600); // total = (100 + 350 + 850 + 600) = 1900ms
				clearScreen();

				buttonsManager.update("013s2710");
			} catch (InterruptedException e)
			{
				e.printStackTrace();
				buttonsManager.update("013s2710");
			}
		}
	}

	class ShowerRunnable implements Runnable
	{

		@Override
		public void run()
		{
			// Wash dragon
			try
			{
				buttonsManager.update("013s2701");

				Dragon dragon = game.getDragon();
				// The whole shower sequence sleeps 4750 ms before its second update call.
				soundShower.play(soundVolume);
				Thread.sleep(500);
				setDropsScreen();

				dragon.playLieDown();
				Thread.sleep(1000);
				dragon.playStandUp();
				Thread.sleep(1000);

				// play refusing animation
				dragon.playRefuseAnimation();
				Thread.sleep(750);
				clearScreen();

				dragon.playRefuseAnimation();
				Thread.sleep(500);
				dragon.playRefuseAnimation();

				buttonsManager.update("013s2710");

			} catch (InterruptedException e)
			{
				e.printStackTrace();
				buttonsManager.update("013s2710");
			}
		}

	}

	class NegationRunnable implements Runnable
	{
		@Override
		public void run()
		{
			// Negate action
			try
			{
				buttonsManager.update("013s2701");
				Dragon dragon = game.getDragon();
				// Used both when a full dragon is fed and when sleep is pressed during the day.
				soundRefusing.play(soundVolume);
				dragon.playRefuseAnimation();
				Thread.sleep(500);
				dragon.playRefuseAnimation();

				buttonsManager.update("013s2710");

			} catch (InterruptedException e)
			{
				e.printStackTrace();
				buttonsManager.update("013s2710");
			}
		}

	}

	class PlayRunnable implements Runnable
	{
		@Override
		public void run()
		{
			// Make dragon happy
			try
			{
				buttonsManager.update("013s2701");

				Dragon dragon = game.getDragon();
				// The ball overlay is animated in, the dragon jumps twice, and the ball is
				// animated out before the overlay is cleared.
				setBallScreen();
				Thread.sleep(300);
				dragon.playJumpAnimation();
				soundHappiness.play(soundVolume);
				Thread.sleep(1200); // total = (300 + 1200) = 1500ms
				dragon.playJumpAnimation();
				soundHappiness.play(soundVolume);
				Thread.sleep(700); // total = (300 + 1200 + 700) = 2200ms
				removeBallScreen();
				Thread.sleep(300);
				clearScreen();

				buttonsManager.update("013s2710");
			} catch (InterruptedException e)
			{
				e.printStackTrace();
				buttonsManager.update("013s2710");
			}
		}
	}

	// =====================
	// End Handler runnables
	// =====================

	class InjectionRunnable implements Runnable
	{
		private Context context;

		public InjectionRunnable(Context context)
		{
			this.context = context;
		}

		public void run()
		{
			try
			{
				buttonsManager.update("013s2701");
				// Perform injection

				Dragon dragon = game.getDragon();

				// If dragon is sleeping wake up
				boolean wasSleeping = false;
				// A sleeping dragon is woken first, with one second of yawning, and the flag
				// remembers to put it back to sleep at the end.
				if (dragon.isSleeping())
				{
					wasSleeping = true;
					dragon.awake();
					soundYawning.play(soundVolume);
					Thread.sleep(1000);
				}
				soundSneezing.play(soundVolume);
				dragon.playPunishmentAnimation();
				Thread.sleep(2000);
				// The count is increased locally. Example: a read of 0 gives 1 and takes the first
				// branch; a read of 1 gives 2 and takes the cure branch; any higher count changes
				// nothing.
				int injCount = GameMemory.getInjections(context);
				injCount++;
				soundVaccinating.play(soundVolume);
				dragon.playJumpAnimation();

				// two injections cure the disease
				if (injCount < 2)
				{
					GameMemory.saveIntPreference(context, "4bfngh8bdv", 1);
				} else if (injCount == 2)
				{
					// The cure resets the saved injection time to zero and the stored count to
					// zero, and clears the disease flag read by initButtons and
					// initButtonsResources.
					GameMemory.saveInjectionTime(context, 0L);
					GameMemory.saveIntPreference(context, "4bfngh8bdv", 0);
					GameMemory.saveBooleanValue(context, "7s6fg7sgbfn8f", false);
					NotificationProvider.updateNotification(GameActivity.this);

					// This runnable is on a worker thread, so hiding the syringe is posted to the
					// button's UI thread.
					buttonSyringe.post(new Runnable()
					{
						@Override
						public void run()
						{
							buttonSyringe.setVisibility(View.GONE);
						}
					});
				}

				// The dragon goes back to sleep only if it was asleep before the injection and has
				// not been put to sleep by other code in the meantime.
				Thread.sleep(5000);
				if (!dragon.isSleeping() && wasSleeping)
				{
					dragon.putSleep();
				}

				buttonsManager.update("013s2710");
			} catch (InterruptedException e)
			{
				e.printStackTrace();
				buttonsManager.update("013s2710");
			}
		}
	}

	// =============================
	// End of actions
	// =============================

	public void setWhipScreen()
	{
		// Posted because the action runnables call this from worker threads; the whip image is set
		// without an animation.
		activityLayout.post(new Runnable()
		{
			public void run()
			{
				ImageView iv = (ImageView) findViewById(R.id.gameScreenImage);
				iv.setBackgroundResource(R.drawable.screen_whip);
			}
		});
	}

	public void setBallScreen()
	{
		// The duration set here replaces the one in the animation resource, so every overlay
		// animation lasts 500 ms.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.ball_in);
		anim.setDuration(500);

		activityLayout.post(new ScreenRunnable(anim,
				R.drawable.screen_ball));
	}

	public void removeBallScreen()
	{
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.ball_out);
		anim.setDuration(500);

		// Uses the same ball drawable as setBallScreen; only the animation differs.
		activityLayout.post(new ScreenRunnable(anim,
				R.drawable.screen_ball));
	}

	public void setBroomScreen()
	{
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.broom_in);
		anim.setDuration(500);
		activityLayout.post(new ScreenRunnable(anim,
				R.drawable.screen_broom));
	}

	public void removeBroomScreen()
	{
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.broom_out);
		anim.setDuration(500);
		activityLayout.post(new ScreenRunnable(anim,
				R.drawable.screen_broom));
	}

	public void setDropsScreen()
	{
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.shower_in);
		anim.setDuration(500);
		activityLayout.post(new ScreenRunnable(anim,
				R.drawable.screen_drops));
	}

	public void clearScreen()
	{
		// Posted like the other screen methods; it sets the overlay image's background to the
		// clear resource.
		activityLayout.post(new Runnable()
		{
			public void run()
			{
				ImageView iv = (ImageView) findViewById(R.id.gameScreenImage);
				iv.setBackgroundResource(R.xml.clear_layout);
			}
		});
	}

	@Override
	public void initScene()
	{
		// The Game is built on the activity's scene and handed to the dragon thread, so
		// dragonThread must already be set when the renderer calls this.
		game = new Game(this, scene);

		// load these references
		dragonThread.setDragon(game.getDragon());
		dragonThread.setWorld(game.getWorld());
		dragonThread.setGame(game);
	}

	@Override
	public void updateScene()
	{
		// Called on each frame from the OpenGL thread. Once either flag is true the game stops
		// updating and the delayed game over is started.
		if (hasDied || hasEscaped)
		{
			// this method is called from the opengl thread therefore
			// we should postdelay the actions
			gameOverRunnable.start(5000);
		} else
		{
			// Game logic advances only in this branch, so nothing updates after a death or escape.
			game.update();
		}
	}

	public void startGameOverActivity()
	{
		// Same pattern as launchActivity: a new task, then this activity finishes.
		Intent intent = new Intent(getBaseContext(), GameOverActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	public void startZoomingIn()
	{
		// Each press builds a fresh thread and makes it the current zoomThread; a loop from an
		// earlier press exits at its next condition check.
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				// The loop stops when the minus button is released, when another zoom starts, or
				// when the range passes 40. Each step sleeps 60 ms, so about 16 steps run per
				// second of pressing.
				while (zoomingIn && zoomThread == Thread.currentThread() && game.getWorld().getCamRange() <= 40.0f)
				{
					try
					{
						Thread.sleep(60);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					game.getWorld().rotateScene(0, 0, +1);
				}
			}
		});

		if (t != null)
		{
			zoomThread = t;
			if (!t.isAlive()) t.start();
		}
	}

	public void startZoomingOut()
	{
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				// The mirror of startZoomingIn: -1 steps every 60 ms while the range is at least
				// 11, until release or a newer zoom.
				while (zoomingOut && zoomThread == Thread.currentThread() && game.getWorld().getCamRange() >= 11.0f)
				{
					try
					{
						Thread.sleep(60);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					game.getWorld().rotateScene(0, 0, -1);
				}
			}
		});

		if (t != null)
		{
			zoomThread = t;
			if (!t.isAlive()) t.start();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Down, up and move return true so the scene layout keeps receiving the rest of the
		// gesture; other actions return false.
		boolean result = true;
		int actionCode = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (actionCode)
		{
			case MotionEvent.ACTION_DOWN:
			{
				// Touch screen pressed
				performActionDown(x, y);
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				// Touch screen released
				performActionUp();
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				performActionMove(x, y);
				break;
			}

			default:
			{
				result = false;
			}
		}
		return result;
	}

	private void performActionDown(float x, float y)
	{
		cameraX = x;
		cameraY = y;
	}

	private void performActionUp()
	{
	}

	private void performActionMove(float x, float y)
	{
		try
		{
			// Example: down at (100, 200) and a move to (110, 190) give dx 10 and dy -10, so
			// rotateScene(10, 10, 0). The cast truncates each delta, and the stored position is
			// updated anyway, so moves smaller than one pixel are lost.
			int dx = (int) (x - cameraX);
			int dy = (int) (y - cameraY);
			cameraX = x;
			cameraY = y;
			game.getWorld().rotateScene(dx, -dy, 0); // negate because cartesian-screen coordinates have flipped y axis.
		} catch (NullPointerException e)
		{
			// onTouch() can fire before the game has been created.
		}
	}

	public Sound getSoundSneezing()
	{
		return soundSneezing;
	}

	public Sound getSoundYawning()
	{
		return soundYawning;
	}

	public Sound getSoundNight()
	{
		return soundNight;
	}

	public Sound getSoundSnoring()
	{
		return soundSnoring;
	}

	public DelayedButton getSyringeButton()
	{
		return buttonSyringe;
	}

	public ButtonsManager getButtonsManager()
	{
		return buttonsManager;
	}

	// =====================================
	// Special Menus
	// =====================================

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// These ids must match the cases in onOptionsItemSelected.
		final int infoItemId = Menu.FIRST;
		final int helpItemId = Menu.FIRST + 1;
		// Add the info button
		menu.add(0, infoItemId, 0, "INFO").setIcon(R.drawable.icon_context_info);

		// Add the help button
		menu.add(0, helpItemId, 0, "HELP").setIcon(R.drawable.icon_context_help);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean selected = false;
		switch (item.getItemId())
		{
			// Info builds a new dialog on every selection and stores it in dialogInfo for
			// onDestroy to dismiss.
			case Menu.FIRST:
			{
				createInfoDialog();
				selected = true;
				break;
			}
			case Menu.FIRST + 1:
			{
				createHelpDialog();
				selected = true;
				break;
			}
			default:
			{
				selected = false;
			}
		}

		return selected;
	}

	public void createInfoDialog()
	{
		dialogInfo = new Dialog(this);
		dialogInfo.getWindow().setGravity(Gravity.CENTER);
		// The custom title must be requested before setContentView, and setFeatureInt can only set
		// its layout after that.
		dialogInfo.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		dialogInfo.setContentView(R.layout.layout_stats_dragon);
		dialogInfo.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_help_title);
		dialogInfo.setCancelable(true);
		TextView title = (TextView) dialogInfo.findViewById(R.id.dialogTitleText);
		title.setTypeface(dragonFont);
		fillInfoDialog(dialogInfo);
		dialogInfo.show();
	}

	private void fillInfoDialog(Dialog info)
	{
		TextView name = (TextView) info.findViewById(R.id.statDragonNameVal);
		TextView stadium = (TextView) info.findViewById(R.id.statDragonStadiumVal);
		TextView hunger = (TextView) info.findViewById(R.id.statDragonHungerVal);
		TextView discipline = (TextView) info.findViewById(R.id.statDragonDisciplineVal);
		TextView happiness = (TextView) info.findViewById(R.id.statDragonHappinessVal);
		TextView hygiene = (TextView) info.findViewById(R.id.statDragonHygieneVal);
		TextView age = (TextView) info.findViewById(R.id.statDragonAgeVal);
		TextView weight = (TextView) info.findViewById(R.id.statDragonWeightVal);
		TextView height = (TextView) info.findViewById(R.id.statDragonHeightVal);

		String nameString = game.getDragon().getDragonName();
		String stadiumString = "";
		int stadiumVal = game.getDragon().getDragonStadium();

		// Any other stage value leaves the text empty.
		if (stadiumVal == 666090001)
			stadiumString = "Baby dragon";
		else if (stadiumVal == 666090002)
			stadiumString = "Teen dragon";

		// weight and height grow with the dragon's scale, rounded to one decimal
		float dragonScale = game.getDragon().getDragonScale();
		// Truncated to one decimal. Example: scale 1.37 gives 315 × 1.37 = 431.55, then 4315 after
		// the cast, so 431.5 kg; height 1.5 × 1.37 ≈ 2.055, then 20, so 2.0 m.
		float weightf = (int) (315.0f * dragonScale * 10) / 10.f;
		float heightf = (int) (1.5f * dragonScale * 10) / 10.f;
		// The percentages come from the bars, not from GameMemory, so they show what the bars
		// currently display.
		float hung = getPercentage(progressBarFed);
		float disc = getPercentage(progressBarDiscipline);
		float happ = getPercentage(progressBarHappiness);
		float hyg = getPercentage(progressBarHygiene);

		// Age is the time elapsed since the value stored under this key.
		long miliAge = System.currentTimeMillis() - GameMemory.getLongValue(this, "71d80s06");
		String ageString = prepareAgeString(miliAge);

		name.setText(" " + nameString);
		stadium.setText(" " + stadiumString);
		hunger.setText(" " + hung + "%");
		discipline.setText(" " + disc + "%");
		happiness.setText(" " + happ + "%");
		hygiene.setText(" " + hyg + "%");

		age.setText(" " + ageString);
		weight.setText(" " + weightf + " kg");
		height.setText(" " + heightf + " m");
	}

	private String prepareAgeString(long miliAge)
	{
		// Example: 90,061,000 ms gives 1 day, a remainder of 3,661,000, then 1 hour, 1 minute and
		// 1 second, so "1d 1h 1m 1s".
		int days = (int) (miliAge / (24 * 60 * 60f * 1000f));
		// Integer remainders carry the leftover milliseconds down to each smaller unit.
		long current = miliAge % (24 * 60 * 60 * 1000);
		int hours = (int) (current / (60 * 60f * 1000f));
		current = current % (60 * 60 * 1000);
		int minutes = (int) (current / (60 * 1000f));
		current = current % (60 * 1000);
		int seconds = (int) (current / (1000f));

		String dayString = String.valueOf(days);
		String daySt = dayString + "d ";

		String hourString = String.valueOf(hours);
		String hourSt = hourString + "h ";

		String minuteString = String.valueOf(minutes);
		String minuteSst = minuteString + "m ";

		String secondString = String.valueOf(seconds);
		String secondSt = secondString + "s";

		return daySt + hourSt + minuteSst + secondSt;
	}

	private float getPercentage(IconVerticalProgressBar pb)
	{
		// Truncated to one decimal. Example: progress 45 gives 0.75, then 750, then 75.0; progress
		// 7 gives 0.1166…, then 116, then 11.6.
		float getProgress = pb.getProgress();
		float max = 60f;
		float percent = getProgress / max;
		percent *= 1000;
		int cut = (int) percent;
		return cut / 10f;
	}

	public void createHelpDialog()
	{
		dialogHelp = new Dialog(this);
		dialogHelp.getWindow().setGravity(Gravity.CENTER);
		// Same order as the info dialog: the title feature is requested before the content view is
		// set.
		dialogHelp.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		dialogHelp.setContentView(R.layout.layout_help_dragon);
		dialogHelp.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_help_title);

		TextView title = (TextView) dialogHelp.findViewById(R.id.dialogTitleText);
		title.setTypeface(dragonFont);

		dialogHelp.setCancelable(true);
		dialogHelp.show();
	}

	public static boolean isAlive()
	{
		// True only between onResume and onPause.
		return isAlive;
	}

	public static void updateFeedingView(int val)
	{
		// Does nothing until initProgressBars has set the bar; the other three update methods
		// follow the same rule.
		if (progressBarFed != null) progressBarFed.setProgress(val);
	}

	public static void updateDisciplineView(int val)
	{
		if (progressBarDiscipline != null) progressBarDiscipline.setProgress(val);
	}

	public static void updateHappinessView(int val)
	{
		if (progressBarHappiness != null) progressBarHappiness.setProgress(val);
	}

	public static void updateHygieneView(int val)
	{
		if (progressBarHygiene != null) progressBarHygiene.setProgress(val);
	}

	@Override
	public void onDismissScreen(Ad ad)
	{
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode arg1)
	{
	}

	@Override
	public void onLeaveApplication(Ad ad)
	{
	}

	@Override
	public void onPresentScreen(Ad ad)
	{
		// Opening the ad's screen counts as a click, which hides the banner on later resumes for
		// 12 hours.
		userPerformedClickAction();
	}

	@Override
	public void onReceiveAd(Ad ad)
	{
	}

	private void userPerformedClickAction()
	{
		// The saved time is what checkAdsTime subtracts from the current time.
		GameMemory.saveAdsClickTime(this, System.currentTimeMillis());
	}
} // end public class GameActivity extends RendererActivity implements OnTouchListener
