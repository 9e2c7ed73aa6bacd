/*
 * Hosts the food-catching minigame. onCreate builds the bitmap manager, sounds and views, then
 * hands the surface to a new FFGame, which calls back here for sounds, counter views and the end
 * dialog. Lifecycle methods and the back key pause the game and show the full-screen dialog that
 * matches its state: initial, pause or end. Only one dialog is open at a time because each opener
 * first dismisses all three. The end dialog also records best and overall catches through FFMem
 * and pays out coins and trainer points.
 */
package eu.telridor.foodfall;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.activity.base.AllActivity;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Music;
import eu.telridor.dutils.sfx.Sound;
import eu.telridor.dutils.tools.Common;
import eu.telridor.foodfall.components.BitmapManager;
import eu.telridor.foodfall.components.EndType;
import eu.telridor.foodfall.components.FoodFallBitmapManager;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.FoodFallEvent;
import eu.telridor.wallet.Currency;

public class FFActivity extends AllActivity {
    private BitmapManager bitmapManager;
    private FFSurface surface;
    private FFGame game;
    private TextView textScoreValue;
    private TextView textMissedValue;
    private Dialog dialogInitial;
    private Dialog dialogPause;
    private Dialog dialogEnd;
    private Music music;
    private Sound catchFood;
    private Sound catchTrash;
    private Sound laugh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ff_layout_game);

        // Construction is wrapped so that even an Error is printed instead of crashing onCreate.
        // On failure the field stays null, FFGame receives null, and its draw then skips every
        // frame.
        try {
            DisplayMetrics metrics = Common.loadScreenMetrics(this);
            bitmapManager = new FoodFallBitmapManager(getApplicationContext(),
                    metrics.widthPixels, metrics.heightPixels, metrics.density, metrics.densityDpi);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
        loadSfx();
        textScoreValue = findViewById(R.id.ff_score_value);
        textMissedValue = findViewById(R.id.ff_missed_value);
        surface = findViewById(R.id.ff_surface);
        // Must come after the surface and bitmap manager are assigned, since FFGame registers
        // itself on the surface here.
        game = new FFGame(this, surface, bitmapManager);
        initializeFacebookSession(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on each resume, before a dialog lets the player start or resume drawing.
            bitmapManager.validateBitmaps();
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
        // A game that onPause stopped is in PAUSED when it returns, so the pause dialog reappears.
        // A game that has ended opens nothing new here.
        if(game.getState() == State.NOT_STARTED) {
            openInitialDialog();
        } else if(game.getState() == State.PAUSED) {
            openPauseDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a running game is paused, so a second pause never overwrites the stored pause time
        // that resume subtracts.
        if(game.getState() == State.STARTED) {
            game.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs are dismissed while the activity is being destroyed, so no dialog window
        // outlives it.
        closeDialog(dialogInitial);
        closeDialog(dialogPause);
        closeDialog(dialogEnd);
        clean();
    }

    @Override
    public void onBackPressed() {
        // Back only pauses a running game. Because super is not called, the key never closes the
        // activity in any state, which leaves that to the dialogs' exit buttons.
        if(game.getState() == State.STARTED) {
            game.pause();
            openPauseDialog();
        }
    }

    private void clean() {
        try {
            bitmapManager.clean();
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    private void loadSfx() {
        DPResources.loadSfxSettings(getApplicationContext());
        AndroidAudio aa = new AndroidAudio(this);
        this.music = DUtilsSfx.loadMusic(this, aa, "music/music_3.mp3", true);
        this.catchFood = DUtilsSfx.loadSound(this, aa, "sounds/foodfall/catch.mp3");
        this.catchTrash = DUtilsSfx.loadSound(this, aa, "sounds/foodfall/catch_wrong.mp3");
        this.laugh = DUtilsSfx.loadSound(this, aa, "sounds/foodfall/end_funny.mp3");
    }

    public void closeDialog(Dialog d) {
        if (d != null) {
            d.dismiss();
        }
    }

    public void closeDialogs() {
        closeDialog(dialogInitial);
        closeDialog(dialogPause);
        closeDialog(dialogEnd);
    }

    public void openInitialDialog() {
        closeDialogs();
        dialogInitial = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialogInitial.setContentView(R.layout.ff_dialog_initial);
        // Both cancel paths are disabled, so the dialog closes only through its buttons.
        dialogInitial.setCancelable(false);
        dialogInitial.setCanceledOnTouchOutside(false);
        dialogInitial.show();

        Button b = dialogInitial.findViewById(R.id.button_start);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start resets score, missed count and level, then begins a new frame thread.
                game.start();
                dialogInitial.dismiss();
            }
        });

        Button b2 = dialogInitial.findViewById(R.id.button_exit);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialogInitial.dismiss();
            }
        });

        // The best score comes from FFMem, which openEndDialog updates, so it reflects the last
        // finished game.
        int best = FFMem.getBest(getApplicationContext());
        TextView textBestScore = dialogInitial.findViewById(R.id.text_best_score);
        textBestScore.setText(best + "");
    }

    public void openPauseDialog() {
        closeDialogs();
        dialogPause = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialogPause.setContentView(R.layout.ff_dialog_pause);
        dialogPause.setCancelable(false);
        dialogPause.setCanceledOnTouchOutside(false);
        dialogPause.show();

        Button b = dialogPause.findViewById(R.id.button_resume);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                game.resume();
                dialogPause.dismiss();
            }
        });

        Button b2 = dialogPause.findViewById(R.id.button_end);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ending goes through the game so that its END guard, music stop and end dialog
                // all run. The end dialog's opener has already dismissed this one.
                game.end(EndType.USER_EXIT);
                dialogPause.dismiss();
            }
        });
    }

    /**
     * Skips a missing view, since findViewById returns null when the layout lacks that id.
     */
    public void setTextValue(TextView textView, int v) {
        if(textView == null) return;
        textView.setText(String.valueOf(v));
    }

    public void openEndDialog(EndType type) {
        closeDialogs();
        dialogEnd = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialogEnd.setContentView(R.layout.ff_dialog_end);
        dialogEnd.setCancelable(false);
        dialogEnd.setCanceledOnTouchOutside(false);
        dialogEnd.show();

        // Best is read before this game is saved, so the comparison below sees the previous
        // record.
        int best = FFMem.getBest(getApplicationContext());
        int score = game.getScore();
        int missed = game.getMissed();
        // Rewards scale with score and round to the nearest integer: a score of 10 gives
        // round(13.77) = 14 coins and round(6.25) = 6 points, and a score of 0 gives none.
        int coins = Math.round(score * 1.377f);
        int points = Math.round(score * 0.625f);
        // The overall total grows by every game's score, record or not, while best is written only
        // when it is beaten.
        FFMem.updateOverall(getApplicationContext(), score);
        if (score > best) {
            best = score;
            FFMem.saveBest(getApplicationContext(), best);
        }

        TextView textScore = dialogEnd.findViewById(R.id.text_score);
        TextView textBestScore = dialogEnd.findViewById(R.id.text_best_score);
        TextView textMissed = dialogEnd.findViewById(R.id.text_missed);
        TextView textCoins = dialogEnd.findViewById(R.id.reward_coins_value);
        TextView textDDPoints = dialogEnd.findViewById(R.id.reward_points_value);

        setTextValue(textScore, score);
        setTextValue(textBestScore, best);
        setTextValue(textMissed, missed);
        setTextValue(textCoins, coins);
        setTextValue(textDDPoints, points);

        // Analytics failures are printed and never block the rewards below.
        try {
            Analytics.registerEvent(this, new FoodFallEvent(score));
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }

        boolean stressLevel = true;
        // Trainer points, coins and achievement checks are applied each time this dialog opens,
        // and FFGame.end limits that to once per game.
        PetTrainer.update(this, points, stressLevel);
        DPWallet wallet = new DPWallet(this, null);
        wallet.add(Currency.COINS, coins);
        Unlocker.validateFFCatchAchievements(this, score);

        Button b = dialogEnd.findViewById(R.id.button_retry);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts the same FFGame, whose start resets all counters.
                game.start();
                dialogEnd.dismiss();
            }
        });

        Button b2 = dialogEnd.findViewById(R.id.button_end);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialogEnd.dismiss();
            }
        });
    }

    /**
     * FFGame reads these views every frame. Its updateCounter tolerates a null view, as
     * setTextValue does.
     */
    public TextView getTextScoreValue() {
        return textScoreValue;
    }

    public TextView getTextMissedValue() {
        return textMissedValue;
    }

    public Music getMusic() {
        return music;
    }

    public Sound getCatchFood() {
        return catchFood;
    }

    public Sound getCatchTrash() {
        return catchTrash;
    }

    public Sound getLaugh() {
        return laugh;
    }
}
