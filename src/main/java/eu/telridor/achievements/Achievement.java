package eu.telridor.achievements;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import eu.telridor.achievements.base.Description;
import eu.telridor.achievements.base.Reward;

/**
 * Holds an achievement's id, text and reward. Subclasses decide how completion is stored and how
 * the reward is paid out.
 */
public abstract class Achievement {
    
    protected final Reward reward;
    protected final Description description;
    protected final String achievementId;
    
    /**
     * Initialize an Achievement.
     *
     * @param description message to show to user
     * @param reward the reward when you unlock the Achievement
     */
    public Achievement(String achievementId, Description description, Reward reward) {
        this.achievementId = achievementId;
        this.description = description;
        this.reward = reward;
    }
    
    /**
     * Initialize an Achievement.
     *
     * @param title title of the achievement
     * @param description message to show to user
     * @param coins amount of coins win
     * @param points amount of points win
     * @param iconId the icon id to show to user in the dialog
     */
    public Achievement(String achievementId, String title, String description, int iconId, int points, int coins, int premiums) {
        this.achievementId = achievementId;
        this.description = new Description(title, description, iconId);
        this.reward = new Reward(coins, points, premiums);
    }

    /**
     * Initialize an Achievement.
     *
     * @param title title of the achievement
     * @param description message to show to user
     * @param coins amount of coins win
     * @param points amount of points win
     * @param iconId the icon id to show to user in the dialog
     */
    public Achievement(String achievementId, String title, String description, int iconId, int points, int coins) {
        this.achievementId = achievementId;
        this.description = new Description(title, description, iconId);
        // This form grants no premiums; the reward is built with a premium count of 0.
        this.reward = new Reward(coins, points, 0);
    }

    /*
     * Reset the status if for some gibberish or debug reasons your achievement goes wrong.
     * Overwrite this method if necessary.
     */
    public void lock(Context context) {
        // Any exception from reset is printed and swallowed, so lock never throws to the caller.
        try {
            reset(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * If the achievement conditions are valid and game must give the reward to the user.
     * Call this method to unlock the achievement
     * and check if the user unlock the achievement or not.
     *
     * @param activity
     * @return true if the achievement is unlocked, false other wish.
     */
    public boolean unlock(Activity activity) {
        // Returns true only on the call that actually pays out. Once the stored status is
        // completed, later calls return false. An exception anywhere inside also returns false.
        try {
            // Status is read through the application context, so it does not depend on this
            // activity staying alive.
            if (isCompleted(activity.getApplicationContext())) {
                return false;
            }
            // Whether a second call can pay out again depends on grantReward saving the completed
            // status before it returns.
            grantReward(activity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Reads the persisted status on every call; nothing is cached here.
     */
    public boolean isCompleted(Context context) {
        return loadStatus(context);
    }

    protected String getId() {
        return this.achievementId;
    }
    
    protected Reward getReward() {
        return reward;
    }
 
    protected Description getDescription() {
        return description;
    }
    
    protected abstract void reset(Context context);
    
    /**
     * Add points to the general total.
     *
     * @param value points to add
     */
    protected abstract void addPoints(Activity act, int value);

    /**
     * Add Coins to the general quantity.
     *
     * @param value coins value
     */
    protected abstract void addCoins(Context context, int value);

    /**
     * Add Premiums points to the general premiumsPoints value.
     *
     * @param value premiums value
     */
    protected abstract void addPremiums(Context context, int value);
    
    protected abstract boolean loadStatus(Context context);
    
    protected abstract void saveStatus(Context context);
    
    protected abstract void setCompleted(Context context);
    
    protected abstract void openDialog(Activity activity);

    protected abstract void openRewardDialog(Activity activity);
    
    protected abstract void updateView(final Activity activity, View view, int width, int height);

    protected abstract void grantReward(Activity activity);
    
}
