package eu.telridor.defender;

import android.util.Log;

public class Defender {
    // ******************************************************************
    public static final String TAG = "Defender";
    // ******************************************************************
    // modify SCALE in order to zoom in/out object in the game
    // SCALE = 1 means that object will keep original dimensions
    public static float SCALE = 2f;
    /**
     * DEBUG is a compile-time constant, so while it is false the logging branches are dropped and
     * print and error write nothing.
     */
    public static final boolean DEBUG = false;
    // ******************************************************************
    public static void print(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }
}
