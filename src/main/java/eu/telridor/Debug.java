/*
 * Logs debug and error messages under one tag only while DEBUG is true; with DEBUG set to false,
 * both methods do nothing.
 */
package eu.telridor;

import android.util.Log;

public class Debug {

    public static final boolean DEBUG = false;
    public static final String TAG = "PetEngine";

    public static void print(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void printError(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }
}
