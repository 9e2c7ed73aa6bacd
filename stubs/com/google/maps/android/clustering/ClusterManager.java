/*
 * Stand-in for Google Maps Android utilities (com.google.maps.android.clustering.ClusterManager):
 * it keeps its items and, on cluster() and whenever the camera comes to rest, puts them on the map:
 * the items in one 100 dp square of the map at its zoom form a cluster; a cluster of fewer than 4
 * shows its items as markers, a larger one shows one marker (titled with its size) at its centre.
 * The map draws nothing, so no marker is ever clicked.
 */
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    private static final int MIN_CLUSTER_SIZE = 4;
    private static final double CELL_DP = 100;

    private final GoogleMap map;
    private final List<T> items = new ArrayList<T>();
    private final List<Marker> markers = new ArrayList<Marker>();

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
    }

    public void cluster() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        double cells = 256 * Math.pow(2, map.getCameraPosition().zoom) / CELL_DP;
        Map<String, GridCluster<T>> grid = new LinkedHashMap<String, GridCluster<T>>();
        for (T item : items) {
            double sin = Math.sin(Math.toRadians(item.getPosition().latitude));
            double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
            String cell = (long) Math.floor((item.getPosition().longitude + 180) / 360 * cells) + ":" + (long) Math.floor(y * cells);
            if (!grid.containsKey(cell)) {
                grid.put(cell, new GridCluster<T>());
            }
            grid.get(cell).items.add(item);
        }
        for (GridCluster<T> cluster : grid.values()) {
            if (cluster.getSize() < MIN_CLUSTER_SIZE) {
                for (T item : cluster.items) {
                    markers.add(map.addMarker(new MarkerOptions().position(item.getPosition()).title(item.getTitle()).snippet(item.getSnippet())));
                }
            } else {
                markers.add(map.addMarker(new MarkerOptions().position(cluster.getPosition()).title(String.valueOf(cluster.getSize()))));
            }
        }
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    private static class GridCluster<T extends ClusterItem> implements Cluster<T> {

        private final List<T> items = new ArrayList<T>();

        @Override
        public LatLng getPosition() {
            double latitude = 0;
            double longitude = 0;
            for (T item : items) {
                latitude += item.getPosition().latitude;
                longitude += item.getPosition().longitude;
            }
            return new LatLng(latitude / items.size(), longitude / items.size());
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
