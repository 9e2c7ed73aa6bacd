/*
 * Decides whether the active network is usable: it must be connected and available, and then only
 * the type name "WIFI" or a few named mobile subtypes are accepted.
 */
package eu.telridor.dragopet.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkValidator {
    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (networkInfo != null) {
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                if (networkInfo.isAvailable()) {
                    // Names are compared case-insensitively; a non-WIFI network passes only if its
                    // subtype name is HSDPA, GPRS, UMTS or EDGE, so an LTE subtype, for example,
                    // returns false.
                    if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                        isAvailable = true;
                    } else if (networkInfo.getSubtypeName().equalsIgnoreCase("HSDPA")) {
                        isAvailable = true;
                    } else if (networkInfo.getSubtypeName().equalsIgnoreCase("GPRS")) {
                        isAvailable = true;
                    } else if (networkInfo.getSubtypeName().equalsIgnoreCase("UMTS")) {
                        isAvailable = true;
                    } else if (networkInfo.getSubtypeName().equalsIgnoreCase("EDGE")) {
                        isAvailable = true;
                    }
                }
            }
        }
        return isAvailable;
    }
}
