/*
 * Stand-in for Google Maps (com.google.android.gms.maps.UiSettings): the map's own controls, which
 * this blank map does not draw.
 */
package com.google.android.gms.maps;

public class UiSettings {

    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
