/*
 * Gets one fresh device location from the fused location provider after checking the device's
 * location settings. initLocationClient must run first; otherwise fusedClient stays null and no
 * updates are ever requested. checkLocationSettings2 checks permissions, asks the settings client
 * whether the request can be met, and on success registers a LocationUpdateCallback that passes
 * results to the caller's LocationListener. When settings need changing, it starts the resolution
 * flow with the caller's request code instead of requesting updates. stopLocationUpdates removes
 * the callback that was registered last.
 */
package location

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
import com.google.android.gms.tasks.Task
import com.obvivio.base.utils.CrashReporter

class LocationUpdater {

    private var fusedClient: FusedLocationProviderClient? = null
    /**
     * Holds only the most recently registered callback, which is the one stopLocationUpdates
     * removes.
     */
    private var locationCallback: LocationCallback? = null

    fun initLocationClient(context: Context) {
        fusedClient = LocationServices.getFusedLocationProviderClient(context)
    }

    fun checkLocationSettings2(
        listener: LocationListener,
        locationRequestCode: Int,
        activity: Activity,
    ) {
        // Without both permissions it returns silently, so no settings check happens and the
        // listener is never called.
        if (!hasLocationPermission(activity)) return

        val locationRequest = buildLocationRequest()
        val builder = LocationSettingsRequest.Builder().apply {
            addLocationRequest(locationRequest)
        }

        // The check completes asynchronously, and onSettingsChecked handles both success and
        // failure of the task.
        LocationServices.getSettingsClient(activity)
            .checkLocationSettings(builder.build())
            .addOnCompleteListener { task ->
                onSettingsChecked(
                    activity, locationRequest, listener, locationRequestCode, task,
                )
            }
    }

    @SuppressLint(value = ["MissingPermission"])
    private fun requestUpdates(
        context: Context,
        locationRequest: LocationRequest,
        listener: LocationListener
    ) {
        // Permission is checked again when updates are registered, because this runs after the
        // asynchronous settings check.
        if (hasLocationPermission(context)) {
            locationCallback = LocationUpdateCallback(listener)
            fusedClient?.requestLocationUpdates(
                locationRequest,
                locationCallback as LocationCallback,
                null,
            )
        }
    }

    fun stopLocationUpdates() {
        try {
            val client = fusedClient
            val callback = locationCallback
            // This does nothing when no client was set up or no update was requested, and removal
            // errors are logged instead of thrown.
            if (client != null && callback != null) {
                client.removeLocationUpdates(callback)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun buildLocationRequest(): LocationRequest {
        // Sets a 5 s interval, at most one update, a 15 s lifetime, a 1 m minimum distance and a
        // 10 s minimum interval. Priority 100 is the Play services high-accuracy priority, and the
        // request ends after the first fix or after 15 s.
        return LocationRequest.Builder(5000)
            .setMaxUpdates(1)
            .setDurationMillis(15000)
            .setMinUpdateDistanceMeters(1f)
            .setMinUpdateIntervalMillis(10000)
            .setPriority(100)
            .build()
    }

    companion object LocationPermissionChecker {

        /**
         * Checks whether both coarse and fine location permissions are granted.
         */
        fun hasLocationPermission(context: Context): Boolean {
            // A grant of coarse location alone returns false, so every caller in this class stops.
            return ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    interface LocationListener {
        fun onLocationChanged(location: Location?)
    }

    private class LocationUpdateCallback(val listener: LocationListener) : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            // Only the latest location of a result batch is passed on, and it may be null.
            listener.onLocationChanged(locationResult.lastLocation)
        }
    }

    private fun onSettingsChecked(
        activity: Activity, locationRequest: LocationRequest,
        listener: LocationListener, locationRequestCode: Int, task: Task<*>
    ) {
        try {
            // getResult rethrows a failed task's ApiException, so success goes on to
            // requestUpdates and failure goes to the catch.
            task.getResult(ApiException::class.java)
            requestUpdates(
                activity,
                locationRequest,
                listener,
            )
        } catch (exception: ApiException) {
            // Only RESOLUTION_REQUIRED is acted on; any other status code ends here without
            // calling the listener. Failures to send the intent or to cast the exception are
            // ignored.
            if (exception.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    val resolvable = exception as ResolvableApiException
                    resolvable.startResolutionForResult(activity, locationRequestCode)
                } catch (_: IntentSender.SendIntentException) {
                } catch (_: ClassCastException) {
                }
            }
        }
    }
}
