/*
 * Runs the pet screen: a min3d scene hosted in an Android layout, four attribute bars capped at
 * 120, and buttons that start Game runnables on new threads and save the changed attributes
 * through GameMemory. onCreateSetContentView builds the views, bars, buttons and listeners.
 * onCreate loads display metrics, volumes, saved death and escape flags, sounds and animations.
 * onResume starts music, a new DragonThread, the ads and the time-gated rewards, and initScene
 * expects that thread to exist when it hands it the new Game's dragon, world and game. Each frame
 * updateScene advances the game, serves day/night requests or starts the delayed game-over switch,
 * and many handlers catch NullPointerException so taps made while game is null do nothing.
 */
package eu.telridor.dragopet.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobfox.sdk.BannerListener;
import com.mobfox.sdk.RequestException;

import eu.telridor.dragopet.DPApp;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.components.ButtonsManager;
import eu.telridor.dragopet.dragosnake.activity.MenuActivity;
import eu.telridor.dragopet.game.Dragon;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.Game.FOOD;
import eu.telridor.dragopet.game.World;
import eu.telridor.dragopet.listeners.DragonInteractionListener;
import eu.telridor.dragopet.memory.GameMemory;
import eu.telridor.dragopet.memory.GameSettings;
import eu.telridor.dragopet.memory.capsules.DragonAttributes;
import eu.telridor.dragopet.notifications.NotificationProvider;
import eu.telridor.dragopet.papayas.Achievement;
import eu.telridor.dragopet.papayas.LeaderBoard;
import eu.telridor.dragopet.papayas.PPYMediator;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.sfx.AndroidAudio;
import eu.telridor.dragopet.sfx.Music;
import eu.telridor.dragopet.sfx.Sound;
import eu.telridor.dragopet.thread.DragonThread;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.LanguageManager;
import eu.telridor.dragopet.utilities.UnBinder;
import eu.telridor.dragopet.utilities.VibratorController;
import eu.telridor.dragopet.view.ClickMobFoxView;
import eu.telridor.dragopet.view.DelayedButton;
import eu.telridor.dragopet.view.IconVerticalProgressBar;

import java.util.Random;

import min3d.Shared;
import min3d.core.RendererActivity;

/**
 * Main activity where user can see the drago, play with it or feed him.
 */
public class DragonPetActivity extends RendererActivity implements OnTouchListener, BannerListener {

	public static final String TAG = "DragonPetActivity";

	public static final String TAG_INT = "DragonPetInteraction";

	/**
	 * Bounds for gameBookPage in the previous/next handlers of fillGameBook; page 1 launches the
	 * snake mini game, while page 2 only shows its picture and description and its play button
	 * does nothing.
	 */
	public static final int PAGES_MIN = 1;
	public static final int PAGES_MAX = 2; // so far only one mini game ^.^

	private Game game;

	/**
	 * Read in onCreate from GameSettings, and any negative stored value is replaced by 0.75;
	 * static so other classes can reach them through getSoundVolume and getMusicVolume.
	 */
	public static float musicVolume;
	public static float soundVolume;

	/**
	 * Loaded from GameMemory in onCreate and checked by updateScene on every frame; once either is
	 * true the game stops updating and the game-over sequence starts.
	 */
	public static boolean hasDied = false;
	public static boolean hasEscaped = false;

	public static float screenDpi = 1;

	private RelativeLayout layoutInteraction = null;

	/**
	 * -1 means the games book has not been opened yet; fillGameBook turns it into 1 on the first
	 * opening and afterwards reopens the book on the last page shown.
	 */
	private int gameBookPage = -1;

	/**
	 * Tracks whether the four food buttons are shown so show and hide animations stay paired; the
	 * feed button flips it and each food button clears it before feeding.
	 */
	private boolean isFoodMenuVisible = false;
	/**
	 * Written on the UI thread by the plus/minus touch listeners and read by the zoom worker on
	 * every 60 ms step, hence volatile.
	 */
	private volatile boolean zoomingIn = false;
	private volatile boolean zoomingOut = false;
	/**
	 * The one zoom worker allowed to keep running; each worker loop exits once a newer thread has
	 * been stored here, so quick repeated presses never leave two loops moving the camera.
	 */
	private volatile Thread zoomThread = null;
	/**
	 * Checked on every frame in updateScene, which calls loadObjects to clear it.
	 */
	private boolean loadingRequest = false;

	// ///////////////////////////////////////////
	// -------- camera pointer
	// ///////////////////////////////////////////
	private float cameraX = 0;
	/**
	 * Last touch position on the scene; performActionMove turns the change since the previous
	 * event into a camera rotation and then stores the new point here.
	 */
	private float cameraY = 0;

	// ///////////////////////////////////////////
	// -------- Dialogs
	// ///////////////////////////////////////////
	private ProgressDialog progressDialog = null;
	/**
	 * Held in fields so onDestroy can dismiss any that are still showing; each one is replaced by
	 * a new Dialog every time it is opened.
	 */
	private Dialog dialogHelp = null;
	private Dialog dialogInfo = null;
	private Dialog dialogGamesBook = null;
	private Dialog dialogInteractionInfo = null;
	private Dialog fruitInfoDialog = null;

	/**
	 * Receives all thirteen DelayedButtons in registerInitializedButtons; every click handler asks
	 * enabled() first so the whole panel can be blocked at once, and onResume calls
	 * enableAllButtons.
	 */
	private ButtonsManager buttonsManager = null;
	private LinearLayout buttonsFirstLayer = null;
	private LinearLayout buttonsInteractionLayer = null;
	private DelayedButton buttonFed = null;
	private DelayedButton buttonHappiness = null;
	private DelayedButton buttonHygiene = null;
	private DelayedButton buttonDiscipline = null;

	private DelayedButton buttonClean = null;
	private DelayedButton buttonSleep = null;
	private DelayedButton buttonSyringe = null;
	private DelayedButton buttonCarrot = null;
	private DelayedButton buttonMeat = null;
	private DelayedButton buttonArbuz = null;
	private DelayedButton buttonBurger = null;

	private DelayedButton buttonShowInteraction = null;
	private DelayedButton buttonHideInteraction = null;

	private Animation slideUpAnimation = null;
	private Animation slideDownAnimation = null;
	/**
	 * Each food button gets its own in and out instance because their durations differ, which
	 * makes the four buttons slide one after another.
	 */
	private Animation foodAnimation1 = null;
	private Animation foodAnimation2 = null;
	private Animation foodAnimation3 = null;
	private Animation foodAnimation4 = null;

	private Animation foodAnimation1out = null;
	private Animation foodAnimation2out = null;
	private Animation foodAnimation3out = null;
	private Animation foodAnimation4out = null;

	private Button plusButton = null;
	private Button minusButton = null;
	private ImageView gameBookImage = null;
	private TextView gameBookDescription = null;
	private Button gameBookPlayButton = null;

	/**
	 * Created in onCreate and driven from updateScene; its start method acts only on the first
	 * call.
	 */
	private GameOverRunnable gameOverRunnable = null;

	private RelativeLayout activityLayout = null;
	private RelativeLayout sceneLayout = null;

	private IconVerticalProgressBar progressBarFed = null;
	private IconVerticalProgressBar progressBarDiscipline = null;
	private IconVerticalProgressBar progressBarHappiness = null;
	private IconVerticalProgressBar progressBarHygiene = null;

	/**
	 * Filled once in soundLoader from onCreate, so the stage-dependent voice sounds follow the
	 * stage stored when the activity was created, not later stage changes.
	 */
	private AndroidAudio audio = null;
	private Music gameMusic = null;
	private Sound soundFeeding = null;
	private Sound soundShower = null;
	private Sound soundCleaning = null;
	private Sound soundSneezing = null;
	private Sound soundYawning = null;
	private Sound soundSnoring = null;
	private Sound soundDiscipline = null;
	private Sound soundHappiness = null;
	private Sound soundNight = null;
	private Sound soundVaccinating = null;
	private Sound soundRefusing = null;
	private Sound soundWhip = null;
	private Sound soundPurr = null;
	private Sound soundSmile1 = null;
	private Sound soundSmile2 = null;

	/**
	 * Recreated on every onResume and stopped in onPause; initScene passes it the dragon, world
	 * and game.
	 */
	private DragonThread dragonThread = null;

	private Typeface dragonBonesFont = null;

	private VibratorController vibrator = null;

	private LinearLayout adViewLayout = null;
	/**
	 * Built in code in onCreateSetContentView; displayAds resumes or pauses it and
	 * bannerLoadSucceeded makes it visible.
	 */
	private ClickMobFoxView mobFoxView = null;

	/**
	 * Used for delayed operations such as leader board updates.
	 */
	private final Handler updateHandler = new Handler();

	// ///////////////////////////////////////////
	// -------- Activity lifecycle methods
	// ///////////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PPYMediator.initPPY(getApplicationContext());

		// Screen metrics are stored in DPApp; density is the dp-to-pixel scale, for example 2.0
		// where one dp covers two pixels.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		DPApp.screenDpi = metrics.density;
		DPApp.screenWidth = metrics.widthPixels;
		DPApp.screenHeight = metrics.heightPixels;

		dragonBonesFont = LanguageManager.getBonesFont(getApplicationContext());
		vibrator = new VibratorController(getApplicationContext());

		soundVolume = GameSettings.getSoundValue(getApplicationContext());
		musicVolume = GameSettings.getMusicValue(getApplicationContext());

		if (soundVolume < 0) {
			soundVolume = 0.75f;
		}
		if (musicVolume < 0) {
			musicVolume = 0.75f;
		}

		// If either saved flag is true, updateScene starts the game-over sequence on the first
		// frame instead of updating the game.
		hasDied = GameMemory.getBooleanValue(getApplicationContext(), "1020g30");
		hasEscaped = GameMemory.getBooleanValue(getApplicationContext(), "1020g31");
		DragoPetService.isAppAlive(getApplicationContext().getPackageName());

		// Must exist before the first updateScene call, which may call start on it.
		gameOverRunnable = new GameOverRunnable();

		soundLoader();
		// ///////////////////////////////////////////
		// -------- animations loader
		// ///////////////////////////////////////////
		foodAnimation1 = AnimationUtils.loadAnimation(this, R.anim.slide_right);
		foodAnimation2 = AnimationUtils.loadAnimation(this, R.anim.slide_right);
		foodAnimation3 = AnimationUtils.loadAnimation(this, R.anim.slide_right);
		foodAnimation4 = AnimationUtils.loadAnimation(this, R.anim.slide_right);

		foodAnimation1out = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
		foodAnimation2out = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
		foodAnimation3out = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
		foodAnimation4out = AnimationUtils.loadAnimation(this, R.anim.push_left_out);

		slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in);
		slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out);

		// In durations rise by 250 ms: meat 250, carrot 500, burger 750, watermelon 1000; the out
		// set in hideFoodMenu is each 250 ms longer, from 500 for meat to 1250 for watermelon.
		foodAnimation1.setDuration(250);
		foodAnimation2.setDuration(500);
		foodAnimation3.setDuration(750);
		foodAnimation4.setDuration(1000);

		foodAnimation1out.setDuration(500);
		foodAnimation2out.setDuration(750);
		foodAnimation3out.setDuration(1000);
		foodAnimation4out.setDuration(1250);

		slideUpAnimation.setDuration(500);
		slideDownAnimation.setDuration(500);
	}

	/**
	 * Eight voice sounds come from a folder chosen by the stored stage value (666090003 uses
	 * adult, 666090002 uses teen, any other value baby), and seven more come from the common and
	 * others folders whatever the stage.
	 */
	private void soundLoader() {
		audio = new AndroidAudio(this);

		int stadium = GameMemory.getCurrentStadium(this);

		if (stadium == 666090003) {
			soundSneezing = audio.newSound("sounds/adult/sound_sneezing.mp3");
			soundYawning = audio.newSound("sounds/adult/sound_yawning.mp3");
			soundDiscipline = audio.newSound("sounds/adult/sound_discipline.mp3");
			soundHappiness = audio.newSound("sounds/adult/sound_playing.mp3");
			soundVaccinating = audio.newSound("sounds/adult/sound_vaccinating.mp3");
			soundRefusing = audio.newSound("sounds/adult/sound_refusing.mp3");
			soundSmile1 = audio.newSound("sounds/adult/sound_smile1.mp3");
			soundSmile2 = audio.newSound("sounds/adult/sound_smile2.mp3");
		} else if (stadium == 666090002) {
			soundSneezing = audio.newSound("sounds/teen/sound_sneezing.mp3");
			soundYawning = audio.newSound("sounds/teen/sound_yawning.mp3");
			soundDiscipline = audio.newSound("sounds/teen/sound_discipline.mp3");
			soundHappiness = audio.newSound("sounds/teen/sound_playing.mp3");
			soundVaccinating = audio.newSound("sounds/teen/sound_vaccinating.mp3");
			soundRefusing = audio.newSound("sounds/teen/sound_refusing.mp3");
			soundSmile1 = audio.newSound("sounds/teen/sound_smile1.mp3");
			soundSmile2 = audio.newSound("sounds/teen/sound_smile2.mp3");
		} else {
			soundSneezing = audio.newSound("sounds/baby/sound_sneezing.mp3");
			soundYawning = audio.newSound("sounds/baby/sound_yawning.mp3");
			soundDiscipline = audio.newSound("sounds/baby/sound_discipline.mp3");
			soundHappiness = audio.newSound("sounds/baby/sound_playing.mp3");
			soundVaccinating = audio.newSound("sounds/baby/sound_vaccinating.mp3");
			soundRefusing = audio.newSound("sounds/baby/sound_refusing.mp3");
			soundSmile1 = audio.newSound("sounds/baby/sound_smile1.mp3");
			soundSmile2 = audio.newSound("sounds/baby/sound_smile2.mp3");
		}
		soundPurr = audio.newSound("sounds/common/sound_purr.mp3");
		soundFeeding = audio.newSound("sounds/common/sound_eating.mp3");
		soundShower = audio.newSound("sounds/others/sound_shower.mp3");
		soundCleaning = audio.newSound("sounds/others/sound_cleaning.mp3");
		soundSnoring = audio.newSound("sounds/common/sound_snoring.mp3");
		soundNight = audio.newSound("sounds/others/sound_night.mp3");
		soundWhip = audio.newSound("sounds/others/sound_whip.mp3");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// ///////////////////////////////////////////
		// -------- random music selector
		// ///////////////////////////////////////////
		final int choice = new Random().nextInt(3);

		// The previous track is disposed first so a resume never leaves two tracks alive; with
		// musicVolume under 0.01 no track is created, and a RuntimeException from loading or
		// playback is swallowed so the screen simply has no music.
		try {
			if (gameMusic != null) {
				gameMusic.dispose();
				gameMusic = null;
			}
			if (musicVolume >= 0.01f) {
				switch (choice) {
				case 0:
					gameMusic = audio.newMusic("music/music_1.mp3");
					break;
				case 1:
					gameMusic = audio.newMusic("music/music_2.mp3");
					break;
				case 2:
					gameMusic = audio.newMusic("music/music_3.mp3");
					break;
				default:
					break;
				}
				gameMusic.setLooping(true);
				gameMusic.setVolume(musicVolume);
				gameMusic.play();
			}
		} catch (RuntimeException ex) {
		}
		// A new DragonThread is built on each resume because onPause stops the old one; initScene
		// later hands it the game objects.
		dragonThread = new DragonThread(this);
		dragonThread.start(1500, 5000);

		displayAds();

		// Relies on buttonsManager built in onCreateSetContentView and re-enables every registered
		// button.
		buttonsManager.enableAllButtons();

		NotificationProvider.updateNotification(this);

		// Both reward checks run on every resume; the day prize is gated by a stored timestamp,
		// the one-time checks by stored flags.
		grantDayPrize();
		checkOneTimePrize();
	}

	/**
	 * For each of achievements 625, 626 and 627 whose one-time flag reads false, schedules an
	 * unlock on updateHandler: 625 needs no stage, 626 needs stage 666090002 or 666090003 and 627
	 * only 666090003, with delays of 2, 5 and 8 seconds so the unlocks come one after another.
	 */
	private void checkOneTimePrize() {
		final int currentStadium = GameMemory.getCurrentStadium(getApplicationContext());

		boolean prizeBaby = GameMemory.getOneTimeBoolean(getApplicationContext(), "29evo1101");
		boolean prizeTeen = GameMemory.getOneTimeBoolean(getApplicationContext(), "29evo1102");
		boolean prizeAdult = GameMemory.getOneTimeBoolean(getApplicationContext(), "29evo1103");

		if (prizeBaby == false) {
			updateHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Achievement.unlockAchievement(getApplicationContext(), 625);
				}
			}, 2000L);
		}
		
		if (prizeTeen == false && (currentStadium == 666090002 || currentStadium == 666090003)) {
			updateHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Achievement.unlockAchievement(getApplicationContext(), 626);
				}
			}, 5000L);
		}

		if (prizeAdult == false && currentStadium == 666090003) {
			updateHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Achievement.unlockAchievement(getApplicationContext(), 627);
				}
			}, 8000L);
		}
	}

	/**
	 * Adds 500 to the raiser score when at least 22 hours have passed since the stored visit time,
	 * then stores now, so the next award needs another 22 hours.
	 */
	private void grantDayPrize() {
		final long lastVisitTime = GameMemory.getLongValue(getApplicationContext(), "28dv0001");
		final boolean granted = checkDayVisitPrize(lastVisitTime);
		
		if (granted) {
			LeaderBoard.updateTopRaiser(500, getApplicationContext());
			GameMemory.saveLongValue(getApplicationContext(), "28dv0001", System.currentTimeMillis());
		}
	}

	/**
	 * Shows and resumes the banner only when checkAdsTime allows it; otherwise the layout is GONE
	 * and the view paused.
	 */
	private void displayAds() {
		boolean isAdsTime = checkAdsTime();

		if (isAdsTime) {
			adViewLayout.setVisibility(View.VISIBLE);
			mobFoxView.resume();
		} else {
			adViewLayout.setVisibility(View.GONE);
			mobFoxView.pause();
		}
	}

	/**
	 * True once 11 hours (39,600,000 ms) have passed since the time from
	 * GameMemory.getAdsClickTime; for example a stored time 10 hours ago keeps ads hidden for one
	 * more hour.
	 */
	private boolean checkAdsTime() {
		final long now = System.currentTimeMillis();
		final long adsTime = GameMemory.getAdsClickTime(this);
		return (now - adsTime) >= 39600000L;
	}

	/**
	 * Shared 22-hour gate (79,200,000 ms) for the visit prize and for the per-action prizes under
	 * keys 28dv0002 to 28dv0005; a clock set back below the stored time gives a negative
	 * difference and no prize.
	 */
	private boolean checkDayVisitPrize(long lastVisitTime) {
		final long now = System.currentTimeMillis();
		return (now - lastVisitTime) >= 79200000L;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopped first; the next onResume creates a fresh thread rather than restarting this one.
		dragonThread.stop();
		// cleanUp sets game to null, so until initScene assigns a new Game every handler that
		// dereferences it ends in its NullPointerException catch; the catch here also covers a
		// missing ad view.
		try {
			cleanUp();
			if (gameMusic != null) {
				if (gameMusic.isPlaying()) {
					gameMusic.pause();
				}
			}
			mobFoxView.pause();
		} catch (NullPointerException ex) {
		}
		System.runFinalization();
		System.gc();
	}

	/**
	 * Releases the Game and resets the min3d scene but keeps the scene object, unlike onDestroy,
	 * which also calls scene.cleanUp and drops it.
	 */
	public void cleanUp() {
		if (game != null) {
			game.cleanUp();
			game = null;
		}
		if (scene != null) {
			scene.reset();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Disposes and releases all fifteen sounds loaded by soundLoader inside one try block.
		try {
			soundFeeding.dispose();
			soundFeeding.release();
			soundShower.dispose();
			soundShower.release();
			soundCleaning.dispose();
			soundCleaning.release();
			soundSneezing.dispose();
			soundSneezing.release();
			soundYawning.dispose();
			soundYawning.release();
			soundSnoring.dispose();
			soundSnoring.release();
			soundDiscipline.dispose();
			soundDiscipline.release();
			soundHappiness.dispose();
			soundHappiness.release();
			soundNight.dispose();
			soundNight.release();
			soundVaccinating.dispose();
			soundVaccinating.release();
			soundRefusing.dispose();
			soundRefusing.release();
			soundWhip.dispose();
			soundWhip.release();
			soundPurr.dispose();
			soundPurr.release();
			soundSmile1.dispose();
			soundSmile1.release();
			soundSmile2.dispose();
			soundSmile2.release();
		} catch (NullPointerException ex) {
		}
		if (gameMusic != null) {
			gameMusic.dispose();
			gameMusic = null;
		}
		if (scene != null) {
			scene.reset();
		}
		// Each dialog still held is dismissed before the activity window goes away and its field
		// cleared.
		if (dialogHelp != null) {
			dialogHelp.dismiss();
			dialogHelp = null;
		}
		if (dialogInfo != null) {
			dialogInfo.dismiss();
			dialogInfo = null;
		}
		if (dialogGamesBook != null) {
			dialogGamesBook.dismiss();
			dialogGamesBook = null;
		}
		if (fruitInfoDialog != null) {
			fruitInfoDialog.dismiss();
			fruitInfoDialog = null;
		}
		if (dialogInteractionInfo != null) {
			dialogInteractionInfo.dismiss();
			dialogInteractionInfo = null;
		}
		if (scene != null) {
			scene.cleanUp();
			scene = null;
		}

		progressBarFed = null;
		progressBarDiscipline = null;
		progressBarHappiness = null;
		progressBarHygiene = null;

		UnBinder.unbindReferences(this, R.layout.layout_game);

		Achievement.cleanUp();
	}

	@Override
	public void onBackPressed() {
		// Back does not just pop this activity; it starts MainMenuActivity in a new task and
		// finishes this one through launchActivity.
		Intent activityIntent = new Intent(getApplicationContext(), MainMenuActivity.class);
		launchActivity(activityIntent);
	}

	/**
	 * Starts the given activity in a new task and finishes this one.
	 */
	public void launchActivity(Intent activityIntent) {
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(activityIntent);
		finish();
	}

	@Override
	protected void onCreateSetContentView() {
		// Android requires requestWindowFeature before setContentView, so the title bar is removed
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_game);

		// This activity is the banner listener, so a loaded banner becomes visible through
		// bannerLoadSucceeded.
		mobFoxView = new ClickMobFoxView(this, "YOUR_MOBFOX_PUBLISHER_ID", false, true);
		mobFoxView.setBannerListener(this);
		adViewLayout = (LinearLayout) findViewById(R.id.adviewGameLayout);
		adViewLayout.addView(mobFoxView);

		buttonsManager = new ButtonsManager();

		activityLayout = (RelativeLayout) findViewById(R.id.gameLayout);
		sceneLayout = (RelativeLayout) findViewById(R.id.dragoSceneLayout);
		// Touches on the scene rotate the camera through onTouch; the GL surface from the min3d
		// base class is placed inside this layout.
		sceneLayout.setOnTouchListener(this);
		sceneLayout.addView(_glSurfaceView);

		this.layoutInteraction = (RelativeLayout) findViewById(R.id.interactionLayout);
		// The interaction overlay gets its own DragonInteractionListener and is made visible only
		// when the finger button switches the button rows.
		this.layoutInteraction.setOnTouchListener(new DragonInteractionListener(this, this));

		this.buttonsFirstLayer = (LinearLayout) findViewById(R.id.firstButtonsLayout);
		this.buttonsInteractionLayer = (LinearLayout) findViewById(R.id.interactionButtonsLayout);

		// Order matters: bars must be found before initAttributesValues fills them, and buttons
		// must exist before resources, listeners and registration use them.
		initProgressBars();
		initAttributesValues();

		// instantiating buttons
		initButtons();

		// applying resources
		initButtonsResources();

		// init listeners
		initListeners();

		registerInitializedButtons();
	}

	private void initProgressBars() {
		this.progressBarFed = (IconVerticalProgressBar) findViewById(R.id.gameVerticalProgressFed);
		this.progressBarDiscipline = (IconVerticalProgressBar) findViewById(R.id.gameVerticalProgressDiscipline);
		this.progressBarHappiness = (IconVerticalProgressBar) findViewById(R.id.gameVerticalProgressHappiness);
		this.progressBarHygiene = (IconVerticalProgressBar) findViewById(R.id.gameVerticalProgressHygiene);
		
		this.progressBarFed.setIconImage(R.drawable.icon_progress_fed);
		this.progressBarDiscipline.setIconImage(R.drawable.icon_progress_discipline);
		this.progressBarHappiness.setIconImage(R.drawable.icon_progress_happiness);
		this.progressBarHygiene.setIconImage(R.drawable.icon_progress_hygiene);
	}
	
	/**
	 * Loads the saved attributes into bars whose maximum is 120, the same cap that
	 * validateAttribute and the perform methods keep.
	 */
	private void initAttributesValues() {
		final DragonAttributes dragonAttributes = GameMemory.getDragonAttributes(this);

		this.progressBarFed.setMax(120);
		this.progressBarFed.setProgress(dragonAttributes.feeding);

		this.progressBarDiscipline.setMax(120);
		this.progressBarDiscipline.setProgress(dragonAttributes.discipline);

		this.progressBarHappiness.setMax(120);
		this.progressBarHappiness.setProgress(dragonAttributes.happiness);

		this.progressBarHygiene.setMax(120);
		this.progressBarHygiene.setProgress(dragonAttributes.hygiene);
	}

	private void initButtonsResources() {
		// Action buttons take an XML state resource plus a disabled drawable; the four food
		// buttons below take plain normal and disabled drawables.
		this.buttonFed.setResources(R.xml.button_feeding, R.drawable.button_feeding_normal_disabled);
		this.buttonDiscipline.setResources(R.xml.button_punishment, R.drawable.button_punishment_normal_disabled);
		this.buttonHappiness.setResources(R.xml.button_praising, R.drawable.button_praising_normal_disabled);
		this.buttonHygiene.setResources(R.xml.button_washing, R.drawable.button_washing_normal_disabled);
		this.buttonClean.setResources(R.xml.button_cleaning, R.drawable.button_cleaning_normal_disabled);
		this.buttonSleep.setResources(R.xml.button_sleeping, R.drawable.button_sleeping_normal_disabled);
		this.buttonSyringe.setResources(R.xml.button_syringe, R.drawable.button_syringe_normal_disabled);
		this.buttonShowInteraction.setResources(R.xml.button_finger, R.drawable.button_finger_disabled);
		this.buttonHideInteraction.setResources(R.xml.button_finger, R.drawable.button_finger_disabled);

		// food buttons
		this.buttonCarrot.setResources(R.drawable.button_marchew_normal, R.drawable.button_marchew_disabled);
		this.buttonMeat.setResources(R.drawable.button_stek_normal, R.drawable.button_stek_disabled);
		this.buttonBurger.setResources(R.drawable.button_burger_normal, R.drawable.button_burger_disabled);
		this.buttonArbuz.setResources(R.drawable.button_arbuz_normal, R.drawable.button_arbuz_disabled);

		// With the disease flag set, the syringe is enabled only when an hour (3,600,000 ms) has
		// passed since the last injection, so 40 minutes after one it stays disabled; without the
		// flag its state is left as is, and initButtons hides it.
		final boolean disease = GameMemory.getBooleanValue(this, "7s6fg7sgbfn8f");
		if (disease) {
			final long lastInjectionTime = GameMemory.getInjectionTime(this);
			final long now = System.currentTimeMillis();

			if ((now - lastInjectionTime) >= 3600000L) {
				this.buttonSyringe.enable();
			} else {
				this.buttonSyringe.disable();
			}
		}
	}

	/**
	 * Registers all thirteen DelayedButtons so ButtonsManager can gate and re-enable them
	 * together.
	 */
	private void registerInitializedButtons() {
		buttonsManager.registerButton(buttonFed);
		buttonsManager.registerButton(buttonDiscipline);
		buttonsManager.registerButton(buttonHappiness);
		buttonsManager.registerButton(buttonHygiene);
		buttonsManager.registerButton(buttonClean);
		buttonsManager.registerButton(buttonSleep);
		buttonsManager.registerButton(buttonSyringe);
		buttonsManager.registerButton(buttonCarrot);
		buttonsManager.registerButton(buttonMeat);
		buttonsManager.registerButton(buttonArbuz);
		buttonsManager.registerButton(buttonBurger);
		buttonsManager.registerButton(buttonShowInteraction);
		buttonsManager.registerButton(buttonHideInteraction);
	}

	private void initButtons() {
		((Button) findViewById(R.id.cameraButton)).setOnClickListener(clickListener);
		this.buttonFed = ((DelayedButton) findViewById(R.id.attributeFedButton));
		this.buttonDiscipline = ((DelayedButton) findViewById(R.id.attributeDisciplineButton));
		this.buttonHappiness = ((DelayedButton) findViewById(R.id.attributeHappinessButton));
		this.buttonHygiene = ((DelayedButton) findViewById(R.id.attributeHygieneButton));
		this.buttonClean = ((DelayedButton) findViewById(R.id.attributeCleanButton));
		this.buttonSleep = ((DelayedButton) findViewById(R.id.attributeSleepButton));
		this.buttonSyringe = ((DelayedButton) findViewById(R.id.gameButtonSyringe));

		// initializing food buttons
		this.buttonCarrot = ((DelayedButton) findViewById(R.id.gameButtonCarrot));
		this.buttonArbuz = ((DelayedButton) findViewById(R.id.gameButtonArbuz));
		this.buttonBurger = ((DelayedButton) findViewById(R.id.gameButtonBurger));
		this.buttonMeat = ((DelayedButton) findViewById(R.id.gameButtonSteak));

		// init interaction buttons
		this.buttonShowInteraction = ((DelayedButton) findViewById(R.id.interactionShowButton));
		this.buttonHideInteraction = ((DelayedButton) findViewById(R.id.interactionHideButton));

		// The food buttons start hidden and appear only when the feed button opens the menu.
		buttonSyringe.setSyringeMode(this);
		buttonCarrot.setVisibility(View.GONE);
		buttonArbuz.setVisibility(View.GONE);
		buttonBurger.setVisibility(View.GONE);
		buttonMeat.setVisibility(View.GONE);

		this.plusButton = (Button) findViewById(R.id.gamePlusButton);
		this.minusButton = (Button) findViewById(R.id.gameMinusButton);

		// The same stored disease flag decides whether the syringe is shown at all.
		final boolean disease = GameMemory.getBooleanValue(this, "7s6fg7sgbfn8f");
		if (disease) {
			buttonSyringe.setVisibility(View.VISIBLE);
		} else {
			buttonSyringe.setVisibility(View.GONE);
		}

		// The plus button runs the zoom-out loop and the minus button runs the zoom-in loop. Each
		// loop keeps going until its flag is cleared on ACTION_UP, ACTION_OUTSIDE or ACTION_CANCEL.
		plusButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				// Clearing the opposite flag first makes a running loop of the other direction
				// stop at its next check, and the new thread also replaces zoomThread.
				if (action == MotionEvent.ACTION_DOWN) {
					zoomingIn = false;
					zoomingOut = true;
					startZoomingOut();
				} else if (action == MotionEvent.ACTION_OUTSIDE || action == MotionEvent.ACTION_UP
						|| action == MotionEvent.ACTION_CANCEL) {
					zoomingOut = false;
				}
				// Returns false so the event is not consumed and the button keeps its normal press
				// handling.
				return false;
			}
		});
		minusButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					zoomingOut = false;
					zoomingIn = true;
					startZoomingIn();
				} else if (action == MotionEvent.ACTION_OUTSIDE || action == MotionEvent.ACTION_UP
						|| action == MotionEvent.ACTION_CANCEL) {
					zoomingIn = false;
				}
				return false;
			}
		});
	}

	/**
	 * The worker calls rotateScene(0, 0, 1) every 60 ms while zoomingIn is set, it is still the
	 * current zoomThread and getCamRange is at most 55; a NullPointerException from a missing game
	 * ends the loop quietly.
	 */
	public void startZoomingIn() {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (zoomingIn && zoomThread == Thread.currentThread() && game.getWorld().getCamRange() <= 55) {
						try {
							Thread.sleep(60);
						} catch (InterruptedException e) {
						}
						game.getWorld().rotateScene(0, 0, 1);
					}
				} catch (NullPointerException ex) {
				}
			}
		});

		if (t != null && !t.isAlive()) {
			// Storing the thread before starting it lets the new worker see itself as current and
			// makes any older worker exit.
			zoomThread = t;
			t.start();
		}
	}

	/**
	 * Mirror of startZoomingIn using rotateScene(0, 0, -1), running while zoomingOut is set and
	 * getCamRange stays at least 11.
	 */
	public void startZoomingOut() {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (zoomingOut && zoomThread == Thread.currentThread() && game.getWorld().getCamRange() >= 11) {
						try {
							Thread.sleep(60);
						} catch (InterruptedException e) {
						}
						game.getWorld().rotateScene(0, 0, -1);
					}
				} catch (NullPointerException ex) {
				}
			}
		});
		if (t != null && !t.isAlive()) {
			zoomThread = t;
			t.start();
		}
	}

	/**
	 * Each button is set GONE right after its out animation starts, and the animation still plays
	 * on it; isFoodMenuVisible is not touched here, every caller flips it itself.
	 */
	private void hideFoodMenu() {
		buttonArbuz.startAnimation(foodAnimation4out);
		buttonArbuz.setVisibility(View.GONE);
		buttonBurger.startAnimation(foodAnimation3out);
		buttonBurger.setVisibility(View.GONE);
		buttonCarrot.startAnimation(foodAnimation2out);
		buttonCarrot.setVisibility(View.GONE);
		buttonMeat.startAnimation(foodAnimation1out);
		buttonMeat.setVisibility(View.GONE);
	}
	/**
	 * Switches food buttons backgrounds depending on the available amounts.
	 */
	private void checkFoodAvailability() {
		// Steak has no amount check and keeps its normal look; the catch covers calls made while
		// game is null, such as the one in initScene after a failed Game construction.
		try {
			if (game.getWatermellonAmount() > 0) {
				changeViewBackground(buttonArbuz, R.drawable.button_arbuz_normal);
			} else {
				changeViewBackground(buttonArbuz, R.drawable.button_arbuz_disabled);
			}
			if (game.getBurgerAmount() > 0) {
				changeViewBackground(buttonBurger, R.drawable.button_burger_normal);
			} else {
				changeViewBackground(buttonBurger, R.drawable.button_burger_disabled);
			}
			if (game.getCarrotAmount() > 0) {
				changeViewBackground(buttonCarrot, R.drawable.button_marchew_normal);
			} else {
				changeViewBackground(buttonCarrot, R.drawable.button_marchew_disabled);
			}
		} catch (NullPointerException ex) {
		}
	}
	
	/**
	 * Posting to the view's own queue applies the change on the UI thread, whatever thread calls
	 * this.
	 */
	private void changeViewBackground(View view, int resId) {
		view.post(new BackgroundChanger(view, resId));
	}
	
	/**
	 * Carries a view and a drawable id into the task posted by changeViewBackground.
	 */
	class BackgroundChanger implements Runnable {
		
		private View view;
		private int resId;
		
		public BackgroundChanger(View view, int resId) {
			this.view = view;
			this.resId = resId;
		}
		
		@Override
		public void run() {
			view.setBackgroundResource(resId);
		}
	}

	/**
	 * Every handler checks buttonsManager.enabled() and vibrates 40 ms before acting, and most
	 * wrap the action in a NullPointerException catch so a tap while game is null does nothing.
	 */
	private void initListeners() {
		buttonFed.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					if (buttonsManager.enabled()) {
					vibrator.vibrate(40);
					// Refreshes the food backgrounds first so the menu opens showing the current
					// stock.
					checkFoodAvailability();
					if (isFoodMenuVisible) {
						hideFoodMenu();
					} else if (!isFoodMenuVisible) {
						buttonArbuz.setVisibility(View.VISIBLE);
						buttonArbuz.startAnimation(foodAnimation4);
						buttonBurger.setVisibility(View.VISIBLE);
						buttonBurger.startAnimation(foodAnimation3);
						buttonCarrot.setVisibility(View.VISIBLE);
						buttonCarrot.startAnimation(foodAnimation2);
						buttonMeat.setVisibility(View.VISIBLE);
							buttonMeat.startAnimation(foodAnimation1);
					}
					// Flipped after either branch, so repeated taps alternate opening and closing
					// the menu.
					isFoodMenuVisible = !isFoodMenuVisible;
				}
			}
		});
		buttonDiscipline.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					if (buttonsManager.enabled()) {
					vibrator.vibrate(40);
					try {
						performDisciplineAction();
					} catch (NullPointerException ex) {
					}
				}
			}
		});
		buttonHappiness.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					if (buttonsManager.enabled()) {
					vibrator.vibrate(40);
					try {
						performHappinessAction();
					} catch (NullPointerException ex) {
					}
				}
			}
		});
		buttonHygiene.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					if (buttonsManager.enabled()) {
					vibrator.vibrate(40);
					try {
						performHygieneAction();
					} catch (NullPointerException ex) {
					}
				}
			}
		});
		buttonClean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					if (buttonsManager.enabled()) {
					vibrator.vibrate(40);
					try {
						performCleaningAction();
					} catch (NullPointerException ex) {
					}
				}
			}
		});
		buttonSleep.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					if (buttonsManager.enabled()) {
					vibrator.vibrate(40);
					try {
						performSleepAction();
					} catch (NullPointerException ex) {
					}
				}
			}
		});
		buttonSyringe.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					if (buttonsManager.enabled()) {
					vibrator.vibrate(40);
					try {
						// Injection logic lives in Game.InjectionRunnable on a new thread; this
						// handler changes no attribute itself.
						Thread thread = new Thread(game.new InjectionRunnable(DragonPetActivity.this, DragonPetActivity.this));
						thread.start();
					} catch (NullPointerException ex) {
					}
				}
			}
		});
		buttonCarrot.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The stock check comes before enabled(), so an empty stock opens the
					// out-of-fruit dialog even while the buttons are disabled.
					if (game.getCarrotAmount() < 1) {
						createFruitInfoDialog();
					} else if (buttonsManager.enabled()) {
						checkFoodAvailability();
						vibrator.vibrate(40);
						if (isFoodMenuVisible) {
							hideFoodMenu();
							isFoodMenuVisible = !isFoodMenuVisible;
						}
						performFeedingAction(FOOD.CARROT);
						// Checked again after feeding starts so the background follows the stock
						// after this use.
						checkFoodAvailability();
					}
				} catch (NullPointerException ex) {
				}
			}
		});
		buttonMeat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Steak has no stock check, unlike the other three foods.
					if (buttonsManager.enabled()) {
						checkFoodAvailability();
						vibrator.vibrate(40);
						if (isFoodMenuVisible) {
							hideFoodMenu();
							isFoodMenuVisible = !isFoodMenuVisible;
						}
						performFeedingAction(FOOD.STEAK);
						checkFoodAvailability();
					}
				} catch (NullPointerException ex) {
				}
			}
		});
		buttonBurger.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (game.getBurgerAmount() < 1) {
						createFruitInfoDialog();
					} else if (buttonsManager.enabled()) {
						checkFoodAvailability();
						vibrator.vibrate(40);
						if (isFoodMenuVisible) {
							hideFoodMenu();
							isFoodMenuVisible = !isFoodMenuVisible;
						}
						performFeedingAction(FOOD.BURGER);
						checkFoodAvailability();
					}
				} catch (NullPointerException ex) {
				}
			}
		});
		buttonArbuz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (game.getWatermellonAmount() < 1) {
						createFruitInfoDialog();
					} else if (buttonsManager.enabled()) {
						checkFoodAvailability();
						vibrator.vibrate(40);
						if (isFoodMenuVisible) {
							hideFoodMenu();
							isFoodMenuVisible = !isFoodMenuVisible;
						}
						performFeedingAction(FOOD.WATER_MELLON);
						checkFoodAvailability();
					}
				} catch (NullPointerException ex) {
				}
			}
		});
		buttonShowInteraction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (buttonsManager.enabled()) {
						vibrator.vibrate(40);
						// Swaps the button rows: the first row slides out, the interaction row
						// slides in and the interaction overlay becomes visible.
						buttonsFirstLayer.setVisibility(View.GONE);
						buttonsFirstLayer.startAnimation(slideDownAnimation);
						buttonsInteractionLayer.setVisibility(View.VISIBLE);
						buttonsInteractionLayer.startAnimation(slideUpAnimation);
						layoutInteraction.setVisibility(View.VISIBLE);
						checkInteractionInfo();
					}
				} catch (NullPointerException ex) {
				}
			}
		});
		buttonHideInteraction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (buttonsManager.enabled()) {
						vibrator.vibrate(40);
						// Reverses the show handler: the interaction row and overlay go away and
						// the first row slides back in.
						buttonsInteractionLayer.setVisibility(View.GONE);
						buttonsInteractionLayer.startAnimation(slideDownAnimation);
						layoutInteraction.setVisibility(View.GONE);
						buttonsFirstLayer.setVisibility(View.VISIBLE);
						buttonsFirstLayer.startAnimation(slideUpAnimation);
					}
				} catch (NullPointerException ex) {
				}
			}
		});
	}

	/**
	 * Shows the interaction hint each time interaction mode opens, until the user has once ticked
	 * the checkbox, which stores the flag.
	 */
	private void checkInteractionInfo() {
		final boolean interactionInfo = GameMemory.getBooleanValue(this, "38x829i01");
		if (!interactionInfo) {
			showInteractionInfoDialog();
		}
	}

	private void showInteractionInfoDialog() {
		try {
			dialogInteractionInfo = new Dialog(DragonPetActivity.this);
			dialogInteractionInfo.getWindow().setGravity(Gravity.CENTER);
			dialogInteractionInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialogInteractionInfo.setContentView(R.layout.dialog_interaction_info);
			dialogInteractionInfo.setCancelable(true);
			final CheckBox checkBox = (CheckBox) dialogInteractionInfo.findViewById(R.id.dialogInteractionInfoCheckBox);
			final Button buttonOk = (Button) dialogInteractionInfo.findViewById(R.id.dialogInteractionInfoButton);
			buttonOk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only a ticked box stores the flag; otherwise the dialog comes back the next
					// time.
					if (checkBox.isChecked()) {
						GameMemory.saveBooleanValue(DragonPetActivity.this, "38x829i01", true);
					}

					dialogInteractionInfo.dismiss();
				}
			});
			dialogInteractionInfo.show();
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Adds 5 to feeding and 3 to one attribute chosen by food (burger discipline, carrot hygiene,
	 * watermelon happiness, steak none), clamps at 120 and saves all four; feeding 118 with a
	 * carrot and hygiene 119 gives 120 and 120. With feeding at 120 or the dragon asleep nothing
	 * changes: a 25-point prize is paid if 22 hours passed since key 28dv0002, even while asleep,
	 * otherwise an awake dragon runs NegationRunnable.
	 */
	public void performFeedingAction(FOOD foodType) {
		final DragonAttributes attributes = GameMemory.getDragonAttributes(this);

		int feeding = attributes.feeding;
		int discipline = attributes.discipline;
		int happiness = attributes.happiness;
		int hygiene = attributes.hygiene;

		if (feeding < 120 && !game.getDragon().isSleeping()) {
			final Thread thread = new Thread(game.new FeedingRunnable(this, foodType));
			thread.start();
			// hunger
			feeding += 5;
			
			feeding = validateAttribute(feeding);
			this.progressBarFed.setProgress(feeding);

			switch (foodType) {
			case BURGER:
				discipline += 3;
				discipline = validateAttribute(discipline);
				this.progressBarDiscipline.setProgress(discipline);
				break;
			case CARROT:
				hygiene += 3;
				hygiene = validateAttribute(hygiene);
				this.progressBarHygiene.setProgress(hygiene);
				break;
			case WATER_MELLON:
				happiness += 3;
				happiness = validateAttribute(happiness);
				this.progressBarHappiness.setProgress(happiness);
				break;
			case STEAK:
				break;
			default:
				break;
			}

			attributes.feeding = feeding;
			attributes.discipline = discipline;
			attributes.happiness = happiness;
			attributes.hygiene = hygiene;
			// All four fields are written back from the one object read at the start, even when
			// only feeding changed.
			GameMemory.saveDragonAttributes(this, attributes);
			NotificationProvider.updateNotification(this);
		} else {
			final long lastFeedingTime = GameMemory.getLongValue(getApplicationContext(), "28dv0002");
			final boolean granted = checkDayVisitPrize(lastFeedingTime);
			if (granted) {
				LeaderBoard.updateTopRaiser(25, getApplicationContext());
				GameMemory.saveLongValue(getApplicationContext(), "28dv0002", System.currentTimeMillis());
			} else if (!game.getDragon().isSleeping()) {
				final Thread thread = new Thread(game.new NegationRunnable(this));
				thread.start();
			}
		}
	}

	/**
	 * Clamps only from above: 125 becomes 120, while values up to 120, negatives included, pass
	 * unchanged.
	 */
	private int validateAttribute(int value) {
		return value <= 120 ? value : 120;
	}

	/**
	 * When awake, always starts DisciplineRunnable, then adds 10 to discipline capped at 120 (115
	 * becomes 120); at the cap nothing changes and a 25-point prize is paid at most once per 22
	 * hours under key 28dv0005.
	 */
	public void performDisciplineAction() {
		try {
			if (!game.getDragon().isSleeping()) {
				// Uses the same stored key as performPurrAction, so both actions raise the same
				// value and share one prize timestamp.
				int discipline = GameMemory.getDragonAttribute(this, "598d00v02");
				final Thread thread = new Thread(game.new DisciplineRunnable(this));
				thread.start();
				if (discipline < 120) {
					discipline += 10;
					if (discipline > 120) {
						discipline = 120;
					}
					this.progressBarDiscipline.setProgress(discipline);
					GameMemory.saveIntPreference(this, "598d00v02", discipline);
					NotificationProvider.updateNotification(this);
				} else {
					final long lastDisciplineTime = GameMemory.getLongValue(getApplicationContext(), "28dv0005");
					final boolean granted = checkDayVisitPrize(lastDisciplineTime);
					if (granted) {
						LeaderBoard.updateTopRaiser(25, getApplicationContext());
						GameMemory.saveLongValue(getApplicationContext(), "28dv0005", System.currentTimeMillis());
					}
				}
			}
		} catch (NullPointerException ex) {
		}
	}

	/**
	 * Same flow as performDisciplineAction with PurrRunnable and a step of 3, so 118 becomes 120.
	 */
	public void performPurrAction() {
		try {
			if (!game.getDragon().isSleeping()) {
				int discipline = GameMemory.getDragonAttribute(this, "598d00v02");
				final Thread thread = new Thread(game.new PurrRunnable(this));
				thread.start();
				if (discipline < 120) {
					discipline += 3;
					if (discipline > 120) {
						discipline = 120;
					}
					this.progressBarDiscipline.setProgress(discipline);
					GameMemory.saveIntPreference(this, "598d00v02", discipline);
					NotificationProvider.updateNotification(this);
				} else {
					final long lastDisciplineTime = GameMemory.getLongValue(getApplicationContext(), "28dv0005");
					final boolean granted = checkDayVisitPrize(lastDisciplineTime);
					if (granted) {
						LeaderBoard.updateTopRaiser(25, getApplicationContext());
						GameMemory.saveLongValue(getApplicationContext(), "28dv0005", System.currentTimeMillis());
					}
				}
			}
		} catch (NullPointerException ex) {
		}
	}

	/**
	 * Raises happiness by 3 with SmileRunnable; at the cap it shares prize key 28dv0004 with
	 * performHappinessAction.
	 */
	public void performSmileAction() {
		try {
			if (!game.getDragon().isSleeping()) {
				int happiness = GameMemory.getDragonAttribute(this, "598d00v03");
				final Thread thread = new Thread(game.new SmileRunnable(this));
				thread.start();
				if (happiness < 120) {
					happiness += 3;
					if (happiness > 120) {
						happiness = 120;
					}
					this.progressBarHappiness.setProgress(happiness);
					GameMemory.saveIntPreference(this, "598d00v03", happiness);
					NotificationProvider.updateNotification(this);
				} else {
					final long lastPlayingTime = GameMemory.getLongValue(getApplicationContext(), "28dv0004");
					final boolean granted = checkDayVisitPrize(lastPlayingTime);
					if (granted) {
						LeaderBoard.updateTopRaiser(25, getApplicationContext());
						GameMemory.saveLongValue(getApplicationContext(), "28dv0004", System.currentTimeMillis());
					}
				}
			}
		} catch (NullPointerException ex) {
		}
	}

	/**
	 * Adds 10 to happiness with PlayRunnable, capped at 120; this method has no
	 * NullPointerException catch of its own, the one in its button handler covers it.
	 */
	public void performHappinessAction() {
		if (!game.getDragon().isSleeping()) {
			int happiness = GameMemory.getDragonAttribute(this, "598d00v03");
			final Thread thread = new Thread(game.new PlayRunnable(this));
			thread.start();
			if (happiness < 120) {
				happiness += 10;
				if (happiness > 120) {
					happiness = 120;
				}
				this.progressBarHappiness.setProgress(happiness);
				GameMemory.saveIntPreference(this, "598d00v03", happiness);
				NotificationProvider.updateNotification(this);
			} else {
				final long lastPlayingTime = GameMemory.getLongValue(getApplicationContext(), "28dv0004");
				final boolean granted = checkDayVisitPrize(lastPlayingTime);
				if (granted) {
					LeaderBoard.updateTopRaiser(25, getApplicationContext());
					GameMemory.saveLongValue(getApplicationContext(), "28dv0004", System.currentTimeMillis());
				}
			}
		}
	}

	/**
	 * Adds 10 to hygiene, capped at 120, and runs ShowerRunnable; at the cap the 22-hour prize
	 * uses key 28dv0003.
	 */
	public void performHygieneAction() {
		if (!game.getDragon().isSleeping()) {
			int hygiene = GameMemory.getDragonAttribute(this, "598d00v04");
			final Thread thread = new Thread(game.new ShowerRunnable(this));
			thread.start();
			if (hygiene < 120) {
				hygiene += 10;
				if (hygiene > 120) {
					hygiene = 120;
				}
				this.progressBarHygiene.setProgress(hygiene);
				GameMemory.saveIntPreference(this, "598d00v04", hygiene);
				NotificationProvider.updateNotification(this);
			} else {
				final long lastShowerTime = GameMemory.getLongValue(getApplicationContext(), "28dv0003");
				final boolean granted = checkDayVisitPrize(lastShowerTime);
				if (granted) {
					LeaderBoard.updateTopRaiser(25, getApplicationContext());
					GameMemory.saveLongValue(getApplicationContext(), "28dv0003", System.currentTimeMillis());
				}
			}
		}
	}

	/**
	 * CleanRunnable starts even when getBatonCounter is zero; only a positive counter leads to
	 * removeShit, and the counter as read after it is saved under 6fg9bf7b58nm.
	 */
	private void performCleaningAction() {
		final Thread thread = new Thread(game.new CleanRunnable(this));
		thread.start();

		if (game.getBatonCounter() > 0) {
			game.removeShit();
			final int batons = game.getBatonCounter();
			GameMemory.saveIntPreference(this, "6fg9bf7b58nm", batons);
		}
	}

	/**
	 * Plays the night sound on every tap; outside day mode only NegationRunnable runs, while in
	 * day mode the tap toggles sleep and plays the yawn sound on waking.
	 */
	private void performSleepAction() {
		soundNight.play(soundVolume);
		final World world = game.getWorld();
		final Dragon dragon = game.getDragon();
		if (!world.getDayMode()) {
			final Thread thread = new Thread(game.new NegationRunnable(this));
			thread.start();
		} else {
			if (dragon.isSleeping()) {
				dragon.awake();
				soundYawning.play(soundVolume);
			} else {
				dragon.putSleep();
			}
		}
		NotificationProvider.updateNotification(this);
	}

	/**
	 * Posting to activityLayout runs the overlay change on the UI thread whichever thread calls
	 * this.
	 */
	public void setWhipScreen() {
		activityLayout.post(new Runnable() {
			@Override
			public void run() {
				((ImageView) findViewById(R.id.gameScreenImage)).setBackgroundResource(R.drawable.screen_whip);
			}
		});
	}

	public void setBallScreen() {
		// Loads a fresh 500 ms animation per call and hands it with the overlay drawable to
		// ScreenRunnable.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.ball_in);
		animation.setDuration(500);
		activityLayout.post(new ScreenRunnable(animation, R.drawable.screen_ball));
	}

	public void removeBallScreen() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.ball_out);
		animation.setDuration(500);
		// Uses the same drawable as setBallScreen with the out animation; the background stays set
		// after the animation ends.
		activityLayout.post(new ScreenRunnable(animation, R.drawable.screen_ball));
	}

	public void setBroomScreen() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.broom_in);
		animation.setDuration(500);
		activityLayout.post(new ScreenRunnable(animation, R.drawable.screen_broom));
	}

	public void removeBroomScreen() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.broom_out);
		animation.setDuration(500);
		activityLayout.post(new ScreenRunnable(animation, R.drawable.screen_broom));
	}

	public void setDropsScreen() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.shower_in);
		animation.setDuration(500);
		activityLayout.post(new ScreenRunnable(animation, R.drawable.screen_drops));
	}

	public void clearScreen() {
		activityLayout.post(new Runnable() {
			@Override
			public void run() {
				((ImageView) findViewById(R.id.gameScreenImage)).setBackgroundResource(R.xml.clear_layout);
			}
		});
	}

	/*********************************************************
	 * min3d Methods
	 *********************************************************/

	@Override
	public void initScene() 
	{
		try {
			// Builds the Game on the shared min3d scene; a NullPointerException here, including
			// one from a dragonThread not yet created, sends the user to MainMenuActivity.
			game = new Game(this, getApplicationContext(), scene);

			dragonThread.setDragon(game.getDragon());
			dragonThread.setWorld(game.getWorld());
			dragonThread.setGame(game);
		} catch (NullPointerException ex)
		{
			launchActivity(new Intent(getApplicationContext(), MainMenuActivity.class));
		}
		// Runs even after that failure, because checkFoodAvailability catches a null game itself.
		checkFoodAvailability();
	}

	@Override
	public void updateScene() {
		// / game over condition -------------------------------
		if (hasDied || hasEscaped) {
			// start is called on every frame while a flag is set but acts once, removing the model
			// and switching activity 7.5 seconds later.
			gameOverRunnable.start(7500);
		} else {
			if (game != null) {
				game.update();
			}
		}
		if (loadingRequest) {
			loadObjects();
		}
		try {
			if (this.game != null) {
				if (this.game.getWorld() != null) {
					World world = this.game.getWorld();
					// Requests are served in this frame callback: textures first, then the switch,
					// then resetRequests so the same request is not served again on the next
					// frame.
					if (world.requestChangeToNight()) {
						world.loadNightTextures();
						world.makeNight();
						world.resetRequests();
					} else if (world.requestChangeToDay()) {
						world.loadDayTextures();
						world.makeDay();
						world.resetRequests();
					}
				}
			}
		} catch (NullPointerException ex) {
		}
	}

	public void loadObjects() {
		this.loadingRequest = false;
	}

	/**
	 * Shows a non-cancelable 20-step progress dialog, starts ScreenShotRunnable to advance it
	 * every 400 ms, about 8 seconds in all, and sets the renderer's makeScreenShot flag.
	 */
	private void makePhoto() {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setCancelable(false);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.progressDialog.setMax(20);
		this.progressDialog.setProgress(0);
		this.progressDialog.show();

		final Thread thread = new Thread(new ScreenShotRunnable());
		thread.start();

		Shared.renderer().makeScreenShot = true;
	}

	/**
	 * Starts the game over activity.
	 * Destroys current activity.
	 */
	public void startGameOverActivity() 
	{
		final Intent activityIntent = new Intent(getBaseContext(),GameOverActivity.class);
		launchActivity(activityIntent);
	}

	// / camera rotation
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true for down, up and move so the scene keeps receiving the rest of the gesture;
		// other actions return false.
		boolean processed = true;
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			performActionDown(x, y);
			break;
		case MotionEvent.ACTION_UP:
			performActionUp();
			break;
		case MotionEvent.ACTION_MOVE:
			performActionMove(x, y);
			break;
		default:
			processed = false;
			break;
		}
		
		return processed;
	}

	private void performActionDown(final float x, final float y) {
		this.cameraX = x;
		this.cameraY = y;
	}

	private void performActionUp() {
	}

	/**
	 * Rotation uses the change since the last event, not since the gesture began: moving from
	 * (100, 200) to (110, 190) gives mx 10 and my -10, so rotateScene(10, 10, 0) with y negated.
	 */
	private void performActionMove(final float x, final float y) {
		try {
			final int mx = (int) (x - this.cameraX);
			final int my = (int) (y - this.cameraY);

			this.cameraX = x;
			this.cameraY = y;

			this.game.getWorld().rotateScene(mx, -my, 0);
		} catch (NullPointerException e) {
		}
	}

	// / camera screenshot
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Shared listener that reacts only to the camera button.
			if (v.getId() == R.id.cameraButton) {
				makePhoto();
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1, 2 and 3 match the cases in onOptionsItemSelected.
		menu.add(0, 1, 0, getString(R.string.info)).setIcon(R.drawable.icon_context_info);
		menu.add(0, 2, 0, getString(R.string.help_title)).setIcon(R.drawable.icon_context_help);
		menu.add(0, 3, 0, getString(R.string.games_book)).setIcon(R.drawable.icon_context_games);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumeEvent = false;
		switch (item.getItemId()) {
		case 1:
			createInfoDialog();
			consumeEvent = true;
			break;
		case 2:
			createHelpDialog();
			consumeEvent = true;
			break;
		case 3:
			openGamesBook();
			consumeEvent = true;
		default:
			break;
		}
		return consumeEvent;
	}

	/**
	 * Opens only once a Game exists, building a new dialog on each call.
	 */
	private void openGamesBook() {
		try {
			if (game != null) {
				dialogGamesBook = new Dialog(DragonPetActivity.this);
				dialogGamesBook.getWindow().setGravity(Gravity.CENTER);
				dialogGamesBook.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				dialogGamesBook.setContentView(R.layout.layout_dialog_book_games);
				dialogGamesBook.setCancelable(true);

				fillGameBook(dialogGamesBook);

				dialogGamesBook.show();
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Stores the book views in fields so the page buttons can redraw through setBookPage; previous
	 * and next stay within PAGES_MIN and PAGES_MAX, so on page 2 next does nothing and previous
	 * shows page 1.
	 */
	private void fillGameBook(Dialog book) {
		this.gameBookImage = (ImageView) book.findViewById(R.id.bookGameImage);
		this.gameBookDescription = (TextView) book.findViewById(R.id.bookGameDescription);
		this.gameBookPlayButton = (Button) book.findViewById(R.id.bookGamePlayButton);
		final Button buttonPrevious = (Button) book.findViewById(R.id.bookPreviousPage);
		final Button buttonNext = (Button) book.findViewById(R.id.bookNextPage);
		final Button buttonClose = (Button) book.findViewById(R.id.bookClose);

		gameBookDescription.setTypeface(dragonBonesFont);
		gameBookPlayButton.setTypeface(dragonBonesFont);

		gameBookPlayButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogGamesBook != null) {
					vibrator.vibrate(40);
					// Only page 1 launches a game; page 2 shows its description and ignores the
					// play tap.
					switch (gameBookPage) {
					case 1: // dragosnake
						final Intent intent = new Intent(DragonPetActivity.this, MenuActivity.class);
						launchActivity(intent);
						break;
					default:
						break;
					}
				}
			}
		});
		buttonClose.setTypeface(dragonBonesFont);
		buttonClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogGamesBook != null) {
					vibrator.vibrate(40);
					dialogGamesBook.dismiss();
				}
			}
		});
		buttonPrevious.setTypeface(dragonBonesFont);
		buttonPrevious.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrator.vibrate(40);
				if (dialogGamesBook != null) {
					if (gameBookPage > PAGES_MIN) {
						gameBookPage--;

						setBookPage(gameBookPage, gameBookImage, gameBookDescription, gameBookPlayButton);
					}
				}
			}
		});
		buttonNext.setTypeface(dragonBonesFont);
		buttonNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrator.vibrate(40);
				if (dialogGamesBook != null) {
					if (gameBookPage < PAGES_MAX) {
						gameBookPage++;

						setBookPage(gameBookPage, gameBookImage, gameBookDescription, gameBookPlayButton);
					}
				}
			}
		});

		// -1 marks a first opening; later openings reopen the last page shown.
		if (this.gameBookPage == -1) {
			this.gameBookPage = 1;
		}

		setBookPage(this.gameBookPage, this.gameBookImage, this.gameBookDescription, this.gameBookPlayButton);
	}

	/**
	 * Any page other than 1 or 2 leaves the views unchanged.
	 */
	private void setBookPage(int page, ImageView image, TextView descripion, Button playButton) {
		switch (page) {
		case 1:
			playButton.setText(R.string.mini_game_play_button);
			image.setBackgroundResource(R.drawable.mini_game_dragosnake);
			descripion.setText(R.string.mini_game_drago_snake_description);
			break;
		case 2:
			playButton.setText(R.string.soon);
			image.setBackgroundResource(R.drawable.mini_game_dragomole);
			descripion.setText(R.string.mini_game_drago_mole_description);
			break;

		default:
			break;
		}
	}

	/**
	 * Android requires requestWindowFeature before setContentView and setFeatureInt after it for a
	 * custom title, hence this order.
	 */
	public void createInfoDialog() {
		try {
			if (game != null) {
				dialogInfo = new Dialog(this);
				dialogInfo.getWindow().setGravity(Gravity.CENTER);
				dialogInfo.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				dialogInfo.setContentView(R.layout.layout_stats_dragon);
				dialogInfo.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_help_title);
				dialogInfo.setCancelable(true);

				final TextView title = (TextView) dialogInfo.findViewById(R.id.dialogTitleText);
				title.setTypeface(dragonBonesFont);

				fillInfoDialog(dialogInfo);

				dialogInfo.show();
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * The stage value picks the stage name and the size formula; weight and height keep one
	 * decimal by multiplying by 10, casting to int and dividing by 10, which truncates rather than
	 * rounds.
	 */
	private void fillInfoDialog(Dialog info) {
		final TextView nameText = ((TextView) info.findViewById(R.id.statDragonNameVal));
		final TextView stadiumText = ((TextView) info.findViewById(R.id.statDragonStadiumVal));
		final TextView hungerText = ((TextView) info.findViewById(R.id.statDragonHungerVal));
		final TextView disciplineText = ((TextView) info.findViewById(R.id.statDragonDisciplineVal));
		final TextView happinessText = ((TextView) info.findViewById(R.id.statDragonHappinessVal));
		final TextView hygieneText = ((TextView) info.findViewById(R.id.statDragonHygieneVal));
		final TextView ageText = (TextView) info.findViewById(R.id.statDragonAgeVal);
		final TextView weightText = (TextView) info.findViewById(R.id.statDragonWeightVal);
		final TextView heightText = (TextView) info.findViewById(R.id.statDragonHeightVal);

		final TextView steakText = ((TextView) info.findViewById(R.id.statDragonMeatAmount));
		final TextView burgerText = ((TextView) info.findViewById(R.id.statDragonBurgerAmount));
		final TextView carrotsText = ((TextView) info.findViewById(R.id.statDragonCarrotsAmount));
		final TextView watermellonText = ((TextView) info.findViewById(R.id.statDragonArbuzAmount));

		final String name = game.getDragon().getDragonName();
		final String stadiumName;
		
		final float scale = game.getDragon().getDragonScale();
		final float weight;
		final float height;

		final int stadium = game.getDragon().getDragonStadium();
		if (stadium == 666090001) 
		{
			stadiumName = getString(R.string.baby_dragon);
			// Scale 0.6 gives weight 315 × 1.0 = 315.0 and height 1.5.
			weight = ((int) ((315f * (0.4f + scale) * 10))) / 10f;
			height = ((int) ((1.5f * (0.4f + scale) * 10))) / 10f;
		} 
		else 
			if (stadium == 666090002) 
		{
			stadiumName = getString(R.string.teen_dragon);
			// Scale 2 gives weight 1102.5, and height 5.25 becomes 52.5, cast to 52, so 5.2.
			weight = ((int) ((551.25f * scale * 10))) / 10f;
			height = ((int) ((2.625f * scale * 10))) / 10f;
		} 
			else 
		if (stadium == 666090003) 
		{
			stadiumName = getString(R.string.adult_dragon);
			// At scale 3.5 the values 1047.375 and 4.9874997 truncate to 1047.3 and 4.9; each
			// extra 0.1 of scale adds 224.5 to weight and 0.6 to height.
			weight = ((int) ((1047.375f + (scale - 3.5f) * 2245f) * 10)) / 10f;
			height = ((int) ((4.9874997f + (scale - 3.5f) * 6f) * 10)) / 10f;
		} else
		{
			// Any other stage value shows an empty name and zero size.
			stadiumName = "";
			weight = 0;
			height = 0;
		}

		final float hungerPercentage = getPercentage(progressBarFed);
		final float disciplinePercentage = getPercentage(progressBarDiscipline);
		final float happinessrPercentage = getPercentage(progressBarHappiness);
		final float hygienePercentage = getPercentage(progressBarHygiene);

		// Age runs from the timestamp stored under 71d80s06 to now.
		final long miliAge = System.currentTimeMillis() - GameMemory.getLongValue(this, "71d80s06");
		final String age = prepareAgeString(miliAge);

		final int burgerCounter = game.getBurgerAmount();
		final int carrotsCounter = game.getCarrotAmount();
		final int watermellonCounter = game.getWatermellonAmount();

		nameText.setText(" " + name);
		stadiumText.setText(" " + stadiumName);
		hungerText.setText(" " + hungerPercentage + "%");
		disciplineText.setText(" " + disciplinePercentage + "%");
		happinessText.setText(" " + happinessrPercentage + "%");
		hygieneText.setText(" " + hygienePercentage + "%");
		ageText.setText(" " + age);
		weightText.setText(" " + weight + " " + getString(R.string.weight_metrics));
		heightText.setText(" " + height + " " + getString(R.string.height_metrics));

		// Carrot, burger and watermelon counts are shown over fixed totals of 10, 5 and 3; steak
		// shows the unlimited text.
		carrotsText.setText(" " + carrotsCounter + "/" + 10);
		burgerText.setText(" " + burgerCounter + "/" + 5);
		watermellonText.setText(" " + watermellonCounter + "/" + 3);
		steakText.setText(" " + getString(R.string.unlimited));
	}

	/**
	 * Splits milliseconds by repeated division and remainder: 90,061,000 ms gives 1 day, 1 hour, 1
	 * minute and 1 second.
	 */
	private String prepareAgeString(long miliAge) 
	{
		final int days = (int) (miliAge / 86400000f);
		final long dayRemainder = miliAge % 86400000L;
		final int hours = (int) (dayRemainder / 3600000f);
		final long hourRemainder = dayRemainder % 3600000L;
		final int minutes = (int) (hourRemainder / 60000f);
		final int seconds = (int) (hourRemainder % 60000L / 1000f);

		return String.valueOf(days) + getString(R.string.days) + " " + //
				String.valueOf(hours) + getString(R.string.hours) + " " + //
				String.valueOf(minutes) + getString(R.string.minutes) + " " + //
				String.valueOf(seconds) + getString(R.string.seconds);
	}

	/**
	 * Turns a 0 to 120 bar into a percentage with one truncated decimal: 61 gives 61 / 120 × 1000
	 * = 508.3, cast to 508, so 50.8.
	 */
	private float getPercentage(IconVerticalProgressBar progressBar) {
		return (int) (((progressBar.getProgress() / 120f) * 1000)) / 10f;
	}

	// ///////////////////////////////////////////////
	// -------- help dialog
	// ///////////////////////////////////////////////
	public void createHelpDialog() {
		dialogHelp = new Dialog(this);
		dialogHelp.getWindow().setGravity(Gravity.CENTER);

		dialogHelp.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		dialogHelp.setContentView(R.layout.layout_help_dragon);
		dialogHelp.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_help_title);

		final TextView title = (TextView) dialogHelp.findViewById(R.id.dialogTitleText);
		title.setTypeface(dragonBonesFont);

		dialogHelp.setCancelable(true);
		dialogHelp.show();
	}

	/**
	 * Collect starts MenuActivity and finishes this activity before dismissing the dialog; Later
	 * only dismisses it.
	 */
	private void createFruitInfoDialog() {
		fruitInfoDialog = new Dialog(this);
		fruitInfoDialog.setTitle("");
		fruitInfoDialog.setContentView(R.layout.layout_out_of_fruits_message);
		fruitInfoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		fruitInfoDialog.show();

		Button collectButton = (Button) fruitInfoDialog.findViewById(R.id.img_button_Collect);
		Button laterButton = (Button) fruitInfoDialog.findViewById(R.id.img_button_Later);

		collectButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(DragonPetActivity.this, MenuActivity.class);
				launchActivity(intent);
				vibrator.vibrate(40);
				fruitInfoDialog.dismiss();
			}
		});
		laterButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrator.vibrate(40);
				fruitInfoDialog.dismiss();
			}
		});
	}

	// ///////////////////////////////////////////////
	// -------- getters & setters
	// ///////////////////////////////////////////////

	public static float getSoundVolume() {
		return soundVolume;
	}

	public static float getMusicVolume() {
		return musicVolume;
	}

	public DelayedButton getButtonSyringe() {
		return buttonSyringe;
	}

	public Game getGame() {
		return game;
	}

	public AndroidAudio getAudio() {
		return audio;
	}

	public Sound getSoundFeeding() {
		return soundFeeding;
	}

	public Sound getSoundShower() {
		return soundShower;
	}

	public Sound getSoundCleaning() {
		return soundCleaning;
	}

	public Sound getSoundDiscipline() {
		return soundDiscipline;
	}

	public Sound getSoundHappiness() {
		return soundHappiness;
	}

	public Sound getSoundSneezing() {
		return soundSneezing;
	}

	public Sound getSoundYawning() {
		return soundYawning;
	}

	public Sound getSoundNight() {
		return soundNight;
	}

	public Sound getSoundSnoring() {
		return soundSnoring;
	}

	public DelayedButton getSyringeButton() {
		return buttonSyringe;
	}

	public ButtonsManager getButtonsManager() {
		return buttonsManager;
	}

	public Sound getSoundVaccinating() {
		return soundVaccinating;
	}

	public Sound getSoundRefusing() {
		return soundRefusing;
	}

	public Sound getSoundWhip() {
		return soundWhip;
	}

	public VibratorController getVibrator() {
		return vibrator;
	}

	public Sound getSoundPurr() {
		return soundPurr;
	}

	public Sound getSoundSmile1() {
		return soundSmile1;
	}

	public Sound getSoundSmile2() {
		return soundSmile2;
	}
	
	/**
	 * The null checks let callers update bars after onDestroy has cleared these fields.
	 */
	public void updateFeedingView(int value) {
		if (progressBarFed != null) {
			progressBarFed.setProgress(value);
		}
	}
	
	public void updateDisciplineView(int value) {
		if (progressBarDiscipline != null) {
			progressBarDiscipline.setProgress(value);
		}
	}
	
	public void updateHappinessView(int value) {
		if (progressBarHappiness != null) {
			progressBarHappiness.setProgress(value);
		}
	}
	
	public void updateHygieneView(int value) {
		if (progressBarHygiene != null) {
			progressBarHygiene.setProgress(value);
		}
	}
	
	/**
	 * updateHandler was created with the activity, so the leader board update runs on that thread
	 * and not on the caller's.
	 */
	public void updateDragonRaiser(int score) {
		updateHandler.post(new UpdateRunnable(score));
	}
	
	public Handler getUpdateHandler() {
		return updateHandler;
	}

	/**
	 * Updates drago raiser score in the leader board.
	 */
	public class UpdateRunnable implements Runnable {
		
		private int score = 0;
		
		public UpdateRunnable(int score) {
			this.score = score;
		}
		
		@Override
		public void run() {
			LeaderBoard.updateTopRaiser(score, getApplicationContext());
		}
	}

	// ///////////////////////////////////////////////
	// -------- Threads
	// ///////////////////////////////////////////////
	class ScreenRunnable implements Runnable {
		/**
		 * Sets the overlay image and starts the given animation; always run through
		 * activityLayout.post.
		 */
		private Animation animation;
		private int resourceId;

		public ScreenRunnable(Animation animation, int resourceId) {
			this.animation = animation;
			this.resourceId = resourceId;
		}

		@Override
		public void run() {
			ImageView iv = (ImageView) findViewById(R.id.gameScreenImage);
			iv.setBackgroundResource(resourceId);
			iv.startAnimation(animation);
		}
	}

	class GameOverRunnable implements Runnable {
		private final Handler gameOverHandler = new Handler();
		/**
		 * Keeps start to a single run: updateScene calls it every frame, but only the first call
		 * removes the model, stops dragonThread and schedules the switch.
		 */
		private volatile boolean isRunning = false;

		public GameOverRunnable() {
		}

		public void start(int delay) {
			if (!isRunning) {
				isRunning = true;
				scene.removeChild(game.getDragon().getModel());
				dragonThread.stop();
				gameOverHandler.postDelayed(this, delay);
			}
		}

		@Override
		public void run() {
			startGameOverActivity();
			// After launching game over, drops any pending copy of this runnable from the handler.
			gameOverHandler.removeCallbacks(this);
		}
	}

	/**
	 * Advances the progress dialog while the min3d framework
	 * renders the taken screen to the buffer.
	 * Hides progress dialog.
	 * Displays message information to user.
	 * On background thread.
	 */
	class ScreenShotRunnable implements Runnable {
		
		/**
		 * The post-increment test runs the loop body 20 times, for progress values 0 through 19,
		 * matching the dialog maximum of 20.
		 */
		private int progress = 0;

		@Override
		public void run() {
			while (progress++ < 20) {
				updateHandler.post(new Runnable() {
					@Override
					public void run() {
						if (progressDialog != null) {
							progressDialog.incrementProgressBy(1);
						}
					}
				});
				try {
					Thread.sleep(400);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			updateHandler.post(new Runnable() {
				@Override
				public void run() {
					// The scan request points at the pictures folder so the saved image can be
					// picked up. The toast is skipped when the activity is already finishing.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory() + DPUtil.FILE_PATH)));
					if (!isFinishing()) {
						Toast.makeText(DragonPetActivity.this, getString(R.string.screenshot_success), Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	}

	// ///////////////////////////////////////////////////
	// -------- Ads listener
	// ///////////////////////////////////////////////////
	@Override
	public void noAdFound() {
	}

	@Override
	public void bannerLoadFailed(RequestException e) {
	}

	@Override
	public void bannerLoadSucceeded() {
		// Posted through updateHandler so the banner is shown on the thread that owns the
		// activity's handler.
		updateHandler.post(new Runnable() {
			@Override
			public void run() {
				mobFoxView.setVisibility(View.VISIBLE);
			}
		});
	}
}
