/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model.VisibleRegion): the part of the earth
 * the map shows.
 */
package com.google.android.gms.maps.model;

public class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
