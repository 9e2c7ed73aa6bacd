/*
 * Grants a once-a-day reward of coins, pet points and a random food pack, then shows what was
 * given in a dialog. validateRewards is the entry point and wraps validateDailyRewards, which
 * checks the stored last-prize time, credits each reward through the wallet, the trainer and the
 * food store, records the new prize time and opens the dialog. Every random amount is rolled once,
 * and the same values are both credited and displayed.
 */
package eu.telridor.dragopet.game.rewards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.commons.enums.Food;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.memory.DPUserScores;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.wallet.Currency;

public class Reward {

	/**
	 * Base amounts; each REWARD_RANDOM_ value sets the width of the random bonus added on top, and
	 * REWARD_RANDOM_FOOD also scales the food-type roll.
	 */
	private static final int REWARD_COINS_DAILY = 250;
	private static final int REWARD_PP_DAILY = 250;
	private static final int REWARD_RANDOM_COINS = 150;
	private static final int REWARD_RANDOM_POINTS = 250;
	private static final int REWARD_RANDOM_FOOD = 5;
	
	/**
	 * Exceptions from the daily check are printed and swallowed, so a failing reward never reaches
	 * the calling activity.
	 */
	public static void validateRewards(Activity activity) {
		Context context = activity.getApplicationContext();
		try {
			validateDailyRewards(activity, context);			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void validateDailyRewards(Activity activity, Context context) {
		long lastCheck = DPUserScores.getPrizeDayVisit(context);
		// Fewer than 23 hours since the last prize means nothing is granted and no new time is
		// recorded.
		if (!validateDailyTime(lastCheck)) return;	
		int coins = DPUtil.randomInt(REWARD_RANDOM_COINS) + REWARD_COINS_DAILY;
		int points = DPUtil.randomInt(REWARD_RANDOM_POINTS) + REWARD_PP_DAILY;
		int foodAmount = getFoodAmount();
		Food foodType = getFoodType();
		int foodIconId = getFoodIconId(foodType);
		dailyCoins(activity, coins);
		dailyPetPoints(activity, points);
		dailyFood(activity, foodType, foodAmount);
		// Recorded only after all three grants return; if one throws, the old timestamp stays and
		// the reward is offered again on the next check.
		DPUserScores.setPrizeDayVisit(context);
		openDailyRewardDialog(activity, coins, points, foodType, foodAmount, foodIconId);
	}
	
	public static void openDailyRewardDialog(Activity activity, int coins, int points, 
			Food foodType, int foodAmount, int foodIconId) {
		try {
			final Dialog dialog = new Dialog(activity);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.setContentView(R.layout.dialog_daily_reward);
			dialog.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			TextView coinsTv = (TextView) dialog.findViewById(R.id.reward_coins_text_view);
			TextView pointsTv = (TextView) dialog.findViewById(R.id.reward_points_text_view);
			coinsTv.setText(" x " + coins);
			pointsTv.setText(" x " + points);
			View foodRowLayout = dialog.findViewById(R.id.reward_food_layout);
			// A food roll of zero hides the whole food row instead of showing x 0.
			if (foodAmount > 0) {
				foodRowLayout.setVisibility(View.VISIBLE);
				TextView foodTv = (TextView) dialog.findViewById(R.id.reward_food_text_view);
				ImageView foodIv = (ImageView) dialog.findViewById(R.id.reward_food_image_view);
				foodTv.setText(" x " + foodAmount);
				foodIv.setBackgroundResource(foodIconId);
			} else {
				foodRowLayout.setVisibility(View.GONE);
			}
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void dailyCoins(Context context, int coins) {
		DPWallet wallet = new DPWallet(context, null);
		wallet.add(Currency.COINS, coins);
	}
	
	private static void dailyPetPoints(Activity activity, int points) {
		PetTrainer.update(activity, points);
	}
	
	private static void dailyFood(Context context, Food type, int amount) {
		// Only the chosen type gets the amount and the other four are passed as zero; note that
		// updateFoodAmounts takes steak first.
		if (amount <= 0) return;
		int carrotAmount = 0, burgerAmount = 0, watermelonAmount = 0, steakAmount = 0,
				chickenAmount = 0;
		switch (type) {
			case CARROT:
				carrotAmount = amount;
				break;
			case BURGER:
				burgerAmount = amount;
				break;
			case WATERMELON:
				watermelonAmount = amount;
				break;
			case CHICKEN:
				chickenAmount = amount;
				break;
			default:
				steakAmount = amount;
				break;
		}
		DPUserAmounts.updateFoodAmounts(context, steakAmount, carrotAmount, burgerAmount, 
				watermelonAmount, chickenAmount);		
	}
	
	public static boolean validateDailyTime(long timestamp) {
		long now = System.currentTimeMillis();
		long dif = (now - timestamp);
		long hour = (60 * 60) * 1000;
		// Example: a prize taken 22 hours ago leaves a difference below 23 * 3,600,000 ms and
		// returns false; at 23 hours or more it returns true.
		if (dif < (23 * hour)) {
			return false;
		} else {
			return true;
		}
	}
	
	private static int getFoodAmount() {
		// Math.random() * 5 lies in [0, 5); rounding yields 0 to 5, with 0 and 5 each half as
		// likely as 1 to 4, e.g. 0.4 gives 0 and 4.6 gives 5.
		double random = Math.random() * REWARD_RANDOM_FOOD;
		int amount = (int) Math.round(random);
		return amount;
	}
	
	private static Food getFoodType() {
		Food toReturn;
		// An independent roll over the same range: 1 to 4 pick carrot, burger, watermelon and
		// chicken at about 20% each, while both 0 and 5 fall to steak, which also comes to about
		// 20%.
		int random = (int) Math.round(Math.random() * REWARD_RANDOM_FOOD);
		switch (random) {
		case 1:
			toReturn = Food.CARROT;
			break;
		case 2:
			toReturn = Food.BURGER;
			break;
		case 3:
			toReturn = Food.WATERMELON;
			break;
		case 4:
			toReturn = Food.CHICKEN;
			break;
		default:
			toReturn = Food.STEAK;
		}
		return toReturn;
	}
	
	private static int getFoodIconId(Food foodType) {
		int imageId;
		// The steak icon is also the fallback for any food outside the four named cases.
		switch (foodType) {
		case CARROT:
			imageId = R.drawable.icon_carrot;
			break;
		case BURGER:
			imageId = R.drawable.icon_burger;
			break;
		case WATERMELON:
			imageId =  R.drawable.icon_watermelon;
			break;
		case CHICKEN:
			imageId =  R.drawable.icon_kfc;
			break;
		default:
			imageId =  R.drawable.icon_steak;
		}
		return imageId;
	}

}
