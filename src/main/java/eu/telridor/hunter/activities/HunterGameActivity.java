/*
 * Hosts the Hunter minigame screen and ties a DSGame instance to its view, heads-up display and
 * dialogs. onCreate scales the static stage and cell sizes, loads bitmaps, copies upgrade values
 * into DSGame's static parameters, loads sounds, binds views and only then builds the game. The
 * lifecycle callbacks and the back key pause a running game and show an initial, pause or end
 * dialog according to the game state. The end dialog credits coins, records high scores and
 * lifetime counters and checks achievements. One touch listener, shared by the four control
 * buttons, turns touches into static turning flags and fireball or shield calls.
 */
package eu.telridor.hunter.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.activity.base.AllActivity;
import eu.telridor.dragopet.commons.enums.DSUpgrade;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DSUpgrades;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.VibratorController;
import eu.telridor.dutils.DUtils;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.foodfall.State;
import eu.telridor.foodfall.components.EndType;
import eu.telridor.hunter.HBitmapManager;
import eu.telridor.hunter.HBitmapManagerImpl;
import eu.telridor.hunter.components.game.DSGame;
import eu.telridor.hunter.highscores.DHMem;
import eu.telridor.hunter.highscores.DSHighScoreManager;
import eu.telridor.hunter.highscores.HighScore;
import eu.telridor.hunter.view.DSGameView;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.HunterEvent;
import eu.telridor.wallet.Currency;

public class HunterGameActivity extends AllActivity {

    /**
     * Written only by the touch handling below; they are public static, so they can be read
     * without a reference to this activity and are shared by every instance.
     */
    public static boolean turningLeft = false;
    public static boolean turningRight = false;
    /**
     * Set in onCreate as 7 times the screen density, so a density of 2.0 gives 14 pixels; zero
     * until the first onCreate runs.
     */
    public static float CELL_SIZE; //7 dp
    /**
     * Set in onCreate as 1024 times the density, truncated to int, so a density of 1.5 gives 1536
     * pixels.
     */
    public static int STAGE_SIZE; //1024 dp

    private DSGameView gameView;
    private TextView textScore;
    private TextView textRound;
    private TextView textCollected;
    private TextView textDestroyed;
    private ProgressBar barLife;
    private ProgressBar barEnergy;
    private Button buttonLeft;
    private Button buttonRight;
    private Button buttonFire;
    private Button buttonShield;
    private DSGame dsGame;
    /**
     * Created when the activity is constructed and used to defer dialog show calls until the
     * current callback has returned.
     */
    private final Handler handler = new Handler();
    /**
     * Each dialog field is null while its dialog is closed; the close methods dismiss the dialog
     * and reset the field.
     */
    private Dialog dialogGameInitial = null;
    private Dialog dialogGameEnd = null;
    private Dialog dialogGamePause = null;
    private VibratorController vibrator;

    private DSHighScoreManager highscoreManager;
    
    private HBitmapManager bitmapManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DPResources.loadSfxSettings(this);
        DPResources.loadScreenMetrics(this);
        // Must follow loadScreenMetrics, because both sizes read the density it loads.
        STAGE_SIZE = (int) (1024 * DPResources.screenDensity);
        CELL_SIZE = 7 * DPResources.screenDensity;
        
        bitmapManager = new HBitmapManagerImpl(this);
        bitmapManager.load();

        highscoreManager = new DSHighScoreManager(this);
        // The layout must be set before initComponents looks up views, and loadUpgrades must run
        // before initComponents, which reads PARAM_MAX_LIFE and PARAM_MAX_ENERGY for the bar
        // maxima.
        setContentView(R.layout.ds_layout_game);
        loadUpgrades();
        loadSounds();
        initComponents();
        // Built after initComponents so that gameView is already bound when it is handed to the
        // game.
        dsGame = new DSGame(this, gameView, bitmapManager);
        gameView.setDSGame(dsGame, bitmapManager);
        initializeFacebookSession(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A game not yet started gets the start dialog, and a paused one gets the pause dialog
        // again; a game in any other state is left alone.
        if (this.dsGame != null) {
            if (this.dsGame.getState() == State.NOT_STARTED) {
                openDialogGameInitial();
            } else if (this.dsGame.getState() == State.PAUSED) {
                openDialogGamePause();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.dsGame != null) {
            // Only a running game is paused, so leaving the screen while a dialog is already
            // showing changes nothing.
            if (this.dsGame.getState() == State.STARTED) {
                this.dsGame.pause();
                openDialogGamePause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs are dismissed, the score database is closed and bitmaps are released when the
        // activity goes away.
        closeDialogGameInitial();
        closeDialogGameEnd();
        closeDialogGamePause();
        if (this.highscoreManager != null) {
            this.highscoreManager.closeDatabase();
        }
        
        bitmapManager.clean();
    }

    @Override
    public void onBackPressed() {
        vibrator.vibrate(18);
        // super is not called, so back never finishes the activity; it only pauses a running game,
        // and leaving goes through the dialog exit buttons.
        if (this.dsGame != null) {
            if (this.dsGame.getState() == State.STARTED) {
                this.dsGame.pause();
                openDialogGamePause();
            }
        }
    }

    /**
     * Load upgrades data.
     */
    private void loadUpgrades() {
        // Each parameter is the value for the stored upgrade level of that upgrade; the shield
        // time is cast to int, dropping any fraction.
        DSGame.PARAM_SPEED = DSUpgrades.getValue(DSUpgrade.SPEED, DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.SPEED));
        DSGame.PARAM_AGILITY = DSUpgrades.getValue(DSUpgrade.AGILITY, DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.AGILITY));
        DSGame.PARAM_MAX_LIFE = DSUpgrades.getValue(DSUpgrade.LIFE, DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.LIFE));
        DSGame.PARAM_MAX_ENERGY = DSUpgrades.getValue(DSUpgrade.ENERGY, DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.ENERGY));
        DSGame.PARAM_ENERGY_REGENARATION = DSUpgrades.getValue(DSUpgrade.ENERGY_REGENERATION, DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.ENERGY_REGENERATION));
        DSGame.PARAM_FIREBALL_DAMAGE = DSUpgrades.getValue(DSUpgrade.FIRE_BALL_DAMAGE, DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.FIRE_BALL_DAMAGE));
        DSGame.PARAM_FIREBALL_RANGE_MAX = DSUpgrades.getValue(DSUpgrade.FIRE_BALL_RANGE, DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.FIRE_BALL_RANGE));
        DSGame.PARAM_SHIELD_LIFE_MAX = (int) DSUpgrades.getValue(DSUpgrade.SHIELD_TIME, DSUpgrades.getUpgradeLevel(getApplicationContext(), DSUpgrade.SHIELD_TIME));
    }

    /**
     * Open game initial dialog.
     */
    public void openDialogGameInitial() {
        try {
            // A fresh dialog is built on each call, and an earlier one is dismissed first so two
            // never stack.
            if (this.dialogGameInitial != null) {
                closeDialogGameInitial();
            }

            dialogGameInitial = new Dialog(this);
            dialogGameInitial.getWindow().setGravity(Gravity.CENTER);
            dialogGameInitial.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogGameInitial.setContentView(R.layout.ds_dialog_initial);
            // Not cancelable, so only the start and exit buttons can close it.
            dialogGameInitial.setCancelable(false);
            dialogGameInitial.show();

            dialogGameInitial.findViewById(R.id.button_start).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogGameInitial.dismiss();
                    if (dsGame != null) {
                        // Starts the existing DSGame instance; nothing else starts play from the
                        // initial state.
                        dsGame.start();
                    }
                }
            });


            dialogGameInitial.findViewById(R.id.button_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogGameInitial.dismiss();
                    backToMenu();
                }
            });

            dialogGameInitial.findViewById(R.id.help_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the help screen without dismissing this dialog, so it is still showing
                    // on return.
                    IntentHelper.launchActivity(HunterGameActivity.this, IntentHelper.getHunterHelp(getApplicationContext()));
                }
            });
        } catch (Exception e) {
            // Failures are printed and swallowed, which leaves no start dialog on screen.
            e.printStackTrace();
        }
    }

    /**
     * Button on click listener.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ds_dialog_pause_game_resume:
                    if (dsGame != null) {
                        dsGame.resume();
                    }
                    closeDialogGamePause();
                    break;
                // Ending from pause goes through the end dialog, which end() opens, so coins,
                // counters and high scores are recorded for a user exit too.
                case R.id.ds_dialog_pause_game_finish:
                    if (dsGame != null) {
                        dsGame.end(EndType.USER_EXIT);
                    }
                    closeDialogGamePause();
                    break;
                // Retry restarts the same DSGame instance rather than creating a new one, then
                // closes the end dialog.
                case R.id.ds_dialog_end_game_retry:
                    if (dsGame != null) {
                        dsGame.start();
                    }

                    closeDialogGameEnd();
                    break;
                case R.id.ds_dialog_end_game_exit:
                    // Finishing the activity leads to onDestroy, which dismisses the end dialog
                    // still on screen.
                    backToMenu();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Open game pause dialog.
     */
    private void openDialogGamePause() {
        try {
            if (this.dialogGamePause != null) {
                closeDialogGamePause();
            }

            dialogGamePause = new Dialog(this);
            dialogGamePause.getWindow().setGravity(Gravity.CENTER);
            dialogGamePause.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogGamePause.setContentView(R.layout.ds_dialog_pause);
            dialogGamePause.setCancelable(false);
            dialogGamePause.findViewById(R.id.ds_dialog_pause_game_resume).setOnClickListener(clickListener);
            dialogGamePause.findViewById(R.id.ds_dialog_pause_game_finish).setOnClickListener(clickListener);

            // Showing is posted so it runs after the current callback; the check skips it if the
            // activity is finishing or the dialog was closed and nulled in the meantime.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && dialogGamePause != null) {
                        dialogGamePause.show();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items added shows an empty menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // No item is handled here.
        return false;
    }

    /**
     * Open game end dialog.
     */
    public void openDialogGameEnd() {
        try {
            // Nothing is recorded while the activity is finishing: no coins, counters, scores or
            // analytics.
            if (!isFinishing()) {
                if (this.dialogGameEnd != null) {
                    closeDialogGameEnd();
                }

                dialogGameEnd = new Dialog(this);
                dialogGameEnd.getWindow().setGravity(Gravity.CENTER);
                dialogGameEnd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialogGameEnd.setContentView(R.layout.ds_dialog_end);
                dialogGameEnd.setCancelable(false);
                dialogGameEnd.findViewById(R.id.ds_dialog_end_game_retry).setOnClickListener(clickListener);
                dialogGameEnd.findViewById(R.id.ds_dialog_end_game_exit).setOnClickListener(clickListener);
                // fillEndDialog credits coins and saves scores now, before the posted show, so
                // those are kept even if the show is later skipped.
                final int score = fillEndDialog(dialogGameEnd);
                final int valueDestroyed = dsGame.getDestroyedBlobs();
                final int valueCollected = dsGame.getCollectedElementals();
                
                Analytics.registerEvent(this, new HunterEvent(dsGame.getRound()));

                // Lifetime totals are updated before the posted task reads them back for the
                // achievement checks.
                DHMem.addCollected(getApplicationContext(), valueCollected);
                DHMem.addDestroyed(getApplicationContext(), valueDestroyed);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!isFinishing()) {
                                if (dialogGameEnd != null) {
                                    dialogGameEnd.show();

                                    // Achievements are checked only once the dialog has actually
                                    // been shown.
                                    Unlocker.validateDragoHunterScoreAchievements(HunterGameActivity.this, score);
                                    Unlocker.validateDragoHunterDestroyerAchievements(HunterGameActivity.this, DHMem.getDestoyed(getApplicationContext()));
                                    Unlocker.validateDragoHunterCollectorAchievements(HunterGameActivity.this, DHMem.getCollected(getApplicationContext()));
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fill end game dialog with score values.
     */
    private int fillEndDialog(Dialog dialog) {
        int score = this.dsGame.getScore();
        int level = this.dsGame.getRound();
        int blobs = this.dsGame.getDestroyedBlobs();
        int collected = this.dsGame.getCollectedElementals();
        // Coins are each colour's count times its price plus 5 per destroyed blob; 2 purple, 1 red
        // and 4 blobs give 2*3 + 15 + 4*5 = 41.
        int coins = this.dsGame.getCollectedEPurple() * PRICE_ELEM_PURPLE +
                this.dsGame.getCollectedEBlue() * PRICE_ELEM_BLUE +
                this.dsGame.getCollectedEGreen() * PRICE_ELEM_GREEN +
                this.dsGame.getCollectedEYellow() * PRICE_ELEM_YELLOW +
                this.dsGame.getCollectedERed() * PRICE_ELEM_RED +
                blobs * 5;
        // Negative totals are clamped to zero.
        coins = Math.max(0, Math.round(coins));

        TextView tScore = (TextView) dialog.findViewById(R.id.score_value);
        TextView tLevel = (TextView) dialog.findViewById(R.id.level_value);
        TextView tCoins = (TextView) dialog.findViewById(R.id.coins_value);
        TextView tBlobs = (TextView) dialog.findViewById(R.id.destroyed_blobs_value);
        TextView tCollected = (TextView) dialog.findViewById(R.id.collected_elementals_value);


        tLevel.setText(DPUtil.formatNumber(level));
        tScore.setText(DPUtil.formatNumber(score));
        tCoins.setText(DPUtil.formatNumber(coins));
        tBlobs.setText(DPUtil.formatNumber(blobs));
        tCollected.setText(DPUtil.formatNumber(collected));

        // The coins are credited each time this method runs, so each call adds them to the wallet
        // again.
        new DPWallet(getApplicationContext()).add(Currency.COINS, coins);

        //Save highscore
        String dragonName = DPSettGame.getDragonName(getApplicationContext());
        if (this.highscoreManager != null) {
            // Scores are reloaded before comparing; a best score is also stored as the upgrade
            // best score, a merely good score is only added, and the list is saved in all cases.
            highscoreManager.loadScores();

            if (highscoreManager.isHighScore(score)) {
                highscoreManager.addHighScore(new HighScore(dragonName, score, level, collected));

                try {
					// A failure here is printed and does not stop the toast or the save below.
					DSUpgrades.setBestScore(this, score);
				} catch (Exception e) {
					e.printStackTrace();
				}
                
                try {
                    Toast.makeText(this, R.string.text_highscore_new_best, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
            } else if (highscoreManager.isGoodScore(score)) {
                highscoreManager.addHighScore(new HighScore(dragonName, score, level, collected));
                
                try {
                    Toast.makeText(this, R.string.text_highscore_new_good, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
            // Runs even when the score qualified for neither list, writing back what was loaded.
            highscoreManager.saveScores();
        }

        return score;
    }

    /**
     * Close game initial dialog.
     */
    private void closeDialogGameInitial() {
        // When the field is already null this does nothing, so it can be called any number of
        // times, as onDestroy does.
        if (this.dialogGameInitial != null) {
            this.dialogGameInitial.dismiss();
            this.dialogGameInitial = null;
        }
    }

    /**
     * Close game end dialog.
     */
    private void closeDialogGameEnd() {
        if (this.dialogGameEnd != null) {
            this.dialogGameEnd.dismiss();
            this.dialogGameEnd = null;
        }
    }

    /**
     * Close game pause dialog.
     */
    private void closeDialogGamePause() {
        if (this.dialogGamePause != null) {
            this.dialogGamePause.dismiss();
            this.dialogGamePause = null;
        }
    }

    /**
     * Initialize all components.
     */
    private void initComponents() {
        this.vibrator = new VibratorController(getApplicationContext());
        gameView = (DSGameView) findViewById(R.id.gameView);
        textScore = (TextView) findViewById(R.id.ds_score_counter);
        textRound = (TextView) findViewById(R.id.ds_level_counter);
        textCollected = (TextView) findViewById(R.id.ds_collected_counter);
        textDestroyed = (TextView) findViewById(R.id.ds_destroyed_counter);
        barLife = (ProgressBar) findViewById(R.id.ds_progress_bar_life);
        barEnergy = (ProgressBar) findViewById(R.id.ds_progress_bar_energy);

        // The float maxima are truncated to int, so progress updates are clipped to these bounds.
        barLife.setMax((int) DSGame.PARAM_MAX_LIFE);
        barEnergy.setMax((int) DSGame.PARAM_MAX_ENERGY);

        buttonLeft = (Button) findViewById(R.id.ds_left_button);
        // All four buttons share one listener, which decides by position rather than by which view
        // received the event.
        buttonLeft.setOnTouchListener(actionButtonListener);
        buttonRight = (Button) findViewById(R.id.ds_right_button);
        buttonRight.setOnTouchListener(actionButtonListener);
        buttonFire = (Button) findViewById(R.id.ds_fire_button);
        buttonFire.setOnTouchListener(actionButtonListener);
        buttonShield = (Button) findViewById(R.id.ds_shield_button);
        buttonShield.setOnTouchListener(actionButtonListener);
    }

    private void stopTurning() {
        turningLeft = false;
        turningRight = false;
    }

    /**
     * The bounds are in the coordinate space of the button's parent and inclusive on all four
     * edges.
     */
    private boolean validateHit(View button, float eventX, float eventY) {
        int leftX = button.getLeft();
        int rightX = button.getRight();
        int topY = button.getTop();
        int bottomY = button.getBottom();
        return (eventX <= rightX && eventX >= leftX
                && eventY <= bottomY && eventY >= topY);
    }

    private void handleLeftButton(int action) {
        // Down or move on left turns left and cancels right; up clears left only, and other
        // actions leave both flags as they are.
        if (action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_MOVE) {
            turningLeft = true;
            turningRight = false;
        } else if (action == MotionEvent.ACTION_UP) {
            turningLeft = false;
        }
    }

    private void handleRightButton(int action) {
        // Mirrors handleLeftButton with the directions swapped.
        if (action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_MOVE) {
            turningRight = true;
            turningLeft = false;
        } else if (action == MotionEvent.ACTION_UP) {
            turningRight = false;
        }
    }

    private View.OnTouchListener actionButtonListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            // Event coordinates are relative to the touched view; adding its left and top moves
            // them into the parent's space, so a view at left 100 touched at x 30 yields 130, and
            // a finger sliding onto another button is tested against that button.
            float eventX = event.getX() + v.getLeft();
            float eventY = event.getY() + v.getTop();

            // Fire and shield act only on the initial press, once per touch, and also stop any
            // turning.
            if (action == MotionEvent.ACTION_DOWN) {
                if (validateHit(buttonFire, eventX, eventY)) {
                    if (dsGame != null) {
                        dsGame.createFireball();
                    }
                    stopTurning();
                    return true;
                } else if (validateHit(buttonShield, eventX, eventY)) {
                    if (dsGame != null) {
                        dsGame.createShield();
                    }
                    stopTurning();
                    return true;
                }
            }

            // A move that slides onto the left or right button starts turning that way, so sliding
            // from left to right switches direction without lifting the finger.
            if (action == MotionEvent.ACTION_DOWN
                    || action == MotionEvent.ACTION_MOVE) {
                if (validateHit(buttonLeft, eventX, eventY)) {
                    handleLeftButton(action);
                    return true;
                } else if (validateHit(buttonRight, eventX, eventY)) {
                    handleRightButton(action);
                    return true;
                }
            }

            // Any other case, such as lifting, cancelling or moving off every button, stops
            // turning; the event is always consumed.
            stopTurning();

            return true;
        }

    };

    /**
     * Coin values per collected elemental colour, used only when filling the end dialog.
     */
    private static final int PRICE_ELEM_PURPLE = 3;
    private static final int PRICE_ELEM_BLUE = 5;
    private static final int PRICE_ELEM_YELLOW = 8;
    private static final int PRICE_ELEM_GREEN = 12;
    private static final int PRICE_ELEM_RED = 15;

    private void loadSounds() {
        try {
            AndroidAudio audio = new AndroidAudio(this);

            // Sounds are cached in static DPResources fields and loaded only when still null, so
            // later launches reuse them.
            if (DUtils.isNull(DPResources.soundDSBreath)) {
                DPResources.soundDSBreath = DUtilsSfx.loadSound(this, audio, "sounds/dragosnake/dragosnake_breath.mp3");
            }
            if (DUtils.isNull(DPResources.soundDSEat)) {
                DPResources.soundDSEat = DUtilsSfx.loadSound(this, audio, "sounds/dragosnake/dragosnake_eat.mp3");
            }
            if (DUtils.isNull(DPResources.soundDiscipline)) {
                DPResources.soundDiscipline = DUtilsSfx.loadSound(this, audio, "sounds/teen/sound_discipline.mp3");
            }
        } catch (Exception ex) {
            // A loading failure is printed and the remaining sounds in the block are not loaded.
            ex.printStackTrace();
        }
    }

    /**
     * Navigate back to main menu.
     */
    private void backToMenu() {
        finish();
    }

    public void updateLifeBar(float value) {
        // The float is truncated, so 12.9 shows as 12.
        barLife.setProgress((int) value);
    }

    public void updateEnergyBar(float value) {
        barEnergy.setProgress((int) value);
    }

    /**
     * Get score text view.
     */
    public TextView getTextScore() {
        return textScore;
    }

    /**
     * Get round text view.
     */
    public TextView getTextRound() {
        return textRound;
    }

    /**
     * Like the other HUD getters, this returns null until initComponents has run in onCreate.
     */
    public TextView getTextCollected() {
        return textCollected;
    }

    public TextView getTextDestroyed() {
        return textDestroyed;
    }

    /**
     * Created in initComponents; the back key handler uses it before any game check.
     */
    public VibratorController getVibrator() {
        return this.vibrator;
    }
}
