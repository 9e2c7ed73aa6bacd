/*
 * Runs the Dragon Hunter menu, wiring its buttons to start a game, open the shop, show the
 * ranking, show results or return, with a short vibration after each click. On every resume it
 * resumes the menu music, reloads scores from the high-score database, stores the best one in
 * DHMem and displays it. On pause the music stops, and on destroy the database is closed. Sign-in
 * callbacks swap the sign-in layout for the high-score button, and leaving through the return
 * button or Back clears four shared DragoSnake sound references before finishing.
 */
package eu.telridor.hunter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.base.MediationActivity;
import eu.telridor.dragopet.activity.shop.DPShopDSActivity;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.VibratorController;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.hunter.highscores.DHMem;
import eu.telridor.hunter.highscores.DSHighScoreManager;
import eu.telridor.hunter.highscores.HighScore;

public class HunterMenuActivity extends MediationActivity {

    /**
     * String resource id of the leaderboard, passed to showRanking together with the stored best
     * score.
     */
    private final int leaderboardBestDragonHunterId = R.string.leaderboard_best_hunter;
    private DSHighScoreManager highscoreManager;
    /**
     * Vibrator to Dragon Hunter.
     */
    private VibratorController vibrator = null;

    /**
     * Listener to buttons in main menu.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A click on any view, including one whose id matches no branch, still reaches the
            // vibration below.
            int id = view.getId();
            if (id == R.id.ds_layout_menu_start_button) {
                IntentHelper.launchActivity(HunterMenuActivity.this, new Intent(
                        HunterMenuActivity.this, HunterGameActivity.class));
            } else if (id == R.id.ds_layout_menu_shop_button) {
                openShop();
            } else if (id == R.id.ds_layout_menu_highscore_button) {
                showRanking(leaderboardBestDragonHunterId, DHMem.getHighscore(getApplicationContext()));
            } else if (id == R.id.ds_layout_menu_achievement_button) {
                IntentHelper.launchActivity(HunterMenuActivity.this,
                        IntentHelper.getResults(getApplicationContext()));
            } else if (id == R.id.ds_layout_menu_return_button) {
                backToDragonPet();
            }
            if (vibrator != null) {
                vibrator.vibrate(18);
            }
        }
    };
    /**
     * Kept apart from clickListener: the sign-in button starts the login flow and does not
     * vibrate.
     */
    private View.OnClickListener authorizationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.sign_in_button) {
                loginToGoogleServices();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize music
        DUtilsSfx.setMusicStream(this);
        // Database manager initialization
        highscoreManager = new DSHighScoreManager(this);
        // Must come before initComponents, whose findViewById lookups need this layout to be in
        // place.
        setContentView(R.layout.ds_layout_menu);
        vibrator = new VibratorController(getApplicationContext());
        initComponents();

        DialogHelper.promotionalLayoutHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DPUtil.resumeMusicMenu(this);
        // Runs on every resume, so the best score shown is reread from the database each time the
        // menu returns to the front.
        updateHighscoreView();
    }

    @Override
    protected void onPause() {
        super.onPause();

        DPUtil.pauseMusicMenu();
    }

    @Override
    protected void onDestroy() {
        // The manager is assigned in onCreate; the null check covers a destroy that happens before
        // that assignment.
        super.onDestroy();
        if (highscoreManager != null) {
            highscoreManager.closeDatabase();
        }
    }

    @Override
    public void onBackPressed() {
        if (vibrator != null) {
            vibrator.vibrate(18);
        }
        backToDragonPet();
    }

    private void initComponents() {
        // Listener definition for buttons
        findViewById(R.id.ds_layout_menu_achievement_button).setOnClickListener(
                clickListener);
        findViewById(R.id.ds_layout_menu_highscore_button).setOnClickListener(
                clickListener);
        findViewById(R.id.ds_layout_menu_return_button).setOnClickListener(
                clickListener);
        findViewById(R.id.ds_layout_menu_start_button).setOnClickListener(
                clickListener);
        findViewById(R.id.ds_layout_menu_shop_button).setOnClickListener(
                clickListener);

        // Logo animation
        findViewById(R.id.ds_layout_menu_logo_image).setAnimation(
                AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.ds_logo));
        findViewById(R.id.sign_in_button).setOnClickListener(
                authorizationListener);
    }

    /**
     * Stores the best score from the database and shows it.
     */
    private void updateHighscoreView() {
        // Scores must be loaded before the list is read. The first entry is taken as the best and
        // copied into DHMem, which both this display and the high-score button read.
        highscoreManager.loadScores();
        final HighScore highScore = (HighScore) highscoreManager.getScoresList().get(0);
        DHMem.setHighscore(getApplicationContext(), highScore.score);
        ((TextView) findViewById(R.id.best_score_text_view))
                .setText(DPUtil.formatNumber(DHMem.getHighscore(getApplicationContext())));
    }

    private void openShop() {
        startActivity(new Intent(getApplicationContext(), DPShopDSActivity.class));
    }

    private void backToDragonPet() {
        cleanAfterDragoSnake();
        finish();
    }

    /**
     * Only the breath, eat, fireball and fireshield sounds are cleared. Because the loader reloads
     * any field that is null, these four are loaded again on the next visit, while the music,
     * discipline and blob sounds stay cached.
     */
    private void cleanAfterDragoSnake() {
        // Release the DragoSnake sound references
        try {
            DPResources.soundDSBreath = null;
            DPResources.soundDSEat = null;
            DPResources.soundFireBall = null;
            DPResources.soundFireShield = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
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
     * true hides the sign-in layout and shows the high-score button; false does the reverse, so
     * after a failed sign-in the ranking cannot be opened from this menu.
     */
    private void changeVisibility(boolean connected) {
        if (connected) {
            findViewById(R.id.initial_layout).setVisibility(View.GONE);
            findViewById(R.id.ds_layout_menu_highscore_button).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.initial_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.ds_layout_menu_highscore_button).setVisibility(View.GONE);
        }
    }
}
