/*
 * Wraps the location service for one activity. hasGPS reports whether either the GPS or the
 * network provider is enabled, and displayMissingGPSDialog offers a jump to the system location
 * settings when needed. removeLocationListener stops updates for a listener registered through
 * getLocationManager. The activity and LocationManager are fixed at construction.
 */
package eu.telridor.dragopet.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.dialog.builders.SimpleDialogBuilder;

public class GpsService {
    private final Activity activity;
    private final LocationManager locationManager;

    public GpsService(Activity activity) {
        this.activity = activity;
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean hasGPS() {
        boolean gps_enabled = false;
        boolean network_enabled = false;

        // Each provider is checked in its own try, so a failure on one still lets the other count.
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return (gps_enabled || network_enabled);
    }

    public void displayMissingGPSDialog() {
        // A finishing activity can no longer show a dialog, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ButtonAction yesAction = new ButtonAction() {
            @Override
            public void run() {
                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        };
        SimpleDialogBuilder builder = new SimpleDialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.gps_signal_not_found));
        builder.setIconResId(R.drawable.icon_no_gps);
        builder.setAsTextButtons(activity.getString(R.string.settings), activity.getString(R.string.text_close));
        builder.setYesButtonAction(yesAction);
        Dialog dialog = builder.createSimpleDialog();
        // Back presses and outside taps do not dismiss the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void removeLocationListener(LocationListener listener) {
        if (locationManager == null) {
            return;
        }
        locationManager.removeUpdates(listener);
    }

    public LocationManager getLocationManager() {
        return locationManager;
    }
}
