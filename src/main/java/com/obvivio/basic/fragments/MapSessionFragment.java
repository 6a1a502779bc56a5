package com.obvivio.basic.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.obvivio.basic.R;
import com.obvivio.basic.utils.ObvivioUtils;

import java.util.ArrayList;

/**
 * The map tab of a GPS session: the route (speed-coloured lines over the plain line, kilometre,
 * start and end markers) fitted to its bounds, and the session figures below. Tapping the map
 * expands it over the figures; collapseMap brings them back.
 */
public class MapSessionFragment extends Fragment implements OnMapReadyCallback {

    public boolean isExpanded;

    private double minSpeed, maxSpeed, avgSpeed, time, distance, calories;
    private long startTime;
    private String notes;
    private PolylineOptions initLine;
    private ArrayList<PolylineOptions> coloredLines;
    private ArrayList<MarkerOptions> markerOptions;
    private MarkerOptions startMarker, endMarker;
    private LatLngBounds bounds;
    private View statsView;

    public static MapSessionFragment newInstance(double minSpeed, double maxSpeed, double avgSpeed,
            double time, double distance, long startTime, double calories, PolylineOptions initLine,
            ArrayList<PolylineOptions> coloredLines, ArrayList<MarkerOptions> markerOptions,
            MarkerOptions startMarker, MarkerOptions endMarker, LatLngBounds bounds, String notes) {
        MapSessionFragment fragment = new MapSessionFragment();
        Bundle args = new Bundle();
        args.putDouble("minSpeed", minSpeed);
        args.putDouble("maxSpeed", maxSpeed);
        args.putDouble("avgSpeed", avgSpeed);
        args.putDouble("time", time);
        args.putDouble("distance", distance);
        args.putLong("startTime", startTime);
        args.putDouble("calories", calories);
        args.putParcelable("initLine", initLine);
        args.putParcelableArrayList("coloredLines", coloredLines);
        args.putParcelableArrayList("markerOptions", markerOptions);
        args.putParcelable("startMarker", startMarker);
        args.putParcelable("endMarker", endMarker);
        args.putParcelable("bounds", bounds);
        args.putString("notes", notes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            minSpeed = args.getDouble("minSpeed");
            maxSpeed = args.getDouble("maxSpeed");
            avgSpeed = args.getDouble("avgSpeed");
            time = args.getDouble("time");
            distance = args.getDouble("distance");
            startTime = args.getLong("startTime");
            calories = args.getDouble("calories");
            initLine = args.getParcelable("initLine");
            coloredLines = args.getParcelableArrayList("coloredLines");
            markerOptions = args.getParcelableArrayList("markerOptions");
            startMarker = args.getParcelable("startMarker");
            endMarker = args.getParcelable("endMarker");
            bounds = args.getParcelable("bounds");
            notes = args.getString("notes");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_session, container, false);
        statsView = view.findViewById(R.id.ll_session_stats);
        ((TextView) view.findViewById(R.id.tv_session_distance)).setText(
                ObvivioUtils.roundTo(distance, 2) + " km");
        ((TextView) view.findViewById(R.id.tv_session_time)).setText(
                ObvivioUtils.convertMinutesToMinutesSeconds(time / 60));
        ((TextView) view.findViewById(R.id.tv_session_calories)).setText(
                ObvivioUtils.roundedIntValue(calories) + " cal");
        ((TextView) view.findViewById(R.id.tv_session_speeds)).setText(
                minSpeed + " / " + avgSpeed + " / " + maxSpeed);
        ((TextView) view.findViewById(R.id.tv_session_notes)).setText(notes);

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.fl_session_map, mapFragment).commit();
        mapFragment.getMapAsync(this);
        return view;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        if (initLine == null) {
            return;
        }
        map.addPolyline(initLine);
        for (PolylineOptions line : coloredLines) {
            map.addPolyline(line);
        }
        for (MarkerOptions marker : markerOptions) {
            map.addMarker(marker);
        }
        if (startMarker != null) {
            map.addMarker(startMarker);
        }
        if (endMarker != null) {
            map.addMarker(endMarker);
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,
                getResources().getDimensionPixelSize(R.dimen.gps_main_line_width) * 10));
        map.setOnMapClickListener(latLng -> expandMap());
    }

    private void expandMap() {
        isExpanded = true;
        statsView.setVisibility(View.GONE);
    }

    public void collapseMap() {
        isExpanded = false;
        statsView.setVisibility(View.VISIBLE);
    }
}
