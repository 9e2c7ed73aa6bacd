/*
 * Builds one tappable row for each entry of LanguagesProvider, in provider order, and wires each
 * row to a LanguageClickListener carrying that entry's locale code. The rows show the localized
 * name and, when a path is present, a flag loaded by Picasso from the app assets. Menu music
 * resumes and pauses with the activity's lifecycle. Both the back button and the system back key
 * return to the main menu. The static lookup lets other screens turn a stored locale code back
 * into a flag path.
 */
package eu.telridor.dragopet.activity.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.base.AllActivity;
import eu.telridor.dragopet.components.actions.BackToMainMenuActions;
import eu.telridor.dragopet.listeners.backbutton.ActivityBackButtonListener;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dutils.tools.Common;

/**
 * Lets the user pick the application language, or fall back to the system default.
 */
public class LanguageActivity extends AllActivity {

    private static final String FLAGS_PATH = "file:///android_asset/gfx/flags/";

    private static final String FLAGS_EXT = ".png";

    /**
     * Fallback flag path; it is the same string as the "en" entry's path in LanguagesProvider.
     */
    private static final String DEFAULT_FLAG_IMG_PATH =
            FLAGS_PATH + "flag_en" + FLAGS_EXT;

    /**
     * Scans the provider table for a case-insensitive locale match and returns that entry's icon
     * path. Null or empty input, or no match, gives the English flag. "DE" matches "de" and yields
     * the German flag path. "default" matches the first entry, whose icon path is null, so null is
     * returned.
     */
    public static String getIconResId(String languageLocaleName) {
        if (Common.isNullOrEmpty(languageLocaleName)) {
            return DEFAULT_FLAG_IMG_PATH;
        }
        final LanguagesProvider provider = new LanguagesProvider();
        final Language[] languages = provider.provide();
        for (final Language language : languages) {
            final String locale = language.getLocale();
            if (languageLocaleName.equalsIgnoreCase(locale)) {
                return language.getIconPath();
            }
        }
        return DEFAULT_FLAG_IMG_PATH;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_language);
        findViewById(R.id.back_button)
                .setOnClickListener(new ActivityBackButtonListener(this, new BackToMainMenuActions(this)));
        createLanguages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DPUtil.resumeMusicMenu(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DPUtil.pauseMusicMenu();
    }

    /**
     * Opens the main menu and finishes this activity instead of popping the back stack.
     */
    @Override
    public void onBackPressed() { //When the user press back
        Intent intent = IntentHelper.getMainMenu(getApplicationContext());
        startActivity(intent);
        finish();
    }

    private void createLanguages() {
        final ViewGroup languagesLayout = (ViewGroup) findViewById(R.id.languages_layout);
        // Without the container in the layout there is nowhere to add rows, so nothing is built.
        if (languagesLayout == null) {
            return;
        }
        // Clears existing children so that a repeated call does not duplicate the rows.
        languagesLayout.removeAllViews();
        final LanguagesProvider provider = new LanguagesProvider();
        final Language[] languages = provider.provide();
        final LayoutInflater inflater =
                (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        for (final Language language : languages) {
            // Inflated without a parent; the row is attached later by addView.
            final View langLayout = inflater.inflate(R.layout.elem_language, null);
            langLayout.setOnClickListener(
                    new LanguageClickListener(this, language.getLocale()));
            final int languageNameResId = language.getLanguageNameResId();
            final TextView langTv = (TextView) langLayout.findViewById(R.id.name);
            final String langName = getString(languageNameResId);
            langTv.setText(langName);
            final String iconPath = language.getIconPath();
            // The "default" entry has a null path, so its row keeps whatever the layout's icon
            // view shows.
            if (!Common.isNullOrEmpty(iconPath)) {
                final ImageView iconIv = (ImageView) langLayout.findViewById(R.id.icon);
                // Picasso loads the flag asynchronously, scaled to a square of the icon_medium
                // dimension.
                Picasso
                        .with(this)
                        .load(iconPath)
                        .resizeDimen(R.dimen.icon_medium, R.dimen.icon_medium)
                        .into(iconIv);
            }
            languagesLayout.addView(langLayout);
        }
    }
}
