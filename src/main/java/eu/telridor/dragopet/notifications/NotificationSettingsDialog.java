/*
 * Full-screen translucent dialog for choosing the notification mode. It shows a small legend of
 * the ok, warning and danger icons, plus one big indicator per mode: green for the stored mode and
 * red for the others. Each button stores its mode through NotificationSettings, plays feedback,
 * recolors the indicators, logs an analytics event and closes the dialog. ALWAYS also calls
 * NotificationProvider.update so a notification can appear at once. NEVER cancels the current
 * notification by NotificationProvider.NOTIFICATION_ID.
 */
package eu.telridor.dragopet.notifications;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.NotificationEvent;

public class NotificationSettingsDialog extends Dialog {

    private final Activity activity;
    private final ImageView iconWhenNeeded, iconAlways, iconNever;
    private final NotificationSettings settings;

    public NotificationSettingsDialog(Activity activity, NotificationSettings settings) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.settings = settings;
        this.activity = activity;
        // The layout must be set before the findViewById calls below, and init runs last because
        // it loads images into those views.
        setContentView(R.layout.settings_notification_icon);
        setCancelable(true);
        getWindow().getAttributes().windowAnimations = R.style.ZoomInZoomOutDialogAnimation;

        iconWhenNeeded = findViewById(R.id.notification_setting_icon_when_needed);
        iconAlways = findViewById(R.id.notification_setting_icon_always);
        iconNever = findViewById(R.id.notification_setting_icon_never);
        init();
    }

    /**
     * The legend uses the same drawables as NotificationProvider's icons, at the small size; the
     * mode indicators use the big size.
     */
    private void init() {
        Picasso
                .with(activity)
                .load(R.drawable.icon_ok)
                .resizeDimen(R.dimen.icon_small, R.dimen.icon_small)
                .into((ImageView) findViewById(R.id.settings_notification_icon_ok));

        Picasso
                .with(activity)
                .load(R.drawable.icon_warning)
                .resizeDimen(R.dimen.icon_small, R.dimen.icon_small)
                .into((ImageView) findViewById(R.id.settings_notification_icon_warning));

        Picasso
                .with(activity)
                .load(R.drawable.icon_danger)
                .resizeDimen(R.dimen.icon_small, R.dimen.icon_small)
                .into((ImageView) findViewById(R.id.settings_notification_icon_danger));

        // The mode is read once, so exactly one indicator starts green.
        NotificationMode mode = settings.getMode();
        Picasso
                .with(activity)
                .load(mode == NotificationMode.WHEN_NEEDED ? R.drawable.button_green : R.drawable.button_red)
                .resizeDimen(R.dimen.icon_big, R.dimen.icon_big)
                .into(iconWhenNeeded);

        Picasso
                .with(activity)
                .load(mode == NotificationMode.ALWAYS ? R.drawable.button_green : R.drawable.button_red)
                .resizeDimen(R.dimen.icon_big, R.dimen.icon_big)
                .into(iconAlways);

        Picasso
                .with(activity)
                .load(mode == NotificationMode.NEVER ? R.drawable.button_green : R.drawable.button_red)
                .resizeDimen(R.dimen.icon_big, R.dimen.icon_big)
                .into(iconNever);

        // WHEN_NEEDED neither refreshes nor cancels the notification; the next getNotification
        // call applies the 8-hour throttle.
        findViewById(R.id.notification_setting_button_when_needed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.setMode(NotificationMode.WHEN_NEEDED);
                Helper.playButtonFeedback();
                changeIcons(R.drawable.button_green, R.drawable.button_red, R.drawable.button_red);
                sendEvent(NotificationMode.WHEN_NEEDED);
                dismiss();
            }
        });

        findViewById(R.id.notification_setting_button_always).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.setMode(NotificationMode.ALWAYS);
                Helper.playButtonFeedback();
                changeIcons(R.drawable.button_red, R.drawable.button_green, R.drawable.button_red);
                sendEvent(NotificationMode.ALWAYS);
                // Under ALWAYS getNotification skips the delay, so the broadcast lets the receiver
                // post the notification now.
                try {
                    NotificationProvider.update(activity);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                dismiss();
            }
        });

        findViewById(R.id.notification_setting_button_never).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.setMode(NotificationMode.NEVER);
                Helper.playButtonFeedback();
                changeIcons(R.drawable.button_red, R.drawable.button_red, R.drawable.button_green);
                sendEvent(NotificationMode.NEVER);
                try {
                    // Once the mode is NEVER, getNotification returns null, so the cancelled
                    // notification is not rebuilt.
                    NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(NotificationProvider.NOTIFICATION_ID);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                dismiss();
            }
        });
    }

    /**
     * Analytics failures, errors included, are printed and ignored so the click handler always
     * reaches dismiss.
     */
    private void sendEvent(NotificationMode mode) {
        try {
            Analytics.registerEvent(activity, new NotificationEvent(activity, mode));
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Arguments follow the order when-needed, always, never, with green for the chosen mode and
     * red for the rest.
     */
    private void changeIcons(int resIconWhenNeeded, int resIconAlways, int resIconNever) {
        Picasso
                .with(activity)
                .load(resIconWhenNeeded)
                .resizeDimen(R.dimen.icon_big, R.dimen.icon_big)
                .into(iconWhenNeeded);

        Picasso
                .with(activity)
                .load(resIconAlways)
                .resizeDimen(R.dimen.icon_big, R.dimen.icon_big)
                .into(iconAlways);

        Picasso
                .with(activity)
                .load(resIconNever)
                .resizeDimen(R.dimen.icon_big, R.dimen.icon_big)
                .into(iconNever);
    }

    private final int dimenIconSmall = R.dimen.icon_small,
            dimenIconBig = R.dimen.icon_big,
            btnGreenResId = R.drawable.button_green,
            btnRedResId = R.drawable.button_red;

}
