/*
 * Runs one round of the smasher game inside an activity and reacts to its lifecycle. A GameState
 * field moves from NOT_STARTED to STARTED, PAUSED and END, and that state decides what pause, stop
 * and the back button do. Full-screen dialogs drive the flow: the start dialog calls start, the
 * pause dialog calls resume or stop, and the game-over dialog calls restart or finish. At game
 * over, the score and smash count from the game view are saved as records and turned into coins
 * for the wallet. Subclasses supply the config, bitmaps, sounds, wallet and coin multiplier.
 */
package eu.telridor.smasher.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Music;
import eu.telridor.dutils.sfx.Sfx;
import eu.telridor.dutils.sfx.Sound;
import eu.telridor.dutils.tools.Dialogs;
import eu.telridor.dutils.tools.Formats;
import eu.telridor.game.enums.GameState;
import eu.telridor.smasher.Smasher;
import eu.telridor.smasher.SmasherInstanceConfig;
import eu.telridor.smasher.components.SmasherBitmapManager;
import eu.telridor.smasher.game.SmasherGameView;
import eu.telridor.smasher.memory.SmasherMem;
import eu.telridor.smasher.memory.SmasherMemImpl;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

public abstract class SmasherGameActivity
        extends Activity {

    /* Variables */
    private SmasherMem          memory;
    protected Music             music;
    protected Music             musicGameOver;
    protected Sound             soundTap;
    protected Sound             soundScore;
    protected Sound             soundCrash;
    private   SmasherBitmapManager   bitmapManager;
    private   SmasherGameView        gameView;
    private   TextView          counterScore;
    private   TextView          counterSmashed;
    /**
     * Handler created with the activity, so it belongs to the thread that builds it. It posts
     * dialog openings so they run after the current pause or stop call has returned.
     */
    private final Handler       handler = new Handler();
    /* Instance configuration */
    private final SmasherInstanceConfig              config = getConfig();

    /**
     * Round state. It is NOT_STARTED after onCreate, STARTED after start or resume, PAUSED after
     * pause, and END after stop. pause and stop check it, so calling them again does nothing.
     */
    public GameState gameState;

    /* Activity status */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // config was read while the object was being built, by calling the abstract getConfig
        // before any subclass field initializer ran. A subclass's getConfig therefore must not
        // rely on its own instance fields.
        super.onCreate(savedInstanceState);
        Smasher.loadScreenMetrics(this);
        setContentView(config.getGameLayoutResId());
        memory          = new SmasherMemImpl(getApplicationContext(), config.getMemoryFileName(), config.getMemoryKeysBase());
        bitmapManager   = getBitmapManager();
        // Bitmaps are loaded before the manager is handed to the view, so the view gets them ready
        // to draw.
        bitmapManager.load();
        gameView        = (SmasherGameView)findViewById(config.getGameMainViewResId());
        // The surface is drawn on top with a transparent pixel format, so the layout behind it
        // shows through wherever the game draws nothing.
        gameView.setZOrderOnTop(true);
        gameView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        gameView.setBitmapManager(bitmapManager);
        gameView.setParentActivity(this);
        gameState       = GameState.NOT_STARTED;
        counterScore    = (TextView)findViewById(config.getGameScoreTextViewResId());
        counterSmashed  = (TextView)findViewById(config.getGameSmashedTextViewResId());
        loadSfx();
        // The round does not begin here; start runs only when the initial dialog's start button is
        // pressed.
        openInitialDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground pauses a running round and queues the pause dialog. In any other
        // state it has no effect.
        pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A round that is still STARTED or PAUSED is ended first. Each release step that follows
        // sits in its own try, so a failure while freeing bitmaps or stopping music does not skip
        // the Sfx.free calls.
        stop();
        try {
            if (bitmapManager != null) {
                bitmapManager.free();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            stopMusic();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Sfx.free(music);
        Sfx.free(musicGameOver);
        Sfx.free(soundTap);
        Sfx.free(soundScore);
        Sfx.free(soundCrash);
    }

    public void onBackPressed() {
        if (gameView == null) {
            super.onBackPressed();
        }
        // Back pauses a running round and closes the activity before the first start. In PAUSED or
        // END state this switch does nothing.
        switch (gameState) {
            case STARTED: {
                pause();
                break;
            }
            case NOT_STARTED: {
                finish();
                break;
            }
        }
    }

    public void openInitialDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(config.getGameDialogInitialLayout());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View startButton = dialog.findViewById(config.getGameDialogInitialStartButton());
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                start();
            }
        });

        Dialogs.show(this, dialog);
    }

    public void openPauseDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(config.getGameDialogPauseLayoutResId());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Because the dialog cannot be cancelled, the player must press resume or end. End goes
        // through stop, which moves PAUSED to END and queues the game-over dialog.
        dialog.setCancelable(false);
        View resumeButton   = dialog.findViewById(config.getGameDialogPauseResumeButton());
        View endButton      = dialog.findViewById(config.getGameDialogPauseEndButton());
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                resume();
            }
        });
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                stop();
            }
        });

        Dialogs.show(this, dialog);
    }

    public void openGameOverDialog() {
        playSoundGameOver();

        final Dialog dialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(config.getGameDialogOverLayoutResId());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Cancelling the game-over dialog, for example with back, closes the activity just as the
        // end button does.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });
        View again      = dialog.findViewById(config.getGameDialogOverAgainButton());
        View end        = dialog.findViewById(config.getGameDialogOverEndButton());
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                restart();
            }
        });
        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        TextView score      = (TextView)dialog.findViewById(config.getGameDialogOverCounterScore());
        TextView bestScore  = (TextView)dialog.findViewById(config.getGameDialogOverCounterBestScore());
        TextView smashed    = (TextView)dialog.findViewById(config.getGameDialogOverCounterSmashed());
        TextView coins      = (TextView)dialog.findViewById(config.getGameDialogOverCounterCoins());

        int smashedBlobs    = gameView.getSmashedBlobs();
        int scoreValue      = gameView.getScore();
        // Coins equal the rounded product of score and multiplier. For example, a score of 125
        // with a multiplier of 0.1 gives 12.5, and Math.round turns that into 13.
        int coinValue       = Math.round(scoreValue * getCoinsScoreMultiplier());
        int best            = memory.getBestScore();

        // The best score is written only when this round beats it. The dialog then shows the new
        // value as the best.
        if (scoreValue > best) {
            best = scoreValue;
            memory.saveBestScore(best);
        }

        // All record values are written before the dialog is shown, so they are kept whichever
        // button the player presses afterwards.
        memory.updateOverallSmashedBlobs(smashedBlobs);
        if (smashedBlobs > memory.getMostSmashedBlobs()) {
            memory.saveMostSmashedBlobs(smashedBlobs);
        }
        memory.updateLastScore(scoreValue);

        score       .setText(Formats.formatNumber(scoreValue));
        bestScore   .setText(Formats.formatNumber(best));
        smashed     .setText(Formats.toDecimal(smashedBlobs));
        coins       .setText(Formats.formatNumber(coinValue));

        // Both Exception and Error are caught here. A failed wallet credit is only printed, and
        // the dialog is still shown.
        try {
            getWallet(getApplicationContext()).add(Currency.COINS, coinValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }

        Dialogs.show(this, dialog);

        // Subclass hook that runs after the dialog is shown. It receives the memory with this
        // round's values already stored.
        onEndDialogActions(memory);
    }

    /* Music */
    public void startMusic(){
        // Music plays a little below the configured volume. For example, a configured volume of
        // 0.6 plays at 0.5 on start and at 0.4 on resume and at game over.
        DUtilsSfx.playMusic(music, config.volumeMusic() - 0.1f, config.hasMusic());
    }

    public void resumeMusic(){
        DUtilsSfx.resumeMusic(music, config.volumeMusic() - 0.2f, config.hasMusic());
    }

    public void playSoundGameOver(){
        DUtilsSfx.playMusic(musicGameOver, config.volumeMusic() - 0.2f, config.hasMusic());
    }

    public void pauseMusic(){
        DUtilsSfx.pauseMusic(music);
    }

    public void stopMusic(){
        // Pausing and then rewinding means the next startMusic call begins the track from the
        // start.
        DUtilsSfx.pauseMusic(music);
        DUtilsSfx.rewindMusic(music);
    }

    public void rewindMusic(){
        DUtilsSfx.rewindMusic(music);
    }

    /* Actions */
    public void start(){
        // Rewinding before playing makes a restart begin the track from the top. The view is
        // resumed before startGame is called.
        gameState = GameState.STARTED;

        rewindMusic();
        startMusic();

        gameView.FlappyGameView_OnResume();
        gameView.startGame();
    }

    public void restart(){
        start();
    }

    public void pause(){
        if (gameState != GameState.STARTED) {
            return;
        }
        gameState = GameState.PAUSED;

        pauseMusic();
        // The dialog is posted rather than opened directly, so it appears after pause returns,
        // including when pause is called from onPause.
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
        // The state is not checked here. This method is reached from the pause dialog's resume
        // button.
        gameState = GameState.STARTED;

        gameView.FlappyGameView_OnResume();
        gameView.resumeGame();
        resumeMusic();
    }

    public void stop(){
        // END is set before anything else, so any later stop call, such as the one in onDestroy
        // after game over, does nothing. Only one game-over dialog is queued per round.
        if (gameState == GameState.STARTED || gameState == GameState.PAUSED) {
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
    }

    /**
     * The counter view is looked up again if it is null. runOnUiThread runs the update at once on
     * the UI thread and posts it from other threads. Failures are printed instead of thrown.
     */
    public void updateScore(final int score) {
        try {
            if (counterScore == null) {
                counterScore    = (TextView)findViewById(config.getGameScoreTextViewResId());
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        counterScore.setText(Formats.formatNumber(score));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } catch (Error err) {
                        err.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }

    /**
     * Works like updateScore, but for the smashed counter view.
     */
    public void updateSmashed(final int smashed) {
        try {
            if (counterSmashed == null) {
                counterSmashed  = (TextView)findViewById(config.getGameSmashedTextViewResId());
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        counterSmashed.setText(Formats.formatNumber(smashed));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } catch (Error err) {
                        err.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }

    /* Sfx */
    public abstract void    loadSfx();
    /**
     * Sound hooks for subclasses to play their effects.
     */
    public abstract void    playSoundSmash();
    public abstract void    playSoundMiss();
    public abstract void    playSoundSplash();

    /* Abstracts */
    protected abstract SmasherInstanceConfig getConfig();       // Config
    protected abstract SmasherBitmapManager  getBitmapManager();// Bitmap manager
    /**
     * Wallet that receives the coins earned in openGameOverDialog.
     */
    protected abstract Wallet               getWallet(Context context); // Wallet manager
    /**
     * Factor that turns the final score into coins.
     */
    protected abstract float                getCoinsScoreMultiplier();  // Coins multiplier

    protected abstract void                 onEndDialogActions(SmasherMem memory);  // Custom methods for end dialog
}
