package eu.telridor.thirdparties.elephantdata;

import android.app.Activity;

/**
 * Wrapper of the ElephantData library. Like MobKnow and OneAudienceLib beside it, it has no
 * library behind it in this build, so there is nothing to start and nothing to give consent to.
 */
public class ElephantDataLib
{
    public static void start(Activity activity)
    {
    }

    public static void grantConsent(Activity activity)
    {
    }
}
