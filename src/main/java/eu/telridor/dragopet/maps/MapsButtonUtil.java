/*
 * Wires up and shows the button that opens the dragon maps screen, in either an activity's layout
 * or a dialog, by looking up the maps_button_container and maps_button views. The container is
 * shown only when the device reports a location feature, and show also requires that the user has
 * a dragon. Each public method catches and prints its own exceptions, so a missing view or a
 * failed lookup leaves the button as it was.
 */
package eu.telridor.dragopet.maps;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.utilities.IntentHelper;

public class MapsButtonUtil {

    public static boolean hasLocationService(final Activity activity) {
        try {
            final PackageManager packageManager = activity.getPackageManager();
            // Returns false only when all three location features are absent; a device with
            // network location but no GPS still counts as having location.
            if (  !(packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)         )
               && !(packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)     )
               && !(packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK))
                    ) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed package query counts as having no location service.
        return false;
    }

    private static void initViews(final Activity activity, View container, View button) {
        if (container == null || button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playButtonFeedback();
                IntentHelper.launchActivity(activity, IntentHelper.getDragonMaps(activity));
            }
        });
        // Initialisation always asks for the container to be shown; the location check in
        // setContainerVisibility can still hide it.
        setContainerVisibility(activity, container, true);
    }

    private static void setContainerVisibility(Activity activity, View container, boolean showContainer) {
        try {
            // Both conditions must hold. If showContainer is false or no location feature exists,
            // the container becomes GONE, which also frees its layout space.
            container.setVisibility(showContainer && hasLocationService(activity)
                    ? View.VISIBLE
                    : View.GONE
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initDialogButton(final Activity activity, Dialog dialog) {
        try {
            if (dialog == null) {
                return;
            }
            // Unlike init, the dialog path skips wiring entirely on devices without location
            // features, so the container keeps the visibility its layout gives it.
            if (!hasLocationService(activity)) {
                return;
            }
            View container = dialog.findViewById(R.id.maps_button_container);
            View button = dialog.findViewById(R.id.maps_button);
            initViews(activity, container, button);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void init(final Activity activity) {
        try {
            // Skips wiring views of a missing or finishing activity.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            View container = activity.findViewById(R.id.maps_button_container);
            View button = activity.findViewById(R.id.maps_button);
            initViews(activity, container, button);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(Activity activity) {
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // show maps button only if user has a dragon
            boolean showContainer = DPSettGame.hasDragon(activity);
            View container = activity.findViewById(R.id.maps_button_container);
            // Only changes visibility; the click listener must already have been set by init.
            setContainerVisibility(activity, container, showContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
