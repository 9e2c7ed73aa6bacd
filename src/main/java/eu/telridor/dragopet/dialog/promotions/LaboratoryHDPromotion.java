/*
 * Tracks, in the shared promotion preferences file, two separate one-time flows for the Laboratory
 * Jewels HD package. The reward flow has canGrantReward report whether that package is installed
 * and no reward was recorded yet, and grantReward record the flag, credit coins and show the
 * reward dialog. The promotion flow has canPromote advance a launch counter on each call, and once
 * it passes the limit promote records the dialog as shown and opens the store promotion. Callers
 * are expected to check first and then act, so the can-methods gate each action.
 */
package eu.telridor.dragopet.dialog.promotions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dutils.tools.Common;
import eu.telridor.wallet.Currency;

/**
 * Laboratory Jewels HD promotion.
 */
public class LaboratoryHDPromotion {

    /**
     * Used both for the wallet credit and for the figure shown in either dialog, so the amount
     * credited always matches the amount displayed.
     */
    public static final int INSTALLATION_REWARD = 4000;
    public static final String GAME_NAME = "Laboratory Jewels HD";
    private static final String IMAGE_PATH = "file:///android_asset/gfx/logos/logo_lj.png";

    /**
     * These keys live in the preferences file shared with the other promotion classes, so the
     * "ljhd" prefix must stay distinct, and changing any string drops the value already saved
     * under it.
     */
    private static final String KEY_COUNT = "ljhdXXXcount001";
    private static final String KEY_DONTSHOW = "ljhdXXXdont001";
    private static final String KEY_INSTALLATION = "ljhdXXXins001";
    private static final String KEY_IS_INSTALLED = "ljhdXXXisins001";
    /**
     * Calls 1 to 16 of canPromote only count, and the 17th call is the first that can return true.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 16;
    private static final String PACKAGE = "eu.telridor.best.laboratory.jewels";

    // Rewards
    public static boolean wasUserRewarded(Context context) {
        final SharedPreferences promoPrefs = context.getSharedPreferences(Promotion.PATH_PROMOTION,
                Context.MODE_PRIVATE);
        // Reads the same flag that setUserRewarded and grantReward write, defaulting to false
        // before either has run.
        return promoPrefs.getBoolean(KEY_IS_INSTALLED, false);
    }

    public static void setUserRewarded(Context context) {
        final SharedPreferences promoPrefs = context.getSharedPreferences(Promotion.PATH_PROMOTION,
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = promoPrefs.edit();

        // Marks the reward as taken without crediting coins, which makes canGrantReward return
        // false from now on.
        editor.putBoolean(KEY_IS_INSTALLED, true);
        editor.commit();
    }

    public static boolean canGrantReward(Context context) {
        try {
            // Any exception, for example from the installed-package lookup, is printed and
            // reported as "cannot grant".
            return validateReward(context);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static boolean validateReward(Context context) {
        final SharedPreferences promoPrefs = context.getSharedPreferences(Promotion.PATH_PROMOTION,
                Context.MODE_PRIVATE);

        final boolean app_installed = Common.isApplicationInstalled(context, PACKAGE);
        final boolean is_installed = promoPrefs.getBoolean(KEY_IS_INSTALLED, false);

        // A reward is due only when the game is installed and the flag is unset: installed and
        // unflagged gives true, and after grantReward the same check gives false.
        return app_installed && !is_installed;
    }

    public static boolean grantReward(Activity activity) {
        try {
            final Context context = activity.getApplicationContext();

            // Save shared value
            final SharedPreferences promoPrefs = context.getSharedPreferences(Promotion.PATH_PROMOTION,
                    Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = promoPrefs.edit();
            if (editor != null) {
                // The flag is committed before the coins are added, so canGrantReward is already
                // false by the time the wallet is touched.
                editor.putBoolean(KEY_IS_INSTALLED, true);
                editor.commit();
            }

            // Grant reward
            final DPWallet wallet = new DPWallet(context);
            wallet.add(Currency.COINS, INSTALLATION_REWARD);

            // openRewardDialog catches its own exceptions, so true here means the flag and coins
            // were handled, not that the dialog appeared.
            Promotion.openRewardDialog(activity, GAME_NAME, INSTALLATION_REWARD);
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    // Promotions
    public static boolean canPromote(Context context) {
        try {
            return validatePromotion(context);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static boolean validatePromotion(Context context) {
        final SharedPreferences promoPrefs = context.getSharedPreferences(Promotion.PATH_PROMOTION,
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = promoPrefs.edit();

        // This is a different key from KEY_IS_INSTALLED; when it is true the method returns before
        // touching the counter.
        final boolean is_installed = promoPrefs.getBoolean(KEY_INSTALLATION, false);
        if (is_installed)
            return false;

        // With a stored count of 16, this computes 17. 17 is not at most 16, so the method skips
        // the commit and falls through to the dont-show check.
        long launch_count = promoPrefs.getLong(KEY_COUNT, 0L);
        launch_count += 1L;
        editor.putLong(KEY_COUNT, launch_count);

        // Only this branch commits, so past the limit the stored count stays at the limit and
        // every later call reaches the dont-show check again.
        if (launch_count <= LAUNCHES_UNTIL_PROMPT) {
            editor.commit();
            return false;
        }

        final boolean isOpenNoMore = promoPrefs.getBoolean(KEY_DONTSHOW, false);
        // Once promote has set KEY_DONTSHOW, this returns false on every later call.
        return !isOpenNoMore;
    }

    public static boolean promote(Activity activity) {
        try {
            final Context context = activity.getApplicationContext();
            final SharedPreferences promoPrefs = context.getSharedPreferences(Promotion.PATH_PROMOTION,
                    Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = promoPrefs.edit();

            if (editor != null) {
                // The counter restarts from zero, but the dont-show flag set with it keeps
                // validatePromotion returning false after the next 16 calls too.
                editor.putLong(KEY_COUNT, 0);
                editor.putBoolean(KEY_DONTSHOW, true);
                editor.commit();
            }

            // Shows the HD game's package, logo and the 4000 reward that grantReward later
            // credits.
            Promotion.openPromotionDialog(activity, PACKAGE, IMAGE_PATH, INSTALLATION_REWARD);
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
