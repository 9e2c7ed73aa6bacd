/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model.BitmapDescriptor): the image of a
 * marker; here the default pin in a hue.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
