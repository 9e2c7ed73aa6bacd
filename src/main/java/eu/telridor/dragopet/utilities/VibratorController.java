/*
 * Wraps the system Vibrator. Each vibration call is skipped when the user's vibration setting is
 * off or no vibrator service was returned, while cancelling ignores the setting.
 */
package eu.telridor.dragopet.utilities;

import android.content.Context;
import android.os.Vibrator;

import eu.telridor.dragopet.memory.DPSettUser;

public class VibratorController {

    //vibrator
    public static final int TIME_BUTTON_VIBRATE = 18;
    /**
     * Vibrator patterns alternate off and on durations in milliseconds, starting with an initial
     * delay.
     */
    public static final long[] PATTERN_WHIP = {20, 60, 20, 60, 10, 40, 10, 30, 10, 20, 10, 10, 70, 20, 70};
    public static long[] pattern1 = {50, 100, 50, 100, 50, 100};
    public static long[] pattern2 = {50, 150, 125, 110, 100, 85, 75, 75, 50, 60};
    public static long[] pattern3 = {50, 100, 200, 100, 80, 100, 160, 100, 50, 75, 100, 100};
    /**
     * Static, so each new instance re-reads the setting, and switchSetting on any instance changes
     * it for all of them.
     */
    private static boolean vibrationsEnabled;
    //vibrator
    private Vibrator vibrator = null;

    public VibratorController(Context context) {
        //get setting if enable the vibration
        vibrationsEnabled = DPSettUser.getVibrationsMode(context);
        //get the vibrator
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void vibrate(final int time) {
        if (vibrationsEnabled && vibrator != null) {
            vibrator.vibrate(time);
        }
    }

    /**
     * repeat is the pattern index to loop from, or -1 to play the pattern once.
     */
    public void startVibrating(final long[] pattern, final int repeat) {
        if (vibrationsEnabled && vibrator != null) {
            vibrator.vibrate(pattern, repeat);
        }
    }

    public void cancelVibrating() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public void switchSetting(final boolean isEnabled) {
        vibrationsEnabled = isEnabled;
    }

    public Vibrator getVibrator() {
        return vibrator;
    }

    /**
     * After this, the vibration and cancel methods do nothing and getVibrator returns null.
     */
    public void cleanUp() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
