/*
 * Decides, from flags and a launch counter kept in one shared preferences file, when to promote
 * another app and whether its installation has already been paid for. canPromote advances the
 * counter on each call while the package is absent, returning false until the count passes
 * LAUNCHES_UNTIL_PROMPT and true afterwards unless promote has set the don't-show flag.
 * canGrantReward is true once the package is installed and the reward flag is unset; grantReward
 * then sets that flag, adds coins to the wallet and opens the reward dialog, so the pair pays out
 * once.
 */
package eu.telridor.dragopet.dialog.promotions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dutils.tools.Common;
import eu.telridor.wallet.Currency;

public class BatteryPromotion
{
    public static final String GAME_NAME = "Beautiful Battery Widget";
    private static final String PACKAGE = "eu.telridor.widget.battery.beautiful";
    /**
     * These keys differ from those of the other promotion classes, which store their state in the
     * same preferences file, so each promotion keeps its own counter and flags.
     */
    private static final String KEY_INSTALLATION = "bbwXXXins001";
    private static final String KEY_DONTSHOW = "bbwXXXdont001";
    private static final String KEY_COUNT = "bbwXXXcount001";
    private static final String KEY_IS_INSTALLED = "bbwXXXisins001";
    private static final String IMAGE_PATH = "file:///android_asset/gfx/logos/logo_lander.png";
    /**
     * Example: with 10, the first ten counted calls return false and the eleventh is the first
     * that can return true.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 10;

    /**
     * True after either grantReward or setUserRewarded, since both write this same flag.
     */
    public static boolean wasUserRewarded(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("one_time_xx_aa_2030", 0);
        return settings.getBoolean(KEY_IS_INSTALLED, false);
    }

    /**
     * Marks the reward as taken without adding coins; canGrantReward returns false from then on.
     */
    public static void setUserRewarded(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("one_time_xx_aa_2030", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(KEY_IS_INSTALLED, true);
        editor.commit();
    }

    /**
     * Any exception is printed and reported as false, so a failed check never opens the reward
     * path.
     */
    public static boolean canGrantReward(Context context)
    {
        try
        {
            return validateReward(context);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Both parts are needed: once the flag is set this stays false even while the package remains
     * installed.
     */
    private static boolean validateReward(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("one_time_xx_aa_2030", 0);
        return Common.isApplicationInstalled(context, PACKAGE) &&
                !settings.getBoolean(KEY_IS_INSTALLED, false);
    }

    /**
     * Does not call canGrantReward itself; the caller is expected to. The flag is committed before
     * coins are added, so an exception in the wallet or dialog step leaves the flag set and
     * returns false.
     */
    public static boolean grantReward(Activity activity)
    {
        boolean result = false;
        try
        {
            Context context = activity.getApplicationContext();
            SharedPreferences settings = context.getSharedPreferences("one_time_xx_aa_2030", 0);
            SharedPreferences.Editor editor = settings.edit();
            if(editor != null)
            {
                editor.putBoolean(KEY_IS_INSTALLED, true);
                editor.commit();
            }

            int reward = 1500;
            DPWallet wallet = new DPWallet(context);
            wallet.add(Currency.COINS, reward);
            Promotion.openRewardDialog(activity, GAME_NAME, reward);
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * With the package already installed the counter is not advanced and the result is false.
     */
    public static boolean canPromote(Context context)
    {
        boolean result = false;
        try
        {
            if(!Common.isApplicationInstalled(context, PACKAGE))
            {
                result = validatePromotion(context);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The count is committed only while it is at or below the threshold; past it the increment
     * stays in an uncommitted editor.
     */
    private static boolean validatePromotion(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("one_time_xx_aa_2030", 0);
        SharedPreferences.Editor editor = settings.edit();

        // A set installation flag ends the promotion before any counting.
        if(settings.getBoolean(KEY_INSTALLATION, false))
            return false;

        // Example: stored 9 gives 10, which is committed and returns false; stored 10 gives 11,
        // above 10, so the don't-show flag answers and the stored value stays 10, giving 11 again
        // on every later call.
        long launch_count = settings.getLong(KEY_COUNT, 0) + 1;
        editor.putLong(KEY_COUNT, launch_count);

        if(launch_count <= LAUNCHES_UNTIL_PROMPT)
        {
            editor.commit();
            return false;
        }

        return !settings.getBoolean(KEY_DONTSHOW, false);
    }

    /**
     * Resets the count and sets don't-show before opening the dialog; afterwards canPromote counts
     * back up to the threshold and then meets the don't-show flag, so it keeps returning false.
     */
    public static boolean promote(Activity activity)
    {
        boolean result = false;
        try
        {
            Context context = activity.getApplicationContext();
            SharedPreferences settings = context.getSharedPreferences("one_time_xx_aa_2030", 0);
            SharedPreferences.Editor editor = settings.edit();
            if(editor != null)
            {
                editor.putLong(KEY_COUNT, 0);
                editor.putBoolean(KEY_DONTSHOW, true);
                editor.commit();
            }

            // Only shown in the promotion dialog; no coins are added here, and the figure matches
            // the 1500 that grantReward pays.
            int reward = 1500;
            Promotion.openPromotionDialog(activity, PACKAGE, IMAGE_PATH, reward);
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public static String getImagePath()
    {
        return IMAGE_PATH;
    }
}
