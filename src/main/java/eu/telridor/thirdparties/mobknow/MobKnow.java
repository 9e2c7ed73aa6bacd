/*
 * Provides static start and stop hooks taking an Activity, both with empty bodies.
 */
package eu.telridor.thirdparties.mobknow;

import android.app.Activity;

public class MobKnow
{
    public static void start(Activity activity)
    {
    }

    public static void stop(Activity activity)
    {
    }
}
