/*
 * Submits local scores to Google Play Games leaderboards and opens the all-leaderboards screen,
 * using a LeaderboardsClient created for the signed-in account. updateLeaderboards sends the
 * trainer score, the dragon stats score and the offline arena victories, then opens the screen.
 * Leaderboard ids are held as string resource ids and are resolved with getString each time a
 * score is submitted.
 */
package eu.telridor.dragopet.activity.account.services;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.account.utils.GmsConstants;
import eu.telridor.dragopet.activity.account.utils.GmsUtils;
import eu.telridor.dragopet.arena.stats.OfflineCounters;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dragopet.utilities.stats.DragonStats;

public class LeaderboardService {

	private final LeaderboardsClient mLeaderboardsClient;
	private final Activity activity;

	/**
	 * String resource ids, not Play Games ids; submitScore turns them into the Play Games id
	 * strings.
	 */
	private final int leaderboardBestDragonTrainerId = R.string.leaderboard_best_dragon_trainer;
	private final int leaderboardBestDragonHunterId = R.string.leaderboard_best_hunter;
	private final int leaderboardFlappyDragonId = R.string.leaderboard_best_flyer;
	private final int leaderboardPetJewelsId = R.string.leaderboard_jewels_master;
	private final int leaderboardBestDragonId = R.string.leaderboard_best_dragon;
	private final int leaderboardArenaMaster = R.string.leaderboard_arena_master;

	public LeaderboardService(Activity activity, GoogleSignInAccount account) {
		this.mLeaderboardsClient = Games.getLeaderboardsClient(activity, account);
		this.activity = activity;
	}

	/**
	 * The three submits are fire-and-forget and are not awaited, so the screen opened afterwards
	 * may not yet reflect them.
	 */
	public void updateLeaderboards() {
		submitScore(leaderboardBestDragonTrainerId, PetTrainer.provideScore(activity));
		submitScore(leaderboardBestDragonId, new DragonStats(activity).provideLeaderboardScore());
		submitScore(leaderboardArenaMaster, new OfflineCounters(activity).getVictories());

		showLeaderboards();
	}

	public void showLeaderboards() {
		try {
			openLeaderboards();
		} catch (Exception exception) {
			exception.printStackTrace();
		} catch (Error error) {
			error.printStackTrace();
		}
	}

	/**
	 * Play Games keeps each player's best score according to the leaderboard's ordering, so
	 * submitting a lower value does not lower the stored score.
	 */
	public void submitScore(int leaderboardId, long score) {
		try {
			this.mLeaderboardsClient.submitScore(activity.getString(leaderboardId), score);
		} catch (Exception exception) {
			exception.printStackTrace();
		} catch (Error error) {
			error.printStackTrace();
		}
	}

	/**
	 * On failure, the leaderboards_exception text is passed as details to
	 * GmsUtils.handleException, which shows it in a dialog.
	 */
	private void openLeaderboards() {
		this.mLeaderboardsClient.getAllLeaderboardsIntent()
				.addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						activity.startActivityForResult(intent, GmsConstants.RC_UNUSED);
					}
				})
				.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
						String message = activity.getString(R.string.leaderboards_exception);
						GmsUtils.handleException(activity, e, message);
					}
				});
	}
}
