/*
 * Runs the help dialogs on the egg hatching screen, each shown only while a flag in HatchState
 * allows it. The scales, belly and tap dialogs share one layout built by createHatchDialog. Their
 * close buttons clear their own flag in HatchState before dismissing, so a dismissed hint stays
 * hidden. showHelpInfo shows a tutorial whose yes and no buttons turn the hint dialogs on or off
 * in HatchState and then call the activity's preparePhase. When the tutorial is skipped, this
 * class does not call preparePhase.
 */
package eu.telridor.dragopet.dragonegg.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.dialog.DialogHelper;
import eu.telridor.dragopet.dragonegg.EggActivityBase;
import eu.telridor.dragopet.dragonegg.memory.HatchState;
import eu.telridor.dutils.tools.Common;
import eu.telridor.dutils.tools.Dialogs;

public class HatchDialogs {

    /**
     * Returns without building anything when HatchState says the scales hint should not be shown.
     */
    public static void showColoringScalesDialog(Activity activity, final HatchState hatchState) {
        if (!hatchState.shouldShowScalesDialog()) {
            return;
        }
        final Dialog dialog = createHatchDialog(activity, R.drawable.help_drag_potion, R.string.egg_hatch_scales_information);
        DialogHelper.addAnimation(dialog, R.style.BounceDialogAnimation);
        OnClickListener closeListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The flag is cleared before dismissing; if any step throws, the catch only
                    // prints it and the non-cancelable dialog stays open.
                    hatchState.hideScalesDialog();
                    Helper.playButtonFeedback();
                    dialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        dialog.findViewById(R.id.close_button).setOnClickListener(closeListener);
        Dialogs.show(activity, dialog);

    }

    /**
     * Same flow as the scales dialog, but gated and cleared by the belly flags.
     */
    public static void showColoringBellyDialog(Activity activity, final HatchState hatchState) {
        if (!hatchState.shouldShowBellyDialog()) {
            return;
        }
        final Dialog dialog = createHatchDialog(activity, R.drawable.help_drag_potion, R.string.egg_hatch_belly_information);
        DialogHelper.addAnimation(dialog, R.style.BounceDialogAnimation);
        OnClickListener closeListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    hatchState.hideBellyDialog();
                    Helper.playButtonFeedback();
                    dialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        dialog.findViewById(R.id.close_button).setOnClickListener(closeListener);
        Dialogs.show(activity, dialog);

    }

    /**
     * Same flow again, with the tap-the-egg picture and the taps flags.
     */
    public static void showTappingDialog(Activity activity, final HatchState hatchState) {
        if (!hatchState.shouldShowTapsDialog()) {
            return;
        }
        final Dialog dialog = createHatchDialog(activity, R.drawable.help_tap_egg, R.string.egg_hatch_taps_information);
        DialogHelper.addAnimation(dialog, R.style.BounceDialogAnimation);
        OnClickListener closeListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    hatchState.hideTapsDialog();
                    Helper.playButtonFeedback();
                    dialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        dialog.findViewById(R.id.close_button).setOnClickListener(closeListener);
        Dialogs.show(activity, dialog);
    }

    /**
     * The dialog cannot be cancelled, so it closes only through yes or no, and both call
     * preparePhase afterwards. The don't-show-again row only flips a flag and leaves the dialog
     * open.
     */
    public static void showHelpInfo(final EggActivityBase activity, final HatchState hatchState) {

        if (!hatchState.shouldShowHelpInfo()) {
            return;
        }

        final Dialog dialog = DialogHelper.createTranslucentDialog(activity);
        dialog.setContentView(R.layout.hatch_dialog_tutorial);
        dialog.setCancelable(false);

        OnClickListener dontShowAgainListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Toggles the help flag by storing the inverse of its current value. The
                    // tutorial only opens while the flag is true, so the first tap stores false
                    // and shows the yes mark. A second tap stores true again and shows the no
                    // mark.
                    boolean shouldShow = !hatchState.shouldShowHelpInfo();
                    hatchState.setHelpVisibility(shouldShow);
                    int res = shouldShow ? R.drawable.button_no_normal : R.drawable.button_yes_normal;
                    Picasso.with(activity)
                            .load(res)
                            .resizeDimen(R.dimen.icon_small, R.dimen.icon_small)
                            .into((ImageView) dialog.findViewById(R.id.dont_show_again_image));
                    Helper.playButtonFeedback();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // No turns the hint dialogs off and yes turns them on. Both then close this dialog and
        // pass control to preparePhase, in that order.
        OnClickListener noListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    hatchState.disableDialogs();
                    Helper.playButtonFeedback();
                    dialog.dismiss();
                    activity.preparePhase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        OnClickListener yesListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    hatchState.enableDialogs();
                    Helper.playButtonFeedback();
                    dialog.dismiss();
                    activity.preparePhase();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        dialog.findViewById(R.id.dont_show_again_layout).setOnClickListener(dontShowAgainListener);
        dialog.findViewById(R.id.button_no).setOnClickListener(noListener);
        dialog.findViewById(R.id.button_yes).setOnClickListener(yesListener);
        // The row starts with the no mark, which matches the help flag being true; the method has
        // already returned when it is false.
        Picasso.with(activity)
                .load(R.drawable.button_no_normal)
                .resizeDimen(R.dimen.icon_small, R.dimen.icon_small)
                .into((ImageView) dialog.findViewById(R.id.dont_show_again_image));
        Dialogs.show(activity, dialog);
    }

    /**
     * Builds the shared hint dialog with a square image half the screen width. For example, a
     * screen 1080 px wide gives 540 x 540. It is non-cancelable, so the back key cannot close it
     * around the close handler that clears the flag.
     */
    private static Dialog createHatchDialog(Activity activity, int imgRes, int txtRes) {
        Dialog dialog = DialogHelper.createDialog(activity);
        dialog.setContentView(R.layout.hatch_dialog);
        dialog.setCancelable(false);
        DisplayMetrics metrics = Common.loadScreenMetrics(activity);
        int size = (int) (metrics.widthPixels * 0.5f);
        Picasso.with(activity)
                .load(imgRes)
                .resize(size, size)
                .into((ImageView) dialog.findViewById(R.id.image_view));
        ((TextView) dialog.findViewById(R.id.text_view)).setText(txtRes);
        return dialog;
    }

}
