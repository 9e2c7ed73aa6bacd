/*
 * Stand-in for Google Maps Android utilities (com.google.maps.android.clustering.Cluster): items
 * near each other at the map's zoom, shown as one marker.
 */
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
