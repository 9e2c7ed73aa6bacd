/*
 * Holds app-wide constants (log tag, debug flag, device SDK level, levels per stage); print
 * discards its message.
 */
package eu.telridor.petjewels;

import android.app.Application;
import android.os.Build;

public class EJApp extends Application {

    public static final String TAG = "EJApp";
    public static final boolean DEBUG = true;
    public static final int SDK_VERSION = Build.VERSION.SDK_INT;
    public static final int LEVELS_PER_STAGE = 3;

    public static void print(String message) {
    }
}
