package com.obvivio.basic.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The live tracker's map: a SupportMapFragment whose view sits in a MapTouchableWrapper, so that
 * dragging the map reaches the host screen (a MapTouchableWrapper.Listener).
 */
public class MySupportMapFragment extends SupportMapFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        MapTouchableWrapper wrapper = new MapTouchableWrapper(requireActivity());
        if (mapView != null) {
            wrapper.addView(mapView);
        }
        return wrapper;
    }
}
