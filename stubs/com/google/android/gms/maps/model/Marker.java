/*
 * Stand-in for Google Maps (com.google.android.gms.maps.model.Marker): a marker on a map, made
 * from its options at the time it was added; it can be moved.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {

    private final List<Marker> markersOfMap;
    private LatLng position;
    private final String title;
    private final String snippet;

    public Marker(List<Marker> markersOfMap, MarkerOptions options) {
        this.markersOfMap = markersOfMap;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        markersOfMap.add(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void remove() {
        markersOfMap.remove(this);
    }
}
