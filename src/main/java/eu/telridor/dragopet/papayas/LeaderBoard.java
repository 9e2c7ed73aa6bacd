/*
 * Sends points to two Papaya leaderboards, food collector and top raiser, or banks them locally
 * when offline. Each update shows a toast, then posts the score if the session is connected and
 * the network check passes. Otherwise it adds the score to a stored running total. The two
 * WithOfflinePoints methods post that total and reset it to zero when a connection exists.
 */
package eu.telridor.dragopet.papayas;

import android.content.Context;
import android.widget.Toast;

import com.papaya.social.PPYSession;
import com.papaya.social.PPYSocial;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.memory.GameMemory;
import eu.telridor.dragopet.utilities.NetworkValidator;

public class LeaderBoard {

	public final static String LEADERBOARD_DP_RAISER = "DPRaiser";
	public final static String LEADERBOARD_DP_FOOD_COLLECTOR = "DPFoodCollector";

	public static void updateFoodCollector(int points, Context context) {

		// Convert the score
		int score = points / 100;

		// The toast shows the converted score: through integer division 250 points become 2, and
		// anything under 100 becomes 0.
		try {
			Toast.makeText(
					context,
					context.getString(R.string.toast_info) + " " + score
							+ " " + context.getString(R.string.toast_info2),
					Toast.LENGTH_LONG).show();
		} catch (NullPointerException e) {
		}

		if (PPYSession.getInstance().isConnected()
				&& NetworkValidator.checkNetworkConnection(context)) {

			PPYSocial.updateScore(score, LEADERBOARD_DP_FOOD_COLLECTOR);
		} else {
			// Save the score to send it later
			updateDPFoodCollectorOfflinePoints(context, score);
		}
	}

	public static void updateTopRaiser(int points, Context context) {

		// Top-raiser points go through unchanged, unlike the food collector's division by 100.
		int score = points;

		try {
			Toast.makeText(
					context,
					context.getString(R.string.toast_info) + " " + score + " "
							+ context.getString(R.string.toast_info2),
					Toast.LENGTH_LONG).show();
		} catch (NullPointerException e) {
		}

		if (PPYSession.getInstance().isConnected()
				&& NetworkValidator.checkNetworkConnection(context)) {

			PPYSocial.updateScore(score, LEADERBOARD_DP_RAISER);
		} else {
			// Save the score to send it later
			updateDPRaiserOfflinePoints(context, score);
		}
	}

	public static void updateDPRaiserOfflinePoints(Context context, int score) {

		int offlinePoints = GameMemory.getOfflinePoints(context,
				"accu55201001");

		// Read, add, write: 300 stored plus a new 1000 saves 1300, and the stored value is already
		// in leaderboard units.
		offlinePoints += score;

		GameMemory.saveOfflinePoints(context,
				"accu55201001", offlinePoints);
	}

	public static void updateDPFoodCollectorOfflinePoints(Context context,
			int score) {

		int offlinePoints = GameMemory.getOfflinePoints(context,
				"accu55201002");

		offlinePoints += score;

		GameMemory.saveOfflinePoints(context,
				"accu55201002", offlinePoints);
	}

	public static void updateDPRaiserWithOfflinePoints(Context context) {
		try {
			if (PPYSession.getInstance().isConnected()
					&& NetworkValidator.checkNetworkConnection(context)) {

				int score = GameMemory.getOfflinePoints(context,
						"accu55201001");

				// Zero means nothing is banked. Posting happens before the reset, so a
				// NullPointerException thrown before the reset is swallowed and leaves the total
				// stored.
				if (score > 0) {
					PPYSocial.updateScore(score, LEADERBOARD_DP_RAISER);
					GameMemory.saveOfflinePoints(context,
							"accu55201001", 0);
				}
			}
		} catch (NullPointerException e) {
		}
	}

	public static void updateDPFoodCollectorWithOfflinePoints(Context context) {
		try {
			if (PPYSession.getInstance().isConnected()
					&& NetworkValidator.checkNetworkConnection(context)) {

				int score = GameMemory.getOfflinePoints(context,
						"accu55201002");

				if (score > 0) {
					PPYSocial
							.updateScore(score, LEADERBOARD_DP_FOOD_COLLECTOR);
					GameMemory.saveOfflinePoints(context,
							"accu55201002", 0);
				}
			}
		} catch (NullPointerException e) {
		}
	}
}
