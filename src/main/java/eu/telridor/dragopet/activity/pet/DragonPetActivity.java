package eu.telridor.dragopet.activity.pet;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import eu.telridor.PetUtils;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.DragoApp;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.components.ButtonsManager;
import eu.telridor.dragopet.components.LayoutManager;
import eu.telridor.dragopet.dialog.BookPage;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.dialog.GamesBook;
import eu.telridor.dragopet.game.Game;
import eu.telridor.dragopet.game.rewards.Reward;
import eu.telridor.dragopet.game.threads.DragonThread;
import eu.telridor.dragopet.game.threads.EnvironmentThread;
import eu.telridor.dragopet.game.world.World;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.dragopet.notifications.NotificationProvider;
import eu.telridor.dragopet.threads.ScreenRunnable;
import eu.telridor.dragopet.threads.ScreenShotRunnable;
import eu.telridor.dragopet.threads.UpdateRunnable;
import eu.telridor.dragopet.threads.attributes.AttributesService;
import eu.telridor.dragopet.threads.attributes.AttributesTimer;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dragopet.utilities.VibratorController;
import eu.telridor.dragopet.view.DelayedButton;
import eu.telridor.dragopet.view.IconVerticalProgressBar;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.Sfx;
import eu.telridor.thirdparties.Policy;
import eu.telridor.thirdparties.admob.Admob;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import min3d.animation.AnimationObject3d;
import min3d.core.Scene;
import min3d.vos.CameraVo;

/**
 * This is the main pet screen. It builds the Game when the 3D scene initialises, and runs the
 * dragon and environment threads, the attributes timer and the music only between onResume and
 * onPause.
 */
public class DragonPetActivity extends PetActivity {

	public static float GLOBAL_SHIFT = 0f;

	/** Views */
	private Dialog dialogHelp = null;
	private ButtonsManager buttonsManager;
	private LayoutManager layoutManager;

	/** progress bars reference */
	private IconVerticalProgressBar progressBarHunger;
	private IconVerticalProgressBar progressBarDiscipline;
	private IconVerticalProgressBar progressBarHappiness;
	private IconVerticalProgressBar progressBarHygiene;

	/** attributes logic */
	private AttributesService attributesService;
	private AttributesTimer attributesTimer;

	/** Threads */
	private DragonThread dragonThread = null;
	private EnvironmentThread environmentThread = null;

	/** helper variable to know state of activity */
	private boolean isActivityRunning;

	/** The Game ! basic class that contains all game objects */
	private Game game;

	/** List of dialogs that were displayed */
	private final List<Dialog> listOfDialogs = new ArrayList<Dialog>();

	/**
	 * post a pet trainer update to the UI thread
	 */
	public void updatePetTrainer(final int value, final boolean flag){
		try{
			// Posting through the handler lets background threads request this update without
			// touching views themselves.
			handler.post(new UpdateRunnable(this, value, flag));
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
     * ==================================================================================<br>
	 * Initialization
	 * 
	 * ==================================================================================<br>
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Unlocker.validatePetTrainerLevel(DragonPetActivity.this, PetTrainer.getLevel(getApplicationContext()));

        DpDebug.printInfo("onCreate");
	}

	
	/**
	 * on create we need to set the content view and set initial values
	 */
	@Override
	protected void onCreateSetContentView(){
		/**
		 * on Create
		 */
		super.onCreateSetContentView();
	
		/**
		 * prepare the layout
		 */
		buttonsManager  = new ButtonsManager(this);
		layoutManager   = new LayoutManager(this, buttonsManager, handler);
		attributesService = AttributesService.getInstance(DragonPetActivity.this);
		attributesService.update(DragonPetActivity.this);
		
		/** init progress bars and their values */
		initProgressBars();
		// This reads the bar fields, so initProgressBars must run first or these calls hit null
		// bars.
		initAttributesValues();
		
		DialogHelper.openSalesDialog(this);
	}

	/**
	 * restart threads, music and timers when activity comes to foreground
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		/** set flag */
		isActivityRunning = true;
		
		Helper.changeLang(this, DPSettUser.loadLanguage(getApplicationContext()));
		resumeMusic();
		
		/** update pet stats */
		attributesService.update(DragonPetActivity.this);
		// A new timer is built on every resume and the previous one is stopped in onPause.
		// Creating it anywhere else would leave an older timer running.
		attributesTimer = new AttributesTimer(this, attributesService);
		
		/** start threads */
		dragonThread = new DragonThread(this); 
		dragonThread.start();
		
		environmentThread	= new EnvironmentThread(this);
		environmentThread.start();
		
		/** Layout Manager updates */
		if(layoutManager != null){ layoutManager.setInitialState();}
		
		/** re-enable all buttons */
		if(buttonsManager != null){ buttonsManager.enableAllButtons(); }
		
		/** update */
		NotificationProvider.update(getApplicationContext());
		
		/** _____________________________________________ */
		/** LOGIC */
		/** rewards */
		Reward.validateRewards(DragonPetActivity.this);
		
		/** check unlockers */
		Unlocker.validateDragonStadium(DragonPetActivity.this);
		Unlocker.validateGoodKeep(DragonPetActivity.this);
		
		clearScreen();
		
		displayAdmobAd();
		
		DpDebug.printInfo("onResume");
	}

	/**
	 * show AdMob ad just after onResume
	 */
	public void displayAdmobAd(){
		try{
			final InterstitialAd interstitialAd = getInterstitialAd();
			if(interstitialAd != null){
				interstitialAd.setAdListener(adListener);
				Admob.tryToShowInterstitial(this, interstitialAd, Policy.GAMEPLAY);
			}	
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private AdListener adListener = new AdListener() {
		@Override
		public void onAdClosed() {
			super.onAdClosed();
			try{
				((DragoApp)getApplication()).refreshInterstitialAd(DragonPetActivity.this);
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * get {@link InterstitialAd} from application; if there is no {@link InterstitialAd} it will start
	 * initialization process
	 * @return
	 */
	private InterstitialAd getInterstitialAd(){
		try{
			final DragoApp dragoApp = (DragoApp)getApplication();
			InterstitialAd interstitialAd = dragoApp.getInterstitialAd();
			// With no ad ready yet, this starts loading one and returns null, so nothing is shown
			// on this resume and a later resume can show it.
			if(interstitialAd == null){
				dragoApp.initInterstitialAd(this);
				return null;
			} else {
				return interstitialAd;
			}	
		} catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * resume music on activity start
	 */
	private void resumeMusic(){
		boolean isActive = false;
		try{

			// A music volume below 0.05 counts as muted, so no track is loaded or started at all.
			if(DPResources.volumeMusic < 0.05f){
				isActive = false;
			} else {
				isActive = true;	
			}
			
			if(isActive){
				// nextInt(3) yields 0, 1 or 2, one case per soundtrack, so each resume picks one
				// of the three at random.
				final int musicStyle = new Random().nextInt(3);
				switch (musicStyle) {
				case 0:
					initMusic1();
					break;
				case 1:
					initMusic2();
					break;
				case 2:
					initMusic3();
					break;
				}
			}
			
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * initialize and play soundtrack; it is one of available soundtracks for game
	 */
	private void initMusic1(){
		// Tracks are loaded into static DPResources fields only once and reused by later resumes
		// and activity instances.
		if(DPResources.musicGame1 == null){
			DPResources.musicGame1 = Sfx.loadMusic(new AndroidAudio(this), "music/music_1.mp3", true);
		}
		Sfx.playMusic(DPResources.musicGame1, DPResources.volumeMusic, DPResources.isMusicEnabled);
	}

	/**
	 * initialize and play soundtrack; it is one of available soundtracks for game
	 */
	private void initMusic2(){
		if(DPResources.musicGame2 == null){
			DPResources.musicGame2 = Sfx.loadMusic(new AndroidAudio(this), "music/music_2.mp3", true);
		}
		Sfx.playMusic(DPResources.musicGame2, DPResources.volumeMusic, DPResources.isMusicEnabled);
	}
	
	/**
	 * initialize and play soundtrack; it is one of available soundtracks for game
	 */
	private void initMusic3(){
		if(DPResources.musicGame3 == null){
			DPResources.musicGame3 = Sfx.loadMusic(new AndroidAudio(this), "music/music_3.mp3", true);
		}
		Sfx.playMusic(DPResources.musicGame3, DPResources.volumeMusic, DPResources.isMusicEnabled);
	}
	
	
	/**
	 * turn off background threads and clean up other objects
	 */
	@Override
	protected void onPause() {
		super.onPause();
		isActivityRunning = false;
		// Each shutdown step has its own try, so a failure stopping one thread still lets the
		// other thread stop, the game be cleaned up and the music pause.
		try{ dragonThread.stop(); } catch (Exception e){ e.printStackTrace();} 
		try{ environmentThread.stop(); } catch (Exception e){ e.printStackTrace();}
		// After this game is null until the next initScene, so updateScene and the update views
		// must tolerate a missing game.
		try{ cleanUp(); } catch (Exception e){ e.printStackTrace();}
		
		try{ 
			// All three tracks are paused because resumeMusic may pick a different one each time.
			// An earlier resume may have left another loaded track playing.
			Sfx.pauseMusic(DPResources.musicGame1); 
			Sfx.pauseMusic(DPResources.musicGame2); 
			Sfx.pauseMusic(DPResources.musicGame3); 
		} catch (Exception e){ 
			e.printStackTrace();
		}

		// Error is caught here as well, so a failure in the notification update cannot skip
		// closing dialogs and stopping the attributes timer below.
		try{NotificationProvider.update(getApplicationContext());} catch (Exception e){e.printStackTrace();} catch(java.lang.Error e){e.printStackTrace();}
		
		// Registered dialogs are dismissed on every pause and the list is emptied, so a dialog has
		// to be registered again to be closed on the next pause.
		closeAllRegisteredDialogs();
		
		if(attributesTimer != null){
			attributesTimer.stop();
		}
	}

	/** 
	 * good bye
	 */
	public void cleanUp(){
		if(game != null){
			game.cleanUp();
			game = null;
		}
	}

	/**
	 * this is called just before activity is destroyed; good place to recycle drawables
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		try{
			if (dialogHelp != null){
				dialogHelp.dismiss();
				dialogHelp = null;
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		
		/** this is just final sweep to be sure music has stopped */
		try{
			Sfx.stopMusic(DPResources.musicGame1);
			Sfx.stopMusic(DPResources.musicGame2);
			Sfx.stopMusic(DPResources.musicGame3);
		} catch (Exception e){e.printStackTrace();}
		
		/** unbind all drawables in activity; just in case */
		final View mainLayout = findViewById(R.id.layout_root);
		PetUtils.unbindDrawables(mainLayout);
		
	}


	/**
	 * onBackPressed opens the back button dialog instead of closing the activity
	 */
	@Override
	public void onBackPressed() {
		// Back never finishes the activity directly; the dialog opened here handles it.
		DialogHelper.openDragonBackButtonDialog(this);
		
		return;
	}

	/**
	 * we have 4 progress bars:<br>
	 * <lu>
	 * <li/> hunger<br>
	 * <li/> discipline<br>
	 * <li/> happiness<br>
	 * <li/> hygiene
	 * </lu>
	 * here we load progress bar references and set their icons
	 */
	private void initProgressBars(){
		progressBarHunger 		= (IconVerticalProgressBar)findViewById(R.id.gameVerticalProgressFed);
		progressBarDiscipline 	= (IconVerticalProgressBar)findViewById(R.id.gameVerticalProgressDiscipline);
		progressBarHappiness 	= (IconVerticalProgressBar)findViewById(R.id.gameVerticalProgressHappiness);
		progressBarHygiene 		= (IconVerticalProgressBar)findViewById(R.id.gameVerticalProgressHygiene);

		progressBarHunger.setIconImage(R.drawable.icon_progress_fed);
		progressBarDiscipline.setIconImage(R.drawable.icon_progress_discipline);
		progressBarHappiness.setIconImage(R.drawable.icon_progress_happiness);
		progressBarHygiene.setIconImage(R.drawable.icon_progress_hygiene);
	}

	/**
	 * set progress from stored DragonAttributes
	 */
	private void initAttributesValues(){
		DragonParams dragonAttributes;
		dragonAttributes = DPSettDragon.getDragonAttributes(getApplicationContext());

		// All four bars share a maximum of 200 and the stored attribute values are drawn against
		// that scale. For example, a hunger of 100 fills half of its bar.
		progressBarHunger.setMax(200);
		progressBarHunger.setProgress(dragonAttributes.hunger);
		progressBarDiscipline.setMax(200);
		progressBarDiscipline.setProgress(dragonAttributes.discipline);
		progressBarHappiness.setMax(200);
		progressBarHappiness.setProgress(dragonAttributes.happiness);
		progressBarHygiene.setMax(200);
		progressBarHygiene.setProgress(dragonAttributes.hygiene);
	}

	/**
	 * Clear the game screen<br>
	 * remove images of food, toy or broom from the mini game scene layout
	 */
	public void clearScreen(){
		try{
			// A null animation means the image is swapped without any transition.
			handler.post(new ScreenRunnable(null, R.drawable.clear_layout, (ImageView) findViewById(R.id.gameScreenImage)));
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set broom screen animated
	 */
	public void setBroomScreen(){
		Animation broomAnim = AnimationUtils.loadAnimation(this, R.anim.broom_in);
		// The 500 ms set here replaces whatever duration the animation resource declares. The same
		// value is used for broom in and broom out.
		broomAnim.setDuration(500);
		handler.post(new ScreenRunnable(broomAnim, R.drawable.screen_broom, (ImageView) findViewById(R.id.gameScreenImage)));
	}

	/**
	 * hide broom screen
	 */
	public void removeBroomScreen(){
		Animation broomAnim = AnimationUtils.loadAnimation(this, R.anim.broom_out);
		broomAnim.setDuration(500);
		handler.post(new ScreenRunnable(broomAnim, R.drawable.screen_broom, (ImageView) findViewById(R.id.gameScreenImage)));
	}

	/**
	 * create the game and hand its components to the background threads
	 */
	private void loadGame(){
		/** meassure time */
		DpDebug.tic();

		handler.sendEmptyMessage(666);
		// The Game has to exist before either thread gets its components. cleanUp later sets it
		// back to null, so every getter that reads game can see null after a pause.
		game	= new Game(this, this.scene, this.handler);
		handler.sendEmptyMessage(666);

		// dragonThread and environmentThread are only created in onResume, so this must run after
		// onResume, or these calls throw on null threads.
		dragonThread.addComponents(game, game.getWorld(), game.getDragon(),buttonsManager);
		environmentThread.addComponents(game, game.getWorld(), game.getDragon(),buttonsManager);

		if(layoutManager != null){
			layoutManager.setGame(game);
			layoutManager.validateFoods();
		}

		DpDebug.toc();
	}

	/**
	 * initialization of a 3D scene in DragonPetActivity
	 */
	@Override
	public void initScene() {
		showLoader();
		loadGame();
		hideLoader();
	}

	/**
	 * update scene; switches between day and night when requested
	 */
	@Override
	public void updateScene() {
		try{
			// updateScene can run while game is null, before loadGame or after cleanUp, so both
			// game and world are checked.
			if(game != null && game.getWorld() != null){
				final World world = game.getWorld();
				// A night request takes precedence. A day request is only looked at when no night
				// change happened in the same call.
				if(world.requestChangeToNight()){
					world.makeNight();
					try{
						layoutManager.setDayModeButtonVisibility(true);
					}catch(Exception e){
						e.printStackTrace();
					}
				} else {
					if(world.requestChangeToDay()){
						world.makeDay();
						try{
							layoutManager.setDayModeButtonVisibility(false);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * make screen shot using separate thread
	 */
	public void makePhoto(){
		try{
			// The screenshot work runs on its own thread, off the UI thread, and Error is caught
			// too so a failure to start it does not end the activity.
			new Thread(new ScreenShotRunnable(this)).start();
		}catch(Exception e){
			e.printStackTrace();
		}catch(java.lang.Error e){
			e.printStackTrace();
		}
	}
	
	public void openGamesBook(){
		try{
			final BookPage[] listOfBookPages = new BookPage[]{
					new BookPage(R.drawable.icon_arena128, IntentHelper.getArenaMenu(getApplicationContext()), getString(R.string.title_arena), getString(R.string.description_arena)),
					new BookPage(R.drawable.drago_defender, IntentHelper.getDragonDefender(getApplicationContext()), getString(R.string.title_dragon_defender), getString(R.string.description_dragon_defender)),
					new BookPage(R.drawable.icon_bubbles, IntentHelper.getBubblesShooter(getApplicationContext()), getString(R.string.title_bubbles_shooter), getString(R.string.description_bubbles_shooter)),
					new BookPage(R.drawable.icon_flappy_dragon, IntentHelper.getFlappyDragon(getApplicationContext()), getString(R.string.title_flappy_dragon), getString(R.string.description_flappy_dragonr)),
					new BookPage(R.drawable.icon_pet_jewels, IntentHelper.getPetJewels(getApplicationContext()), getString(R.string.title_pet_jewels), getString(R.string.description_pet_jewels)),
					new BookPage(R.drawable.icon_smasher, IntentHelper.getPetSmasher(getApplicationContext()), getString(R.string.title_smasher), getString(R.string.description_smasher)),
					new BookPage(R.drawable.tic_tac_toe, IntentHelper.getTicTacToe(getApplicationContext()), getString(R.string.title_tictactoe), getString(R.string.description_tictactoe)),
					new BookPage(R.drawable.mini_game_dragosnake, IntentHelper.getFoodFall(getApplicationContext()), getString(R.string.title_foodfall), getString(R.string.description_foodfall)),
					new BookPage(R.drawable.drago_hunter, IntentHelper.getDragoHunter(getApplicationContext()), getString(R.string.title_dragon_hunter), getString(R.string.description_dragon_hunter)),
					new BookPage(R.drawable.pet_eggs, IntentHelper.getPetEggs(getApplicationContext()), getString(R.string.title_pet_eggs), getString(R.string.description_pet_eggs)), 
					new BookPage(R.drawable.mini_game_dragomole, IntentHelper.getDragoMole(getApplicationContext()), getString(R.string.title_mole_splasher), getString(R.string.description_mole_splasher))
			};
			
			new GamesBook(this, listOfBookPages);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/** 
	 * create and show the full screen help dialog
	 */
	public void createHelpDialog(){
		// The dialog is kept in a field so onDestroy can dismiss it if it is still open.
		dialogHelp = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialogHelp.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(dialogHelp.getWindow() != null){
			dialogHelp.getWindow().setGravity(Gravity.CENTER);
			dialogHelp.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}

		dialogHelp.setContentView(R.layout.help_dragon_pet);
		dialogHelp.setCancelable(true);
		dialogHelp.show();	
	}


	/**
	 * Public getter
	 * @return
	 */
	public LayoutManager getLayoutManager(){
		return layoutManager;
	}

	public DelayedButton getButtonSyringe(){
		return (DelayedButton) layoutManager.getInjectionButton();
	}

	public Game getGame(){
		return game;
	}
	public ButtonsManager getButtonsManager(){
		return buttonsManager;
	}

	public VibratorController getVibrator(){
		return vibrator;
	}

	/**
	 * Progress bars
	 * 
	 * view modifications should be done within the UI thread
	 */

	/**
	 * update hunger progress view
	 */
	public void updateHungerView(final int progress){
		// The bars are null until onCreateSetContentView runs, so updates that arrive earlier are
		// dropped.
		if(progressBarHunger != null){
			progressBarHunger.setProgress(progress);
		}
	}

	/**
	 * update discipline progress view
	 * @param progress
	 */
	public void updateDisciplineView(final int progress){
		if(progressBarDiscipline != null){
			progressBarDiscipline.setProgress(progress);
		}
	}

	/**
	 * update happiness progress view
	 * @param progress
	 */
	public void updateHappinessView(final int progress){
		if(progressBarHappiness != null){
			progressBarHappiness.setProgress(progress);
		}

	}

	/**
	 * update hygiene progress view
	 * @param progress
	 */
	public void updateHygieneView(final int progress){
		if(progressBarHygiene != null){
			progressBarHygiene.setProgress(progress);
		}

	}



	/**
	 * get hygiene progress bar {@link IconVerticalProgressBar}
	 * @return
	 */
	public IconVerticalProgressBar getHygieneBar(){
		return progressBarHygiene;
	}

	/**
	 * public method to retrieve main model in PetActivity
	 */
	@Override
	public AnimationObject3d getMainModel() {
		// This has no null check on game. It is only valid between loadGame and cleanUp, while
		// getWorld and getCameraVo return null outside that window.
		return game.getDragon().getDragonModel();
	}

	/**
	 * public getter to retrieve World from DragonPetActivity
	 * @return
	 */
	@Override
	public World getWorld(){
		if(game != null){
			return game.getWorld();
		}

		return null;
	}

	/**
	 * get {@link CameraVo} from {@link World}
	 * @return {@link CameraVo}
	 */
	public CameraVo getCameraVo(){
		if(game != null){
			final World world = game.getWorld();
			if(world != null){
				final Scene scene = world.getScene();
				if(scene != null){
					return scene.camera();
				}
			}

		}
		return null;

	}

	/**
	 * check if activity is running
	 * @return
	 */
	public boolean isActivityRunning(){
		return isActivityRunning;
	}

	/**
	 * close all dialogs that were registered to be visible during application lifetime
	 */
	public void closeAllRegisteredDialogs(){
		try{
			for(final Dialog singleDialog : listOfDialogs){
				singleDialog.dismiss();
			}
			listOfDialogs.clear();
		} catch(Exception e){
			e.printStackTrace();
		}	
	}

	/**
	 * Register dialog for later usage; registered dialogs are closed when activity pauses
	 * @param d {@link Dialog}
	 */
	public void registerDialog(final Dialog d){
		listOfDialogs.add(d);
	}
	
	/**
	 * get current active handler
	 * @return {@link Handler}
	 */
	@Override
	public Handler getHandler(){
		return handler;
	}
	
	/**
	 * Add debug options menu
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		DragonPetActivityDebug.createContextMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return DragonPetActivityDebug.debugOptionsItemSelected(DragonPetActivity.this, game, item);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_dragon_pet;
	}
	
	@Override
	public int getSceneLayoutId() {
		return R.id.dragoSceneLayout;
	}
	
}
