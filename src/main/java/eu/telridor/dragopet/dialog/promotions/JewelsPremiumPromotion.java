/*
 * Tracks, in a shared preferences file, when to promote another app and whether its installation
 * reward has been paid. canPromote advances a launch counter through validatePromotion and returns
 * true after LAUNCHES_UNTIL_PROMPT calls unless the installation or don't-show flag is set;
 * promote sets don't-show and opens the promotion dialog. canGrantReward requires the package
 * installed and the reward flag clear, and grantReward sets that flag, credits INSTALLATION_REWARD
 * coins and opens the reward dialog. Its image path equals JewelsFreePromotion's, while its keys,
 * and so its counter and flags, are separate.
 */
package eu.telridor.dragopet.dialog.promotions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dutils.tools.Common;
import eu.telridor.wallet.Currency;

public class JewelsPremiumPromotion
{
    /**
     * Public so the same amount is shown in the promotion dialog and paid in grantReward.
     */
    public static final int INSTALLATION_REWARD = 2000;
    public static final String GAME_NAME = "Elemental Jewels HD";
    private static final String PACKAGE = "eu.telridor.elementaljewels";
    private static final String KEY_INSTALLATION = "ejpXXXins001";
    private static final String KEY_DONTSHOW = "ejpXXXdont001";
    private static final String KEY_COUNT = "ejpXXXcount001";
    private static final String KEY_IS_INSTALLED = "ejpXXXisins001";
    private static final String IMAGE_PATH = "file:///android_asset/gfx/logos/logo_ej.png";
    /**
     * Example: 8 counted calls return false; the 9th is the first that can return true.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 8;

    public static boolean wasUserRewarded(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("one_time_xx_aa_2030", 0);
        return settings.getBoolean(KEY_IS_INSTALLED, false);
    }

    public static void setUserRewarded(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("one_time_xx_aa_2030", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(KEY_IS_INSTALLED, true);
        editor.commit();
    }

    /**
     * Any exception from the check is printed and becomes false.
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
     * Both conditions must hold: installed package and no recorded reward.
     */
    private static boolean validateReward(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("one_time_xx_aa_2030", 0);
        return Common.isApplicationInstalled(context, PACKAGE) &&
                !settings.getBoolean(KEY_IS_INSTALLED, false);
    }

    /**
     * Commits the reward flag before crediting 2000 coins, so a failure afterwards returns false
     * with the flag already set.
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

            int reward = INSTALLATION_REWARD;
            new DPWallet(context, null).add(Currency.COINS, reward);
            Promotion.openRewardDialog(activity, GAME_NAME, reward);
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean canPromote(Context context)
    {
        boolean result = false;
        try
        {
            result = validatePromotion(context);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only committed while the count is at or under 8; past that the same over-threshold value is
     * recomputed on each call.
     */
    private static boolean validatePromotion(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("one_time_xx_aa_2030", 0);
        SharedPreferences.Editor editor = settings.edit();

        if(settings.getBoolean(KEY_INSTALLATION, false))
            return false;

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
     * Leaves the counter untouched and sets don't-show, so canPromote returns false from the next
     * call on.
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
                editor.putBoolean(KEY_DONTSHOW, true);
                editor.commit();
            }

            int reward = INSTALLATION_REWARD;
            Promotion.openPromotionDialog(activity, PACKAGE, IMAGE_PATH, reward);
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
