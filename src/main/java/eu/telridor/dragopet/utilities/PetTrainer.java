/*
 * Keeps a pet-trainer level and point count in MultiPref storage and turns point gains into
 * level-ups. update adds earned points, optionally shows them in a toast, and, once the current
 * level's limit is reached, carries the overflow through as many levels as it covers. It then
 * saves the result and shows a level-up dialog and an achievement check. fillLayout shows progress
 * and three bonuses (evolution, food discount, upgrade discount). Each bonus unlocks at a minimum
 * level, grows linearly with the level and is capped. restorePetTrainer seeds the level from the
 * dragon's age, but only once per install.
 */
package eu.telridor.dragopet.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.activity.base.FBActivity;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dutils.pref.MultiPref;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.TrainerEvent;

public class PetTrainer {
	
	/**
	 * The evolution bonus is 1.25 percent per level. It starts at level 2 and reaches its 50
	 * percent cap at level 40.
	 */
	private final static float INF_EVOLUTION_FACTOR = 1.25f;
	private final static float INF_EVOLUTION_FACTOR_MAX = 50f;
	private final static int INF_EVOLUTION_MIN = 2;

	/**
	 * The food discount is 1.5 percent per level. It starts at level 3 and is capped at 50 percent
	 * from level 34 on, where 34 × 1.5 = 51.
	 */
	private final static float INF_FOOD_FACTOR = 1.5f;
	private final static float INF_FOOD_FACTOR_MAX = 50f;
	private final static int INF_FOOD_MIN = 3;
	
	/**
	 * The upgrade discount is 1.25 percent per level. It starts at level 5 and reaches the 50
	 * percent cap at level 40.
	 */
	private final static float INF_UPGRADES_FACTOR = 1.25f;
	private final static float INF_UPGRADES_FACTOR_MAX = 50f;
	private final static int INF_UPGRADES_MIN = 5;
	
	/**
	 * Together with LEVEL_BASE, this makes each level's limit 675 points per level number, as
	 * computed in getLevelLimit.
	 */
	private static final float LEVEL_FACTOR = 1.125f;
	
	private static final int LEVEL_BASE = 600;


	/**
	 * Sums the limits of every level from 0 up to and including the current one, then adds the
	 * current points. Level 2 with 100 points gives 600 + 675 + 1350 + 100 = 2725.
	 */
	public static int provideScore(Context context) {
		long points = getPoints(context);
		int level = getLevel(context);
		
		int level_limits = 0;
		for (int i = 0; i <= level; i++) {
			level_limits += getLevelLimit(i);
		}
		
		return level_limits + (int) points;
	}

	/**
	 * Both overloads lock on the class, so two concurrent updates cannot interleave the read, add
	 * and save of the stored points.
	 */
	public static synchronized void update(final Activity activity, final long newPoints) {
		update(activity, newPoints, true);
	}
	
	public static synchronized void update(final Activity activity, final long newPoints, boolean displayToast) {
		if (displayToast) {
			sendToast(activity, DPUtil.formatNumber(newPoints));
		}
		
		updatePetTrainer(activity, newPoints);
	}

	/**
	 * The level and points are saved before any UI step. If the dialog or the achievement check
	 * fails, the earned progress is still kept.
	 */
	private static synchronized void updatePetTrainer(Activity activity, final long newPoints) {
		long savedPoints = getPoints(activity);
		int savedlevel = getLevel(activity);

		savedPoints += newPoints;
		long limit = getLevelLimit(savedlevel);
		if (savedPoints >= limit) {
			Level newLevel = findNewLevel(savedPoints, savedlevel, limit);
			setLevel(activity, newLevel.getLevel());
			setPoints(activity, newLevel.getPoints());

			try {
				openNewLevelDialog(activity, newLevel.getLevel(), savedlevel);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				validateAchievement(activity, newLevel.getLevel());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// addPoints stores its argument as the new total, so the already summed value is
			// passed here, not the increment.
			addPoints(activity, savedPoints);
		}
	}

	private static void validateAchievement(final Activity activity, final int level) {
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					/* make toast as a new thread */
					try {
						// The worker thread gets its own Looper so that Unlocker can post work or
						// show toasts from it. Looper.loop() then blocks this thread until that
						// looper is quit.
						Looper.prepare();
						Unlocker.validatePetTrainerLevel(activity, level);
						Looper.loop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows value in a short custom toast at the bottom right. Any failure, such as a missing view
	 * in the layout, is printed and ignored.
	 */
	public static void sendToast(Activity activity, String value) {
		try {			
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.pet_trainer_points, null);
			TextView text = (TextView) layout.findViewById(R.id.pet_trainer_points);
			text.setText(value);

			final Toast toast = new Toast(activity);
			toast.setView(layout);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
			
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The analytics call and the hiding of the share layout are each wrapped in their own try. A
	 * failure in one therefore does not stop the other steps.
	 */
	private static void openNewLevelDialog(Activity activity, int level, int fromLevel) {
		final Dialog simpleDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		simpleDialog.setContentView(R.layout.pet_trainer_levelup);
		simpleDialog.setCancelable(true);
		simpleDialog.getWindow().getAttributes().windowAnimations = R.style.BounceDialogAnimation;
		simpleDialog.show();

		Button yesButton = (Button) simpleDialog.findViewById(R.id.pet_trainer_levelup_ok_button);
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Helper.playButtonFeedback();
				simpleDialog.dismiss();
			}
		});

		TextView newLevelText = (TextView) simpleDialog.findViewById(R.id.pet_trainer_levelup_message);
		newLevelText.setText(activity.getString(R.string.pet_trainer_level_new, level));
		TextView fromLevelText = (TextView) simpleDialog.findViewById(R.id.pet_trainer_from_level_message);
		fromLevelText.setText(activity.getString(R.string.pet_trainer_from_level, fromLevel));

		try {
			Analytics.registerEvent(activity, new TrainerEvent(activity, level));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			View shareLayout = simpleDialog.findViewById(R.id.facebookShareButtonLayout);
			shareLayout.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The share layout hidden above is handed to publishFeedDialog only when the activity is
		// an FBActivity. Otherwise it stays hidden.
		if (activity != null && activity instanceof FBActivity) {
			FBActivity fBActivity = (FBActivity) activity;
			fBActivity.publishFeedDialog(simpleDialog.findViewById(R.id.facebookShareButtonLayout), level);
		}

	}

	public static void openPetTrainer(Activity activity, ViewGroup layout) {
		try {
			PetTrainer.fillLayout(activity, layout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openPetTrainerDialog (Activity activity) {
		try {
			// The dialog is shown before its views are looked up and filled. Any failure is
			// printed and the rest of the filling is skipped.
			final Dialog simpleDialog = new Dialog(activity);
			simpleDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			simpleDialog.setContentView(R.layout.pet_trainer);
			simpleDialog.setCancelable(true);

			simpleDialog.show();

			ViewGroup layout = (ViewGroup) simpleDialog.findViewById(R.id.pet_trainer_layout);
			fillLayout(activity, layout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The progress bar runs from 0 to the current level's limit. Points are cast to int for the
	 * bar's progress.
	 */
	private static void fillLayout(Activity activity, ViewGroup layout) {
		int level = getLevel(activity);
		int levelLimit = getLevelLimit(level);
		long points = getPoints(activity);

		TextView levelText = (TextView) layout.findViewById(R.id.pet_trainer_level);
		levelText.setText(String.valueOf(level));

		TextView currentPointsText = (TextView) layout.findViewById(R.id.pet_trainer_points_current);
		String currentPoints = activity.getString(R.string.value_min_max, points, levelLimit);
		currentPointsText.setText(currentPoints);
		ProgressBar progressBarPetTrainer = (ProgressBar) layout.findViewById(R.id.progress_bar_pet_trainer);
		progressBarPetTrainer.setMax(levelLimit);
		progressBarPetTrainer.setProgress((int) points);

		// Each getInfluence helper also switches its own lock icon and text. The text it returns
		// is written into the same TextView that the helper may have hidden.
		String influenceEvolution = getInfluenceEvolution(activity, level, layout);
		TextView evolutionText = (TextView) layout.findViewById(R.id.pet_trainer_influence_evolution);
		evolutionText.setText(influenceEvolution);

		String influenceFood = getInfluenceFood(activity, level, layout);
		TextView foodText = (TextView) layout.findViewById(R.id.pet_trainer_influence_discount_food);
		foodText.setText(influenceFood);

		String influenceUpgrades = getInfluenceUpgrades(activity, level, layout);
		TextView upgradesText = (TextView) layout.findViewById(R.id.pet_trainer_influence_discount_upgrades);
		upgradesText.setText(influenceUpgrades);
	}
	
	private static void addPoints(Context context, long newPoints) {
		long currentPoints = newPoints;
		MultiPref.saveLong(context, getPath(), getPointsKey(), currentPoints);
	}

	/**
	 * Carries the overflow into the next levels, never letting points go negative. Level 1 with
	 * 2000 points: 2000-675=1325 < 1350, so the result is level 2 with 1325.
	 */
	private static Level findNewLevel(long savedPoints, int savedlevel, long limit) {
		// When a single gain covers several limits, the loop below keeps promoting. Level 0 with
		// 3000 points: 3000 - 600 = 2400, then 2400 - 675 = 1725 at level 2, then 1725 - 1350 =
		// 375 at level 3, whose limit of 2025 stops the loop.
		long levelLimit = getLevelLimit(savedlevel);
		levelLimit = levelLimit > 0 ? levelLimit : limit;
		long newPoints = savedPoints - levelLimit;
		newPoints = newPoints < 0 ? 0 : newPoints;
		int newLevel = savedlevel + 1;

		levelLimit = getLevelLimit(newLevel);
		while (newPoints >= levelLimit) {
			newLevel++;
			newPoints -= levelLimit;
			levelLimit = getLevelLimit(newLevel);
			newPoints = newPoints < 0 ? 0 : newPoints;
		}

		return new Level(newLevel, newPoints);
	}

	/**
	 * Below the minimum level, this shows the lock and returns "0.0%". Otherwise the float value
	 * is concatenated as is: level 10 gives "12.5%".
	 */
	private static String getInfluenceEvolution(Context context, int level, ViewGroup layout) {
		ImageView evolutionImage = (ImageView) layout.findViewById(R.id.pet_trainer_influence_evolution_image);
		TextView evolutionText = (TextView) layout.findViewById(R.id.pet_trainer_influence_evolution);

		if (level < INF_EVOLUTION_MIN) {
			showLock(context, evolutionImage, evolutionText, INF_EVOLUTION_MIN);
			return "0.0%";
		}
		hideLock(evolutionImage, evolutionText);
		
		float result = INF_EVOLUTION_FACTOR * level;
		return "" + (result > INF_EVOLUTION_FACTOR_MAX ? INF_EVOLUTION_FACTOR_MAX : result) + "%";
	}
	
	private static String getInfluenceFood(Context context, int level, ViewGroup layout) {
		ImageView foodImage = (ImageView) layout.findViewById(R.id.pet_trainer_influence_discount_food_image);
		TextView foodText = (TextView) layout.findViewById(R.id.pet_trainer_influence_discount_food);

		if (level < INF_FOOD_MIN) {
			showLock(context, foodImage, foodText, INF_FOOD_MIN);
			return "0.0%";
		}
		hideLock(foodImage, foodText);

		float result = INF_FOOD_FACTOR * level;
		return "" + (result > INF_FOOD_FACTOR_MAX ? INF_FOOD_FACTOR_MAX : result) + "%";
	}
	
	private static String getInfluenceUpgrades(final Context context, int level, ViewGroup layout) {
		ImageView upgradesImage = (ImageView) layout.findViewById(R.id.pet_trainer_influence_discount_upgrades_image);
		TextView upgradesText = (TextView) layout.findViewById(R.id.pet_trainer_influence_discount_upgrades);

		if (level < INF_UPGRADES_MIN) {
			showLock(context, upgradesImage, upgradesText, INF_UPGRADES_MIN);
			return "0.0%";
		}
		hideLock(upgradesImage, upgradesText);

		float result = INF_UPGRADES_FACTOR * level;
		return "" + (result > INF_UPGRADES_FACTOR_MAX ? INF_UPGRADES_FACTOR_MAX : result) + "%";
	}
	
	private static void hideLock(ImageView lockImage, TextView text) {
		lockImage.setVisibility(View.GONE);
		text.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Tapping the lock shows a toast with the level that unlocks this bonus.
	 */
	private static void showLock(final Context context, ImageView lockImage, TextView text, final int minLevel) {
		lockImage.setVisibility(View.VISIBLE);
		lockImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String message = context.getString(R.string.pet_trainer_required, minLevel);
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
		text.setVisibility(View.GONE);
	}
	
	public static void setPoints(final Context context, long points) {
		MultiPref.saveLong(context, getPath(), getPointsKey(), points);
	}

	public static void setLevel(final Context context, int level) {
		MultiPref.saveInt(context, getPath(), getLevelKey(), level);
	}
	
	public static long getPoints(Context context) {
		return MultiPref.readLong(context, getPath(), getPointsKey(), 0);
	}

	public static int getLevel(Context context) {
		return MultiPref.readInt(context, getPath(), getLevelKey(), 0);
	}
	
	/**
	 * Returns round(600 × level × 1.125), so level 1 needs 675 points and level 2 needs 1350.
	 * Level 0, or any product that is not positive, falls back to 600.
	 */
	public static int getLevelLimit(int level) {
		int result = Math.round(LEVEL_BASE * level * LEVEL_FACTOR);
		return result > 0 ? result : LEVEL_BASE;
	}

	public static boolean isRestored(Context context) {
		return MultiPref.readBoolean(context, getPath(), getRestoreKey(), false);
	}

	/**
	 * The restored flag is saved before the restore argument is checked. Any later call therefore
	 * returns early, even when the first call passed false.
	 */
	public static void restorePetTrainer(Context context, boolean restore) {
		if (isRestored(context)) {
			return;
		}
		
		MultiPref.saveBoolean(context, getPath(), getRestoreKey(), true);
		if (!restore) {
			return;
		}

		long ageMillis = DPSettGame.getDragonAge(context);
		// Long division already drops partial days, so 71 hours counts as 2 days and gives level
		// 1.
		int ageDays = Math.round(ageMillis / (60*60*24*1000));

		if (ageDays < 3) {
			setRestoredData(context, 1);
		} else if (ageDays < 10) {
			setRestoredData(context, 2);
		} else if (ageDays < 20) {
			setRestoredData(context, 3);
		} else if (ageDays < 40) {
			setRestoredData(context, 4);
		} else if (ageDays < 100) {
			setRestoredData(context, 5);
		} else if (ageDays < 200) {
			setRestoredData(context, 6);
		} else if (ageDays < 300) {
			setRestoredData(context, 7);
		} else {
			setRestoredData(context, 8);
		}
	}

	private static void setRestoredData(Context context, int level) {
		PetTrainer.setLevel(context, level);
		PetTrainer.setPoints(context, getRandomLevelPoints(level));
	}

	/**
	 * Draws points uniformly below 90 percent of the level's limit. Level 3, with a limit of 2025,
	 * gets at most 1823, so a restored trainer never starts at or past a level-up.
	 */
	private static long getRandomLevelPoints(int level) {
		double result = Math.random() * getLevelLimit(level) * 0.9f;
		return Math.round(result);
	}

	/**
	 * These three numeric versions apply the same rules as the string-returning helpers above, so
	 * the two sets must be changed together.
	 */
	public static float getInfluenceEvolution(int level) {
		if (level < INF_EVOLUTION_MIN) {			
			return 0f;
		}
		
		float result = INF_EVOLUTION_FACTOR * level;
		return (result > INF_EVOLUTION_FACTOR_MAX ? INF_EVOLUTION_FACTOR_MAX : result);
	}
	
	public static float getInfluenceFood(int level) {
		if (level < INF_FOOD_MIN) {			
			return 0f;
		}

		float result = INF_FOOD_FACTOR * level;
		return (result > INF_FOOD_FACTOR_MAX ? INF_FOOD_FACTOR_MAX : result);
	}
	
	public static float getInfluenceUpgrades(int level) {
		if (level < INF_UPGRADES_MIN) {			
			return 0f;
		}

		float result = INF_UPGRADES_FACTOR * level;
		return (result > INF_UPGRADES_FACTOR_MAX ? INF_UPGRADES_FACTOR_MAX : result);
	}

	/**
	 * The preference path and key strings are shared by every read and write. If any of them
	 * changes, readers fall back to the default 0 or false instead of the values saved earlier.
	 */
	private static String getLevelKey() {
		return "55lvl22pt33xx11";
	}

	public static String getPath() {
		return "55pt22dp00xx15";
	}
	
	private static String getPointsKey() {
		return "55pt11ps11xx22";
	}

	private static String getRestoreKey() {
		return "55re66sto77re";
	}
}
