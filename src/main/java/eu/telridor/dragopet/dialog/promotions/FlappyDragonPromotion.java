/*
 * Controls when to advertise another app and grants a single coin reward once it is installed,
 * storing its flags and launch counter in a shared preferences file. canPromote counts calls
 * through validatePromotion and returns true only after LAUNCHES_UNTIL_PROMPT calls and while
 * neither the installation nor the don't-show flag is set. promote records don't-show, resets the
 * counter and opens the promotion dialog; canGrantReward and grantReward check and then set the
 * reward flag around paying coins, and wasUserRewarded and setUserRewarded read and write that
 * same flag directly.
 */
package eu.telridor.dragopet.dialog.promotions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dutils.tools.Common;
import eu.telridor.wallet.Currency;

public class FlappyDragonPromotion
{
    public static final String GAME_NAME = "Floppy Dragon 3D";
    private static final String PACKAGE = "eu.telridor.floppydragon";
    private static final String KEY_INSTALLATION = "fdXXXins001";
    private static final String KEY_DONTSHOW = "fdXXXdont001";
    private static final String KEY_COUNT = "fdXXXcount001";
    private static final String KEY_IS_INSTALLED = "KEY_FLAPPY_INSTALLATION";
    private static final String IMAGE_PATH = "file:///android_asset/gfx/logos/logo_fd.jpg";
    /**
     * Example: the first 24 counted calls return false and the 25th is the first that can return
     * true.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 24;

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
     * Exceptions are printed and reported as false rather than thrown to the caller.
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
     * Requires the package to be installed and the reward flag to be false; grantReward or
     * setUserRewarded turning the flag on makes this false for good.
     */
    private static boolean validateReward(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("one_time_xx_aa_2030", 0);
        return Common.isApplicationInstalled(context, PACKAGE) &&
                !settings.getBoolean(KEY_IS_INSTALLED, false);
    }

    /**
     * Pays 1500 coins with no check of its own; the flag is committed before the wallet call, so a
     * later exception returns false with the flag already set.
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

    /**
     * Does not look at whether the package is installed; only the counter and flags matter.
     */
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
     * Commits only on the not-yet branch, so once the threshold is passed the stored count stops
     * changing.
     */
    private static boolean validatePromotion(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("one_time_xx_aa_2030", 0);
        SharedPreferences.Editor editor = settings.edit();

        if(settings.getBoolean(KEY_INSTALLATION, false))
            return false;

        // Example: stored 24 gives 25, which exceeds 24, so the don't-show flag decides and 24
        // remains stored, yielding 25 on each later call.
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
     * Resets the count and sets don't-show; after counting back past 24 the don't-show flag keeps
     * canPromote false.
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

            // Only displayed by the promotion dialog; the wallet is credited in grantReward.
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
