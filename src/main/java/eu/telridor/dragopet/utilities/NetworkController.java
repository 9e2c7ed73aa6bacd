/*
 * Reports whether the device has an active network that is both connected and available; the
 * leaderboard buttons check it on each click.
 */
package eu.telridor.dragopet.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkController {
    public static boolean hasNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        // A missing active network gives null, which leaves the result false.
        if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            if (networkInfo.isAvailable()) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }
}
