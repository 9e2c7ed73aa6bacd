/*
 * Menu activity for this app's smasher game: it supplies the shared config, opens the results
 * screen for achievements, starts DpSmasherGame, and pauses and resumes the app's menu music with
 * the activity lifecycle.
 */
package eu.telridor.smasher;

import android.content.Intent;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.smasher.activities.SmasherMenuActivity;

public class DpSmasherMenu extends SmasherMenuActivity {

    /**
     * Shows game achievements view.
     */
    @Override
    protected void showAchievements() {
        startActivity(IntentHelper.getResults(this));
    }

    @Override
    protected SmasherInstanceConfig getConfig() {
        return new DpSmasherConfig();
    }

    @Override
    protected void startGame() {
        startActivity(new Intent(getApplicationContext(), DpSmasherGame.class));
    }

    /**
     * Resumes the menu music.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DPUtil.resumeMusicMenu(this);
    }

    /**
     * Pauses the menu music.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DPUtil.pauseMusicMenu();
    }

    @Override
    protected void back() {
        Helper.playButtonFeedback();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Here the system back handling runs first and the feedback sound plays after it, the
        // reverse order of back.
        super.onBackPressed();
        Helper.playButtonFeedback();
    }
}
