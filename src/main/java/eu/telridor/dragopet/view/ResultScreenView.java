/*
 * Hooks up the results section of the main menu: one button switches the host activity to the
 * leaderboard screen, the other opens the PPYSocial social view. No state is kept, so resume() and
 * cleanUp() do nothing.
 */
package eu.telridor.dragopet.view;

import android.view.View;
import android.widget.Button;

import com.papaya.social.PPYSocial;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.MainMenuActivity;

public class ResultScreenView {

    private MainMenuActivity activity = null;

    private Button leaderboardButton = null;
    private Button achievementButton = null;

    public ResultScreenView(MainMenuActivity activity) {
        this.activity = activity;
        initButtons();
        initListeners();
    }

    private void initButtons() {
        leaderboardButton = (Button)activity.findViewById(R.id.mainMenuResultsLeaderboardButton);
        achievementButton = (Button)activity.findViewById(R.id.mainMenuResultsAchievementButton);
    }

    private void initListeners() {
        leaderboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays inside MainMenuActivity instead of starting a new activity.
                activity.switchScreen(MainMenuActivity.Screen.LEADERBOARDS);
            }
        });
        achievementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the application context rather than the activity.
                PPYSocial.showSocial(activity.getApplicationContext(), 8);
            }
        });
    }

    public void resume() {}

    public void cleanUp() {}

}
