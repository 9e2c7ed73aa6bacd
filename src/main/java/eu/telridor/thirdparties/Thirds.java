/*
 * Shows a non-cancelable reward dialog built from the dialog_reward layout, telling the player how
 * much they received. The short overload always hides the extra text and uses the gold coin image.
 * The longer one adds optional text and picks the image from the currency. In both, the dialog is
 * shown only for a positive reward, and only its button dismisses it.
 */
package eu.telridor.thirdparties;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import eu.telridor.dragopet.R;
import eu.telridor.wallet.Currency;

public class Thirds {

    public static void openRewardDialog(final Activity mActivity, int reward) throws Exception {

        final Dialog dialog = new Dialog(mActivity);
        // transparent background
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_reward);
        // Back presses and outside taps do not close the dialog, so the button listener below is
        // the only way out.
        dialog.setCancelable(false);

        Button button = (Button) dialog.findViewById(R.id.dialog_reward_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        
        // text
        TextView textView = (TextView) dialog.findViewById(R.id.dialog_reward_text);
        // The reward amount is formatted into the reward_from_third_parties string resource.
        textView.setText(mActivity.getString(R.string.reward_from_third_parties, reward));

        // add text
        textView = (TextView) dialog.findViewById(R.id.dialog_reward_additional_text);
        textView.setVisibility(View.GONE);

        // image (default)
        ImageView imageView = (ImageView) dialog.findViewById(R.id.dialog_reward_image);
        imageView.setBackgroundResource(R.drawable.coin_gold);

        // show dialog
        if (reward > 0) {
            // For a zero or negative reward the dialog is built but never shown.
            dialog.show();
        }
    }

    public static void openRewardDialog(final Activity mActivity, int reward, String addText, Currency type) throws Exception {

        final Dialog dialog = new Dialog(mActivity);
        // transparent background
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_reward);
        dialog.setCancelable(false);

        Button button = (Button) dialog.findViewById(R.id.dialog_reward_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // text
        TextView textView = (TextView) dialog.findViewById(R.id.dialog_reward_text);
        textView.setText(mActivity.getString(R.string.reward_from_third_parties, reward));

        // add text
        textView = (TextView) dialog.findViewById(R.id.dialog_reward_additional_text);
        // A null addText leaves the extra line as the layout defines it; otherwise the line is
        // made visible with the given text.
        if(addText != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(addText);
        }

        // image
        if(type != null) {
            ImageView imageView = (ImageView) dialog.findViewById(R.id.dialog_reward_image);
            // PREMIUM gets the premium coin and every other currency gets the gold pack; a null
            // type keeps the layout's own image.
            switch (type) {
                case PREMIUM:
                    imageView.setBackgroundResource(R.drawable.coin_premium);
                    break;
                default:
                    imageView.setBackgroundResource(R.drawable.coin_gold_pack);
                    break;
            }
        }

        // show dialog
        if (reward > 0) {
            dialog.show();
        }
    }
}
