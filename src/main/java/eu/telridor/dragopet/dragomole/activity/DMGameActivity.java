/*
 * Runs the screen of a timed tapping game driven by DMGame. onCreate measures the display into
 * static sizes, loads bitmaps at the computed cell size, and then builds the game and the stage
 * view; DMGame is handed this activity, and public setters update the hits, level and score texts,
 * the time bar and the pulsing view. Three full-screen, non-cancelable dialogs (start, pause, game
 * over) are rebuilt on every open and shown through a posted Runnable. A shared click listener
 * maps their buttons to starting, resuming or ending the round, or to finishing the activity.
 * Lifecycle callbacks pause a running game and reopen the matching dialog, and the game-over path
 * pays coins and records qualifying scores.
 */
package eu.telridor.dragopet.dragomole.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.base.AllActivity;
import eu.telridor.dragopet.dragomole.highscore.HighScore;
import eu.telridor.dragopet.dragomole.highscore.HighScoreManager;
import eu.telridor.dragopet.dragomole.system.BitmapManager;
import eu.telridor.dragopet.dragomole.system.DMGame;
import eu.telridor.dragopet.dragomole.system.MoleMemory;
import eu.telridor.dragopet.dragomole.view.PulsingView;
import eu.telridor.dragopet.dragomole.view.StageView;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dutils.DUtils;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.MoleSplasherEvent;
import eu.telridor.wallet.Currency;

public class DMGameActivity extends AllActivity {

    // Number of cells = counter * counter
    public static int CELL_COUNTER = 9;
    // Cell size and gap (required for drawing cell layouts)
    public static int sizeCell = 0;
    public static int sizeCellGap = 2;
    // Screen width, height counted for optimal repprodution of bitmaps
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * Holds DisplayMetrics.density, a scale factor relative to the baseline density rather than
     * dots per inch; defaults to 1.0.
     */
    public static float screenDpi = 1.0f;
    // Game logic
    private DMGame dmGame;
    /**
     * Bound to the thread that constructs the activity, the main thread, so posted dialog shows
     * run on the UI thread after the current callback returns.
     */
    private final Handler handler = new Handler();
    private BitmapManager bitmapManager = new BitmapManager();
    private HighScoreManager highscoreManager;
    // EXP: Progress
    private ProgressBar barTime;
    // EXP: Stage
    private StageView stageView;
    // EXP: Hits
    private TextView textHits;
    private TextView textLevel;
    private TextView textScore;
    private String stringScore;
    private String stringLevel;
    private String stringHits;
    private PulsingView pulsingView;
    // Dialogs
    private Dialog dialogGameInitial = null;
    private Dialog dialogGamePause = null;
    private Dialog dialogGameOver = null;

    /**
     * Activity Cycle - onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load screen metrics, dpi, count cell sizes
        DisplayMetrics dm = DUtils.loadScreenMetrics(this);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenDpi = dm.density;
        // Must run before loadBitmaps below, which receives sizeCell; otherwise bitmaps would be
        // sized from 0.
        countCellSize();
        // Resources
        bitmapManager.loadBitmaps(getApplicationContext(), sizeCell, sizeCellGap);
        // Highscores
        highscoreManager = new HighScoreManager(this);
        // Root
        this.setContentView(R.layout.moles_layout_game);
        // Prepare texts
        prepareTexts();
        // Components
        initComponents();
        
        //* FACEBOOK SETUP *//
        initializeFacebookSession(savedInstanceState);
    }

    /**
     * Activity Cycle - onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Open dialog
        if (!dmGame.isGameOver()) {
            if (dmGame.getState() == DMGame.State.END) {
                openDialogGameInitial();
            } else if (dmGame.getState() == DMGame.State.PAUSED) {
                openDialogGamePause();
            }
        }
    }

    /**
     * Activity Cycle - onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Only a running game is paused, so a game sitting in a dialog keeps its state.
        if (dmGame.getState() == DMGame.State.PLAY) {
            dmGame.pauseGame();
        }
    }

    /**
     * Show menu options on Menu button pressed
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.dm_menu, menu);
        return true;
    }

    /**
     * Activity Cycle - onDestroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop game
        dmGame.stopGame();
        // Dismiss dialogs
        closeDialogGameInitial();
        closeDialogGamePause();
        closeDialogGameOver();
        // Recycle bitmaps
        bitmapManager.cleanUp();
        // Close connections
        if (highscoreManager != null) {
            highscoreManager.closeDatabase();
        }
    }

    /**
     * Handle Back button:<br>
     * 1) pause game<br>
     * 2) open game pause dialog
     */
    @Override
    public void onBackPressed() {
        // Back pauses whatever the state and hands the choice to the pause dialog, whose finish
        // button ends the round instead of closing the screen.
        dmGame.pauseGame();
        openDialogGamePause();
    }

    /**
     * Count cell size used for drawing cell layouts.
     */
    private void countCellSize() {
        // For example, a width of 1080 gives 1080 / 3.15 = 342.857, truncated to 342, so three
        // cells span 1026 of the 1080 px.
        sizeCell = (int) (screenWidth / 3.15f);
    }

    /**
     * Initialize view, prepare game
     */
    private void initComponents() {
        // Components
        barTime = (ProgressBar) findViewById(R.id.dm_time_progress_bar);
        textHits = (TextView) findViewById(R.id.dm_hits_text);
        textLevel = (TextView) findViewById(R.id.dm_level_text);
        textScore = (TextView) findViewById(R.id.dm_score_text);
        // Prepare game
        dmGame = new DMGame(this, bitmapManager, CELL_COUNTER);
        stageView = (StageView) this.findViewById(R.id.stageView);
        stageView.setDMViews(dmGame.getDMViews());
        stageView.postInvalidate();
        pulsingView = (PulsingView) findViewById(R.id.dm_pulsing_view);
    }

    private void prepareTexts() {
        // Labels are cached once with a trailing space, so the setters only append numbers, for
        // example the level label followed by 3.
        stringScore = getString(R.string.text_label_score) + " ";
        stringLevel = getString(R.string.text_label_level) + " ";
        stringHits = getString(R.string.text_label_hits) + " ";
    }

    /*
     * 
     * DIALOGS
     * 
     */
    private void openDialogGameInitial() {
        // If already opened, close before opening
        if (dialogGameInitial != null) {
            closeDialogGameInitial();
        }
        // Create dialog
        dialogGameInitial = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialogGameInitial.getWindow().setGravity(Gravity.CENTER);
        dialogGameInitial.getWindow().setBackgroundDrawableResource(R.color.game_dialog_half_transparency);
        dialogGameInitial.setContentView(R.layout.moles_dialog_game_initial);
        // Not cancelable, so Back cannot dismiss it; only its start and exit buttons leave it.
        dialogGameInitial.setCancelable(false);

        // Dialog buttons
        Button btn_start = (Button) dialogGameInitial.findViewById(R.id.moles_initial_start_button);
        btn_start.setOnClickListener(clickListener);

        Button btn_exit = (Button) dialogGameInitial.findViewById(R.id.moles_initial_exit_button);
        btn_exit.setOnClickListener(clickListener);

        // Check if is able to show dialog and show dialog if possible
        Runnable lDialog = new Runnable() {

            public void run() {
                if (!isFinishing() && dialogGameInitial != null) {
                    dialogGameInitial.show();
                }
            }
        };
        // Showing is deferred to the handler, so it runs after the current callback and is skipped
        // if the activity started finishing or the dialog was closed in the meantime.
        handler.post(lDialog);
    }

    private void openDialogGamePause() {
        // If already opened, close before opening
        if (dialogGamePause != null) {
            closeDialogGamePause();
        }
        // Create dialog
        dialogGamePause = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialogGamePause.getWindow().setGravity(Gravity.CENTER);
        dialogGamePause.getWindow().setBackgroundDrawableResource(R.color.game_dialog_half_transparency);
        dialogGamePause.setContentView(R.layout.moles_dialog_game_pause);
        dialogGamePause.setCancelable(false);

        // Dialog buttons
        Button btn_finish = (Button) dialogGamePause.findViewById(R.id.moles_pause_finish_button);
        btn_finish.setOnClickListener(clickListener);
        Button btn_resume = (Button) dialogGamePause.findViewById(R.id.moles_pause_resume_button);
        btn_resume.setOnClickListener(clickListener);

        // Check if is able to show dialog and show dialog if possible
        Runnable lDialog = new Runnable() {

            public void run() {
                if (!isFinishing() && dialogGamePause != null) {
                    dialogGamePause.show();
                }
            }
        };
        handler.post(lDialog);
    }

    /**
     * Method opens game Over dialog and save match data to database
     */
    public void openDialogGameOver() {
        // If already opened, close before opening
        if (dialogGameOver != null) {
            closeDialogGameOver();
        }
        // Create dialog
        dialogGameOver = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialogGameOver.getWindow().setGravity(Gravity.CENTER);
        dialogGameOver.getWindow().setBackgroundDrawableResource(R.color.game_dialog_half_transparency);
        dialogGameOver.setContentView(R.layout.moles_dialog_game_over);
        dialogGameOver.setCancelable(false);

        // Dialog buttons
        dialogGameOver.findViewById(R.id.moles_over_retry_button).setOnClickListener(clickListener);
        dialogGameOver.findViewById(R.id.moles_over_exit_button).setOnClickListener(clickListener);

        // Stats
        int score = dmGame.getScore();
        int level = dmGame.getLevel();
        int hitsAll = dmGame.getHitsAll();
        int hitsWrong = dmGame.getHitsWrong();

        TextView column_score = (TextView) dialogGameOver.findViewById(R.id.dm_dialog_over_score_text);
        TextView column_level = (TextView) dialogGameOver.findViewById(R.id.dm_dialog_over_level_text);
        TextView column_hits = (TextView) dialogGameOver.findViewById(R.id.dm_dialog_over_hits_text);
        TextView column_hits_wrong = (TextView) dialogGameOver
                .findViewById(R.id.dm_dialog_over_hits_wrong);
        TextView column_earned_coins = (TextView) dialogGameOver
                .findViewById(R.id.dm_dialog_over_earned_coins);

        column_score.setText("" + score);
        column_level.setText("" + level);
        column_hits.setText("" + hitsAll);
        column_hits_wrong.setText("" + hitsWrong);

        // All hits minus three per wrong hit, floored at zero. For example, 40 hits with 5 wrong
        // gives 40 - 15 = 25 coins, and 10 hits with 4 wrong gives -2, clamped to 0.
        int earned_coins = hitsAll - (hitsWrong * 3);

        if (earned_coins < 0) {
            earned_coins = 0;
        }

        column_earned_coins.setText("" + earned_coins);

        // Reward user
        DPWallet wallet = new DPWallet(getApplicationContext(), null);
        wallet.add(Currency.COINS, earned_coins);
        try {
            // Any Exception or Error from the analytics call is caught and printed, so it cannot
            // stop the score saving below.
            Analytics.registerEvent(this, new MoleSplasherEvent(level));
        } catch (Exception e) { e.printStackTrace(); } catch (Error e) { e.printStackTrace(); }

        // Save score to database
        String dragon = DPSettGame.getDragonName(getApplicationContext());
        // Scores are reloaded before checking. A best score also updates MoleMemory and is tested
        // first, so it is added only once and not again through isGoodScore; saveScores runs on
        // every path.
        highscoreManager.loadScores();
        if (highscoreManager.isHighScore(score)) {
            MoleMemory.setBestScore(getApplicationContext(), score);
            highscoreManager.addHighScore(new HighScore(dragon, score, level, hitsAll));
            Toast.makeText(getApplicationContext(),
                    getString(R.string.text_highscore_new_best), Toast.LENGTH_SHORT).show();
        } else if (highscoreManager.isGoodScore(score)) {
            highscoreManager.addHighScore(new HighScore(dragon, score, level, hitsAll));
            Toast.makeText(getApplicationContext(),
                    getString(R.string.text_highscore_new_good), Toast.LENGTH_SHORT).show();
        }
        highscoreManager.saveScores();

        // Check if is able to show dialog and show dialog if possible
        Runnable lDialog = new Runnable() {

            public void run() {
                if (!isFinishing() && dialogGameOver != null) {
                    dialogGameOver.show();
                }
            }
        };
        handler.post(lDialog);
    }

    /**
     * Dialog instances has to be closed.
     */
    private void closeDialogGameInitial() {
        if (dialogGameInitial != null) {
            dialogGameInitial.dismiss();
            dialogGameInitial = null;
        }
    }

    private void closeDialogGamePause() {
        if (dialogGamePause != null) {
            dialogGamePause.dismiss();
            dialogGamePause = null;
        }
    }

    private void closeDialogGameOver() {
        if (dialogGameOver != null) {
            dialogGameOver.dismiss();
            dialogGameOver = null;
        }
    }

    /**
     * Listener used in dialogs
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(View v) {
            int id = v.getId();
            // Start and retry both call startGame; start closes the initial dialog and retry
            // closes the game-over dialog.
            if (id == R.id.moles_initial_start_button) {
                closeDialogGameInitial();
                dmGame.startGame();
            } else if (id == R.id.moles_initial_exit_button) {
                DMGameActivity.this.finish();
            } else if (id == R.id.moles_pause_finish_button) {
                // Ends the round through makeGameOver instead of leaving the activity.
                closeDialogGamePause();
                if (dmGame != null) {
                    dmGame.makeGameOver();
                }
            } else if (id == R.id.moles_pause_resume_button) {
                closeDialogGamePause();
                dmGame.resumeGame();
            } else if (id == R.id.moles_over_exit_button) {
                DMGameActivity.this.finish();
            } else if (id == R.id.moles_over_retry_button) {
                closeDialogGameOver();
                dmGame.startGame();
            }

        }
    };

    /**
     * Shows the hits label followed by, for example, 7 / 10.
     */
    public void setHits(int hits_now, int hits_required) {
        textHits.setText(stringHits + hits_now + " / " + hits_required);
    }

    public void setLevel(int level) {
        textLevel.setText(stringLevel + level);
    }

    public void setScore(int score) {
        textScore.setText(stringScore + score);
    }

    /**
     * ProgressBar clamps progress to its max, so setTimeMax must set the scale before values above
     * the default max are shown.
     */
    public void setTime(int speed) {
        barTime.setProgress(speed);
    }
    
    public void setTimeMax(int speed) {
        barTime.setMax(speed);
    }

    /**
     * Passes the remaining and total time straight to the pulsing view.
     */
    public void updatePulseView(int current_time, int max_time) {
        pulsingView.updateView(current_time, max_time);
    }

    public BitmapManager getBitmapManager() {
        return bitmapManager;
    }

}
