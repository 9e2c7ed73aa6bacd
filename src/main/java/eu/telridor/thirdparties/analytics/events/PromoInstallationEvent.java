/*
 * Reports an installation of a promoted app package, for example "Installed: " plus the package,
 * with " | " and the user id appended by the base class.
 */
package eu.telridor.thirdparties.analytics.events;

import android.content.Context;

public class PromoInstallationEvent extends BaseTrackerEvent {

    private final String appPackage;

    public PromoInstallationEvent(final Context context, final String appPackage) {
        super(context);
        this.appPackage = appPackage;
    }

    @Override
    public String getLabel() {
        return formatLabel("Installed: " + this.appPackage);
    }

    @Override
    public String getAction() {
        return "User: Promotion";
    }
}
