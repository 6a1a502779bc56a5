/*
 * Shows a screen with one button that opens the apps-and-devices landing activity and then
 * finishes the current activity. createContentView inflates the layout, setupViews finds the
 * button, and onViewsReady attaches its click handler.
 */
package com.obvivio.basic.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.R;
import com.obvivio.integrations.presentation.activity.AppsAndDevicesLandingActivity;
import com.obvivio.basic.utils.ObvivioUtils;

public class ConnectToStepsTrackerFragment extends BaseSupportFragmentV3 {

    public Button button;

    public static ConnectToStepsTrackerFragment newInstance() {
        return new ConnectToStepsTrackerFragment();
    }

    @Override
    public void handleArguments(Bundle args) {

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.connect_to_steps_tracker, container, false);
    }

    @Override
    public void setupViews(View view) {
        button = view.findViewById(R.id.btn_steps);
    }

    @Override
    public void onViewsReady(View view) {
        button.setOnClickListener(this::openAppsAndDevices);
    }

    private void openAppsAndDevices(View view) {
        ObvivioUtils.goToActivity(getContext(), AppsAndDevicesLandingActivity.class);
        // Finishing the current activity means pressing Back from the opened screen does not
        // return here.
        getActivity().finish();
    }
}
