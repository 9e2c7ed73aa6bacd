/*
 * Chooses and shows at most one cross-promotion dialog per call, and provides the two dialogs that
 * the per-game promotion classes open. validatePromotion runs only when DPSettGame reports a pet.
 * It asks the game classes in a fixed order and calls promote on the first whose canPromote is
 * true. openPromotionDialog and openRewardDialog build non-cancelable dialogs from layouts and
 * fill in the reward text. PATH_PROMOTION names the preferences file that every promotion class
 * reads and writes.
 */
package eu.telridor.dragopet.dialog.promotions;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dutils.tools.Common;

/**
 * Promotion and reward dialog helper.
 */
public class Promotion {

    /**
     * Renaming this file name would leave every promotion counter and reward flag starting over
     * from defaults.
     */
    public static final String PATH_PROMOTION = "one_time_xx_aa_2030";

    /**
     * Several of these equal the PACKAGE constants inside the game classes, for example the
     * Laboratory, Laboratory HD, Lander and Real Dragon packages, so they must be changed in both
     * places.
     */
    public static final String APP_PACKAGE_BATTERY = "eu.telridor.widget.battery.beautiful";
    public static final String APP_PACKAGE_DRAGON_PET_2 = "pl.ntwins.dragon.pet2";
    public static final String APP_PACKAGE_EJ_FREE = "eu.telridor.elementaljewels.free";
    public static final String APP_PACKAGE_EJ_PAID = "eu.telridor.elementaljewels";
    public static final String APP_PACKAGE_FLAPPY_DRAGON = "eu.telridor.floppydragon";
    public static final String APP_PACKAGE_LABORATORY_JEWELS = "eu.telridor.laboratory.jewels";
    public static final String APP_PACKAGE_LABORATORY_JEWELS_HD = "eu.telridor.best.laboratory.jewels";
    public static final String APP_PACKAGE_LANDER = "eu.telridor.interstellar.lander";
    public static final String APP_PACKAGE_REAL_DRAGON_PET = "eu.telridor.real.dragon.pet";
    public static final String APP_PACKAGE_UNICORN_PET = "eu.telridor.unicornpet";
    public static final String APP_PACKAGE_UNICORN_RIDE = "eu.telridor.unicornride";

    public static boolean validatePromotion(Activity activity) {
        // Without a pet no class is asked, so no launch counter advances.
        if (DPSettGame.hasPet(activity)) {
            // Each canPromote that is evaluated advances its own counter, and a class later in the
            // chain is not asked on a call where an earlier one returns true.
            if (DragonPet2Promotion.canPromote(activity)) {
                return DragonPet2Promotion.promote(activity);
            } else if (LanderPromotion.canPromote(activity) && !DpDebug.isLanderSuspended) {
                return LanderPromotion.promote(activity);
            } else if (RealDragonPromotion.canPromote(activity)) {
                return RealDragonPromotion.promote(activity);
            } else if (UnicornPromotion.canPromote(activity)) {
                return UnicornPromotion.promote(activity);
            } else if (LaboratoryPromotion.canPromote(activity)) {
                return LaboratoryPromotion.promote(activity);
            }
        }

        // Also reached when every class declines, meaning no dialog was opened.
        return false;
    }

    // Promotion dialog
    public static void openPromotionDialog(final Activity activity, final String applicationPackage,
                                           String imagePath, int rewardValue) {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.promo_dialog_promotion);
            // Non-cancelable, so back or an outside tap does not close it, and only the two
            // buttons dismiss it.
            dialog.setCancelable(false);
            // Showing before the views are filled is fine here because setContentView has already
            // created them, but an exception below can leave a partly filled dialog on screen.
            dialog.show();

            // Close button
            View button = dialog.findViewById(R.id.button_close);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.playButtonFeedback();
                    dialog.dismiss();
                }
            });

            // Show button
            button = dialog.findViewById(R.id.button_show);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.playButtonFeedback();
                    // Opens the store page for the package passed in by the caller, then closes
                    // the dialog.
                    Common.openApplicationGooglePlayPage(activity, applicationPackage);
                    dialog.dismiss();
                }
            });

            // Reward
            TextView tv = dialog.findViewById(R.id.reward_value);
            // Shows the caller's reward amount formatted by DPUtil, for example the 1500 passed by
            // the Lander class.
            tv.setText(DPUtil.formatNumber(rewardValue));

            // Promo image
            ImageView iv = dialog.findViewById(R.id.promo_image);
            // Loads the asset URI with Picasso, resized to the logo dimensions from resources.
            Picasso.with(activity).load(imagePath)
                    .resizeDimen(R.dimen.promo_image_logo_width, R.dimen.promo_image_logo_height)
                    .into(iv);
        } catch (Exception e) {
            // Errors are only printed, so callers such as promote still return true.
            e.printStackTrace();
        }
    }

    // Reward dialog
    public static void openRewardDialog(Activity activity, String rewardName, int rewardValue) {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.promo_dialog_grant_reward);
            // Like the promotion dialog, this one can be closed only with its button.
            dialog.setCancelable(false);
            dialog.show();

            // Button
            View button = dialog.findViewById(R.id.dialog_message_button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.playButtonFeedback();
                    dialog.dismiss();
                }
            });

            // Reward name
            TextView tv = dialog.findViewById(R.id.reward_name);
            // The caller passes its GAME_NAME here, for example "Real Dragon Pet".
            tv.setText(rewardName);

            // Reward
            tv = dialog.findViewById(R.id.reward_value);
            // Uses the same formatting as the promotion dialog, so both show the same figure.
            tv.setText(DPUtil.formatNumber(rewardValue));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
