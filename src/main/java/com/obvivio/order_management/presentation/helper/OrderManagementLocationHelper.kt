/*
 * Requests one fresh device location from the fused location provider once permission and device
 * location settings allow it. initLocationClient must run first to create the client.
 * ensureLocationSettings checks permission, asks the settings client whether the request can be
 * met, and then either starts updates or shows the system resolution dialog under the caller's
 * request code. Results reach the caller's LocationUpdateListener through LocationResultForwarder,
 * and stopLocationUpdates removes the stored callback.
 */
package com.obvivio.order_management.presentation.helper

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.obvivio.base.utils.CrashReporter as ErrorLogger

class OrderManagementLocationHelper {
    /**
     * Null until initLocationClient; while null, startLocationUpdates requests nothing and reports
     * nothing.
     */
    private var fusedClient: FusedLocationProviderClient? = null
    /**
     * Holds only the latest callback, so stopLocationUpdates can remove only that one.
     */
    private var locationCallback: LocationCallback? = null

    interface LocationUpdateListener {
        fun onLocationChanged(location: Location?)
    }


    fun ensureLocationSettings(listener: LocationUpdateListener, locationRequestCode: Int, activity: Activity) {
        // Without both permissions the method returns and the listener is never called.
        if (!LocationPermissionChecker.hasLocationPermission(activity)) {
            return
        }
        val locationRequest = createLocationRequest()
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest)
        val settingsClient = LocationServices.getSettingsClient(activity)
        val task = settingsClient.checkLocationSettings(builder.build())
        task.addOnCompleteListener { taskResult ->
            try {
                // getResult rethrows a failed check as ApiException so the catch can branch on its
                // status code.
                taskResult.getResult(ApiException::class.java)
                // Location settings are satisfied, start the updates.
                startLocationUpdates(activity, locationRequest, listener)
            } catch (exception: ApiException) {
                // Only RESOLUTION_REQUIRED is handled; any other status code ends with no updates
                // and no listener call.
                when (exception.statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        try {
                            // Cast to a resolvable exception.
                            val resolvable = exception as ResolvableApiException
                            // Show the dialog to check GPS Enable Settings.
                            resolvable.startResolutionForResult(activity, locationRequestCode)
                        } catch (e: IntentSender.SendIntentException) {
                            // Ignore the error.
                        } catch (e: ClassCastException) {
                            // Ignore, should be an impossible error.
                        }
                    }
                }
            }
        }
    }

    private fun createLocationRequest(): LocationRequest {
        // 5000 ms interval, 10000 ms minimum interval and 1 m minimum displacement; updates stop
        // after one result or after 15000 ms, whichever comes first.
        return LocationRequest.Builder(5 * 1000.toLong()).setMaxUpdates(1).setDurationMillis(15 * 1000.toLong()).setMinUpdateDistanceMeters(1f).setMinUpdateIntervalMillis(10 * 1000.toLong()).setPriority(100).build()
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates(context: Context, mLocationRequest: LocationRequest, listener: LocationUpdateListener) {
        // Checked again because the settings task completes asynchronously, and the check is what
        // allows the MissingPermission lint suppression.
        if (!LocationPermissionChecker.hasLocationPermission(context)) {
            return
        }
        val callback = LocationResultForwarder(listener)
        locationCallback = callback
        // A null Looper makes the provider use the calling thread's Looper, here the thread
        // running the settings task listener.
        fusedClient?.requestLocationUpdates(mLocationRequest, callback, null)
    }

    fun initLocationClient(context: Context) {
        fusedClient = LocationServices.getFusedLocationProviderClient(context)
    }

    fun stopLocationUpdates() {
        try {
            // Skipped when either field is null; a failure is logged rather than thrown, and
            // locationCallback is not cleared afterwards.
            if (fusedClient != null && locationCallback != null) fusedClient!!.removeLocationUpdates(locationCallback!!)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    class LocationResultForwarder(private val listener: LocationUpdateListener) : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            // lastLocation can be null, which is why the listener takes a nullable Location.
            val location = locationResult.lastLocation
            listener.onLocationChanged(location)
        }

    }

    companion object LocationPermissionChecker {
        fun hasLocationPermission(context: Context): Boolean {
            // Requires both coarse and fine location; coarse alone returns false.
            return ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }
    }
}
