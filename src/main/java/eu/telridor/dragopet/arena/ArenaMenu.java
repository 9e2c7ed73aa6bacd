/*
 * Runs the arena menu screen. onCreate connects five buttons to one click listener and prepares
 * the battle timer, the dragon stats, the battle bitmaps and the menu music; each button opens
 * another activity, shows a dialog or finishes. The lifecycle methods split the work: onResume
 * refreshes the timer and stats, builds a fresh TimerRunnable for the timer text and progress bar,
 * and starts the music. onPause stops that runnable and pauses the music, and onDestroy saves the
 * timer's stats and frees the bitmaps and the music. Sign-in callbacks from the base activity
 * switch between the initial layout and the leaderboard button.
 */
package eu.telridor.dragopet.arena;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.dragopet.DPBitmaps;
import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Achievements;
import eu.telridor.dragopet.activity.ResultsActivity;
import eu.telridor.dragopet.activity.base.MediationActivity;
import eu.telridor.dragopet.arena.components.BattleTimer;
import eu.telridor.dragopet.arena.components.BattleWorldBitmapsLoader;
import eu.telridor.dragopet.arena.components.runnables.TimerRunnable;
import eu.telridor.dragopet.arena.dialogs.ArenaMenuHelpDialog;
import eu.telridor.dragopet.arena.stats.OfflineCounters;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.stats.DragonStats;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Music;

/**
 * The starting point of arena battles.
 */

public class ArenaMenu extends MediationActivity {
    /**
     * The timer of the user's battle actions.
     */
    private BattleTimer battleTimer;
    /**
     * Loads the battle world bitmaps.
     */
    private BattleWorldBitmapsLoader bitmapsLoader;
    /**
     * Stats of the current dragon.
     */
    private DragonStats dragonStats;
    /**
     * Replaced on every onResume; onPause stops the current one before the next resume replaces
     * it.
     */
    private TimerRunnable timerRunnable;
    /**
     * Static, so all instances share the same track. onCreate loads it, playMusic in onResume
     * reassigns it, and onDestroy disposes it and sets it to null.
     */
    public static Music music;
    /**
     * A string resource id, not the text itself, passed to showRanking.
     */
    private final int leaderboardArenaMaster = R.string.leaderboard_arena_master;
    /**
     * The handler of the timer.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the volume keys on this screen adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.arena_menu_main_page);
        // Runs before onResume reads DPResources.volumeMusic and isMusicEnabled to start the
        // music.
        DPResources.loadSfxSettings(this);
        // Add all the needed listeners.
        findViewById(R.id.start_button).setOnClickListener(menuListener);
        findViewById(R.id.achievements_button).setOnClickListener(menuListener);
        findViewById(R.id.leaderboard_button).setOnClickListener(menuListener);
        findViewById(R.id.help_button).setOnClickListener(menuListener);
        findViewById(R.id.back_button).setOnClickListener(menuListener);
        // Load the stats class of the current dragon.
        dragonStats = new DragonStats(this);
        // refreshStats runs here and again on every onResume, so the timer is current both on
        // first display and on any return to this screen.
        battleTimer = BattleTimer.getBattleTimer(getApplicationContext());
        battleTimer.refreshStats();
        bitmapsLoader = new BattleWorldBitmapsLoader(getApplicationContext());
        bitmapsLoader.load();
        AchievementManager.init(this, "010ach", new Achievements(this));

        // Loaded as a looping track here, but only started in onResume through playMusic, whose
        // return value then replaces this one.
        music = DUtilsSfx.loadMusic(this, new AndroidAudio(this), "music/arena_menu.mp3", true);
    }

    /**
     * Click listener of menu's options.
     */
    private final View.OnClickListener menuListener = new View.OnClickListener() {
        // Field initialisers run during construction, before onCreate, so this listener already
        // exists when onCreate registers it. Every click plays button feedback first; an id with
        // no case gets the feedback and nothing else.
        @Override
        public void onClick(View v) {
            Helper.playButtonFeedback();
            switch (v.getId()) {
                case R.id.start_button:
                    startBattle();
                    break;
                case R.id.achievements_button:
                    showAchievements();
                    break;
                case R.id.leaderboard_button:
                    showLeaderboard();
                    break;
                case R.id.help_button:
                    showHelp();
                    break;
                case R.id.back_button:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        battleTimer.refreshStats();
        // A new runnable is built on each resume because onPause stops the previous one. It gets
        // the shared handler, the timer and the two views it updates.
        timerRunnable = new TimerRunnable(handler, battleTimer,
                (TextView) findViewById(R.id.arena_actions_timer),
                (ProgressBar) findViewById(R.id.progress_bar_actions));
        dragonStats.refresh();
        // Adds 0.2 to the configured music volume; the returned Music replaces the static field.
        music = DUtilsSfx.playMusic(this, "music/arena_menu.mp3", true, music, DPResources.volumeMusic + .2f, DPResources.isMusicEnabled);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timerRunnable != null) {
            timerRunnable.stop();
        }
        DUtilsSfx.pauseMusic(music);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // saveStats is called only here, not in onPause, so it runs once when the activity is
        // destroyed, after super.onDestroy.
        battleTimer.saveStats();
        bitmapsLoader.free();
        // Frees the shared DPBitmaps manager together with this screen's own loader.
        DPBitmaps.bitmapManager.free();
        if (music != null) {
            music.dispose();
            // Clearing the static reference after dispose leaves null, not a disposed track, for
            // any later reader of ArenaMenu.music.
            music = null;
        }
    }

    private void startBattle() {
        startActivity(IntentHelper.getOfflineArenaMenuIntent(getApplicationContext()));
    }

    private void showAchievements() {
        startActivity(new Intent(getApplicationContext(), ResultsActivity.class));
    }

    private void showLeaderboard() {
        // Passes the leaderboard resource id and the victory count read from OfflineCounters to
        // showRanking, which is inherited from MediationActivity.
        showRanking(leaderboardArenaMaster, new OfflineCounters(this).getVictories());
    }

    private void showHelp() {
        // The dialog is constructed and no reference to it is kept.
        new ArenaMenuHelpDialog(this);
    }

    @Override
    public void onSignInFailed() {
        changeVisibility(false);
    }

    @Override
    public void onSignInSucceeded() {
        changeVisibility(true);
    }

    /**
     * true hides initial_layout and shows the leaderboard button, and false does the reverse, so
     * after either sign-in callback exactly one of the two is visible.
     */
    private void changeVisibility(final boolean newVisibility) {
        int visibility;
        if (newVisibility == true) {
            visibility = View.VISIBLE;
            findViewById(R.id.initial_layout).setVisibility(View.GONE);
            findViewById(R.id.leaderboard_button).setVisibility(visibility);
            try {
                findViewById(R.id.leaderboard_button);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error err) {
                err.printStackTrace();
            }
        } else {
            visibility = View.GONE;
            findViewById(R.id.initial_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.leaderboard_button).setVisibility(visibility);
        }
    }
}
