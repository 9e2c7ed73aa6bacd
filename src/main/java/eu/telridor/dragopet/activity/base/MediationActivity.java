/*
 * BaseGameActivity subclass offering user-initiated Play Games sign-in and a single call that
 * submits a score and shows one leaderboard. Exceptions are printed rather than thrown, and both
 * sign-in callbacks do nothing.
 */
package eu.telridor.dragopet.activity.base;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

public class MediationActivity extends BaseGameActivity {

	public void loginToGoogleServices() {
		try {
			beginUserInitiatedSignIn();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Submits through the GoogleApiClient without waiting, then opens that single leaderboard with
	 * request code 0.
	 */
	public void showRanking(int leaderboardId, int score) {
		try {
			GoogleApiClient apiClient = getApiClient();
			String id = getString(leaderboardId);
			Games.Leaderboards.submitScore(apiClient, id, score);
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(apiClient, id), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSignInFailed() {
		// nop
	}

	@Override
	public void onSignInSucceeded() {
		// nop
	}
}
