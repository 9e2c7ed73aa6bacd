/*
 * Chooses typefaces and text splitting by device language. getLanguage reads the language code of
 * the current configuration, and isSupported and isOnList compare it case-insensitively against
 * the arrays below. Each font getter falls back to Typeface.DEFAULT_BOLD when the language is not
 * supported or not listed for that font.
 */
package eu.telridor.dragopet.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dutils.tools.Common;

public class LanguageManager {

    public static final String FONT_ABADDON_PATH = "fonts/dragon_abbadon.ttf";
    public static final String FONT_BONES_PATH = "fonts/dragon_bones_bold.ttf";
    /**
     * Languages for which supportSplitting reports false.
     */
    private static final String[] EXCLUDED_FROM_SPLITTING = {"fa", "hi", "ja", "zh"};

    /**
     * Gate checked before either font list; a language outside it always gets DEFAULT_BOLD.
     */
    public static final String[] LANGS_SUPPORTED = {"EN", "PL", "NL", "PT", "IT", "DE"};

    public static final String[] LANGS_BONES = {"EN"};
    public static final String[] LANGS_ABBADON = {"EN", "PL", "NL", "PT", "IT", "DE"};

    /**
     * A null view fails the instanceof test and returns at once; a null typeface leaves the
     * current one in place.
     */
    public static void setTypeface(View view, Typeface typeface) {
        try {
            if(!(view instanceof TextView)) {
                return;
            }

            if(typeface == null || view == null) {
                return;
            }

            ((TextView) view).setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: "pl" passes isSupported and LANGS_ABBADON, so the asset font loads. If loading
     * throws, the exception is printed and null is returned, not DEFAULT_BOLD.
     */
    public static Typeface getAbbadonFont(Context ctx) throws Exception {
        Typeface tf = null;

        try {
            if (!isSupported(ctx)) {
                return Typeface.DEFAULT_BOLD;
            }

            String localeValue = getLanguage(ctx);

            if (isOnList(localeValue, LANGS_ABBADON)) {
                tf = Typeface.createFromAsset(ctx.getAssets(), FONT_ABADDON_PATH);
            } else {
                tf = Typeface.DEFAULT_BOLD;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tf;
    }

    /**
     * Only English gets the bones font; "de" is supported but not on LANGS_BONES, so it gets
     * DEFAULT_BOLD.
     */
    public static Typeface getBonesFont(Context ctx) throws Exception {
        Typeface tf = null;

        try {
            if (!isSupported(ctx)) {
                return Typeface.DEFAULT_BOLD;
            }

            String localeValue = getLanguage(ctx);
            if (isOnList(localeValue, LANGS_BONES)) {
                tf = Typeface.createFromAsset(ctx.getAssets(), FONT_BONES_PATH);
            } else {
                tf = Typeface.DEFAULT_BOLD;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return tf;
    }


    private static boolean isOnList(String locale, String[] languages) {

        if(Common.isNullOrEmpty(locale) || Common.isNullOrEmpty(languages)) {
            return false;
        }

        for(String s : languages) {
            if(Common.isNullOrEmpty(s)) {
                continue;
            }
            if(s.equalsIgnoreCase(locale)) {
                return true;
            }
        }

        return false;
    }

    private static boolean isSupported(Context ctx) {
        String currentLocale = getLanguage(ctx);

        if(TextUtils.isEmpty(currentLocale)) {
            return false;
        }

        for(String lang : LANGS_SUPPORTED) {
            if(currentLocale.equalsIgnoreCase(lang)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Example: "ja" returns false and "en" returns true. An empty or unreadable language returns
     * false, while an exception inside the check returns true.
     */
    public static boolean supportSplitting(Context context) {
        try {
            String currentLocale = getLanguage(context);
            DpDebug.print("---------> locale="+currentLocale);

            if(TextUtils.isEmpty(currentLocale)) {
                return false;
            }

            for(String lang : EXCLUDED_FROM_SPLITTING) {
                if(currentLocale.equalsIgnoreCase(lang)) {
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Returns the lowercase code of the configuration locale, such as "en"; if the lookup throws,
     * null is returned.
     */
    public static String getLanguage(Context context) {
        String tLang = null;
        try {
            tLang = context.getResources().getConfiguration().locale.getLanguage();
            return tLang;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tLang;
    }
}
