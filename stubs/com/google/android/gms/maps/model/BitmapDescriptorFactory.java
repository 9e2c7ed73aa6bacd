/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model.BitmapDescriptorFactory): marker
 * images.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static final float HUE_BLUE = 240.0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        // Ignores hue, which Google Maps applies.
        return new BitmapDescriptor();
    }
}
