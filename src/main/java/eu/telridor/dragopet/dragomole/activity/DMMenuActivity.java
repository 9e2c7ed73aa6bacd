/*
 * Runs the mole game's menu screen. Four menu buttons and the highscore panel's back button share
 * one click listener, which starts the game, shows the highscores, opens achievements, finishes
 * the activity or returns to the menu. A view flipper shows the menu at child 0 and the highscore
 * panel at child 1, and the screen field records which is showing so that a back press returns to
 * the menu instead of leaving. The highscore panel is inflated from a view stub the first time it
 * opens and is reloaded from the database through the highscore manager every time. Menu music
 * plays while the activity is resumed, and the database opened in onCreate is closed in onDestroy.
 */
package eu.telridor.dragopet.dragomole.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.base.AllActivity;
import eu.telridor.dragopet.dragomole.highscore.HighScore;
import eu.telridor.dragopet.dragomole.highscore.HighScoreManager;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.view.ExViewFlipper;
import eu.telridor.dutils.sfx.DUtilsSfx;

import java.util.ArrayList;

public class DMMenuActivity extends AllActivity {

    /**
     * Created in onCreate, which opens the database; openHighscoreScreen reads scores through it
     * and onDestroy closes it.
     */
    private HighScoreManager highscoreManager;

    private enum Screen {
        MENU, HIGHSCORE, ACHIEVEMENTS
    }

    /**
     * Which flipper child is showing; onBackPressed reads it to choose between finishing the
     * activity and flipping back to the menu.
     */
    private Screen screen;

    private ExViewFlipper flipper;

    // Highscore
    private ArrayList<View> highscoreNormalViews = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moles_layout_menu);

        // Set click listeners
        findViewById(R.id.moles_menu_start_button)
                .setOnClickListener(clickListener);
        findViewById(R.id.moles_menu_highscore_button)
                .setOnClickListener(clickListener);
        findViewById(R.id.moles_menu_achievements_button)
                .setOnClickListener(clickListener);
        findViewById(R.id.moles_menu_exit_button)
                .setOnClickListener(clickListener);

        // Flipper animation
        Animation inAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), android.R.anim.slide_in_left);
        Animation outAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), android.R.anim.slide_out_right);
        // Each flip slides the new child in from the left and the old one out to the right over
        // 500 ms, including flips caused by the back key.
        inAnimation.setDuration(500);
        outAnimation.setDuration(500);
        flipper = (ExViewFlipper) findViewById(R.id.dm_menu_flipper);
        flipper.setInAnimation(inAnimation);
        flipper.setOutAnimation(outAnimation);

        // Acquire the manager for the highscore database
        highscoreManager = new HighScoreManager(this);

        // Starting at MENU means that a back press before any other screen is opened finishes the
        // activity.
        screen = Screen.MENU;

        initializeFacebookSession(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Music resumes each time the activity comes to the foreground, using the shared volume
        // and the music-enabled flag.
        super.onResume();
        // Start sound
        DUtilsSfx.playMusic(DPResources.musicMenu, DPResources.volumeMusic,
                DPResources.isMusicEnabled);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stop sound
        DUtilsSfx.pauseMusic(DPResources.musicMenu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is only assigned in onCreate, so this check covers a destroy that happens
        // before that assignment.
        if (highscoreManager != null) {
            highscoreManager.closeDatabase();
        }
    }

    @Override
    public void onBackPressed() {
        // The highscore and achievements branches only switch to flipper child 0, so back goes
        // from a sub-screen to the menu rather than out of the activity.
        if (screen == Screen.MENU) {
            // Finish activity
            exitAndReturn();
        } else if (screen == Screen.HIGHSCORE) {
            screen = Screen.MENU;
            flipper.setDisplayedChild(0);
        } else if (screen == Screen.ACHIEVEMENTS) {
            screen = Screen.MENU;
            flipper.setDisplayedChild(0);
        }
    }

    /**
     * The back_button branch only fires after openHighscoreScreen has inflated the stub and
     * attached this listener to that button.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.moles_menu_start_button) {
                startGameIntent();
            } else if (id == R.id.moles_menu_highscore_button) {
                openHighscoreScreen();
            } else if (id == R.id.moles_menu_achievements_button) {
                openAchievements();
            } else if (id == R.id.moles_menu_exit_button) {
                exitAndReturn();
            } else if (id == R.id.back_button) {
                openMenuScreen();
            }
        }
    };

    private void startGameIntent() {
        IntentHelper.launchActivity(this,
                IntentHelper.getDMGameIntent(getApplicationContext()));
    }

    private void exitAndReturn() {
        finish();
    }

    private void openMenuScreen() {
        screen = Screen.MENU;
        flipper.setDisplayedChild(0);
    }

    /**
     * Achievements open in a separate activity, so screen stays MENU and returning from it shows
     * this menu unchanged.
     */
    private void openAchievements() {
        startActivity(IntentHelper.getResults(this));
    }

    /*******************************************************************************************
     * Highscore
     *******************************************************************************************/

    private void openHighscoreScreen() {
        screen = Screen.HIGHSCORE;
        // A ViewStub replaces itself in the hierarchy once it is made visible, so this lookup
        // finds it only on the first open; later opens skip the inflation and the row creation and
        // only refresh the scores.
        ViewStub stub = (ViewStub) findViewById(R.id.stub_dm_layout_highscore);
        if (stub != null) {
            // Show the view stub
            stub.setVisibility(View.VISIBLE);
            // Create score views
            createScoreViews(
                    (ViewGroup) findViewById(R.id.dm_layout_highscore_results_layout),
                    highscoreNormalViews);
            // Listeners
            ((Button) findViewById(R.id.back_button))
                    .setOnClickListener(clickListener);
        }
        // Update scores
        highscoreManager.loadScores();
        // Scores are reloaded on every open, so entries saved by a finished game appear here; the
        // rows follow the descending order produced by loadScores.
        updateScores(highscoreNormalViews, highscoreManager.getScoresList());
        flipper.setDisplayedChild(1);
    }

    /**
     * Clearing the list first keeps its positions matched to the row views that are added to the
     * container in the same loop.
     */
    private void createScoreViews(ViewGroup scoreViewContainer,
            ArrayList<View> viewList) {
        LayoutInflater layoutInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewList.clear();

        View v;
        for (int i = 0; i < HighScoreManager.SCORE_MAX_SIZE; i++) {
            // Rows are inflated without a parent and then added to the container explicitly, one
            // row per table slot up to SCORE_MAX_SIZE.
            v = layoutInflater.inflate(R.layout.moles_highscore_elem, null);
            viewList.add(v);
            scoreViewContainer.addView(v);
        }
    }

    private void updateScores(ArrayList<View> viewList,
            ArrayList<HighScore> highscoreList) {
        // index is incremented right after the lookup, so the first score fills view 0 and is
        // labelled rank 1, the second fills view 1 with rank 2, and so on.
        int index = 0;
        for (HighScore highscore : highscoreList) {
            View currentView = viewList.get(index++);
            updateScoreView(currentView, highscore, index);
        }
    }

    /**
     * Numeric fields are turned into text by concatenating them with an empty string before they
     * are set on the TextViews.
     */
    private void updateScoreView(View currentView, HighScore highscore, int index) {
        ((TextView) currentView.findViewById(R.id.dm_highscore_elem_index))
                .setText("" + index);
        ((TextView) currentView.findViewById(R.id.dm_highscore_elem_name))
                .setText(highscore.name);
        ((TextView) currentView.findViewById(R.id.dm_highscore_elem_score))
                .setText("" + highscore.score);
        ((TextView) currentView.findViewById(R.id.dm_highscore_elem_level))
                .setText("" + highscore.level);
        ((TextView) currentView.findViewById(R.id.dm_highscore_elem_hits))
                .setText("" + highscore.hits);
    }

}
