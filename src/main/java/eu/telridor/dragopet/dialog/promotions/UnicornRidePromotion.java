/*
 * Works out when to offer a promotion dialog for another app and whether a one-time coin reward is
 * due because that app's package is installed, storing every flag and counter in a single private
 * shared preferences file. canPromote should be asked before promote, and canGrantReward before
 * grantReward; the public checks catch any exception from their private validators and return
 * false. A launch count rises by one per canPromote call while it is at or below the threshold,
 * after which only the don't-show flag set by promote decides. The reward flag, set by grantReward
 * or setUserRewarded, keeps canGrantReward from approving the reward a second time.
 */
package eu.telridor.dragopet.dialog.promotions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dutils.tools.Common;
import eu.telridor.wallet.Currency;

public class UnicornRidePromotion {

    public static final String GAME_NAME = "Unicorn Ride";
    private static final String PACKAGE = "eu.telridor.unicornride";
    private static final String IMAGE_PATH = "file:///android_asset/gfx/logos/logo_ur.png";

    /**
     * With 8, the first eight counted calls to canPromote are refused and the ninth is the first
     * that can prompt.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 8;

    /**
     * Reward flag shared by wasUserRewarded, setUserRewarded, validateReward and grantReward.
     */
    private static final String KEY_IS_INSTALLED = "KEY_UNIRIDE_INSTALLATION";
    private static final String KEY_COUNT = "urXXXcount001";
    private static final String KEY_DONTSHOW = "urXXXdont001";
    /**
     * Read before anything else in validatePromotion; true stops promotion without touching the
     * counter.
     */
    private static final String KEY_INSTALLATION = "urXXXins001";

    /**
     * Returns false when the flag was never written.
     */
    public static boolean wasUserRewarded(Context context) {
        SharedPreferences settings = context.getSharedPreferences("one_time_xx_aa_2030", 0);
        return settings.getBoolean(KEY_IS_INSTALLED, false);
    }

    /**
     * Marks the reward as given without adding coins; commit writes it synchronously.
     */
    public static void setUserRewarded(Context context) {
        SharedPreferences settings = context.getSharedPreferences("one_time_xx_aa_2030", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(KEY_IS_INSTALLED, true);
        editor.commit();
    }

    /**
     * Exceptions, for example from the package lookup, are printed and reported as not eligible.
     */
    public static boolean canGrantReward(Context context) {
        try {
            return validateReward(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean validateReward(Context context) {
        // Read preferences
        SharedPreferences prefs = context.getSharedPreferences("one_time_xx_aa_2030", 0);
        // Check if app was already installed
        boolean isInstalled = Common.isApplicationInstalled(context, PACKAGE);
        // True only for an installed package whose reward flag is unset; once the flag is written
        // this returns false, even if the package is still installed.
        if (isInstalled && !prefs.getBoolean(KEY_IS_INSTALLED, false)) {
            return true;
        }
        return false;
    }

    /**
     * Pays unconditionally, so callers gate it with canGrantReward. The flag is saved before the
     * wallet update, so a failure after that point leaves the reward marked as given and returns
     * false.
     */
    public static boolean grantReward(Activity activity) {
        try {
            Context context = activity.getApplicationContext();
            SharedPreferences prefs = context.getSharedPreferences("one_time_xx_aa_2030", 0);
            // Save #instalation
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putBoolean(KEY_IS_INSTALLED, true);
                editor.commit();
            }
            // Grant reward
            DPWallet wallet = new DPWallet(context, null);
            // Same 1500 as passed to both dialogs in this class; keep the three values equal.
            wallet.add(Currency.COINS, 1500);
            // Show congratulations dialog
            Promotion.openRewardDialog(activity, GAME_NAME, 1500);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean canPromote(Context context) {
        try {
            return validatePromotion(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Each call past the installation check counts a launch, but the count is committed only while
     * it is at or below 8; once it passes, the edit is dropped, so the stored value stays 8 and
     * each later call computes 9.
     */
    private static boolean validatePromotion(Context context) {
        // Load preferences
        SharedPreferences settings = context.getSharedPreferences("one_time_xx_aa_2030", 0);
        SharedPreferences.Editor editor = settings.edit();

        // If already installed don't show again
        if (settings.getBoolean(KEY_INSTALLATION, false)) {
            return false;
        }

        // Increment launch counter
        long launch_count = settings.getLong(KEY_COUNT, 0) + 1;
        // Save new value
        editor.putLong(KEY_COUNT, launch_count);

        // Wait atleast "LAUNCHES_UNTIL_PROMPT" number of launches
        if (launch_count <= LAUNCHES_UNTIL_PROMPT) {
            // Only this branch persists the incremented count.
            editor.commit();
            return false;
        }

        // Wait to be clicked "don't show again"
        return !settings.getBoolean(KEY_DONTSHOW, false);
    }

    /**
     * Sets only the don't-show flag and leaves the launch counter as it is, so the next canPromote
     * call is already past the threshold and is refused by the flag.
     */
    public static boolean promote(Activity activity) {
        try {
            Context context = activity.getApplicationContext();
            SharedPreferences prefs = context.getSharedPreferences("one_time_xx_aa_2030", 0);
            // Don't show again
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putBoolean(KEY_DONTSHOW, true);
                editor.commit();
            }
            // Show promotion dialog
            Promotion.openPromotionDialog(activity, PACKAGE, IMAGE_PATH, 1500);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getImagePath() {
        return IMAGE_PATH;
    }
}
