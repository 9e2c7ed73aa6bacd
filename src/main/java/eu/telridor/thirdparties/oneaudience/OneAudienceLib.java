/*
 * Exposes static start(Activity) and stop() methods whose bodies are empty, so calling either has
 * no effect.
 */
package eu.telridor.thirdparties.oneaudience;

import android.app.Activity;

public class OneAudienceLib
{
    private static final String APP_ID = "YOUR_ONEAUDIENCE_APP_ID";

    public static void start(Activity activity)
    {
    }

    public static void stop()
    {
    }
}
