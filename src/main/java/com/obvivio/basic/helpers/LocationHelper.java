/*
 * Wraps the fused location provider for one activity to get either the cached last location or a
 * single fresh fix. getAccurateLocation is the entry point and needs location permission and a
 * running activity. Without a prompt it returns the last known location; with one it checks device
 * location settings, possibly asking the user to resolve them, before requesting updates. The
 * client is created once in the constructor. The callback from requestLocationUpdates is kept in a
 * field so that stopLocationUpdates can remove it.
 */
package com.obvivio.basic.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.ActivityLifeCycleCallbacksHelper;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ToastUtils;

public class LocationHelper {
    private final Activity activity;
    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;

    public LocationHelper(Activity activity) {
        this.activity = activity;
        initLocationClient(activity);
    }

    @SuppressLint("MissingPermission")
    private void requestLastKnownLocation(LocationResultListener listener) {
        if (!BaseUtils.isLocationPermitted(activity)) return;

        locationClient.getLastLocation()
                .addOnSuccessListener(activity, listener::onLocationChanged);
    }

    /**
     * Asks for at most one fix within 15 seconds; the other values set the interval, minimum
     * interval and minimum distance. Priority 100 is the high-accuracy constant of the Play
     * services location API.
     */
    private LocationRequest buildLocationRequest() {
        return new LocationRequest.Builder(5000L)
                .setMaxUpdates(1)
                .setDurationMillis(15000L)
                .setMinUpdateDistanceMeters(1L)
                .setMinUpdateIntervalMillis(10000L)
                .setPriority(100)
                .build();
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates(LocationRequest request, LocationResultListener locationListener) {
        // Returns without calling the listener if the activity is finished or permission is
        // missing.
        if (ObvivioUtils.isFinished(activity) || !BaseUtils.isLocationPermitted(activity)) {
            return;
        }

        // Each call replaces the stored callback, so stopLocationUpdates can only remove the most
        // recent one.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult result) {
                super.onLocationResult(result);
                Location location = result.getLastLocation();
                locationListener.onLocationChanged(location);
            }
        };

        // With a null Looper, results are delivered on the calling thread's looper, so that thread
        // must have one.
        locationClient.requestLocationUpdates(request, locationCallback, null);
    }

    private void initLocationClient(Context context) {
        locationClient = LocationServices.getFusedLocationProviderClient(context);
    }

    /**
     * getResult(ApiException.class) rethrows a settings failure as ApiException; if the settings
     * are satisfied, updates start at once. When resolution is required, the system dialog is
     * launched with resolutionRequestCode and no updates are requested on this path. Other
     * failures, and errors launching the dialog, are dropped, and the listener is not called.
     */
    private void handleSettingsResult(LocationRequest request, LocationResultListener listener, int resolutionRequestCode,
                                      Task<LocationSettingsResponse> task) {
        try {
            task.getResult(ApiException.class);
            requestLocationUpdates(request, listener);
        } catch (ApiException exception) {
            if (exception.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) exception;
                    resolvable.startResolutionForResult(activity, resolutionRequestCode);
                } catch (IntentSender.SendIntentException | ClassCastException ignored) {
                }
            }
        }
    }

    /**
     * Returns without calling the listener when permission is missing or no activity is running.
     * The second case is logged as a background fetch, along with whether the app is in the
     * background.
     */
    public void getAccurateLocation(LocationResultListener listener, boolean showPrompt, int resolutionRequestCode) {
        if (!BaseUtils.isLocationPermitted(activity)) return;

        ActivityLifeCycleCallbacksHelper callbacksHelper = ObvivioApp.getInstance().activityCallbacks;
        if (!callbacksHelper.isAnyActivityRunning()) {
            ToastUtils.showMessageForDebug("Location fetch in Bg");
            AppLogger.debug("debug-location", "getAccurateLocation: Location fetch in Bg");
            EventLogger.logEventWithState("LocCheck", "flp", callbacksHelper.isAppInBackground() + "");
            return;
        }
        LocationRequest locationRequest = buildLocationRequest();

        // Without a prompt the cached location is used and settings are not checked, so the
        // request built above goes unused on this path.
        if (!showPrompt) {
            requestLastKnownLocation(listener);
            return;
        }
        // Build Request
        LocationSettingsRequest.Builder locationSettingsRequest = new LocationSettingsRequest.Builder();
        locationSettingsRequest.addLocationRequest(locationRequest);

        LocationServices.getSettingsClient(activity).checkLocationSettings(locationSettingsRequest.build())
                .addOnCompleteListener(
                        task -> handleSettingsResult(locationRequest, listener, resolutionRequestCode, task));
    }

    /**
     * Does nothing until requestLocationUpdates has stored a callback.
     */
    public void stopLocationUpdates() {
        if (locationCallback != null && locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Receives a possibly null Location, both from the last-known lookup and from a result's last
     * location.
     */
    public interface LocationResultListener {
        void onLocationChanged(@Nullable Location location);
    }
}
