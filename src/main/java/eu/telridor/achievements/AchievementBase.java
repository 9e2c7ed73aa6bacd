/*
 * Supplies the Android presentation and reward flow for achievements: it fills a list-cell view,
 * builds a detail dialog and a reward dialog, and grants coins, points and premiums. Every layout,
 * view id and icon size comes from abstract getters that a subclass implements. The Achievement
 * base decides when grantReward runs: unlock calls it only when isCompleted returns false.
 * grantReward opens the reward dialog and then saves status, while setCompleted only saves status,
 * so restored completion brings no reward and no dialog.
 */
package eu.telridor.achievements;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import eu.telridor.achievements.base.Description;
import eu.telridor.achievements.base.Reward;

/**
 * Subclasses still supply storage (loadStatus, saveStatus, reset) and the three add methods; this
 * class only orders their calls.
 */
public abstract class AchievementBase extends Achievement {

    /**
     * Initialize an Achievement.
     *
     * @param achievementId the id of the new Achievement
     * @param description message to show to user
     * @param reward the reward when you unlock the Achievement
     */
    public AchievementBase(String achievementId, Description description, Reward reward) {
        super(achievementId, description, reward);
    }

    public AchievementBase(String achievementId, String title, String description, int iconId, int points, int coins, int premiums) {
        super(achievementId, title, description, iconId, points, coins, premiums);
    }

    public AchievementBase(String achievementId, String title, String description, int iconId, int points, int coins) {
        super(achievementId, title, description, iconId, points, coins);
    }

    /**
     * Fills a miniature inflated elsewhere with the icon, a title forced to the given width, a
     * click handler that opens the detail dialog, and the completed marker. The height argument is
     * not used here. Each id must exist inside view, since findViewById returns null otherwise and
     * the next call on it throws.
     */
    @Override
    protected void updateView(final Activity activity,
                              final View view,
                              final int width,
                              final int height) {
        ImageView iconImg = (ImageView) view.findViewById(this.getMiniatureIconImageViewResourceId());
        // resizeDimen takes dimension resource ids, not pixels, so both getters must return dimen
        // ids; the same pair sizes the icon in both dialogs.
        Picasso.with(activity).load(description.getIconId()).resizeDimen(this.getAchievementIconWidthDimen(), this.getAchievementIconHeightDimen()).into(iconImg);
        TextView titleTv = (TextView) view.findViewById(this.getMiniatureTitleTextViewResourceId());
        titleTv.setWidth(width);
        titleTv.setText(description.getTitle());
        view.findViewById(this.getMiniatureLayoutResourceId()).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openDialog(activity);
            }
        });
        // The completed marker is shown when isCompleted is true and hidden otherwise.
        View completed = view.findViewById(this.getMiniatureLayoutCompletedResourceId());
        if (!this.isCompleted(activity)) {
            completed.setVisibility(View.GONE);
        } else {
            completed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters: the three balances change first, then the reward dialog opens, then status is
     * saved, and the extra hook runs last. Achievement.unlock catches any exception from here, so
     * if one step throws, the earlier steps stay applied and the later ones, saveStatus included,
     * are skipped. A later unlock returns false only if saveStatus changes what loadStatus
     * reports.
     */
    @Override
    protected void grantReward(Activity activity) {
        // Coins get the application context, while points and premiums get the activity itself.
        this.addCoins(activity.getApplicationContext(), reward.getCoins());
        this.addPoints(activity, reward.getPoints());
        this.addPremiums(activity, reward.getPremiums());
        this.openRewardDialog(activity);
        this.saveStatus(activity);
        this.doAdditionalOperationsOnGrantReward(activity);
    }

    /**
     * Marks completion without granting anything; restoreFromJsonElement and
     * AchievementManager.setCompleted reach this path.
     */
    @Override
    protected void setCompleted(Context context) {
        this.saveStatus(context);
    }

    /**
     * Shows the detail dialog whether or not the achievement is completed. Views are filled in a
     * fixed order: icon, title, message, the three reward rows and the completed section. The
     * subclass hook runs last, so it can change any of them before show.
     */
    @Override
    protected void openDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Replaces the default dialog window background with a transparent one, so only the
        // layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(this.getAchievementDialogLayoutResourceId());
        dialog.findViewById(this.getDialogCloseButtonId()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doButtonFeedback(activity);
                dialog.dismiss();
            }
        });

        ImageView icon = (ImageView) dialog.findViewById(this.getDialogIconImageViewId());
        Picasso.with(activity).load(description.getIconId()).resizeDimen(this.getAchievementIconWidthDimen(), this.getAchievementIconHeightDimen()).into(icon);

        TextView title = (TextView) dialog.findViewById(this.getDialogTitleTextViewId());
        title.setText(description.getTitle());
        TextView descriptionTv = (TextView) dialog.findViewById(this.getDialogDescriptionTextViewId());
        descriptionTv.setText(description.getMessage());

        View pointsLayout = dialog.findViewById(this.getDialogPointsLayoutId());
        // Each reward row is visible only when its has check is true and is otherwise set to GONE,
        // so it takes no space; a points value of 50 is shown as " x 50".
        if (reward.hasPoints()) {
            pointsLayout.setVisibility(View.VISIBLE);
            TextView pointsTv = (TextView) dialog.findViewById(this.getDialogPointsTextViewId());
            pointsTv.setText(" x " + reward.getPoints());
        } else {
            pointsLayout.setVisibility(View.GONE);
        }

        View coinsLayout = dialog.findViewById(this.getDialogCoinsLayoutId());
        if (reward.hasCoins()) {
            coinsLayout.setVisibility(View.VISIBLE);
            TextView coinsTv = (TextView) dialog.findViewById(this.getDialogCoinsTextViewId());
            coinsTv.setText(" x " + reward.getCoins());
        } else {
            coinsLayout.setVisibility(View.GONE);
        }

        View premiumsLayout = dialog.findViewById(this.getDialogPremiumsLayoutId());
        if (reward.hasPremiums()) {
            premiumsLayout.setVisibility(View.VISIBLE);
            TextView premiumsTv = (TextView) dialog.findViewById(this.getDialogPremiumsTextViewId());
            premiumsTv.setText(" x " + reward.getPremiums());
        } else {
            premiumsLayout.setVisibility(View.GONE);
        }

        // As in the miniature, the completed section is visible exactly when the achievement is
        // completed.
        View completedLayout = dialog.findViewById(this.getDialogCompletedLayoutId());
        if (this.isCompleted(activity)) {
            completedLayout.setVisibility(View.VISIBLE);
        } else {
            completedLayout.setVisibility(View.GONE);
        }
        // Called after every standard field is set, so anything the hook writes is what gets
        // displayed.
        this.doAdditionalInitializationsBeforeDisplayDialog(activity, dialog);
        dialog.show();
    }

    /**
     * Builds the dialog that grantReward shows, from a separate layout and separate view ids. It
     * is filled like the detail dialog but has no completed section and no initialization hook. It
     * opens before saveStatus runs, so isCompleted may still be false while it is showing.
     */
    @Override
    protected void openRewardDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(this.getAchievementRewardDialogLayoutResourceId());
        dialog.findViewById(this.getRewardDialogCloseButtonId()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doButtonFeedback(activity);
                dialog.dismiss();
            }
        });

        ImageView icon = (ImageView) dialog.findViewById(this.getRewardDialogIconImageViewId());
        Picasso.with(activity).load(description.getIconId()).resizeDimen(this.getAchievementIconWidthDimen(), this.getAchievementIconHeightDimen()).into(icon);

        TextView title = (TextView) dialog.findViewById(this.getRewardDialogTitleTextViewId());
        title.setText(description.getTitle());
        TextView descriptionTv = (TextView) dialog.findViewById(this.getRewardDialogDescriptionTextViewId());
        descriptionTv.setText(description.getMessage());

        View pointsLayout = dialog.findViewById(this.getRewardDialogPointsLayoutId());
        if (reward.hasPoints()) {
            pointsLayout.setVisibility(View.VISIBLE);
            TextView pointsTv = (TextView) dialog.findViewById(this.getRewardDialogPointsTextViewId());
            pointsTv.setText(" x " + reward.getPoints());
        } else {
            pointsLayout.setVisibility(View.GONE);
        }

        View coinsLayout = dialog.findViewById(this.getRewardDialogCoinsLayoutId());
        if (reward.hasCoins()) {
            coinsLayout.setVisibility(View.VISIBLE);
            TextView coinsTv = (TextView) dialog.findViewById(this.getRewardDialogCoinsTextViewId());
            coinsTv.setText(" x " + reward.getCoins());
        } else {
            coinsLayout.setVisibility(View.GONE);
        }

        View premiumsLayout = dialog.findViewById(this.getRewardDialogPremiumsLayoutId());
        if (reward.hasPremiums()) {
            premiumsLayout.setVisibility(View.VISIBLE);
            TextView premiumsTv = (TextView) dialog.findViewById(this.getRewardDialogPremiumsTextViewId());
            premiumsTv.setText(" x " + reward.getPremiums());
        } else {
            premiumsLayout.setVisibility(View.GONE);
        }
        dialog.show();
    }

    /**
     * Dimension resource ids passed to Picasso resizeDimen for every achievement icon.
     */
    public abstract int getAchievementIconWidthDimen();

    public abstract int getAchievementIconHeightDimen();

    /**
     * Miniature ids are looked up in the view given to updateView, not in a dialog.
     */
    public abstract int getMiniatureLayoutCompletedResourceId();

    public abstract int getMiniatureIconImageViewResourceId();

    public abstract int getMiniatureTitleTextViewResourceId();

    public abstract int getMiniatureLayoutResourceId();

    /**
     * Layout for the detail dialog; every getDialog id below must exist inside it.
     */
    public abstract int getAchievementDialogLayoutResourceId();

    public abstract int getDialogCloseButtonId();

    public abstract int getDialogIconImageViewId();

    public abstract int getDialogTitleTextViewId();

    public abstract int getDialogDescriptionTextViewId();

    public abstract int getDialogPointsLayoutId();

    public abstract int getDialogPointsTextViewId();

    public abstract int getDialogCoinsLayoutId();

    public abstract int getDialogCoinsTextViewId();

    public abstract int getDialogPremiumsLayoutId();

    public abstract int getDialogPremiumsTextViewId();

    public abstract int getDialogCompletedLayoutId();

    /**
     * Layout for the reward dialog; the getRewardDialog ids below are searched only inside it.
     */
    public abstract int getAchievementRewardDialogLayoutResourceId();

    public abstract int getRewardDialogCloseButtonId();

    public abstract int getRewardDialogIconImageViewId();

    public abstract int getRewardDialogTitleTextViewId();

    public abstract int getRewardDialogDescriptionTextViewId();

    public abstract int getRewardDialogPointsLayoutId();

    public abstract int getRewardDialogPointsTextViewId();

    public abstract int getRewardDialogCoinsLayoutId();

    public abstract int getRewardDialogCoinsTextViewId();

    public abstract int getRewardDialogPremiumsLayoutId();

    public abstract int getRewardDialogPremiumsTextViewId();

    /**
     * Runs at the end of openDialog, just before show; it is not called for the reward dialog.
     */
    public abstract void doAdditionalInitializationsBeforeDisplayDialog(final Activity activity, final Dialog dialog);

    /**
     * Called from the close buttons of both dialogs before the dialog is dismissed.
     */
    public abstract void doButtonFeedback(Activity activity);

    /**
     * Last step of grantReward, after saveStatus.
     */
    public abstract void doAdditionalOperationsOnGrantReward(final Activity activity);
}
