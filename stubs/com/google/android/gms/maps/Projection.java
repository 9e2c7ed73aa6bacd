/*
 * Stand-in for Google Maps (com.google.android.gms.maps.Projection): the part of the earth the map
 * shows, from its camera and size (Web Mercator: the world is 256 dp wide at zoom 0, twice that at
 * each next zoom).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public class Projection {

    private final VisibleRegion visibleRegion;

    Projection(CameraPosition camera, float widthDp, float heightDp) {
        double world = 256 * Math.pow(2, camera.zoom);
        double x = (camera.target.longitude + 180) / 360 * world;
        double y = mercatorY(camera.target.latitude) * world;
        double halfWidth = Math.min(widthDp / 2, world / 2);
        LatLng southwest = new LatLng(latitude((y + heightDp / 2) / world), (x - halfWidth) / world * 360 - 180);
        LatLng northeast = new LatLng(latitude((y - heightDp / 2) / world), (x + halfWidth) / world * 360 - 180);
        visibleRegion = new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }

    /** From 0 at the top of the world to 1 at its bottom. */
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double latitude(double mercatorY) {
        double y = Math.max(0, Math.min(1, mercatorY));
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
