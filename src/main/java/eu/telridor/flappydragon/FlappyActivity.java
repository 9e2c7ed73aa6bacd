/*
 * Runs one round of the flappy mini-game on top of a game view, moving it through GameState values
 * NOT_STARTED, STARTED, PAUSED and END. onCreate reads the screen size, builds memory and bitmaps,
 * wires the view, loads sounds and opens the start dialog. From there, start, pause, resume and
 * stop drive both the view and the music, and each state change opens the next dialog. The game
 * view calls back into the sound players and the updateScore and updateDistance counters. When the
 * game ends, openGameOverDialog stores the results, pays coins into the wallet and may show an
 * interstitial ad.
 */
package eu.telridor.flappydragon;

import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.activity.base.AllActivity;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Music;
import eu.telridor.dutils.sfx.Sound;
import eu.telridor.dutils.tools.Dialogs;
import eu.telridor.flappydragon.components.BitmapManager;
import eu.telridor.flappydragon.components.DragoBitmapManager;
import eu.telridor.flappydragon.game.FlappyGameView;
import eu.telridor.flappydragon.memory.DragonFlappyMem;
import eu.telridor.flappydragon.memory.FlappyMem;
import eu.telridor.game.enums.GameState;
import eu.telridor.thirdparties.Policy;
import eu.telridor.thirdparties.admob.Admob;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.FlappyEvent;
import eu.telridor.wallet.Currency;

public class FlappyActivity extends AllActivity {
	
	/**
	 * Placeholder values until readMetrics overwrites them in onCreate; other classes can read
	 * them as static fields.
	 */
	public static float screenDpi = 1;
	public static int screenDensity = 1;
	public static int screenWidth = 100;
	public static int screenHeight = 100;
	
	private final Handler handler = new Handler();
	
	/**
	 * Public so other classes can read or change it; pause, stop and onBackPressed branch on it.
	 */
	public GameState gameState;
	private BitmapManager bitmapManager;
	private FlappyMem memory;

	private FlappyGameView gameView;
	private TextView counterScore;
	private TextView counterDistance;
	
	private Music music;
	private Sound soundTap;
	private Sound soundScore;
	private Sound soundCrash;
	
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flappy_game);
		// Must run before the DragoBitmapManager is built, because that constructor takes
		// screenWidth and screenHeight, which would otherwise still be 100.
		readMetrics();
		
		this.memory = new DragonFlappyMem(this.getApplicationContext());
		
		this.bitmapManager = new DragoBitmapManager(this.getApplicationContext(), screenWidth, screenHeight);
		
		this.gameView = (FlappyGameView) this.findViewById(R.id.game_view);
		// Places the surface above the window and makes it transparent, so the layout's score and
		// distance views under it stay visible.
		this.gameView.setZOrderOnTop(true);
		this.gameView.getHolder().setFormat(PixelFormat.TRANSPARENT);
		this.gameView.setBitmapManager(this.bitmapManager);
		this.gameView.setParent(this);
		
		this.gameState = GameState.NOT_STARTED;
		
		this.counterScore = (TextView) this.findViewById(R.id.score_text_view);
		this.counterDistance = (TextView) this.findViewById(R.id.distance_text_view);
		
		loadSfx();
		openInitialDialog();
		interstitialAd = Admob.loadInterstitialAdInstantly(this);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// Leaving the screen mid-game becomes a pause; pause itself does nothing unless the state
		// is STARTED.
		pause();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Ends a running or paused game first so its results are recorded before resources are
		// released.
		stop();
		try {
			if(this.bitmapManager != null){
				this.bitmapManager.clean();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			stopMusic();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// One try covers all four releases, so an exception in an earlier dispose skips the ones
		// after it.
		try {
			music.dispose();
			soundTap.dispose();
			soundScore.dispose();
			soundCrash.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed(){
		if(gameView == null){
			super.onBackPressed();
		}
		// Back pauses a running game and closes the activity before the first start; in PAUSED and
		// END it does nothing, and the cancel-proof dialogs handle input.
		switch (gameState) {
		case STARTED:
			this.pause();
			break;
		case NOT_STARTED:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	private void readMetrics(){
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	    // density is the scale factor (for example 2.0), while densityDpi is the dots-per-inch
	    // value (for example 320).
	    screenDpi = displayMetrics.density;
	    screenWidth = displayMetrics.widthPixels;
	    screenHeight = displayMetrics.heightPixels;
	    screenDensity = displayMetrics.densityDpi;
	}
	
	private void loadSfx(){
		DPResources.loadSfxSettings(getApplicationContext());
		AndroidAudio androidAudio = new AndroidAudio(this);

		music = DUtilsSfx.loadMusic(this, androidAudio, "music/flappy_music.mp3", true);
		soundTap = DUtilsSfx.loadSound(this, androidAudio, "sounds/flappy/tap.mp3");
		soundScore = DUtilsSfx.loadSound(this, androidAudio, "sounds/flappy/score.mp3");
		soundCrash = DUtilsSfx.loadSound(this, androidAudio, "sounds/flappy/crash.mp3");
	}
	
	public void openInitialDialog(){
		final Dialog dialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.flappy_dialog_initial);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// The dialog cannot be cancelled, so the only way out of it is the start button.
		dialog.setCancelable(false);
		
		View button = dialog.findViewById(R.id.button_start);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				start();
			}
		});
		
		dialog.show();
	}
	
	public void openPauseDialog(){
		final Dialog dialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.flappy_dialog_pause);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setCancelable(false);
		
		View button = dialog.findViewById(R.id.button_resume);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				resume();
			}
		});
		
		button = dialog.findViewById(R.id.button_end);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				stop();
			}
		});
		
		// Opened through Dialogs.show instead of dialog.show, unlike the initial dialog.
		Dialogs.show(this, dialog);
	}
	
	public void openGameOverDialog(){
		final Dialog dialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.flappy_dialog_end);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setCancelable(false);
		
		View button = dialog.findViewById(R.id.button_again);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				restart();
			}
		});
		
		button = dialog.findViewById(R.id.button_end);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		
		TextView counterScore = (TextView) dialog.findViewById(R.id.score_counter);
		TextView counterBestScore = (TextView) dialog.findViewById(R.id.best_score_counter);
		TextView counterDistance = (TextView) dialog.findViewById(R.id.distance_counter);
		TextView counterCoins = (TextView) dialog.findViewById(R.id.coins_counter);
		
		float distance = gameView.getDistance();
		int score = gameView.getScore();
		// Each point is worth five coins; a score of 7 pays 35.
		int coins = score * 5;
		
		int bestScore = memory.getBestScore();
		// The stored best changes only on a strict improvement, and the dialog then shows the new
		// score as the best.
		if(score > bestScore){
			memory.saveBestScore(score);
			bestScore = score;
		}
		
		memory.addDistance(distance);
		memory.addPlayedGame();
		
		// Catching both Exception and Error means an analytics failure cannot stop the dialog or
		// the coin payout.
		try {
			Analytics.registerEvent(this, new FlappyEvent(score));
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		
		counterScore.setText(DPUtil.formatNumber(score));
		counterBestScore.setText(DPUtil.formatNumber(bestScore));
		counterDistance.setText(DPUtil.formatDistance(distance));
		counterCoins.setText(DPUtil.formatNumber(coins));
		
		try {
			DPWallet wallet = new DPWallet(getApplicationContext());
			wallet.add(Currency.COINS, coins);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		
		Dialogs.show(this, dialog);
		
		// Runs after the memory updates above, so the achievement checks see this game's score,
		// distance and played-game count.
		Unlocker.validateFlappyAchievements(this, memory);
		Admob.tryToShowInterstitial(this, interstitialAd, Policy.MINI_GAME);
	}
	
	// Music operations
	public void startMusic(){
		// Plays 0.1 below the configured volume; with volumeMusic 0.8 this is 0.7, while
		// resumeMusic uses 0.6.
		DUtilsSfx.playMusic(music, DPResources.volumeMusic - 0.1f, DPResources.isMusicEnabled);
	}
	
	public void resumeMusic(){
		DUtilsSfx.resumeMusic(music, DPResources.volumeMusic - 0.2f, DPResources.isMusicEnabled);
	}
	
	public void pauseMusic(){
		DUtilsSfx.pauseMusic(music);
	}
	
	/**
	 * Pausing and then rewinding makes the next startMusic play from the beginning.
	 */
	public void stopMusic() {
		DUtilsSfx.pauseMusic(music);
	    DUtilsSfx.rewindMusic(music);
	}
	
	public void rewindMusic(){
		DUtilsSfx.rewindMusic(music);
	}

	// Sound operations
	public void playSoundTap(){
		// The tap sound is louder than the base sound volume and uses a rate argument of 1.5,
		// where crash and score use 1.
		DUtilsSfx.playSound(soundTap, DPResources.volumeSound + 0.2f, 1.5f, DPResources.isSoundEnabled);
	}
	
	public void playSoundCrash(){
		DUtilsSfx.playSound(soundCrash, DPResources.volumeSound + 0.25f, 1f, DPResources.isSoundEnabled);
	}
	
	public void playSoundScore(){
		DUtilsSfx.playSound(soundScore, DPResources.volumeSound + 0.1f, 1f, DPResources.isSoundEnabled);
	}
	
	// Game operations
	public void start(){
		gameState = GameState.STARTED;
		// Rewinding first makes every run, including restart, begin the music from the top.
		rewindMusic();
		startMusic();
		gameView.FlappyGameView_OnResume();
		gameView.startGame();
	}
	
	public void restart(){
		start();
	}
	
	public void pause(){
		if(gameState != GameState.STARTED){
			return;
		}
		gameState = GameState.PAUSED;
		pauseMusic();
		
		// The pause dialog is posted to the handler, so it opens after this method and the game
		// view's pause calls have finished.
		handler.post(new Runnable() {
			@Override
			public void run() {
				openPauseDialog();
			}
		});
		
		gameView.FlappyGameView_OnPause();
		gameView.pauseGame();
	}
	
	public void resume(){
		gameState = GameState.STARTED;
		gameView.FlappyGameView_OnResume();
		gameView.resumeGame();
		resumeMusic();
	}
	
	public void stop(){
		// Only a running or paused game can end, which keeps onDestroy and the pause dialog's end
		// button from opening a second game-over dialog.
		if(gameState != GameState.STARTED && gameState != GameState.PAUSED){
			return;
		}
		gameState = GameState.END;
		stopMusic();
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				openGameOverDialog();
			}
		});
		
		gameView.FlappyGameView_OnPause();
		gameView.stopGame();
	}
	
	/**
	 * The text is set inside runOnUiThread, so callers on other threads can use this; the TextView
	 * is looked up again if the field is null.
	 */
	public void updateScore(final int score){
		try {
			if(this.counterScore == null){
				this.counterScore = (TextView) findViewById(R.id.score_text_view);
			}
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						counterScore.setText(DPUtil.formatNumber(score));
					} catch (Exception e) {
						e.printStackTrace();
					} catch (Error e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}
	
	public void updateDistance(final float distance){
		try {
			if(this.counterDistance == null){
				this.counterDistance = (TextView) findViewById(R.id.distance_text_view);
			}
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// The metre suffix is added only here; the game-over dialog shows the
						// formatted distance without it.
						counterDistance.setText(DPUtil.formatDistance(distance) + " m");
					} catch (Exception e) {
						e.printStackTrace();
					} catch (Error e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}
	
}
