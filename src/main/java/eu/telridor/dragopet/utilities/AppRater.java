/*
 * Keeps the rating prompt's state in a private preferences file: a launch counter, the
 * first-launch time in epoch milliseconds, and a stop flag. initAppRater is the entry point: each
 * call increments the counter and opens showRateDialog once both the launch and the day thresholds
 * are met. The rater image opens the same dialog when tapped. Every dialog button goes through
 * answer, which either resets the counter and date or sets the stop flag, and then logs the choice
 * to analytics.
 */
package eu.telridor.dragopet.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dutils.tools.Common;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.RaterEvent;

/**
 * Asks the player to rate the game: from the rater image of the main menu, and by itself once the
 * game has been started often enough over a few days. Rate or Never end the asking for good and
 * hide the image; Later starts the count again.
 */
public class AppRater {

    private static final String PREFS = "apprater";
    private static final String KEY_DONT_SHOW = "dontshowagain";
    private static final String KEY_LAUNCHES = "launch_count";
    private static final String KEY_FIRST_LAUNCH = "date_firstlaunch";
    /**
     * The two thresholds must hold together: at least seven counted starts and three days since
     * the first one.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 7;
    private static final long DAYS_UNTIL_PROMPT = 3;
    /**
     * One day is 86,400,000 milliseconds; the product is computed in int and fits well below its
     * limit before being widened to long.
     */
    private static final long DAY = 1000 * 60 * 60 * 24;

    /**
     * Counts this start of the menu, wires the rater image and opens the dialog when it is due.
     */
    public static void initAppRater(final Activity activity, final ImageView raterImage) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Once the stop flag is set, nothing is counted any more and the image stays hidden.
        if (prefs.getBoolean(KEY_DONT_SHOW, false)) {
            if (raterImage != null) {
                raterImage.setVisibility(View.GONE);
            }
            return;
        }
        if (raterImage != null) {
            raterImage.setVisibility(View.VISIBLE);
            raterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.playButtonFeedback();
                    showRateDialog(activity, raterImage);
                }
            });
        }

        // The count includes this call; a missing key reads as 0, so the first start stores 1.
        long launches = prefs.getLong(KEY_LAUNCHES, 0) + 1;
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
        // A stored 0 means there is no date, either on first use or after Later removed it, so the
        // clock starts now.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
        }
        prefs.edit().putLong(KEY_LAUNCHES, launches).putLong(KEY_FIRST_LAUNCH, firstLaunch).apply();

        // Example: with the first launch at time T, a seventh start at T plus two days shows
        // nothing, while an eighth start after T plus three days opens the dialog. Nothing resets
        // the count here, so each later start opens the dialog again until an answer is given.
        if (launches >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * DAY) {
            showRateDialog(activity, raterImage);
        }
    }

    private static void showRateDialog(final Activity activity, final ImageView raterImage) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rate stores the stop flag first and only then opens the store page.
                        answer(activity, raterImage, RaterEvent.RaterOption.RATE);
                        Common.openApplicationGooglePlayPage(activity, activity.getPackageName());
                    }
                })
                .setNeutralButton(R.string.later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(activity, raterImage, RaterEvent.RaterOption.LATER);
                    }
                })
                .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(activity, raterImage, RaterEvent.RaterOption.NEVER);
                    }
                })
                .show();
    }

    /**
     * Later clears the count and the first-launch date, so the next prompt waits as long as the
     * first one did.
     */
    private static void answer(Activity activity, ImageView raterImage, RaterEvent.RaterOption option) {
        Helper.playButtonFeedback();
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (option == RaterEvent.RaterOption.LATER) {
            editor.remove(KEY_LAUNCHES).remove(KEY_FIRST_LAUNCH);
        } else {
            // Rate and Never both end up here and set the same flag.
            editor.putBoolean(KEY_DONT_SHOW, true);
            if (raterImage != null) {
                raterImage.setVisibility(View.GONE);
            }
        }
        editor.apply();
        // The event is logged for every answer, Later included.
        Analytics.registerEvent(activity, new RaterEvent(activity, option));
    }
}
