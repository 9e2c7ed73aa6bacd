/*
 * Reads local game progress and pushes it to Google Play Games achievements through an
 * AchievementsClient bound to the signed-in account. The progress comes from trainer level,
 * offline arena victories, bubbles collected, in-game achievement flags and dragon ownership.
 * updateAchievements runs five update groups in a fixed order, and each group turns a local value
 * into step totals or one-time unlocks. All of these go through setAchievementProgress and
 * unlockAchievement, which turn a string resource id into the Play Games achievement id.
 * showAchievements fetches the achievements screen intent asynchronously and starts it, and a
 * failure is reported through GmsUtils.handleException.
 */
package eu.telridor.dragopet.activity.account.services;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.bubbles.memory.BubblesMemImpl;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Achievements;
import eu.telridor.dragopet.activity.account.utils.GmsConstants;
import eu.telridor.dragopet.activity.account.utils.GmsUtils;
import eu.telridor.dragopet.arena.stats.OfflineCounters;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.utilities.PetTrainer;

public class AchievementService {

	private final AchievementsClient mAchievementsClient;
	private final Activity activity;

	public AchievementService(Activity activity, GoogleSignInAccount account) {
		this.mAchievementsClient = Games.getAchievementsClient(activity, account);
		this.activity = activity;
	}

	/**
	 * Catches both Exception and Error so that a failure while building the request cannot crash
	 * the caller; asynchronous failures arrive in the failure listener of openAchievements
	 * instead.
	 */
	public void showAchievements() {
		try {
			openAchievements();
		} catch (Exception exception) {
			exception.printStackTrace();
		} catch (Error error) {
			error.printStackTrace();
		}
	}

	/**
	 * One try covers all five groups, so an exception thrown by one group skips every group after
	 * it. setAchievementProgress and unlockAchievement catch their own exceptions, so exceptions
	 * reaching this catch come from reading local progress, such as PetTrainer or OfflineCounters.
	 */
	public void updateAchievements() {
		try {
			updateDragonStadiumAchievements();
			updateTrainerAchievements();
			updateArenaAchievements();
			updateExplorerAchievement();
			updateBubblesAchievements();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * setSteps sets a total rather than adding to it, and Play Games ignores a total lower than
	 * the stored one. Sending the same value to every tier lets each tier unlock once its own step
	 * count is reached.
	 */
	private void setAchievementProgress(int instanceId, int value) {
		try {
			mAchievementsClient.setSteps(activity.getString(instanceId), value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Play Games ignores repeated unlocks, so callers can unlock on every update without checking
	 * the remote state first.
	 */
	private void unlockAchievement(int instanceId) {
		try {
			mAchievementsClient.unlock(activity.getString(instanceId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * RC_UNUSED is passed because no result from the achievements screen is processed.
	 */
	private void openAchievements() {
		this.mAchievementsClient.getAchievementsIntent()
				.addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						activity.startActivityForResult(intent, GmsConstants.RC_UNUSED);
					}
				}).addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
						String message = activity.getString(R.string.achievements_exception);
						GmsUtils.handleException(activity, e, message);
					}
				});
	}

	private void updateTrainerAchievements() {
		int trainerLevel = PetTrainer.getLevel(activity);

		// Levels below 2 submit nothing. For example, level 1 returns here, while level 5 sends 5
		// steps to each of the four trainer tiers.
		if (trainerLevel < 2) {
			return;
		}

		setAchievementProgress(R.string.achievement_newbie_trainer, trainerLevel);
		setAchievementProgress(R.string.achievement_skilled_trainer, trainerLevel);
		setAchievementProgress(R.string.achievement_experienced_trainer, trainerLevel);
		setAchievementProgress(R.string.achievement_expert_trainer, trainerLevel);
	}

	private void updateArenaAchievements() {
		OfflineCounters counters = new OfflineCounters(activity);
		int offlineTrainerVictories = counters.getVictories();

		// Same threshold as the trainer tiers: fewer than 2 offline victories sends nothing.
		if (offlineTrainerVictories < 2) {
			return;
		}
		setAchievementProgress(R.string.achievement_arena_rookie, offlineTrainerVictories);
		setAchievementProgress(R.string.achievement_arena_intermediate, offlineTrainerVictories);
		setAchievementProgress(R.string.achievement_arena_advanced, offlineTrainerVictories);
		setAchievementProgress(R.string.achievement_arena_master, offlineTrainerVictories);
	}

	private void updateExplorerAchievement() {
		if (AchievementManager.isCompleted(activity, Achievements.FIND_BLACK_MARKET)) {
			unlockAchievement(R.string.achievement_find_black_market);
		}
	}

	private void updateBubblesAchievements() {
		String name = "dp";
		int bubblesStripeLength = 10;
		String bubblesMem = "dpXbubblesXmem";
		// The two fixed strings select which BubblesMemImpl store the overall counter is read
		// from.
		BubblesMemImpl bubblesMemUtils = new BubblesMemImpl(activity, bubblesMem, name);
		int bubblesCollectedOverall = bubblesMemUtils.getCollectedOverall();

		// Progress counts whole stripes of 10 bubbles. For example, 37 bubbles gives 37 / 10 = 3
		// steps, and anything below 10 is skipped because it would give 0.
		if (bubblesCollectedOverall >= bubblesStripeLength) {

			int progress = bubblesCollectedOverall / bubblesStripeLength;
			setAchievementProgress(R.string.achievement_bubbles_beginner, progress);
			setAchievementProgress(R.string.achievement_bubbles_advanced, progress);
			setAchievementProgress(R.string.achievement_bubbles_expert, progress);
		}

		// The master tier does not depend on the count; it is unlocked only from the flag recorded
		// by AchievementManager.
		if (AchievementManager.isCompleted(activity, Achievements.BUBBLES_MASTER_ID)) {
			unlockAchievement(R.string.achievement_bubbles_master);
		}
	}

	@SuppressWarnings("ConstantConditions")
	private void updateDragonStadiumAchievements() {

		// The baby dragon achievement follows from owning any dragon, while the later stages rely
		// on flags recorded by AchievementManager.
		if (DPSettGame.hasDragon(activity)) {
			unlockAchievement(R.string.achievement_first_baby_dragon);
		}
		if (AchievementManager.isCompleted(activity, Achievements.FIRST_DRAGON_TEEN)) {
			unlockAchievement(R.string.achievement_first_teen_dragon);
		}
		if (AchievementManager.isCompleted(activity, Achievements.FIRST_DRAGON_ADULT)) {
			unlockAchievement(R.string.achievement_first_adult_dragon);
		}
		if (AchievementManager.isCompleted(activity, Achievements.FIRST_DRAGON_ELDER)) {
			unlockAchievement(R.string.achievement_first_elder_dragon);
		}
	}
}
