/*
 * Checks and requests the fine location permission for MapsActivity through the AndroidX
 * compatibility helpers.
 */
package eu.telridor.dragopet.maps;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Google maps permissions
 */

public class MapsPermissions {

    /**
     * Request code sent with the permission dialog and returned to the activity's permission
     * result callback.
     */
    private static final int REQUEST_LOCATION = 99;

    /**
     * True only when fine location is granted; coarse location alone gives false.
     */
    public static boolean checkPermissions(final MapsActivity activity) {
        final int permissionState = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(final MapsActivity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_LOCATION);
    }
}
