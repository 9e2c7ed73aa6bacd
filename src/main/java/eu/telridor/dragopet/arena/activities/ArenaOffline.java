/*
 * Runs an offline arena match against a computer opponent, switching between a timed jewels puzzle
 * round and a 3D battle round drawn by the min3d renderer. onCreateSetContentView reads the intent
 * and screen metrics, builds the puzzle config and the views, then shows a loader. The renderer's
 * initScene builds the BattleGame, loads both dragons, hides the loader and opens the start
 * dialog. showRoundEnd turns the jewels view's stats into the player's attack and defence and
 * starts the fight, and notifyBattleRoundEnd either ends the match or schedules the next jewels
 * round. myData, opData and round carry over between rounds, and view changes are posted through
 * handler.
 */
package eu.telridor.dragopet.arena.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Achievements;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.arena.ArenaHelper;
import eu.telridor.dragopet.arena.ArenaResources;
import eu.telridor.dragopet.arena.components.BattleGame;
import eu.telridor.dragopet.arena.components.runnables.InitialRunnable;
import eu.telridor.dragopet.arena.data.BattleDragonData;
import eu.telridor.dragopet.arena.data.PlayerBattleData;
import eu.telridor.dragopet.arena.dialogs.EndMatchDialog;
import eu.telridor.dragopet.arena.dragons.BattleDragon;
import eu.telridor.dragopet.arena.events.BattleEvent;
import eu.telridor.dragopet.arena.events.descriptions.FullDragonDescription;
import eu.telridor.dragopet.arena.events.red_family.RedFamilyEvent;
import eu.telridor.dragopet.arena.jewels.BattleActivity;
import eu.telridor.dragopet.arena.jewels.BattleStats;
import eu.telridor.dragopet.arena.jewels.core.JewelsView;
import eu.telridor.dragopet.arena.stats.ArenaCounters;
import eu.telridor.dragopet.arena.stats.OfflineCounters;
import eu.telridor.dragopet.arena.utils.MatchResult;
import eu.telridor.dragopet.commons.enums.DragonBattleAnimation;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.elements.Elements;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dragopet.utilities.stats.DragonStats;
import eu.telridor.dragopet.utilities.stats.PetStats;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Music;
import eu.telridor.dutils.tools.Threads;
import eu.telridor.petjewels.base.CampaignGame;
import eu.telridor.petjewels.base.enums.Restrictions;
import eu.telridor.petjewels.system.MissionConfig;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.RedFamilyArenaEvent;

import min3d.core.RendererActivity;
import min3d.vos.Number3d;

/**
 * Arena activity.
 * 
 * @see RedFamilyEvent
 */
public class ArenaOffline extends RendererActivity implements BattleActivity {
	/**
	 * Starting life of both players and the maximum of both life bars.
	 */
	private static final int DEFAULT_LIFE = 50;
	/**
	 * Delay in milliseconds, passed to postDelayed, between showing the round pop up and starting
	 * the next jewels round.
	 */
	private static final int ROUND_DELAY = 1500;
	/**
	 * Once round passes this value, notifyBattleRoundEnd decides the match by comparing the
	 * remaining life.
	 */
	private static final int MAX_ROUNDS = 3;
	/**
	 * Child indexes of battleFlipper: 0 is the jewels screen and 1 is the battle screen.
	 */
	private static final int SCREEN_JEWELS_NR = 0;
	private static final int SCREEN_BATTLE_NR = 1;
	private static final int MAX_ROUND_TIME = 25;
	/**
	 * Filled by readMetrics; until then they keep these placeholder defaults. screenDpi receives
	 * metrics.density and screenDensity receives metrics.densityDpi.
	 */
	public static int screenWidth = 100;
	public static int screenHeight = 100;
	public static int screenDensity = 1;
	public static float screenDpi = 1;
	/**
	 * Shared with ArenaOfflineDebug, which changes it and shifts both dragon models along z by its
	 * value.
	 */
	public static float DEBUG_Z = 0.0f;
	/**
	 * Created with the activity, so it is bound to the main looper and every posted Runnable runs
	 * on the UI thread.
	 */
	private final Handler handler = new Handler();
	/**
	 * Life carries over from round to round, while attack and defence are overwritten at the end
	 * of each jewels round in showRoundEnd.
	 */
	private final PlayerBattleData myData = new PlayerBattleData(DEFAULT_LIFE, 0, 0);
	private final PlayerBattleData opData = new PlayerBattleData(DEFAULT_LIFE, 0, 0);
	private BattleGame battle;
	private Number3d center = new Number3d(0, 0, 0);
	private TextView timeCounter;
	private TextView roundCounter;
	private ViewFlipper battleFlipper;
	private ProgressBar playerLifeBar;
	private ProgressBar opponentLifeBar;
	/**
	 * 1-based battle round number; notifyBattleRoundEnd increments it before checking the match
	 * result.
	 */
	private int round = 1;
	private MissionConfig config;
	private BattleEvent battleEvent;
	private TextView playerMiniAtkCounter;
	private TextView playerMiniDefCounter;
	private TextView playerBattleAtkCounter;
	private TextView playerBattleDefCounter;
	private TextView opponentMiniAtkCounter;
	private TextView opponentMiniDefCounter;
	private TextView opponentBattleAtkCounter;
	private TextView opponentBattleDefCounter;
	private ArenaCounters arenaCounters;
	private View skipButton;
	private TextView dragonNamePlayer;
	private TextView dragonNameOpponent;
	/**
	 * Stays 0 unless the starting intent carries an "opponentNr" extra.
	 */
	private int opponentNr;
	/**
	 * Loaded once in onCreate and passed back to playMusic, which returns the instance to keep.
	 */
	private Music musicJewels = null;
	private Music musicBattle = null;
	private PetStats petStats;

	@Override
	protected void onStart() {
		super.onStart();
		Analytics.start(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Analytics.stop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on every pause means a match is never resumed after the activity leaves the
		// foreground.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopMusic(musicBattle);
		stopMusic(musicJewels);
		System.exit(0);
	}

	@Override
	public void onBackPressed() {
		// Replaces the default finish with a prompt from DialogHelper.
		DialogHelper.onBackButtonPrompt(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the hardware volume keys change the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		DPResources.loadSfxSettings(this);
		AndroidAudio androidAudio = new AndroidAudio(this);
		musicJewels = DUtilsSfx.loadMusic(this, androidAudio,
				"music/arena_jewels.mp3", true);
		musicBattle = DUtilsSfx.loadMusic(this, androidAudio,
				"music/arena_battle.mp3", true);
		ArenaResources.loadSounds(this, androidAudio);
	}

	protected void playMusicJewels() {
		musicJewels = DUtilsSfx.playMusic(this,
				"music/arena_jewels.mp3", true,
				musicJewels, DPResources.volumeMusic - 0.35f,
				DPResources.isMusicEnabled);
	}

	protected void playMusicBattle() {
		musicBattle = DUtilsSfx.playMusic(this,
				"music/arena_battle.mp3", true,
				musicBattle, DPResources.volumeMusic - 0.35f,
				DPResources.isMusicEnabled);
	}

	protected void stopMusic(Music music) {
		// Pausing and then rewinding makes the next playMusic call start the track from its
		// beginning.
		DUtilsSfx.pauseMusic(music);
		DUtilsSfx.rewindMusic(music);
	}

	private void validateIntent() {
		// A missing intent, missing extras or a missing key each leave opponentNr unchanged.
		Intent i = getIntent();
		if (i == null) {
			return;
		}
		Bundle extras = i.getExtras();
		if (extras == null) {
			return;
		}
		if (extras.containsKey("opponentNr")) {
			opponentNr = extras.getInt("opponentNr");
		}
	}

	@Override
	protected void onCreateSetContentView() {
		AchievementManager.init(this, "010ach", new Achievements(this));
		battleEvent = new RedFamilyEvent(this);
		arenaCounters = new OfflineCounters(this);
		petStats = new DragonStats(this);
		DragonStatsData dragonStatsData = new DragonStatsData(this);
		validateIntent();
		readMetrics();
		this.config = CampaignGame.getGameConfig(100);
		this.config = new MissionConfig(100, 9, 9);
		// The jewels rounds run under a time limit of MAX_ROUND_TIME, with 7 gem types.
		this.config.setRestriction(Restrictions.TIME).setGemTypes(7)
				.setMaxTime(MAX_ROUND_TIME);
		setContentView(R.layout.layout_arena);
		ViewGroup sceneLayout;
		sceneLayout = (ViewGroup) findViewById(R.id.scene_layout);
		// The GL surface from the renderer base class is placed in a container of fixed height
		// from arena_scene_height, spanning the full width.
		int height = getResources().getDimensionPixelSize(
				R.dimen.arena_scene_height);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, height);
		sceneLayout.setLayoutParams(lp);
		sceneLayout.addView(_glSurfaceView);
		battleFlipper = (ViewFlipper) findViewById(R.id.battle_flipper);
		timeCounter = (TextView) findViewById(R.id.time_counter);
		roundCounter = (TextView) findViewById(R.id.round_counter);
		playerMiniAtkCounter = (TextView) findViewById(R.id.mini_counter_atk);
		playerMiniDefCounter = (TextView) findViewById(R.id.mini_counter_def);
		playerBattleAtkCounter = (TextView) findViewById(R.id.battle_counter_atk);
		playerBattleDefCounter = (TextView) findViewById(R.id.battle_counter_def);
		opponentMiniAtkCounter = (TextView) findViewById(R.id.mini_counter_atk_opponent);
		opponentMiniDefCounter = (TextView) findViewById(R.id.mini_counter_def_opponent);
		opponentBattleAtkCounter = (TextView) findViewById(R.id.battle_counter_atk_opponent);
		opponentBattleDefCounter = (TextView) findViewById(R.id.battle_counter_def_opponent);
		// The opponent's stats are shown as "?"; updateBattleStats writes only the player's attack
		// and defence text, so these keep the placeholder.
		opponentMiniAtkCounter.setText("?");
		opponentMiniDefCounter.setText("?");
		opponentBattleAtkCounter.setText("?");
		opponentBattleDefCounter.setText("?");
		skipButton = findViewById(R.id.skip_round_button);
		skipButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button hides itself, and showSkipButton shows it again. battle.skipRound is
				// run on a separate thread through Threads.startAndJoin before the skip sound
				// plays.
				v.setVisibility(View.GONE);
				Threads.startAndJoin(new Thread(new Runnable() {

					@Override
					public void run() {
						battle.skipRound();
					}
				}));
				ArenaHelper.playSkipRound();
			}
		});
		dragonNamePlayer = (TextView) findViewById(R.id.player_dragon_name);
		dragonNameOpponent = (TextView) findViewById(R.id.opponent_dragon_name);
		ImageView imgView = (ImageView) findViewById(R.id.dragon_element_mini_icon);
		// The element icon is optional in the layout, so it is only set when the view exists.
		if (imgView != null) {
			imgView.setBackgroundResource(Elements
					.getElementImage(dragonStatsData.getElement()));
			imgView.setVisibility(View.VISIBLE);
		}
		playerLifeBar = (ProgressBar) findViewById(R.id.life_progress_bar_player);
		opponentLifeBar = (ProgressBar) findViewById(R.id.life_progress_bar_opponent);
		// Resets both bars to full at DEFAULT_LIFE, out of DEFAULT_LIFE.
		resetBars();
		loadBitmaps();
		showSceneLoader();
	}

	private void resetBars() {
		playerLifeBar.setProgress(DEFAULT_LIFE);
		playerLifeBar.setMax(DEFAULT_LIFE);
		opponentLifeBar.setProgress(DEFAULT_LIFE);
		opponentLifeBar.setMax(DEFAULT_LIFE);
	}

	private void prepareBattleLayout() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				timeCounter.setVisibility(View.GONE);
			}
		});
	}

	private void prepareJewelsLayout() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				timeCounter.setVisibility(View.VISIBLE);
			}
		});
	}

	private void switchToJewels() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// A new JewelsView is built for each round and drawn transparently on top of other
				// surfaces. showRoundEnd reads child 0 of the container and then removes every
				// child, so the container holds at most one board.
				final JewelsView jewels = new JewelsView(ArenaOffline.this);
				jewels.setZOrderOnTop(true);
				jewels.getHolder().setFormat(PixelFormat.TRANSPARENT);
				jewels.setBitmapManager(DPBitmaps.bitmapManager);
				jewels.startRound(round);
				LinearLayout lLayout = (LinearLayout) battleFlipper
						.findViewById(R.id.jewels_view_container);
				lLayout.addView(jewels);
				battleFlipper.setDisplayedChild(SCREEN_JEWELS_NR);
			}
		});
	}

	private void switchToBattle() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				battleFlipper.setDisplayedChild(SCREEN_BATTLE_NR);
			}
		});
	}

	private void readMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		screenDpi = metrics.density;
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		screenDensity = metrics.densityDpi;
	}

	private void loadBitmaps() {
		// 9 tiles across the screen width minus the table margins
		int length = (screenWidth - 18) / 9;
		// Example: with screenWidth 720, length is (720 - 18) / 9 = 78, so bitmaps are requested
		// with sizes 76 and 78.
		DPBitmaps.bitmapManager.validateAndLoad(getApplicationContext(),
				length - 2, length);
	}

	@Override
	public void updateScene() {
		// Called every frame by the renderer; it rotates the camera around center, which stays at
		// the origin.
		battle.getBattleCamera().rotateScene(1.5f, 30, 50, center);
	}

	@Override
	public void initScene() {
		// Runs on the renderer side once the scene exists. The opponent's name, stadium and skin
		// come from the event description for opponentNr.
		battle = new BattleGame(this, scene, handler);
		battle.setCamera();
		battle.loadWorld();
		final BattleDragonData myDragonData = battle.loadPlayerDragon();
		final BattleDragonData opDragonData = battle
				.loadOponentDragon(loadOppenentData(battleEvent
						.getFullDragonDescription(opponentNr)));
		final BattleDragon playerDragon = battle.getPlayerDragon();
		final BattleDragon opponentDragon = battle.getOpponentDragon();
		// Both dragons are placed using the opponent's stadium, the player on the negative side of
		// the center and the opponent on the positive side.
		playerDragon.setDistanceBetweenDragonsFromCenter(
				opDragonData.getDragonStadium(),
				BattleDragon.DistanceSign.NEGATIVE);
		opponentDragon.setDistanceBetweenDragonsFromCenter(
				opDragonData.getDragonStadium(),
				BattleDragon.DistanceSign.POSITIVE);
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					playerDragon.playAnimation(DragonBattleAnimation.IDLE, true);
					// Starts the opponent's idle loop 100 to 449 ms after the player's:
					// Math.random() * 350 truncates to 0..349, and 100 is added. The sleep runs on
					// the handler's thread.
					Thread.sleep((int) (Math.random() * 350) + 100);
					opponentDragon.playAnimation(DragonBattleAnimation.IDLE,
							true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		setDragonNames(myDragonData.getDragonName(), opDragonData.getDragonName());
		// Only after both dragons are loaded does the start dialog open and the loader close.
		hideSceneLoader();
	}

	private void setDragonNames(final String playerDragonName, final String opponentDragonName) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (dragonNamePlayer != null) {
					// A null name is shown as an empty string instead of the text "null".
					dragonNamePlayer.setText(playerDragonName != null ? playerDragonName
							: "");
				}
				if (dragonNameOpponent != null) {
					dragonNameOpponent.setText(opponentDragonName != null ? opponentDragonName
							: "");
				}
			}
		});
	}

	private void showSceneLoader() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				openLoader();
			}
		});
	}

	private void hideSceneLoader() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				openInitialDialog();
				hideLoader();
			}
		});
	}

	private void openLoader() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				findViewById(R.id.arena_loader_layout).setVisibility(View.VISIBLE);
			}
		});
	}

	private void hideLoader() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				findViewById(R.id.arena_loader_layout).setVisibility(View.GONE);
			}
		});
	}

	private void openInitialDialog() {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(android.R.color.transparent);
		}
		dialog.setContentView(R.layout.arena_battle_start);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// Skips showing a window for an activity that is already finishing. The InitialRunnable is
		// created even when the dialog is not shown.
		if (!isFinishing()) {
			dialog.show();
		}
		new InitialRunnable(this, handler, dialog);
	}

	private void openEndDialog(final MatchResult res) {
		// Ends the match: stops the battle music, shows the result dialog, logs the wave, the
		// opponent and the result to analytics, and then checks the dragon-stat and arena
		// achievements.
		stopMusic(musicBattle);
		EndMatchDialog dialog = new EndMatchDialog(this, res, battleEvent, arenaCounters,
				petStats, opponentNr);
		dialog.show();
		Analytics.registerEvent(this,
				new RedFamilyArenaEvent(getApplicationContext(), battleEvent.getCurrentWaveNr(),
						opponentNr, res));
		Unlocker.validateDragonStats(this, petStats);
		Unlocker.validateArenaAchievements(this, arenaCounters);
	}

	/**
	 * Shows the round pop up, then starts the next jewels round after a delay.
	 */
	private void prepareForNextRound() {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(android.R.color.transparent);
		}
		dialog.setContentView(R.layout.arena_battle_round);
		// Unlike the start dialog, this pop up can be dismissed by touch. The delayed Runnable
		// still dismisses it and starts the round either way.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		if (!isFinishing()) {
			dialog.show();
		}
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				dialog.dismiss();
				startJewelsRound();
			}
		}, ROUND_DELAY);
	}

	public void startJewelsRound() {
		// Shows the timer, puts a new board on screen, switches the music to the jewels track and
		// displays the current round number.
		prepareJewelsLayout();
		switchToJewels();
		stopMusic(musicBattle);
		playMusicJewels();
		updateRound(round);
	}

	private BattleDragonData loadOppenentData(FullDragonDescription battleEvent) {
		BattleDragonData data = new BattleDragonData(battleEvent.getName(),
				battleEvent.getStadium(), battleEvent.getSkin());
		return data;
	}

	@Override
	public void showRoundEnd() {
		final LinearLayout lLayout = (LinearLayout) battleFlipper.findViewById(R.id.jewels_view_container);
		JewelsView oldView = (JewelsView) lLayout.getChildAt(0);
		// Player attack and defence come from the board that just finished. The opponent gets the
		// stats from its description, which randomizeStats then alters.
		BattleStats stats = oldView.getBattleStats();
		myData.setAtk(stats.getAtk());
		myData.setDef(stats.getDef());
		FullDragonDescription opDesc = battleEvent
				.getFullDragonDescription(opponentNr);
		opData.setAtk(opDesc.getAtk());
		opData.setDef(opDesc.getDef());
		opData.randomizeStats();
		stopMusic(musicJewels);
		playMusicBattle();
		handler.post(new Runnable() {

			@Override
			public void run() {
				prepareBattleLayout();
				switchToBattle();
				battle.startFighting(myData, opData);
				// Runs after startFighting, so the old board is discarded only once the battle
				// screen is up.
				lLayout.removeAllViews();
			}
		});
	}

	public void showMatchResult(final MatchResult result) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				openEndDialog(result);
			}
		});
	}

	@Override
	public void notifyBattleRoundEnd() {
		// Life is checked before the round limit, so a knockout ends the match in any round. If
		// both lives are 0 or less, the result is TIE whatever their values.
		round++;
		if (myData.getLife() <= 0) {
			if (opData.getLife() <= 0) {
				showMatchResult(MatchResult.TIE);
				return;
			} else {
				showMatchResult(MatchResult.LOST);
				return;
			}
		} else {
			if (opData.getLife() <= 0) {
				showMatchResult(MatchResult.WON);
				return;
			}
		}
		// Example: after the third battle round, round becomes 4, which is greater than 3. With
		// life 20 against 12 the result is WON, with 12 against 20 it is LOST, and equal life
		// gives TIE.
		if (round > MAX_ROUNDS) {
			int myLife = myData.getLife();
			int opLife = opData.getLife();
			if (myLife == opLife) {
				showMatchResult(MatchResult.TIE);
				return;
			} else {
				if (myLife > opLife) {
					showMatchResult(MatchResult.WON);
					return;
				} else {
					showMatchResult(MatchResult.LOST);
					return;
				}
			}
		}
		// The match continues: the round pop up is shown, and after ROUND_DELAY the next jewels
		// round starts.
		handler.post(new Runnable() {

			@Override
			public void run() {
				prepareForNextRound();
			}
		});
	}

	public void updateRound(final int round) {
		// The parameter shadows the field, so the value shown is the one passed in. Nothing is
		// posted before the views are bound.
		if (roundCounter == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				roundCounter.setText(String.valueOf(round));
			}
		});
	}

	@Override
	public void updateTime(final int time) {
		// Negative times are ignored, so the counter keeps its last non-negative value.
		if (timeCounter == null || time < 0) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				timeCounter.setText(String.valueOf(time));
			}
		});
	}

	@Override
	public void updateAtk(final int atk) {
		if (playerMiniAtkCounter == null || atk < 0) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				playerMiniAtkCounter.setText(String.valueOf(atk));
			}
		});
	}

	@Override
	public void updateDef(final int def) {
		if (playerMiniDefCounter == null || def < 0) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				playerMiniDefCounter.setText(String.valueOf(def));
			}
		});
	}

	@Override
	public void showSkipButton() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				skipButton.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void updateBattleStats(final BattleDragon playerDragon,
			final BattleDragon opponentDragon) {
		// Does nothing until all four counters are bound. Only the player's attack and defence
		// text change, while both life bars follow the dragons' current life.
		if (playerBattleAtkCounter == null || playerBattleDefCounter == null
				|| opponentBattleAtkCounter == null
				|| opponentBattleDefCounter == null) {
			return;
		}
		handler.post(new Runnable() {

			@Override
			public void run() {
				playerBattleAtkCounter.setText(String.valueOf(playerDragon
						.getAtk()));
				playerBattleDefCounter.setText(String.valueOf(playerDragon
						.getDef()));
				playerLifeBar.setProgress(playerDragon.getLife());
				opponentLifeBar.setProgress(opponentDragon.getLife());
			}
		});
	}

	@Override
	public MissionConfig getConfig() {
		return config;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ArenaOfflineDebug.createContextMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu items are passed to ArenaOfflineDebug together with the current BattleGame.
		return ArenaOfflineDebug.debugOptionsItemSelected(this, battle, item);
	}

}
