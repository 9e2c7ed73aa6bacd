/*
 * Shows a splash screen with a progress dialog while a background thread prepares the game, then
 * opens the main menu. onCreate sets up language, achievements, updates, the version label and the
 * interstitial ad, then calls loadResources, which shows the dialog and starts ResourcesLoader.
 * The loader rebuilds and restores saved settings, reads screen metrics, loads music, sounds,
 * stadium sounds and season textures into static DPResources fields, and logs analytics. Each
 * loading step calls updateProgress, which posts a one-step increment to the main thread through
 * updateHandler. When loading ends, the loader posts a task that dismisses the dialog and then a
 * task that launches the main menu.
 */
package eu.telridor.dragopet.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.TextView;

import eu.telridor.PetUtils;
import eu.telridor.achievements.AchievementManager;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.DragoApp;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Achievements;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.components.loaders.SoundLoader;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dragopet.game.world.WorldDesc;
import eu.telridor.dragopet.game.world.loaders.SummerBitmaps;
import eu.telridor.dragopet.game.world.loaders.WinterBitmaps;
import eu.telridor.dragopet.game.world.loaders.WorldBitmaps;
import eu.telridor.dragopet.memory.DPRebuilder;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.memory.UserRestore;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dragopet.notifications.NotificationSettings;
import eu.telridor.dragopet.utilities.Colors;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.LoaderProgress;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dragopet.utilities.SleepTime;
import eu.telridor.dragopet.utilities.Updater;
import eu.telridor.dutils.DUtils;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Sfx;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.CoinsEvent;
import eu.telridor.thirdparties.analytics.events.DnaEvent;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

/**
 * Activity to set splash screen while loading main menu and preloading textures.
 * 
 */
public class SplashScreenActivity extends Activity implements LoaderProgress {
	/** Max progress value.  */
	private static final int PROGRESS_MAX=40;

	
	/** Handler to main thread to update progress dialog while loading resources. */
	private final Handler updateHandler = new Handler();
	
	/** Music and sound loader. */
	private final SoundLoader 	soundLoader = new SoundLoader();
	
	/** Progress dialog object. */
	private ProgressDialog 		progressDialog = null;
	
	/** Call class to play music and sounds. */
	private AndroidAudio audio = null;
	
	/**
	 * Load screen metrics to resources.
	 */
	private void loadMetrics(){
		// Display metrics.
		DisplayMetrics dm = DUtils.loadScreenMetrics(this);
		
		// These are static fields, so the metrics stay available to other screens after this
		// activity is gone.
		DPResources.screenDensity = dm.density;
    	DPResources.screenWidth = dm.widthPixels;
		DPResources.screenHeight = dm.heightPixels;
	}
	
	/**
	 * Load resources.
	 */
	private void loadResources(){
		// The null check stops a repeat call from opening a second dialog and starting a second
		// loader thread while one is running.
		if (progressDialog == null){
			progressDialog = new ProgressDialog(SplashScreenActivity.this);
			// The dialog cannot be cancelled, so the user cannot close it before the loader has
			// finished and launched the main menu.
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// The calls shown in this class add 28 steps: 3 from music, 18 from sounds, 2 from
			// textures and 5 from the loader. The stadium sound loader gets this activity as its
			// LoaderProgress and may add more.
			progressDialog.setMax(PROGRESS_MAX);
			progressDialog.setProgress(0);
            progressDialog.show();
            
			// load resources.
	        ResourcesLoader loader = new ResourcesLoader();
            // Loading runs off the main thread. Every UI change from the loader goes back to the
            // main thread through updateHandler.
            new Thread(loader).start();
		}
	}
	
	/**
	 * Post a task to the main thread loop that updates the progress bar.
	 */
	@Override
	public void updateProgress(){
		// this runnable is executed on the main thread's loop
		updateHandler.post(new Runnable() {
			@Override
			public void run() {
				// The dismiss task sets the field to null, so an increment that runs after it does
				// nothing.
				if (SplashScreenActivity.this.progressDialog != null){
		        	SplashScreenActivity.this.progressDialog.incrementProgressBy(1);
				}
			}
		});
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Set the default stream audio to music
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // Context is taken from the application rather than the activity.
        final Context context = getApplicationContext();
        
        // Set language
        String locale = DPSettUser.loadLanguage(context);
        // The saved language is applied before setContentView inflates the splash layout.
        Helper.changeLang(SplashScreenActivity.this, locale);
        
        setContentView(R.layout.dp_layout_splash_loader);
        
        final String APP_KEY = "010ach";
		AchievementManager.init(this, APP_KEY, new Achievements(this));
		
		// Validate updates.
		try {
			// Update checks are isolated. Any exception is logged and startup goes on.
			Updater updater = new Updater(context);
			updater.validate();
		}catch(Exception e){
			e.printStackTrace();
		}
        
        // Write splash screen version
        try {
        	String ver = "Ver. " + "1.9.9.8";
        	TextView verTxt = (TextView) findViewById(R.id.version_text);
        	verTxt.setText(ver);
        }catch(Exception e){
        	e.printStackTrace();
        }
        
        // The ad is set up before loading starts, on the main thread.
        initAdmobInterstitialAd();
        // This is the last step of onCreate. From here on, the work runs on the loader thread.
        loadResources();
    }
    
	@Override
	protected void onStart() {
		super.onStart();
		// Analytics sessions follow the visible lifetime of the activity: they start in onStart
		// and stop in onStop.
		Analytics.start(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Analytics.stop(this);
	}

	/**
	 * When the activity is destroyed, then clean everything.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Drawables are detached from the root view before the activity is released.
        PetUtils.unbindDrawables(findViewById(R.id.layout_root));
        PetUtils.collectGarbage();
	}
	
	/**
	 * Init interstitial ads.
	 */
	private void initAdmobInterstitialAd(){
		// Any exception, including a failed cast of the Application, is logged, so ad setup cannot
		// stop the splash.
		try {
			DragoApp app =(DragoApp)getApplication();
			app.initInterstitialAd(this);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Load music files.
	 */
	private void loadMusic(){
		// Load music
        if (DUtils.isNull(DPResources.musicMenu)){
			// Each track loads only if its static field is still null, so tracks kept from an
			// earlier run are reused. Progress advances either way.
			DPResources.musicMenu = DUtilsSfx.loadMusic(this, this.audio, "music/main_menu.mp3", true);
        }
		updateProgress();
        
        if (DUtils.isNull(DPResources.musicGame1)){
			// Music is loaded with the AndroidAudio that the loader thread creates just before
			// this method is called.
			DPResources.musicGame1   = DUtilsSfx.loadMusic(this, this.audio, "music/music_1.mp3", true);
        }
		updateProgress();
        
        if (DUtils.isNull(DPResources.musicGame2)){
			DPResources.musicGame2   = DUtilsSfx.loadMusic(this, this.audio, "music/music_2.mp3", true);
        }
		updateProgress();
        
        if (DUtils.isNull(DPResources.musicGame3)){
			// No progress step follows the last track. The loader's own call right after loadMusic
			// covers it.
			DPResources.musicGame3   = DUtilsSfx.loadMusic(this, this.audio, "music/music_3.mp3", true);
        }
	}
	
	/**
	 * Load sound files.
	 */
	private void loadSounds(){
		// Load sounds
        if (DUtils.isNull(DPResources.soundPurr)){
        	// Every sound follows the same load-if-null pattern. There are 18 increments, one
        	// after every sound except the last.
        	DPResources.soundPurr	= Sfx.loadSound(this, this.audio, "sounds/common/sound_purr.mp3");
        }
		updateProgress();
		
        if (DUtils.isNull(DPResources.soundFeeding)){
        	DPResources.soundFeeding= Sfx.loadSound(this, this.audio, "sounds/common/sound_eating.mp3");
        }
		updateProgress();
        
        if (DUtils.isNull(DPResources.soundShower)){
        	DPResources.soundShower= Sfx.loadSound(this, this.audio, "sounds/others/sound_shower.mp3");
        }
		updateProgress();
        
        if (DUtils.isNull(DPResources.soundCleaning)){
            DPResources.soundCleaning	= Sfx.loadSound(this, this.audio, "sounds/others/sound_cleaning.mp3");
        }
		updateProgress();
        
        if (DUtils.isNull(DPResources.soundWhip)){
            DPResources.soundWhip	= Sfx.loadSound(this, this.audio, "sounds/others/sound_whip.mp3");
        }
		updateProgress();
        
        if (DUtils.isNull(DPResources.soundBall)){
            DPResources.soundBall	= Sfx.loadSound(this, this.audio, "sounds/common/sound_ball.mp3");
        }
		updateProgress();
		
		if (DUtils.isNull(DPResources.soundCamera)){
			 DPResources.soundCamera 	= Sfx.loadSound(this, this.audio, "sounds/common/sound_camera_snapshot.mp3");
		}
		updateProgress();
		
		if (DUtils.isNull(DPResources.soundWhistle)){
			 DPResources.soundWhistle 	= Sfx.loadSound(this, this.audio, "sounds/common/sound_whistle.mp3");
		}
		updateProgress();
		
		if (DUtils.isNull(DPResources.soundWhoosh)){
			 DPResources.soundWhoosh= Sfx.loadSound(this, this.audio, "sounds/common/sound_whoosh.mp3");
		}
		updateProgress();
		
		if (DUtils.isNull(DPResources.soundDoubleWhoosh)){
			DPResources.soundDoubleWhoosh=Sfx.loadSound(this,this.audio,"sounds/common/double_whoosh.mp3");
		}
		updateProgress();
		
		if (DUtils.isNull(DPResources.soundWinter)){
			DPResources.soundWinter=Sfx.loadSound(this,this.audio,"sounds/common/sound_winter.mp3");
		}
		updateProgress();
		
		if (DUtils.isNull(DPResources.soundDSBreath)){
			DPResources.soundDSBreath=Sfx.loadSound(this,this.audio,"sounds/dragosnake/dragosnake_breath.mp3");
		}
		updateProgress();
		
		if (DUtils.isNull(DPResources.soundDSEat)){
			DPResources.soundDSEat=Sfx.loadSound(this,this.audio,"sounds/dragosnake/dragosnake_eat.mp3");
		}
		updateProgress();
		
		if (DUtils.isNull(DPResources.soundBook)){
			DPResources.soundBook = Sfx.loadSound(this, this.audio,"sounds/common/sound_book.mp3");
		}
		updateProgress();
		
		if (DUtils.isNull(DPResources.soundFly)){
			DPResources.soundFly=Sfx.loadSound(this,this.audio,"sounds/common/sound_fly.mp3");
		}
		updateProgress();
		
		if (DUtils.isNull(DPResources.soundWalk)){
			DPResources.soundWalk = Sfx.loadSound(this,this.audio,"sounds/common/sound_walk.mp3");
		}
		updateProgress();
		
		if (DUtils.isNull(DPResources.buttonFeedback)){
			DPResources.buttonFeedback = Sfx.loadSound(this,this.audio,"sounds/button_feedback.ogg");
		}
		updateProgress();
		
		if (DUtils.isNull(DPResources.soundChime01)){
			DPResources.soundChime01=Sfx.loadSound(this,this.audio,"sounds/others/chime01.mp3");
		}
		updateProgress();
		
		if (DUtils.isNull(DPResources.soundAchievements)){
			// No increment follows the achievements sound. The loader's call after loadSounds
			// covers it.
			DPResources.soundAchievements=Sfx.loadSound(this,this.audio,"sounds/system/achievements.ogg");
		}
	}
	
	/**
	 * Load sounds for the stadium.
	 * If fails it disables the stadium.
	 */
	private void loadStadiumSounds(){
		// If a null pointer exception occurs, then disable the stadium activity.
		try {
			// Only a NullPointerException is caught here, and it sets the stadium sounds to
			// NOTHING. Other runtime exceptions reach the loader's outer catch and skip the rest
			// of loading.
			soundLoader.loadStadiumSounds(this, this.audio, this);
		}catch(NullPointerException e){
			DPResources.stadiumSounds = DragonStadium.NOTHING;
		}
	}
	
	/**
	 * Load textures to resources.
	 * 
	 * @param context
	 * 			current context.
	 */
	private void loadTextures(final Context context){
		// Load world description
		final WorldDesc worldConfig = new WorldDesc(new DecoratorMem(context, "decoratorXdragoPetX01Xpath"));
		// The season comes from the stored world description and is kept globally for the game
		// screens.
		DPResources.season = worldConfig.getSeason();
		
		// load day mode.
		boolean isNight = SleepTime.isNight(
				new SleepTime(DPSettUser.getNightTime(context)));
		
		// The user's night time setting decides whether the world starts in night or day mode.
		if (isNight){
			DPResources.dayMode = World.DayMode.NIGHT;
		}else{
			DPResources.dayMode = World.DayMode.DAY;
		}
		
		// Both stay null for any season other than SUMMER or WINTER.
		WorldBitmaps   configuration = null;
		WorldBitmaps otherConfiguration = null;
		
		// load textures according to season.
		switch (DPResources.season){
			case SUMMER:
				configuration 		= new SummerBitmaps(context);
				otherConfiguration = new WinterBitmaps(context);
				break;
			case WINTER:
				configuration 		= new WinterBitmaps(context);
				otherConfiguration = new SummerBitmaps(context);
				break;
			default:
				break;
		}
		
		// Load current season textures and free the other season's.
		try {
			// Load runs before free. If either configuration is null or load throws, the catch
			// logs it and the other season is not freed. Spruce and rock still load.
			configuration.load();
			otherConfiguration.free();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		updateProgress();
		
		// Load spruce
		DPBitmaps.loadSpruce(context, worldConfig.getTree());
		// Both progress steps fire even when the season textures failed to load.
		updateProgress();
		
		// Add rock
		DragoApp.bitmapManager.add("gfx/textures/rock.png", context);
	}
	
	/**
	 * Restore user settings. 
	 * @param context
	 * 			Current context.
	 */
	private void restore(final Context context){			
		// Whether a dragon exists is read once and passed to the pet trainer and color restores.
		boolean hasDragon = DPSettGame.hasDragon(context);
		
		// Restore pet trainer.
		try {
			// Each restore step has its own try, so a failure in one does not skip the ones after
			// it.
			PetTrainer.restorePetTrainer(context, hasDragon);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Restore colors.
		try {
			Colors.restoreColors(context, hasDragon);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// restore world settings.
		try {
			final DecoratorMem wordMem = new DecoratorMem(context, "decoratorXdragoPetX01Xpath");
			// This uses the same storage name as loadTextures, so the description restored here is
			// the one read later.
			WorldDesc.restore(context, wordMem);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// restore notifications
		try {
			NotificationSettings nt = new NotificationSettings(context);
			
			// Notifications are restored only once, using the mode saved in the user settings.
			if (!nt.isRestored()){
				boolean notifMode = DPSettUser.getNotificationsMode(context);
				nt.restore(notifMode);
			}
		}catch(Exception e){
			e.printStackTrace();
		}catch(Error e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Check for last rebuild.
	 * If rebuild has not been completed then rebuild all settings.
	 */
	private void rebuildConfiguration(){	
		// The rebuild runs only while the rebuilder reports that it is not yet rebuilt.
		DPRebuilder rebuilder = new DPRebuilder(getApplicationContext());
        
        // Rebuild old settings.
        if (!rebuilder.isRebuilded()){
        	// Slot 0 is always true, so the combined result depends only on the eight rebuild
        	// calls.
        	final boolean lastRebuildExecuted = true;
        	final boolean rebuildSettings [] = new boolean[9];

            rebuildSettings[0] = lastRebuildExecuted;
            
            // Rebuild system settings.
            rebuildSettings[1] = rebuilder.rebuildSystemSettings();
        	
            // Rebuild system mods.
        	rebuildSettings[2] = rebuilder.rebuildSystemMods();
        	
        	// Rebuild global game settings.
        	rebuildSettings[3] = rebuilder.rebuildGameSettings();
        	
        	// Rebuild fast game settings.
        	rebuildSettings[4] = rebuilder.rebuildGameFastSettings();
        	
        	// Rebuild pet's settings.
        	rebuildSettings[5] = rebuilder.rebuildDragonSettings();
        	
        	// Rebuild user settings.
        	rebuildSettings[6] = rebuilder.rebuildUserSettings();
        	
        	// Rebuild user amounts.
        	rebuildSettings[7] = rebuilder.rebuildUserAmounts();
        	
        	// Rebuild user scores.
        	rebuildSettings[8] = rebuilder.rebuildUserScores();
        	
        	boolean isRebuilded = true;
        	
        	// The loop ANDs all nine slots together. For example, if only rebuildUserScores
        	// returns false, isRebuilded ends up false and rebuildCompleted is not called.
        	for (boolean rebuilded: rebuildSettings){
        		isRebuilded &= rebuilded;
        	}
        	
        	if (isRebuilded){
        		rebuilder.rebuildCompleted();
        	}
        }
	}

	 /**
	  * This inner class runs on a worker thread. It uses the outer activity's fields and methods
	  * and fills the static DPResources.
	  */
	 class ResourcesLoader implements Runnable {
		  @Override
		  public void run() {
			try {
				// Remove old textures from cache
	        	DPUtil.removeOldTextures();

				// Context is captured once and shared with restore and loadTextures.
				final Context context = getApplicationContext();
	    		
	    		// Rebuilding system and settings if needed	
	    		rebuildConfiguration();
	    		
	    		// important after rebuilding
	    		restore(context);
	    		// This must come after rebuildConfiguration and restore, so user data is read from
	    		// the rebuilt settings.
	    		UserRestore.restore(context);
	    		
	    		// Load screen metrics
	    		loadMetrics();
	    		
	    		// Load SFX settings
	            DPResources.loadSfxSettings(getApplicationContext());
	            
	            // Instantiate the Android Audio
	            audio = new AndroidAudio(SplashScreenActivity.this);
        		// The audio object must exist before loadMusic, loadSounds and loadStadiumSounds,
        		// since each one passes it to its loaders.
        		updateProgress();
	            
	            // Load music and sounds
	            loadMusic();
	            updateProgress();
	            
	            loadSounds();
	            updateProgress();
	            
	            // Load stadium sounds.
	    		loadStadiumSounds();
	        	updateProgress();
				
				// Load textures
				try {
					// A failed texture load is logged, and analytics and the rest of the loader
					// continue.
					loadTextures(context);
		        	
				}catch(Exception e){
					e.printStackTrace();
				}
				
				// Analytics here
				try {
					/* Coins */
					final Wallet WALLET = new DPWallet(SplashScreenActivity.this);
					// The current coin balance and DNA value are sent as startup analytics events.
					// Failures, including Errors, are logged and loading continues.
					Analytics.registerEvent(SplashScreenActivity.this, new CoinsEvent(SplashScreenActivity.this, WALLET.getAmount(Currency.COINS)));
					
					/* DNA */
					Analytics.registerEvent(SplashScreenActivity.this, new DnaEvent(SplashScreenActivity.this, DragonStatsData.getDNAValue(SplashScreenActivity.this)));
					
				}catch(Exception e){
					e.printStackTrace();
				}catch(Error e){
					e.printStackTrace();
				}
	            // This is the final progress step before the dialog is closed.
	            updateProgress();
			}
			catch(RuntimeException e){
				// A runtime exception stops the remaining steps, but execution still reaches the
				// two posts below, so the dialog closes and the main menu opens.
				e.printStackTrace();
			}
	        
        	// this runnable is executed on the main thread's loop
        	updateHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						if (SplashScreenActivity.this.progressDialog != null){
							SplashScreenActivity.this.progressDialog.dismiss();
				        	// Clearing the field makes any later increment task a no-op.
				        	SplashScreenActivity.this.progressDialog=null;
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
        	
        	// this runnable is executed on the main thread's loop
        	updateHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						Context context = getApplicationContext();      
				        // The main menu intent comes from IntentHelper and is started from this
				        // activity.
				        Intent intent = IntentHelper.getMainMenu(context);
				        IntentHelper.launchActivityTask(SplashScreenActivity.this, intent);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});

		  }

	  }

}
