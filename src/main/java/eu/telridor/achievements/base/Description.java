/*
 * Holds the text, icon and optional application package that describe an achievement. Values come
 * either from the public constructor, which sets only title, message and icon, or from the nested
 * Builder, which can also set the package. hasApplicationPackage tells callers whether the package
 * was supplied.
 */
package eu.telridor.achievements.base;

import eu.telridor.dutils.tools.Common;

public class Description {

    private int iconId;
    private String title;
    private String message;
    private String applicationPackage;

    /**
     * Leaves applicationPackage unset, so only Builder-made instances can carry a package.
     */
    public Description(String title, String message, int iconId) {
        this.iconId = iconId;
        this.title = title;
        this.message = message;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * Whether the package counts as present is decided by Common.isNull, so callers should check
     * this before using getApplicationPackage.
     */
    public boolean hasApplicationPackage() {
        return !Common.isNull(applicationPackage);
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getApplicationPackage() {
        return applicationPackage;
    }

    /**
     * Copies every Builder field as it stands; fields never set on the Builder stay null, or 0 for
     * the icon.
     */
    private Description(Builder builder) {
        iconId = builder.iconId;
        title = builder.title;
        message = builder.message;
        applicationPackage = builder.applicationPackage;
    }

    public static class Builder {
        private int iconId;
        private String title;
        private String message;
        private String applicationPackage;

        public Builder iconId(int val) {
            iconId = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder message(String val) {
            message = val;
            return this;
        }

        public Builder applicationPackage(String val) {
            applicationPackage = val;
            return this;
        }

        public Description build() {
            return new Description(this);
        }
    }
}
