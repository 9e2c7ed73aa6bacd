/*
 * Stand-in for Google Maps (com.google.android.gms.maps.SupportMapFragment): a fragment whose view
 * is the (blank) map; it hands its GoogleMap, on the main thread, to every callback that asks for
 * it once its view exists.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final List<OnMapReadyCallback> waiting = new ArrayList<OnMapReadyCallback>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        map = new GoogleMap(view);
        handOver();
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        handOver();
    }

    private void handOver() {
        if (map == null) {
            return;
        }
        final GoogleMap readyMap = map;
        for (final OnMapReadyCallback callback : waiting) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapReady(readyMap);
                }
            });
        }
        waiting.clear();
    }
}
