/*
 * Static holder for the screen's size and density plus a debug logger. loadScreenMetrics copies
 * the values from Common.loadScreenMetrics into fields the getters read, so they stay zero until
 * it has run once. print logs under the Smasher tag only when DEBUG is true, and DEBUG is a
 * constant false.
 */
package eu.telridor.smasher;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

import eu.telridor.dutils.tools.Common;

public class Smasher {

    private static final String TAG = "Smasher";
    private static final boolean DEBUG = false;

    private static int screenWidth;
    private static int screenHeight;
    private static int screenDpi;
    private static float screenDensity;

    public static void print(String msg) {
        if (isDebug()) {
            Log.i(TAG, msg);
        }
    }
    
    public static void loadScreenMetrics(Activity activity) {
    	DisplayMetrics dm = Common.loadScreenMetrics(activity);
    	screenWidth = dm.widthPixels;
    	screenHeight = dm.heightPixels;
    	screenDensity = dm.density;
    	screenDpi = dm.densityDpi;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenDpi() {
        return screenDpi;
    }

    public static float getScreenDensity() {
        return screenDensity;
    }

    public static boolean isDebug() {
        return DEBUG;
    }
}
