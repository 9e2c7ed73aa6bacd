/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model.BitmapDescriptor): the image of a
 * marker, which this blank map does not draw.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
