/*
 * Unlocks Papaya achievements and rewards them. unlockAchievement loads the achievement
 * asynchronously, and the load callback unlocks it if it is still locked. addPoints then sends
 * leaderboard points, saves a flag for some ids and shows a toast with the title. The Context sits
 * in a static field shared by these methods and by the LeaderBoard calls made from addPoints;
 * cleanUp cancels the toast and clears that field.
 */
package eu.telridor.dragopet.papayas;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.papaya.achievement.PPYAchievement;
import com.papaya.achievement.PPYAchievementDelegate;
import com.papaya.social.PPYSocial;

import eu.telridor.dragopet.memory.GameMemory;

import java.util.List;

public class Achievement {

	public static final String A_TEXT = "Achievement unlocked: ";
	public static final int AID_BABY = 625;
	public static final int AID_TEEN = 626;
	public static final int AID_ADULT = 627;

	static Toast toast = null;
	static Context context = null;

	public static final void unlockAchievement(Context context, int achievementID) {

		// The first context stays until cleanUp, and later calls passing another context reuse the
		// stored one for saving and toasts.
		if (Achievement.context == null) {
			Achievement.context = context;
		}

		PPYAchievementDelegate delegate = new PPYAchievementDelegate() {
			@Override
			public void onUnlockSuccess(Boolean newUnlock) {
				newUnlock.booleanValue();
			}

			@Override
			public void onListSuccess(List<PPYAchievement> list) {
			}

			@Override
			public void onListFailed() {
			}

			@Override
			public void onLoadSuccess(PPYAchievement loadedAchievement) {

				// An achievement reported as already unlocked gets no points or toast.
				if (!loadedAchievement.isUnlocked()) {
					// Unlock is sent with this same delegate, so its result arrives in
					// onUnlockSuccess; points are added right after sending, not in that callback.
					loadedAchievement.unlock(this);
					addPoints(loadedAchievement, loadedAchievement.getId());
				}
			}

			@Override
			public void onDownloadIconSuccess(Bitmap icon) {
			}
		};
		PPYSocial.loadAchievement(achievementID, delegate);
	}

	// ADD EXTRA POINTS FOR UNLOCKING SPECIFIC ACHIEVEMENTS
	private static void addPoints(PPYAchievement achievement, int achievementId) {
		String title = (String) achievement.getTitle();
		// Example: id 626 (AID_TEEN) saves its flag and sends 10000 points to the top-raiser
		// board. Ids 538 to 540 add points without a flag, and an unlisted id adds nothing but
		// still gets a toast.
		if (achievementId == 538) {
			LeaderBoard.updateTopRaiser(1000, context);
		} else if (achievementId == 539) {
			LeaderBoard.updateTopRaiser(2000, context);
		} else if (achievementId == 540) {
			LeaderBoard.updateTopRaiser(3000, context);

		} else if (achievementId == 541) {
			GameMemory
					.saveOneTimeBoolean(context, "302055acs01", true);
			LeaderBoard.updateTopRaiser(1000, context);

		} else if (achievementId == 542) {
			GameMemory.saveOneTimeBoolean(context,
					"302055acs02", true);
			LeaderBoard.updateTopRaiser(2000, context);

		} else if (achievementId == 543) {
			GameMemory.saveOneTimeBoolean(context,
					"302055acs03", true);
			LeaderBoard.updateTopRaiser(3000, context);
		} else if (achievementId == AID_BABY) {
			GameMemory
					.saveOneTimeBoolean(context, "29evo1101", true);
			LeaderBoard.updateTopRaiser(5000, context);
		} else if (achievementId == AID_TEEN) {
			GameMemory
					.saveOneTimeBoolean(context, "29evo1102", true);
			LeaderBoard.updateTopRaiser(10000, context);
		} else if (achievementId == AID_ADULT) {
			GameMemory.saveOneTimeBoolean(context, "29evo1103", true);
			LeaderBoard.updateTopRaiser(15000, context);
		}

		try {
			// Duration 1 is Toast.LENGTH_LONG.
			toast = Toast.makeText(context, A_TEXT + title, 1);
			toast.show();
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Clears the static state, so the next unlockAchievement stores the context it is given.
	 */
	public static void cleanUp() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
		if (context != null) {
			context = null;
		}
	}

}
