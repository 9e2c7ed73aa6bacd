/*
 * Fixed table of the 19 languages offered on the language screen, in display order: the
 * system-default entry first, then languages ordered by English name. Each entry pairs a flag path
 * under the app assets with a name resource and a locale code. The flag file is named after that
 * code.
 */
package eu.telridor.dragopet.activity.language;

import eu.telridor.dragopet.R;

public class LanguagesProvider {

    /**
     * These two constants repeat the values in LanguageActivity; that class's fallback path must
     * keep pointing at the same "en" flag file.
     */
    private static final String FLAGS_PATH = "file:///android_asset/gfx/flags/";

    private static final String FLAGS_EXT = ".png";

    /**
     * The first entry has no flag and the sentinel code "default", which LanguageClickListener
     * replaces with the system language. Every other code is passed as-is to new Locale and saved.
     */
    private final Language[] languages = {
            new Language(
                    null,
                    R.string.lang_default,
                    "default"
            ),
            new Language(
                    FLAGS_PATH + "flag_zh" + FLAGS_EXT,
                    R.string.lang_chinese,
                    "zh"
            ),
            new Language(
                    FLAGS_PATH + "flag_cs" + FLAGS_EXT,
                    R.string.lang_czech,
                    "cs"
            ),
            new Language(
                    FLAGS_PATH + "flag_nl" + FLAGS_EXT,
                    R.string.lang_dutch,
                    "nl"
            ),
            new Language(
                    FLAGS_PATH + "flag_en" + FLAGS_EXT,
                    R.string.lang_english,
                    "en"
            ),
            new Language(
                    FLAGS_PATH + "flag_fa" + FLAGS_EXT,
                    R.string.lang_farsi,
                    "fa"
            ),
            new Language(
                    FLAGS_PATH + "flag_fi" + FLAGS_EXT,
                    R.string.lang_finnish,
                    "fi"
            ),
            new Language(
                    FLAGS_PATH + "flag_fr" + FLAGS_EXT,
                    R.string.lang_french,
                    "fr"
            ),
            new Language(
                    FLAGS_PATH + "flag_de" + FLAGS_EXT,
                    R.string.lang_german,
                    "de"
            ),
            new Language(
                    FLAGS_PATH + "flag_hi" + FLAGS_EXT,
                    R.string.lang_hindi,
                    "hi"
            ),
            new Language(
                    FLAGS_PATH + "flag_in" + FLAGS_EXT,
                    R.string.lang_indonesian,
                    "in"
            ),
            new Language(
                    FLAGS_PATH + "flag_it" + FLAGS_EXT,
                    R.string.lang_italian,
                    "it"
            ),
            new Language(
                    FLAGS_PATH + "flag_ja" + FLAGS_EXT,
                    R.string.lang_japan,
                    "ja"
            ),
            new Language(
                    FLAGS_PATH + "flag_no" + FLAGS_EXT,
                    R.string.lang_norwegian,
                    "no"
            ),
            new Language(
                    FLAGS_PATH + "flag_pl" + FLAGS_EXT,
                    R.string.lang_polish,
                    "pl"
            ),
            new Language(
                    FLAGS_PATH + "flag_pt" + FLAGS_EXT,
                    R.string.lang_portuguese,
                    "pt"
            ),
            new Language(
                    FLAGS_PATH + "flag_ro" + FLAGS_EXT,
                    R.string.lang_romanian,
                    "ro"
            ),
            new Language(
                    FLAGS_PATH + "flag_ru" + FLAGS_EXT,
                    R.string.lang_russian,
                    "ru"
            ),
            new Language(
                    FLAGS_PATH + "flag_es" + FLAGS_EXT,
                    R.string.lang_spain,
                    "es"
            ),
    };

    /**
     * Returns the same array instance on every call, not a copy. Each new provider builds its own
     * array.
     */
    public Language[] provide() {
        return languages;
    }
}
