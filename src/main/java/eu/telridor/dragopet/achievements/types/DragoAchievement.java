/*
 * Links the shared achievement base class to this app's currencies, sounds, layouts and storage.
 * Coin and premium rewards go into a DPWallet built from the given context, and points go to
 * PetTrainer. Completion is kept as one boolean per achievement id under AchievementManager's
 * memory path. The many id getters tell the base class which layouts to inflate and which views to
 * fill for the detail dialog, the reward dialog and the grid miniature.
 */
package eu.telridor.dragopet.achievements.types;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import eu.telridor.achievements.AchievementBase;
import eu.telridor.achievements.AchievementManager;
import eu.telridor.achievements.base.Description;
import eu.telridor.achievements.base.Reward;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dutils.pref.MultiPref;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

public class DragoAchievement extends AchievementBase {

	/**
	 * Hands every value straight to the base class; this variant also takes a premium amount
	 * alongside coins.
	 */
	public DragoAchievement(String id, String title, String description,
			int iconId, int points, int coins,
			int premiums) {
		super(id, title, description, iconId, points, coins,
				premiums);
	}

	/**
	 * Same as above, without a premium amount.
	 */
	public DragoAchievement(String id, String title, String description,
			int iconId, int points, int coins) {
		super(id, title, description, iconId, points, coins);
	}

	/**
	 * Builds the achievement from separate description and reward objects, the form
	 * PromoAchievement uses.
	 */
	public DragoAchievement(String universalId, Description description,
			Reward reward) {
		super(universalId, description, reward);
	}

	/**
	 * Each reward hook builds its own wallet from the context it receives instead of keeping one
	 * in a field.
	 */
	@Override
	protected void addCoins(Context context, int amount) {
		Wallet wallet = new DPWallet(context, null);
		wallet.add(Currency.COINS, amount);
	}

	/**
	 * Points feed the pet's training progress rather than a wallet, which is why this hook takes
	 * an Activity.
	 */
	@Override
	protected void addPoints(Activity activity, int amount) {
		PetTrainer.update(activity, amount);
	}

	@Override
	protected void addPremiums(Context context, int amount) {
		Wallet wallet = new DPWallet(context);
		wallet.add(Currency.PREMIUM, amount);
	}

	@Override
	public void doAdditionalInitializationsBeforeDisplayDialog(
			Activity activity, Dialog dialog) {
		// Does nothing by default
	}

	/**
	 * Adds the achievement sound to whatever the base class does when it grants a reward.
	 */
	@Override
	public void doAdditionalOperationsOnGrantReward(Activity activity) {
		Helper.playAchievementSound();
	}

	@Override
	public void doButtonFeedback(Activity activity) {
		Helper.playButtonFeedback();
	}

	@Override
	public int getAchievementDialogLayoutResourceId() {
		return R.layout.achievement_dialog;
	}

	@Override
	public int getAchievementIconHeightDimen() {
		return R.dimen.icon_large;
	}

	@Override
	public int getAchievementIconWidthDimen() {
		return R.dimen.icon_large;
	}

	@Override
	public int getAchievementRewardDialogLayoutResourceId() {
		return R.layout.achievement_reward;
	}

	@Override
	public int getDialogCloseButtonId() {
		return R.id.achievement_dialog_button;
	}

	/**
	 * The main dialog's coin, points and premium getters return the same ids as the reward-dialog
	 * getters below, so both dialogs look up identical views.
	 */
	@Override
	public int getDialogCoinsLayoutId() {
		return R.id.achievement_reward_coins_layout;
	}

	@Override
	public int getDialogCoinsTextViewId() {
		return R.id.achievement_reward_coins_value;
	}
	


	@Override
	public int getDialogCompletedLayoutId() {
		return R.id.achievement_dialog_completed;
	}

	@Override
	public int getDialogDescriptionTextViewId() {
		return R.id.achievement_dialog_message;
	}

	@Override
	public int getDialogIconImageViewId() {
		return R.id.achievement_dialog_icon;
	}

	@Override
	public int getDialogPointsLayoutId() {
		return R.id.achievement_reward_points_layout;
	}


	@Override
	public int getDialogPointsTextViewId() {
		return R.id.achievement_reward_points_value;
	}

	@Override
	public int getDialogPremiumsLayoutId() {
		return R.id.achievement_reward_premiums_layout;
	}

	@Override
	public int getDialogPremiumsTextViewId() {
		return R.id.achievement_reward_premiums_value;
	}

	@Override
	public int getDialogTitleTextViewId() {
		return R.id.achievement_dialog_title;
	}

	@Override
	public int getMiniatureIconImageViewResourceId() {
		return R.id.achievement_view_icon;
	}

	@Override
	public int getMiniatureLayoutCompletedResourceId() {
		return R.id.achievement_view_completed;
	}

	@Override
	public int getMiniatureLayoutResourceId() {
		return R.id.achievement_view_layout;
	}

	@Override
	public int getMiniatureTitleTextViewResourceId() {
		return R.id.achievement_view_title;
	}

	/**
	 * A missing entry reads as false, so an achievement never saved counts as not completed.
	 */
	@Override
	protected boolean loadStatus(Context context) {
		return MultiPref.readBoolean(context, AchievementManager.getMemPath(),
				this.getId(), false);
	}

	/**
	 * Writes false instead of removing the key, so loadStatus afterwards reports not completed.
	 */
	@Override
	protected void reset(Context context) {
		MultiPref.saveBoolean(context, AchievementManager.getMemPath(),
				this.getId(), false);
	}

	/**
	 * Marks this id as completed under the same path and key that loadStatus reads.
	 */
	@Override
	protected void saveStatus(Context context) {
		MultiPref.saveBoolean(context, AchievementManager.getMemPath(),
				this.getId(), true);
	}

	/**
	 * Ids the base class looks up in the reward dialog.
	 */
	@Override
	public int getRewardDialogCloseButtonId() {
		return R.id.achievement_reward_button;
	}

	@Override
	public int getRewardDialogCoinsLayoutId() {
		return R.id.achievement_reward_coins_layout;
	}

	@Override
	public int getRewardDialogCoinsTextViewId() {
		return R.id.achievement_reward_coins_value;
	}

	@Override
	public int getRewardDialogDescriptionTextViewId() {
		return R.id.achievement_reward_message;
	}

	@Override
	public int getRewardDialogIconImageViewId() {
		return R.id.achievement_reward_icon;
	}


	@Override
	public int getRewardDialogPointsLayoutId() {
		return R.id.achievement_reward_points_layout;
	}

	@Override
	public int getRewardDialogPointsTextViewId() {
		return R.id.achievement_reward_points_value;
	}

	@Override
	public int getRewardDialogPremiumsLayoutId() {
		return R.id.achievement_reward_premiums_layout;
	}

	@Override
	public int getRewardDialogPremiumsTextViewId() {
		return R.id.achievement_reward_premiums_value;
	}

	@Override
	public int getRewardDialogTitleTextViewId() {
		return R.id.achievement_reward_title;
	}

	


}
