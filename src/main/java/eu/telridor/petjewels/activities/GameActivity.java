/*
 * Runs one campaign mission screen for the level in GAME_LEVEL. onCreate stores the screen metrics
 * in static fields, reads the "mode" extra and builds the HUD from the MissionConfig that all
 * later methods share. As the ActivityMediator, it receives start, pause, resume, stop and restart
 * calls that it passes to SurfaceGameView and the music. Its score, moves, time and counter
 * setters queue their view changes on handler. Stopping a game opens the mission-completed dialog,
 * which saves the game's stats, adds coins to the wallet and logs an analytics event.
 */
package eu.telridor.petjewels.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.view.ExViewFlipper;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.petjewels.EJApp;
import eu.telridor.petjewels.EJResources;
import eu.telridor.petjewels.base.CampaignGame;
import eu.telridor.petjewels.base.components.ActivityMediator;
import eu.telridor.petjewels.base.enums.Goals;
import eu.telridor.petjewels.base.enums.Restrictions;
import eu.telridor.petjewels.base.threads.ElementalCounterIncrementer;
import eu.telridor.petjewels.dialogs.MissionObjectivesDialog;
import eu.telridor.petjewels.dialogs.PauseDialog;
import eu.telridor.petjewels.memory.StatsMem;
import eu.telridor.petjewels.memory.stats.Stats;
import eu.telridor.petjewels.surface.SurfaceGameView;
import eu.telridor.petjewels.system.Config;
import eu.telridor.petjewels.system.MissionConfig;
import eu.telridor.petjewels.views.ScoreProgressBar;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.JewelsEvent;
import eu.telridor.wallet.Currency;

/**
 * Carries the game view, the MissionConfig and the HUD views that every game action and HUD setter
 * reads, all set up in onCreate.
 */
public class GameActivity extends EjActivity implements ActivityMediator {

  public static int GAME_GEMS_IN_ROW;
  // level used to load the campaign mission configuration
  public static int GAME_LEVEL;
  public static int GAME_STAGE;
  public static boolean GAME_TIME_MODE;
  public static boolean GAME_REFILLS;
  // game mode according to the activity call intent extras parameter
  public static Config.Mode GAME_MODE;
  // device screen density
  public static int screenDensity = 1;
  // device screen DPI
  public static float screenDpi = 1f;
  // device screen height
  public static int screenHeight = 100;
  // device screen width
  public static int screenWidth = 100;

  /**
   * Bounds helpPage in openHelp to 0..2, so the help flipper shows at most three children.
   */
  private static final int HELP_PAGES = 3;
  private static final String SPACE = " ";
  /**
   * Together with COINS_BASE this gives 33.93125 coins per level before rounding in countCoins.
   */
  private static final float COINS_FACTOR = 1.35725f;
  private static final float COINS_BASE = 25f;
  /**
   * Scales drop-down counts for the progress bar. A requirement of 4 gives a max of 400, and a
   * value of 1 fills it to 100.
   */
  private static final int DROP_DOWN_BAR_FACTOR = 100;

  private SurfaceGameView gameView;
  /**
   * Index of the shown help page, reset to 0 each time openHelp builds its dialog.
   */
  private int helpPage = 0;
  private ScoreProgressBar progressElemental;
  private TextView textMoves, textScore, textTime, textLevel, textElemental, counterWater, counterFire, counterIce,
      counterAir, counterPoison, counterElectricity, counterEarth;
  private View viewMoves, viewTime;
  private ExViewFlipper collectFlipper;
  private MissionConfig config;
  private String labelMoves;
  private StatsMem statsMem;
  /**
   * Kept so that closeDialogMissionCompleted can dismiss it from a button press or from onDestroy.
   */
  private Dialog dialogMissionCompleted;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Metrics come first because the static screen fields may be read once the layout is built.
    // GAME_LEVEL is never assigned in this class, so it must hold the wanted level before the
    // activity is created.
    readMetrics();
    readTexts();
    validateIntent();
    prepareGameCampaign();
    // Runs only after prepareGameCampaign, because that method assigns gameView through
    // setContentView and findViewById.
    gameView.setBitmapManager(EJResources.bitmapManager);
    statsMem = new StatsMem(getApplicationContext());
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The objectives dialog opens only for a game that has not started, so resuming after a pause
    // does not show it again.
    if (gameView != null && gameView.getGameState() == Config.State.NOT_STARTED) {
      openMissionObjectivesDialog();
    }
    EJApp.print("onResume");
  }

  @Override
  protected void onPause() {
    super.onPause();
    // pauseGame acts only on a STARTED game, so an already paused or finished game gets no second
    // pause dialog.
    pauseGame();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the game view and drops the mission-completed dialog, so no dialog window outlives the
    // activity.
    gameView.stopGame();
    closeDialogMissionCompleted();
  }

  @Override
  public void onBackPressed() {
    // Back pauses the game instead of finishing the activity. Leaving goes through backToMenu.
    pauseGame();
  }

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

  /**
   * Prepare a new game and read all initial values and components corresponding to the current game level.<br/>
   * This is the main method when the campaign mode is played.
   */
  public void prepareGameCampaign() {
    // Loaded before anything else because the layout choices below and most later methods read
    // config.
    config = CampaignGame.getGameConfig(GAME_LEVEL);

    setContentView(R.layout.jewels_game);
    gameView = (SurfaceGameView) findViewById(R.id.game_view);
    // Putting the surface on top with a transparent pixel format lets the window behind show
    // wherever the game view draws nothing.
    gameView.setZOrderOnTop(true);
    gameView.getHolder().setFormat(PixelFormat.TRANSPARENT);

    viewMoves = findViewById(R.id.moves_view);
    viewTime = findViewById(R.id.time_view);
    textMoves = (TextView) findViewById(R.id.game_moves_text);
    textLevel = (TextView) findViewById(R.id.game_level_text);
    textScore = (TextView) findViewById(R.id.game_score_text);
    textTime = (TextView) findViewById(R.id.time_counter);
    textElemental = (TextView) findViewById(R.id.elemental_counter);
    collectFlipper = (ExViewFlipper) findViewById(R.id.collect_view);
    progressElemental = (ScoreProgressBar) findViewById(R.id.progress_bar_elemental);
    Goals goal = config.getGoal();
    Restrictions restriction = config.getRestriction();

    // The collect panel appears only for the COLLECT goal.
    if (goal == Goals.COLLECT) {
      collectFlipper.setVisibility(View.VISIBLE);
    } else {
      collectFlipper.setVisibility(View.GONE);
    }

    // Time and incremental-time missions show the clock, and move missions show the move count.
    // Any other restriction leaves both views as the layout declares them.
    switch (restriction) {
      case TIME:
      case INCREMENTAL_TIME:
        viewMoves.setVisibility(View.GONE);
        viewTime.setVisibility(View.VISIBLE);
        break;
      case MOVES:
        viewMoves.setVisibility(View.VISIBLE);
        viewTime.setVisibility(View.GONE);
    }

    // The bar's maximum is the required drop-down count times 100, matching the scaling in
    // updateElementalBar.
    progressElemental.setMax(config.getReqDropDown() * DROP_DOWN_BAR_FACTOR);

    updateElementalBar(0);
    // The starting move count comes from the mission's move limit and goes through the same queued
    // updater used during play.
    updateMoves(config.getMaxMoves());

    // The counter views are looked up only here. Until this runs they are null, and
    // updateElementalCounter returns early for a null view.
    initCampaignElementalCounters();
    // Child 0 is shown first. showSpecialBar later switches the flipper to child 1.
    collectFlipper.setDisplayedChild(0);
  }

  /**
   * reset counters to the start values in campaign at the beginning.
   */
  public void restartCounters() {
    // Puts every counter back to its required value, which hides rows whose requirement is 0. The
    // moves and time views are not touched here.
    updateElementalCounter(counterAir, config.getReqAir());
    updateElementalCounter(counterEarth, config.getReqEarth());
    updateElementalCounter(counterElectricity, config.getReqElectrical());
    updateElementalCounter(counterFire, config.getReqFire());
    updateElementalCounter(counterIce, config.getReqIce());
    updateElementalCounter(counterPoison, config.getReqPoison());
    updateElementalCounter(counterWater, config.getReqWater());

    textScore.setText(formatNumber(0));
    textLevel.setText(formatNumber(0));

    // The progress goes to 0 and the max is reapplied with the same scaling as
    // prepareGameCampaign.
    progressElemental.setProgress(0);
    progressElemental.setMax(config.getReqDropDown() * DROP_DOWN_BAR_FACTOR);
  }

  /*
   * Set elemental counters in the start of the game.
   */
  private void initCampaignElementalCounters() {
    counterWater = (TextView) findViewById(R.id.game_elemental_counters_water_text);
    counterFire = (TextView) findViewById(R.id.game_elemental_counters_fire_text);
    counterIce = (TextView) findViewById(R.id.game_elemental_counters_ice_text);
    counterAir = (TextView) findViewById(R.id.game_elemental_counters_air_text);
    counterPoison = (TextView) findViewById(R.id.game_elemental_counters_poison_text);
    counterEarth = (TextView) findViewById(R.id.game_elemental_counters_earth_text);
    counterElectricity = (TextView) findViewById(R.id.game_elemental_counters_electricity_text);

    updateElementalCounter(counterAir, config.getReqAir());
    updateElementalCounter(counterEarth, config.getReqEarth());
    updateElementalCounter(counterElectricity, config.getReqElectrical());
    updateElementalCounter(counterFire, config.getReqFire());
    updateElementalCounter(counterIce, config.getReqIce());
    updateElementalCounter(counterPoison, config.getReqPoison());
    updateElementalCounter(counterWater, config.getReqWater());
  }

  /**
   * Updates elemental counters value or hide them when value is 0.
   * 
   * @param view
   *          Component to be updated.
   * @param value
   *          New value to set.
   */
  public void updateElementalCounter(final TextView view, final int value) {
    // The null check happens before posting, so calls made before initCampaignElementalCounters
    // are dropped.
    if (view == null) {
      return;
    }
    handler.post(new Runnable() {

      @Override
      public void run() {
        view.setText(String.valueOf(value));

        ViewParent parent = view.getParent();

        if (parent instanceof View) {
          View parentView = (View) parent;

          // A value of 0 or less hides the whole parent row, not just the number. A positive value
          // makes the row visible again if it is not showing.
          if (value <= 0) {
            parentView.setVisibility(View.GONE);
          } else if (!parentView.isShown()) {
            parentView.setVisibility(View.VISIBLE);
          }
        }
      }

    });
  }

  /**
   * Updates elemental counters value with animation.
   * 
   * @param view
   *          Component to be updated.
   * @param remaining
   *          Count still to collect, shown on the counter.
   * @param required
   *          Count the mission requires.
   */
  public void updateElementalCounterAnim(final TextView view, final int remaining, final int required) {
    final int newValue;

    // Negative remaining counts, when more was collected than required, show as 0.
    if (remaining < 0) {
      newValue = 0;
    } else {
      newValue = remaining;
    }

    // The check uses the raw remaining value. Remaining equal to required means nothing has been
    // collected yet, so there is nothing to animate.
    if (view == null || remaining == required) {
      return;
    }
    // updateElementalCounter writes the text with String.valueOf, without grouping separators, so
    // parseInt can read it back.
    int oldValue = Integer.parseInt(view.getText().toString());

    // Counters already at 0 or already showing the target are skipped. For example, old 5 and new
    // 3 hand the incrementer the range 5 to 3. The incrementer instance is not kept.
    if (oldValue > 0 && oldValue != newValue) {
      new ElementalCounterIncrementer(handler, view, oldValue, newValue, animationElementalCounterBounce,
          animationElementalCounterOut);
    }
  }

  private void readTexts() {
    // The trailing space separates the label from the number that updateMoves appends.
    labelMoves = getString(R.string.text_label_moves) + SPACE;
  }

  private void validateIntent() {
    Intent intent = getIntent();

    // Without an intent or extras, GAME_MODE keeps whatever value it already had.
    if (intent == null) {
      return;
    }
    Bundle extras = intent.getExtras();

    if (extras == null) {
      return;
    }

    if (extras.containsKey("mode")) {
      String mode = extras.getString("mode");

      // Only "offline_time", in any letter case, selects OFFLINE_TIME. Every other string selects
      // ONLINE.
      GAME_MODE = (mode.equalsIgnoreCase("offline_time") ? Config.Mode.OFFLINE_TIME : Config.Mode.ONLINE);
    }
  }

  /*
   * GAME ACTIONS
   */

  /**
   * Start the game as the first time.
   */
  @Override
  public void startGame() {
    // The surface resumes before startNewGame builds a fresh game, and the music starts last.
    gameView.SurfaceGameView_OnResume();
    gameView.startNewGame();
    startGameMusic();
  }

  /**
   * Resume already working game.
   */
  @Override
  public void resumeGame() {
    gameView.resumeGame();
    resumeGameMusic();
    EJApp.print("resumeGame | state=" + gameView.getGameState());
  }

  /**
   * Pause the game.
   */
  @Override
  public void pauseGame() {
    // The pause dialog opens before the surface and the game pause, and only when the state is
    // STARTED. The state is logged either way.
    if (gameView.getGameState() == Config.State.STARTED) {
      openDialogGamePaused();
      gameView.SurfaceGameView_OnPause();
      gameView.pauseGame();
      pauseGameMusic();
    }
    EJApp.print("pauseGame | state=" + gameView.getGameState());
  }

  /**
   * Pause the game music.
   */
  @Override
  public void pauseMusic() {
    pauseGameMusic();
  }

  /**
   * Resume the game music.
   */
  @Override
  public void resumeMusic() {
    resumeGameMusic();
  }

  /**
   * End the game.
   */
  @Override
  public void stopGame() {
    // The surface pauses first. openGameOverDialog then pauses the music and plays the victory
    // sound before stopGameMusic ends the music.
    gameView.SurfaceGameView_OnPause();
    openGameOverDialog();
    stopGameMusic();
  }

  /**
   * Restart the game.
   */
  @Override
  public void restartGame() {
    // Music is rewound before it starts, so a retry plays it from the beginning rather than from
    // where it stopped.
    gameView.startNewGame();
    rewindGameMusic();
    startGameMusic();
  }

  private void readMetrics() {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    // getMetrics fills the DisplayMetrics object in place from the default display.
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    screenDpi = displayMetrics.density;
    screenWidth = displayMetrics.widthPixels;
    screenHeight = displayMetrics.heightPixels;
    screenDensity = displayMetrics.densityDpi;
  }

  /**
   * Open game over dialog.
   */
  public void openGameOverDialog() {
    pauseGameMusic();
    DUtilsSfx.playSound(EJResources.soundVictory, 1.4f, EJResources.MUSIC);

    // Any exception while posting the dialog is printed and not rethrown, so stopGame still
    // reaches stopGameMusic.
    try {
      postMissionOverDialog();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void postMissionOverDialog() {
    handler.post(new Runnable() {

      @Override
      public void run() {

        try {

          // Skips building the dialog when the activity is already finishing, since a dialog
          // cannot be shown for a window that is going away.
          if (isFinishing()) {
            return;
          }
          dialogMissionCompleted = new Dialog(GameActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
          dialogMissionCompleted.getWindow().setGravity(Gravity.CENTER);
          dialogMissionCompleted.getWindow().setBackgroundDrawableResource(R.color.dialog_mission_completed_transparency);
          dialogMissionCompleted.setContentView(R.layout.jewels_dialog_game_mission_completed);
          // Not cancelable, so Back cannot close it. Only the return and try-again buttons leave
          // this screen.
          dialogMissionCompleted.setCancelable(false);

          // Set button listeners
          dialogMissionCompleted.findViewById(R.id.dialog_game_mission_completed_return_button).setOnClickListener(
              listener);
          dialogMissionCompleted.findViewById(R.id.dialog_game_mission_completed_try_again_button).setOnClickListener(
              listener);

          // Filling the dialog saves the game's stats, so the achievement check after show sees
          // the updated totals.
          fillGameOverDialog(dialogMissionCompleted);
          dialogMissionCompleted.show();

          Unlocker.validateJewelsAchievements(GameActivity.this, statsMem.getStats());

        } catch (Exception e) {
          e.printStackTrace();
        }
      }

    });
  }

  /**
   * One listener serves both mission-completed buttons and branches on the clicked view's id.
   */
  private final View.OnClickListener listener = new View.OnClickListener() {

    @Override
    public void onClick(View view) {
      final int resId = view.getId();

      // Both branches stop the victory sound, play a click and close the dialog. Return then
      // finishes the activity, and try again restarts the game in place.
      if (resId == R.id.dialog_game_mission_completed_return_button) {
        DUtilsSfx.stopSound(EJResources.soundVictory);
        DUtilsSfx.playSound(EJResources.soundButton2, .9f, EJResources.SOUNDS);
        closeDialogMissionCompleted();
        backToMenu();
      } else if (resId == R.id.dialog_game_mission_completed_try_again_button) {
        DUtilsSfx.stopSound(EJResources.soundVictory);
        DUtilsSfx.playSound(EJResources.soundButton2, .9f, EJResources.SOUNDS);
        closeDialogMissionCompleted();
        restartGame();
      }
    }

  };

  /**
   * Fill the game over dialog with the game results and add the earned coins to the wallet.
   * 
   * @param dialog
   *          Dialog to be filled.
   */
  private void fillGameOverDialog(Dialog dialog) {
    // Recreates the stats store if it is missing, because updateStats below needs it.
    if (statsMem == null) {
      statsMem = new StatsMem(getApplicationContext());
    }

    Stats gameStats = gameView.getGameStats();
    // The finished game's stats are merged into the stored stats before any dialog text is set.
    statsMem.updateStats(gameStats);

    TextView levelView = (TextView) dialog.findViewById(R.id.dialog_game_mission_completed_level_view);
    TextView scoreView = (TextView) dialog.findViewById(R.id.dialog_game_mission_completed_score_text);
    TextView coinsView = (TextView) dialog.findViewById(R.id.coins_counter);
    // Coins depend only on the level reached, not on the score. See countCoins.
    int coinsToAdd = countCoins(gameStats.getLevel());
    coinsView.setText(formatNumber(coinsToAdd));
    levelView.setText(formatNumber(gameStats.getLevel()));
    scoreView.setText(formatNumber(gameStats.getScore()));

    // Wallet failures, including Errors, are printed and swallowed so that the analytics call
    // still runs.
    try {
      DPWallet wallet = new DPWallet(getApplicationContext());
      wallet.add(Currency.COINS, coinsToAdd);
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Error e) {
      e.printStackTrace();
    }

    // The analytics event carries the level and the collected count. Failures are printed and
    // ignored like the wallet step.
    try {
      Analytics.registerEvent(this, new JewelsEvent(gameStats.getLevel(), gameStats.getCollected()));
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Error e) {
      e.printStackTrace();
    }
  }

  private int countCoins(int lvl) {
    // Level 3 gives 1.35725 × 25 × 3 = 101.79375, which rounds to 102. Level 0 gives 0.
    return Math.round(COINS_FACTOR * COINS_BASE * lvl);
  }

  public static String formatNumber(int value) {
    // Adds the default locale's grouping separators, for example 12345 becomes "12,345" in an
    // English locale.
    return String.format("%,d", value);
  }

  private void openMissionObjectivesDialog() {
    handler.post(new Runnable() {

      @Override
      public void run() {
        // Posted rather than run directly. Nothing is shown if the activity began finishing before
        // the runnable ran.
        if (GameActivity.this == null || GameActivity.this.isFinishing()) {
          return;
        }

        try {
          // The dialog receives the mission config, so it shows this mission's objectives.
          MissionObjectivesDialog dialog = new MissionObjectivesDialog(config, GameActivity.this,
              android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
          dialog.show();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Opens a refill dialog.
   */
  public void openRefillDialog() {
    // Plays the refill sound, then builds the dialog on the UI thread, shows it through handler
    // and dismisses it after 1750 ms. Back closes it earlier.
    DUtilsSfx.playSound(EJResources.soundRefill, 0.79999995f, EJResources.SOUNDS);

    this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        final Dialog dialog = new Dialog(GameActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ScreenDialog;
        dialog.setContentView(R.layout.jewels_dialog_game_refill);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

          @Override
          public void onCancel(DialogInterface dialogInterface) {
            dialogInterface.dismiss();
          }
        });

        handler.post(new Runnable() {
          @Override
          public void run() {
            dialog.show();
          }
        });

        // Exceptions from the delayed dismiss are caught and printed.
        handler.postDelayed(new Runnable() {

          @Override
          public void run() {
            try {
              dialog.dismiss();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }, 1750);
      }
    });

  }

  /**
   * Opens an elemental rush dialog.
   */
  public void openElementalRushDialog() {
    // Follows the same show-then-auto-dismiss pattern as openRefillDialog, with the rush layout
    // and sound and the same 1750 ms delay.
    DUtilsSfx.playSound(EJResources.soundRush, .9f, EJResources.SOUNDS);

    this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        final Dialog dialog = new Dialog(GameActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ScreenDialog;
        dialog.setContentView(R.layout.jewels_dialog_rush);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

          @Override
          public void onCancel(DialogInterface dialogInterface) {
            dialogInterface.dismiss();
          }
        });

        handler.post(new Runnable() {
          @Override
          public void run() {
            dialog.show();
          }
        });

        handler.postDelayed(new Runnable() {

          @Override
          public void run() {
            dialog.dismiss();
          }
        }, 1750);
      }
    });

  }

  /**
   * Set new message.
   * 
   * @param str
   *          New message.
   */
  public void sendMessage(final String str) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        // The toast uses the application context and is skipped once the activity is finishing.
        if (isFinishing()) {
          return;
        }
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();
      }
    });
  }

  private void openDialogGamePaused() {
    // Each pause builds a new PauseDialog for this activity.
    PauseDialog pauseDialog = new PauseDialog(this);
    pauseDialog.show();
  }

  private void closeDialogMissionCompleted() {
    // Clearing the field after dismissing makes a second call do nothing.
    if (dialogMissionCompleted != null) {
      dialogMissionCompleted.dismiss();
      dialogMissionCompleted = null;
    }
  }

  /**
   * show special bonus bar
   */
  public void showSpecialBar() {
    // Switches to the special bar only when the mission requires drop-downs and the HUD exists.
    // Otherwise the call is ignored.
    if (config != null && config.getReqDropDown() > 0 && collectFlipper != null) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          collectFlipper.setDisplayedChild(1);
        }
      });
    }
  }

  @Override
  public void backToMenu() {
    // Music is paused before finish, so it does not keep playing after the activity closes.
    pauseGameMusic();
    finish();
  }

  @Override
  public void openHelp() {
    // Builds a three-page help dialog. Both cancelling and the back button close it and reopen the
    // mission objectives.
    final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    dialog.getWindow().setGravity(Gravity.CENTER);
    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    dialog.getWindow().getAttributes().windowAnimations = R.style.ScreenDialog;
    dialog.setContentView(R.layout.jewels_help);
    dialog.setCancelable(true);
    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        openMissionObjectivesDialog();
      }
    });

    dialog.findViewById(R.id.pet_stats_back_button).setAnimation(animationButton);
    dialog.findViewById(R.id.pet_stats_back_button).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
        openMissionObjectivesDialog();
      }
    });

    Animation in = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
    Animation out = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_out_right);
    // Both slide animations are set to 500 ms for page changes.
    in.setDuration(500);
    out.setDuration(500);

    // Each call builds a new dialog, so resetting helpPage keeps it matched to the new flipper,
    // which starts on page 0.
    helpPage = 0;
    final ViewFlipper flipper = (ViewFlipper) dialog.findViewById(R.id.help_flipper);
    flipper.setInAnimation(in);
    flipper.setOutAnimation(out);

    dialog.findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        view.startAnimation(animationRotateButtonLeft);

        // Next stops at index HELP_PAGES - 1 = 2. On the last page only the button animation
        // plays.
        if (helpPage < HELP_PAGES - 1) {
          helpPage++;
          flipper.setDisplayedChild(helpPage);
          makeSqueakyFeedback();
        }
      }
    });

    dialog.findViewById(R.id.previous_button).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        view.startAnimation(animationRotateButtonRight);

        // Previous stops at index 0, mirroring the limit on next.
        if (helpPage > 0) {
          helpPage--;
          flipper.setDisplayedChild(helpPage);
          makeSqueakyFeedback();
        }
      }
    });
    dialog.show();
  }

  /**
   * Set new current level
   * 
   * @param level
   *          New current level
   */
  public void setLevel(final int level) {
    // textLevel is null only before prepareGameCampaign has run. Calls made then are dropped.
    if (textLevel == null) {
      return;
    }
    handler.post(new Runnable() {
      @Override
      public void run() {
        textLevel.setText(formatNumber(level));
      }
    });
  }

  /**
   * Set score.
   * 
   * @param num
   *          New score.
   */
  public void setScore(final int num) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        textScore.setText(formatNumber(num));
      }
    });
  }

  /**
   * Update elemental bar.
   * 
   * @param value
   *          New value.
   */
  public void updateElementalBar(final int value) {
    // The bar and the text are queued as two separate runnables, each with its own null check.
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (progressElemental == null) {
          return;
        }
        // Multiplied by the same factor as the max, so a value equal to the requirement fills the
        // bar.
        progressElemental.updateProgress(value * DROP_DOWN_BAR_FACTOR);
      }
    });

    handler.post(new Runnable() {
      @Override
      public void run() {
        if (textElemental == null) {
          return;
        }
        // The string resource is formatted with the current value and the required drop-down
        // count.
        textElemental.setText(getString(R.string.text_label_min_max, value, config.getReqDropDown()));
      }
    });
  }

  /**
   * Set new number of moves
   * 
   * @param newMoves
   *          New number of moves
   */
  public void updateMoves(final int newMoves) {
    if (textMoves == null) {
      return;
    }
    handler.post(new Runnable() {
      @Override
      public void run() {
        // The label plus a space comes from readTexts, followed by the count.
        textMoves.setText(labelMoves + String.valueOf(newMoves));
      }
    });
  }

  /**
   * Set current game time
   * 
   * @param seconds
   *          Current game time
   */
  public void updateTime(final int seconds) {
    // Negative times are ignored, leaving the last shown time in place.
    if (textTime == null || seconds < 0) {
      return;
    }

    handler.post(new Runnable() {
      @Override
      public void run() {
        // 125 seconds gives minutes 2 and sec 5, shown as "2:05". Seconds under 10 get a leading
        // zero.
        int sec = seconds % 60;
        textTime.setText(((int) (1.0f * seconds / 60)) + ":" + (sec < 10 ? ("0" + sec) : sec));
      }
    });
  }

  @Override
  public boolean isEnoughScore() {
    // Reaching the requirement exactly counts as enough.
    return (gameView.getScore() >= config.getReqScore());
  }

  @Override
  public boolean isMissingOnlyScore() {
    return gameView.isMissingOnlyScore();
  }

  @Override
  public int getMissingScore() {
    // Turns negative once the score passes the requirement. For example, required 1000 and score
    // 1200 give -200.
    return config.getReqScore() - gameView.getScore();
  }

  public MissionConfig getConfig() {
    return config;
  }

  /**
   * Each counter getter returns null until initCampaignElementalCounters has run in
   * prepareGameCampaign.
   */
  public TextView getCounterWater() {
    return counterWater;
  }

  public TextView getCounterFire() {
    return counterFire;
  }

  public TextView getCounterEarth() {
    return counterEarth;
  }

  public TextView getCounterAir() {
    return counterAir;
  }

  public TextView getCounterPoison() {
    return counterPoison;
  }

  public TextView getCounterElectricity() {
    return counterElectricity;
  }

  public TextView getCounterIce() {
    return counterIce;
  }
}
