/*
 * Applies a chosen language when its row is tapped. It reports the change to analytics, turns the
 * "default" code into the device's system language, and saves the resulting code. It then sets it
 * as the JVM default locale and pushes it into the activity's resource configuration. Finally it
 * restarts the main menu and finishes the current activity.
 */
package eu.telridor.dragopet.activity.language;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dutils.tools.Common;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.LanguageEvent;

import java.util.Locale;

public class LanguageClickListener implements View.OnClickListener {

    /**
     * Not final because onClick replaces "default" with the system language code, so later clicks
     * on the same listener use the resolved code.
     */
    private String languageLocaleName = null;

    private final Activity activity;

    public LanguageClickListener(Activity activity,
                                 String languageLocaleName) {
        this.languageLocaleName = languageLocaleName;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no activity or no code there is nothing to apply, and no event is sent.
        if ((activity == null) || Common.isNullOrEmpty(languageLocaleName)) {
            return;
        }
        // Sent before "default" is resolved, so the event carries the literal code as picked.
        sendAnalyticsEvent();
        if (languageLocaleName.equalsIgnoreCase("default")) {
            languageLocaleName =
                    Resources.getSystem().getConfiguration().locale.getLanguage();
        }
        final Locale locale = new Locale(languageLocaleName);
        // The resolved code is stored, never "default" itself.
        DPSettUser.saveLanguage(activity, languageLocaleName);
        Locale.setDefault(locale);
        final Configuration config = new Configuration();
        config.locale = locale;
        activity.getBaseContext().getResources()
                .updateConfiguration(config, Common.loadScreenMetrics(activity));
        backToMenu();
    }

    /**
     * Records the chosen code, the system language and the app's current language. Any exception
     * is printed and swallowed, so an analytics failure never stops the language switch.
     */
    protected void sendAnalyticsEvent() {
        try {
            String lang = Resources.getSystem().getConfiguration().locale.getLanguage();
            Locale locale = activity.getResources().getConfiguration().locale;
            String formerLanguage = locale.getLanguage();
            LanguageEvent event = new LanguageEvent(languageLocaleName, lang, formerLanguage);

            Analytics.registerEvent(activity, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void backToMenu() {
        final Intent intent =
                IntentHelper.getMainMenu(activity);
        activity.startActivity(intent);
        activity.finish();
    }
}
