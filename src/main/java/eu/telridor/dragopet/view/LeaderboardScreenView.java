/*
 * Wires the two leaderboard buttons on the main menu so that each opens its named PPYSocial
 * leaderboard, passing along whether NetworkController currently sees a usable connection. Nothing
 * is kept between clicks, so resume() and cleanUp() have no work.
 */
package eu.telridor.dragopet.view;

import android.view.View;
import android.widget.Button;

import com.papaya.social.PPYSocial;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.MainMenuActivity;
import eu.telridor.dragopet.utilities.NetworkController;

public class LeaderboardScreenView {

    private MainMenuActivity activity = null;

    private Button dpRaiserButton = null;
    private Button dpFoodCollector = null;

    public LeaderboardScreenView(MainMenuActivity activity) {
        this.activity = activity;
        initButtons();
        initListeners();
    }

    /**
     * Both buttons must exist in the activity's current layout, since initListeners() calls
     * setOnClickListener on them right after this.
     */
    private void initButtons() {
        dpRaiserButton = (Button)activity.findViewById(R.id.mainMenuLeaderboardDPRaiserButton);
        dpFoodCollector = (Button)activity.findViewById(R.id.mainMenuLeaderboardDPFoodCollectorButton);
    }

    private void initListeners() {
        dpRaiserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network is checked on every click, so the boolean reflects the connection at
                // that moment; the two listeners differ only in the leaderboard name.
                if (NetworkController.hasNetwork(activity.getApplicationContext())) {
                    PPYSocial.showLeaderboard(activity.getApplicationContext(), "DPRaiser", true);
                } else {
                    PPYSocial.showLeaderboard(activity.getApplicationContext(), "DPRaiser", false);
                }
            }
        });
        dpFoodCollector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkController.hasNetwork(activity.getApplicationContext())) {
                    PPYSocial.showLeaderboard(activity.getApplicationContext(), "DPFoodCollector", true);
                } else {
                    PPYSocial.showLeaderboard(activity.getApplicationContext(), "DPFoodCollector", false);
                }
            }
        });
    }

    public void resume() {}

    public void cleanUp() {}

}
