/*
 * Immutable description of one selectable language: its flag image path, the string resource of
 * its display name, and the locale code saved when it is picked.
 */
package eu.telridor.dragopet.activity.language;

public class Language {

    private final String iconPath;

    private final int languageNameResId;

    private final String locale;

    public Language(String iconPath, int languageNameResId, String locale) {
        this.iconPath = iconPath;
        this.languageNameResId = languageNameResId;
        this.locale = locale;
    }

    public int getLanguageNameResId() {
        return languageNameResId;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getLocale() {
        return locale;
    }
}
