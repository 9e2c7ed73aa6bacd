/*
 * Uses a shared preferences file to decide when to show a promotion for another app and to pay one
 * coin reward after it is installed. Each canPromote call bumps a launch counter through
 * validatePromotion; after LAUNCHES_UNTIL_PROMPT calls it returns true unless the installation or
 * don't-show flag is set. promote sets don't-show and opens the promotion dialog without resetting
 * the counter. canGrantReward requires the package installed and the reward flag clear, and
 * grantReward sets that flag, adds 1000 coins and opens the reward dialog.
 */
package eu.telridor.dragopet.dialog.promotions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dutils.tools.Common;
import eu.telridor.wallet.Currency;

public class JewelsFreePromotion
{
    public static final String GAME_NAME = "Elemental Jewels";
    private static final String PACKAGE = "eu.telridor.elementaljewels.free";
    private static final String KEY_INSTALLATION = "ejfXXXins001";
    private static final String KEY_DONTSHOW = "ejfXXXdont001";
    private static final String KEY_COUNT = "ejfXXXcount001";
    private static final String KEY_IS_INSTALLED = "ejfXXXisins001";
    private static final String IMAGE_PATH = "file:///android_asset/gfx/logos/logo_ej.png";
    /**
     * Example: the first 8 counted calls return false and the 9th is the first that can return
     * true.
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
     * Exceptions while checking are printed and end as false.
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
     * Once the reward flag is set by grantReward or setUserRewarded this stays false even with the
     * package installed.
     */
    private static boolean validateReward(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("one_time_xx_aa_2030", 0);
        return Common.isApplicationInstalled(context, PACKAGE) &&
                !settings.getBoolean(KEY_IS_INSTALLED, false);
    }

    /**
     * The flag is committed before coins are added, so if the wallet or dialog throws, the method
     * returns false with the flag already set.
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

            int reward = 1000;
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
     * Example: stored 8 gives 9, above 8, so the negated don't-show flag is returned and 8 stays
     * stored; below that each increment is committed and false is returned.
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
     * Only the don't-show flag is written; the counter keeps its stored value, so canPromote
     * returns false straight away from the next call.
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

            // Shown in the promotion dialog and equal to the 1000 paid by grantReward; nothing is
            // credited here.
            int reward = 1000;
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
