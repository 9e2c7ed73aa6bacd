/*
 * Runs the Interstellar Lander install-reward and cross-promotion flows, with state kept under
 * "il" keys in the shared promotion preferences file. canGrantReward and grantReward pay 1500
 * coins once, when the Lander package is installed and the reward flag is unset. canPromote counts
 * calls only while the game is not installed and returns true after 10 of them, unless promote has
 * already set the dont-show flag. The counter and flags persist through commit, so they carry over
 * between launches.
 */
package eu.telridor.dragopet.dialog.promotions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dutils.tools.Common;
import eu.telridor.wallet.Currency;

/**
 * Interstellar Lander promotion.
 */
public class LanderPromotion {
    public static final String GAME_NAME = "Interstellar Lander";
    private static final String IMAGE_PATH = "file:///android_asset/gfx/logos/logo_lander.png";

    /**
     * Key strings are shared-file entries; keep the "il" prefix unique and do not rename them, or
     * stored progress is lost.
     */
    private static final String KEY_COUNT = "ilXXXcount001";
    private static final String KEY_DONTSHOW = "ilXXXdont001";
    private static final String KEY_INSTALLATION = "ilXXXins001";
    private static final String KEY_IS_INSTALLED = "ilXXXisins001";
    /**
     * Calls 1 to 10 of validatePromotion only count, and the 11th is the first that can succeed.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 10;
    private static final String PACKAGE = "eu.telridor.interstellar.lander";

    // Rewards
    public static boolean wasUserRewarded(Context context) {
        final SharedPreferences promoPrefs = context.getSharedPreferences(Promotion.PATH_PROMOTION,
                Context.MODE_PRIVATE);
        // Default false until setUserRewarded or grantReward stores true.
        return promoPrefs.getBoolean(KEY_IS_INSTALLED, false);
    }

    public static void setUserRewarded(Context context) {
        final SharedPreferences promoPrefs = context.getSharedPreferences(Promotion.PATH_PROMOTION,
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = promoPrefs.edit();

        // Sets the reward flag with no coin credit; canGrantReward then returns false.
        editor.putBoolean(KEY_IS_INSTALLED, true);
        editor.commit();
    }

    public static boolean canGrantReward(Context context) {
        try {
            // Failures are printed and reported as false, so a caller never sees an exception.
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

        // Requires both an installed Lander package and an unset flag, so the reward is paid at
        // most once per stored preferences file.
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
                // Committed ahead of the coin credit, so a repeated check already sees the reward
                // as taken.
                editor.putBoolean(KEY_IS_INSTALLED, true);
                editor.commit();
            }

            // Grant reward
            final DPWallet wallet = new DPWallet(context);
            // Must match the 1500 shown in the dialog below and offered in promote.
            wallet.add(Currency.COINS, 1500);

            // Any dialog failure is swallowed inside openRewardDialog, so the method still returns
            // true.
            Promotion.openRewardDialog(activity, GAME_NAME, 1500);
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    // Promotions
    public static boolean canPromote(Context context) {
        try {
            // While Lander is installed the counter is left untouched, because the && skips
            // validatePromotion.
            return !Common.isApplicationInstalled(context, PACKAGE) && validatePromotion(context);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static boolean validatePromotion(Context context) {
        final SharedPreferences promoPrefs = context.getSharedPreferences(Promotion.PATH_PROMOTION,
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = promoPrefs.edit();

        // KEY_INSTALLATION is distinct from KEY_IS_INSTALLED; when it is true, promotion is off
        // and the count is not read.
        final boolean is_installed = promoPrefs.getBoolean(KEY_INSTALLATION, false);
        if (is_installed)
            return false;

        long launch_count = promoPrefs.getLong(KEY_COUNT, 0L);
        launch_count += 1L;
        editor.putLong(KEY_COUNT, launch_count);

        // Example: a stored count of 10 becomes 11, which skips this commit and falls through, so
        // the stored value stays 10.
        if (launch_count <= LAUNCHES_UNTIL_PROMPT) {
            editor.commit();
            return false;
        }

        final boolean isOpenNoMore = promoPrefs.getBoolean(KEY_DONTSHOW, false);
        // False once promote has run, because promote sets this flag.
        return !isOpenNoMore;
    }

    public static boolean promote(Activity activity) {
        try {
            final Context context = activity.getApplicationContext();
            final SharedPreferences promoPrefs = context.getSharedPreferences(Promotion.PATH_PROMOTION,
                    Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = promoPrefs.edit();

            if (editor != null) {
                // Zeroing the count together with dont-show means the dialog is shown once and not
                // offered again.
                editor.putLong(KEY_COUNT, 0);
                editor.putBoolean(KEY_DONTSHOW, true);
                editor.commit();
            }

            // Opens the store promotion for the Lander package with its logo and the 1500 reward
            // figure.
            Promotion.openPromotionDialog(activity, PACKAGE, IMAGE_PATH, 1500);
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    // Getters
    public static String getImagePath() {
        // Returns the Lander logo asset URI.
        return IMAGE_PATH;
    }
}
